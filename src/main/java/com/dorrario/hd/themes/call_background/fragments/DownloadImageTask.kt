/*
 * Starts the download of one background photo. It passes the image URL, the photo folder and the
 * file name to a DownloadDialog, which is shown in the fragment's child fragment manager.
 * onImageClicked checks that same folder and name, so once the file exists a click opens the
 * preview instead.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.os.Bundle

import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.PhotoBackgroundEntity

class DownloadImageTask(private val fragment: PhotoBackgroundFragment,
    private val data: PhotoBackgroundEntity.Data,
    private val activity: CallBackgroundActivity
){
    fun run(){
        val fm = fragment.childFragmentManager
        val imageUrl = data.image
        val path = FunctionHelper.getBackgroundPhotoFolder(activity).absolutePath
        val fileName = FunctionHelper.getName(data.image)
        val downloadDialog = DownloadDialog()
        val args = Bundle()
        args.putString("fileUrl", imageUrl)
        args.putString("folderPath", path)
        args.putString("fileName", fileName)
        downloadDialog.arguments = args
        downloadDialog.show(fm, DownloadDialog::class.java.name)
    }
}
