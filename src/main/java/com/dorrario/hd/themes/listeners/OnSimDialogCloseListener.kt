package com.dorrario.hd.themes.listeners

interface OnSimDialogCloseListener {
    /**
     * Called on every dismiss of the SIM chooser; isChosen tells whether a SIM was picked.
     */
    fun onClose(isChosen: Boolean)
}
