/*
 * Handles one button of the ringtone file dialog for one downloaded file, with classId choosing
 * the action: 0 or 1 open the file in an audio player through the app's FileProvider, and any
 * other value tries to make it the device ringtone. Setting it needs the default dialer role,
 * offered through a snackbar, and write-settings permission. Without permission the system
 * settings screen opens with request code 1002, which RingtoneActivity.onActivityResult answers.
 */
package com.dorrario.hd.themes.ringtone

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.material.snackbar.Snackbar

import java.io.File

class RingtoneFileDialogListener(
    private val activity: RingtoneActivity,
    private val file: File,
) : DialogInterface.OnClickListener {
    /**
     * Set to 2 (set as ringtone) by the primary constructor; the secondary constructor replaces it
     * with the caller's mode.
     */
    private var classId: Int

    init {
        classId = 2
    }

    constructor(file: File, activity: RingtoneActivity, i: Int) : this(activity, file) {
        classId = i
    }

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0, 1 -> try {
                val share = Intent()
                share.setAction(Intent.ACTION_VIEW)
                val uri = FileProvider.getUriForFile(
                    activity.applicationContext,
                    "com.dorrario.hd.themes.provider",
                    file
                )
                // Grants the receiving player read access to the content URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.setDataAndType(uri, "audio/*")

                activity.startActivity(share)
            } catch (e: java.lang.Exception) {
                // Any exception, such as no app able to open audio or a file outside the
                // provider's configured paths, ends here with a short toast.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.no_music_app_available),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Without the dialer role the ringtone is not set; the snackbar's Set action opens
                // the activity's dialer dialog.
                if (!FunctionHelper.isDefaultDialer(activity.applicationContext)) {
                    val snackbar = Snackbar.make(
                        activity.binding.root,
                        activity.getString(R.string.default_dialer_snak_description),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(
                        activity.getString(R.string.set)
                    ) {
                        snackbar.dismiss()
                        activity.openDefaultDialerInfoDialog()
                    }
                    snackbar.show()
                } else {
                    // With permission the ringtone is set at once; otherwise it is set from
                    // onActivityResult after the user returns from the settings screen.
                    if (Settings.System.canWrite(activity.applicationContext)) {
                        activity.setRingtone(file)
                    } else {
                        activity.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + activity.packageName)
                            ),
                            1002
                        )
                    }
                }
            }
        }
    }
}
