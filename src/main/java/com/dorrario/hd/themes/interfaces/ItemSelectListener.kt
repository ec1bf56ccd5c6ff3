package com.dorrario.hd.themes.interfaces

/**
 * Told which file a list item stands for (its download folder and URL) before it is unlocked.
 */
interface ItemSelectListener {
    fun itemSelect(selectedFolderPath: String?, selectedFileUrl: String?)
}
