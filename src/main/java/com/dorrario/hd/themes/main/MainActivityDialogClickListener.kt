/*
 * Dialog button listener for MainActivity in which the id fixed at construction, not the clicked
 * button index, picks the action. Id 0 dismisses the dialog and asks PermissionX for the phone,
 * contacts and call log permissions. Id 1 dismisses it and opens the overlay permission intro
 * screen. Any other id calls the activity's default app settings redirect.
 */
package com.dorrario.hd.themes.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import com.permissionx.guolindev.PermissionX
import com.dorrario.hd.themes.new_intro.IntroOverlayPermissionActivity

class MainActivityDialogClickListener(val activity: MainActivity, val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (id) {
            0 -> {
                dialogInterface.dismiss()
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is added to
                // the list only there; older devices are asked for the other seven.
                val permissionList = if (Build.VERSION.SDK_INT >= 33) {
                    listOf(
                        "android.permission.CALL_PHONE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_PHONE_NUMBERS",
                        "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS",
                        "android.permission.READ_CALL_LOG",
                        "android.permission.WRITE_CALL_LOG",
                        "android.permission.POST_NOTIFICATIONS"
                    )
                } else {
                    listOf(
                        "android.permission.CALL_PHONE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_PHONE_NUMBERS",
                        "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS",
                        "android.permission.READ_CALL_LOG",
                        "android.permission.WRITE_CALL_LOG"
                    )
                }
                // Three separate MainActivityPermissionCallbacks objects serve as the
                // explain-reason, forward-to-settings and result callbacks, and the first two are
                // assigned before request() so they apply to this request.
                val builder = PermissionX.init(activity).permissions(permissionList)
                builder.explainReasonCallback = MainActivityPermissionCallbacks(activity)
                builder.forwardToSettingsCallback = MainActivityPermissionCallbacks(activity)
                builder.request(MainActivityPermissionCallbacks(activity))
            }
            1 -> {
                dialogInterface.dismiss()
                val intent = Intent(activity.applicationContext, IntroOverlayPermissionActivity::class.java)
                intent.putExtra("needFinish", false)
                activity.startActivity(intent)
            }
            else -> activity.redirectToDefaultAppSettings()
        }
    }
}
