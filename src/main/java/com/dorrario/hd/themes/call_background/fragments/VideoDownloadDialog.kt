/*
 * Opens a DownloadDialog for one video, passing its URL, the background video folder path and a
 * file name derived from the URL as the fileUrl, folderPath and fileName arguments.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.VideoBackgroundEntity

fun Fragment.showVideoDownloadDialog(data: VideoBackgroundEntity.Data){
    val videoUrl = data.video

    val folderPath = FunctionHelper.getBackgroundVideoFolder(activity).absolutePath

    val fileName = FunctionHelper.getName(data.video)

    DownloadDialog().apply {
        arguments = Bundle().apply {
            putString("fileUrl", videoUrl)
            putString("folderPath", folderPath)
            putString("fileName", fileName)
        }
        // The labelled this selects the calling fragment's child fragment manager, not the
        // dialog's own, so the dialog is hosted by that fragment.
        show(this@showVideoDownloadDialog.childFragmentManager, DownloadDialog::class.java.name)
    }
}
