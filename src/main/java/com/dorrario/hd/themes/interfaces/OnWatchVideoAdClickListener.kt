/*
 * Declares one no-argument callback that implementers run when onWatchVideoClick is invoked.
 */
package com.dorrario.hd.themes.interfaces

interface OnWatchVideoAdClickListener {
    fun onWatchVideoClick()
}
