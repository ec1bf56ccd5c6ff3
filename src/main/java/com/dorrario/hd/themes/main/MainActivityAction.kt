/*
 * Bundles many separate main-screen actions into one no-argument function object chosen by
 * classId, so one class can serve as the callback at several call sites. Ids 0 and 1 start the
 * default-dialer role request or the permission request. Ids 2 and 3 hand back an update manager
 * and a new install-state listener for the caller to use. Id 4 preloads a native ad, ids 5 to 9
 * switch tabs, and any other id records that the dialer showcase was shown. Branches run only for
 * their side effects and return Unit.
 */
package com.dorrario.hd.themes.main

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.NativeAdUtils
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class MainActivityAction(
    private val mainActivity: MainActivity,
    private val classId: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (classId) {
            0 -> {
                var intent: Intent? = null
                // On Android 10 and later the dialer role is requested through RoleManager, and if
                // that service is unavailable the intent stays null. Older versions use the
                // TelecomManager change-default-dialer intent, which names this package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = mainActivity.getSystemService(
                        Context.ROLE_SERVICE
                    ) as RoleManager?
                    if (roleManager != null) {
                        intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    }
                } else {
                    intent =
                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            mainActivity.packageName
                        )
                }
                // A null intent, or one no activity can handle, falls back to the default-apps
                // settings screen. Any other exception shows an alert whose settings button is
                // handled by MainActivityDialogClickListener with id 2.
                try {
                    if (intent != null) {
                        // The outcome comes back to the activity's result callback under
                        // defaultDialerPermissionCode.
                        mainActivity.startActivityForResult(intent, mainActivity.defaultDialerPermissionCode)
                    } else {
                        mainActivity.redirectToDefaultAppSettings()
                    }
                } catch (anf: ActivityNotFoundException) {
                    mainActivity.redirectToDefaultAppSettings()
                } catch (e: Exception) {
                    val builder = MaterialAlertDialogBuilder(mainActivity, R.style.AlertDialogTheme)
                    builder.setTitle(mainActivity.getString(R.string.alert))
                        .setMessage(mainActivity.getString(R.string.no_default_dialer_activity_message))
                        .setPositiveButton(
                            mainActivity.getString(R.string.go_to_setting),
                            MainActivityDialogClickListener(mainActivity, 2)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                    val dialog = builder.create()
                    // The dialog is skipped while the activity is finishing, since its window may
                    // already be going away.
                    if (!mainActivity.isFinishing) {
                        dialog.show()
                    }
                }
                Unit
            }

            1 -> {
                mainActivity.askRequiredPermission()
                Unit
            }

            2 -> {
                // Obtains the update manager
                AppUpdateManagerFactory.create(mainActivity)
            }

            3 -> {
                // Only builds the listener and does not register it.
                MainActivityAppUpdatedListener(mainActivity)
            }

            4 -> {
                // Preloading runs only when precaching is enabled and no purchase payload is
                // stored. The == true check treats a null flag as off. A stored payload comes from
                // an acknowledged purchase in MainActivityPermissionCallbacks.
                if (Preferences.isPrecacheEnable(mainActivity.applicationContext) == true && Preferences.getPayload(
                        mainActivity.applicationContext
                    ) == null
                ) {
                    // A missing ad config passes null as the setting.
                    NativeAdUtils.loadAdmobNativeAd(mainActivity.applicationContext, Preferences.getAdmobAdJsonV5(mainActivity.applicationContext)?.nSetting)
                }
                Unit
            }

            5 -> {
                mainActivity.selectFavouriteTab()
                Unit
            }

            6 -> {
                mainActivity.selectRecentTab()
                Unit
            }

            7 -> {
                mainActivity.selectContactsTab()
                Unit
            }

            8 -> {
                mainActivity.selectKeyPadTab()
                Unit
            }

            9 -> {
                mainActivity.selectSettingTab()
                Unit
            }

            else -> {
                // Every id outside 0 to 9 ends up here.
                Preferences.setDialerShowCaseShown(mainActivity.applicationContext, true)
                Unit
            }
        }
    }
}
