package com.dorrario.hd.themes

/**
 * Told when an app open ad has been dismissed or has failed to show.
 */
fun interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
