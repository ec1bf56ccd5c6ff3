/*
 * Handles clicks on the main screen's tab buttons and on the update-complete action, choosing
 * behavior by classId. Every tab id (0, 1, 3, 4 and any other id) switches tab only when the app
 * is the default dialer or holds the required permissions. Otherwise the click does nothing. Id 2
 * skips that check.
 */
package com.dorrario.hd.themes.main

import android.view.View
import com.dorrario.hd.themes.helper.FunctionHelper

class MainActivityTabClickListener(
    private val mainActivity: MainActivity,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            // Either condition is enough, so a user who made the app the default dialer can switch
            // tabs without granting the permissions.
            0 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectKeyPadTab()
            }

            1 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectContactsTab()
            }

            2 -> {
                // Completes the downloaded in-app update, which restarts the app
                mainActivity.appUpdateManager.completeUpdate()
            }

            3 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectRecentTab()
            }

            4 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectFavouriteTab()
            }

            else -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                // Any id not matched above opens the settings tab.
                mainActivity.selectSettingTab()
            }
        }
    }
}
