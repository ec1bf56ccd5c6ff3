package com.dorrario.hd.themes.pro

import android.content.DialogInterface
import android.content.Intent

/**
 * A class for handling click event on the generated dialog.
 *
 * @property activity  [ProActivity] the Pro/Premium screen.
 * @property key  [Int] key: handle different dialog events.
 */
class ProActivityDialogClickListener(private val activity: ProActivity, private val key: Int) : DialogInterface.OnClickListener {

    /**
     * Override method of [DialogInterface.OnClickListener] interface to handle click event.
     *
     * @param dialog  [DialogInterface] dialog instance
     * @param which  [Int] clicked button id
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(key) {
            // purchase success: restart the app
            0 -> {
                dialog.dismiss()
                try {
                    // it will force close app and open the activity again
                    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                    activity.startActivity(Intent.makeRestartActivityTask(intent?.component))
                    Runtime.getRuntime().exit(0)
                } catch (e: Exception) {
                    activity.finish()
                }
            }
            // billing error: retry the connection
            1 -> {
                dialog.dismiss()
                activity.billingClient?.startConnection(BillingConnectionListener(activity, BILLING_REFRESH))
            }
            else -> {
                // close the screen
                dialog.dismiss()
                activity.finish()
            }
        }

    }
}
