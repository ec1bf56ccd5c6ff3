/*
 * Opens a DownloadDialog for one ringtone, passing the item's path as the file URL, the app's
 * ringtone folder as the target and the name derived from the path as the file name. Does nothing
 * while the activity is finishing.
 */
package com.dorrario.hd.themes.ringtone

import android.os.Bundle

import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.RingtoneEntity

class RingtoneDownloadLauncher(private val activity: RingtoneActivity, private val data: RingtoneEntity.Data) {

    fun launch() {
        if (!activity.isFinishing) {
            val downloadFolderPath = data.path
            val downloadFolder = FunctionHelper.getRingtoneFolder(activity.applicationContext)
            val downloadPath = downloadFolder?.absolutePath
            val name = FunctionHelper.getName(data.path)
            val downloadDialog = DownloadDialog()

            val args = Bundle()
            args.putString("fileUrl", downloadFolderPath)
            args.putString("folderPath", downloadPath)
            args.putString("fileName", name)
            downloadDialog.setArguments(args)

            downloadDialog.show(activity.supportFragmentManager, DownloadDialog::class.java.name)
        }
    }
}
