/*
 * Declares one no-argument, no-result callback that implementing classes must provide.
 */
package com.dorrario.hd.themes.listeners

interface OnDialogCloseListener {
    fun onDialogClose()
}
