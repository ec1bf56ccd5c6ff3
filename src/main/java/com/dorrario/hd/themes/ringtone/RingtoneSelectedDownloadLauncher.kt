/*
 * Opens the same download dialog as RingtoneDownloadLauncher, but for the activity's selectedData,
 * read when launch runs, so the rewarded ad's reward handler can download the chosen ringtone.
 * With no selection, a null file URL is passed to the dialog.
 */
package com.dorrario.hd.themes.ringtone

import android.os.Bundle

import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.helper.FunctionHelper

class RingtoneSelectedDownloadLauncher(private val activity: RingtoneActivity) {

    fun launch() {
        if (!activity.isFinishing) {
            val downloadFolderPath = activity.selectedData?.path
            val downloadFolder = FunctionHelper.getRingtoneFolder(activity.applicationContext)
            val downloadPath = downloadFolder?.absolutePath
            val name = FunctionHelper.getName(activity.selectedData?.path)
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
