/*
 * Dispatches a click on a settings row to the action chosen by actionId. An action can open an
 * in-app screen, flip one of the fragment's binding switches and persist it through Preferences,
 * or launch a system telecom or settings intent. System intents fall back to a Toast, a log line
 * or default-app settings when no handler exists. Most branches first check fragment.isAdded, and
 * many in-app screens are followed by fragment.showInterstitialAd(). It also reads fragment state
 * such as isFlashAvailable, defaultDialerPermissionCode and childFragmentManager, so its behaviour
 * depends on that fragment instance.
 */
package com.dorrario.hd.themes.main.fragments.setting

import android.app.Dialog
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity
import com.dorrario.hd.themes.change_mode.ChangeModeActivity
import com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.faqs.FAQsActivity
import com.dorrario.hd.themes.flash_on_call.FlashOnCallSettingActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerSettingActivity
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.dorrario.hd.themes.privacy_setting.PrivacySettingActivity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.quick_message.QuickMessageActivity
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Handles clicks on the setting entries; actionId selects the entry.
class SettingClickListener(
    val fragment: SettingFragment,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Values 0 through 22 each have their own branch. Any other value, negative included,
        // opens voicemail configuration in the else branch.
        when (actionId) {
            0 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.requireContext(), CallBlockerActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            1 -> {
                if (fragment.isAdded) {
                    // The same isFromSetting=true extra is also sent to ProV1Activity in case 13.
                    fragment.startActivity(
                        Intent(fragment.activity, LanguageSelectActivity::class.java)
                            .putExtra("isFromSetting", true)
                    )
                    fragment.showInterstitialAd()
                }
            }
            2 -> {
                // A null payload from Preferences is treated as a non-pro user. For that user the
                // call back screen switch is left unchanged and an upgrade dialog appears instead.
                if (Preferences.getPayload(fragment.activity) == null) {
                    // Not a pro user: offer the upgrade instead of toggling
                    if (fragment.isAdded) {
                        val dialog = BecomeProDialog()
                        val childFragmentManager = fragment.childFragmentManager
                        // The dialog is shown through the fragment's childFragmentManager, with
                        // its class name as the tag.
                        dialog.show(childFragmentManager, BecomeProDialog::class.java.name)
                    }
                } else if (fragment.isAdded) {
                    // The switch is flipped from its current UI state and the new value is
                    // written, so the stored preference ends up matching the switch. For example,
                    // a checked switch becomes unchecked and false is saved.
                    if (fragment.binding.switchCallBackScreen.isChecked) {
                        fragment.binding.switchCallBackScreen.isChecked = false
                        Preferences.setCallBackScreenEnable(fragment.activity, false)
                    } else {
                        fragment.binding.switchCallBackScreen.isChecked = true
                        Preferences.setCallBackScreenEnable(fragment.activity, true)
                    }
                }
            }
            // Same toggle pattern as case 2 but with no pro check. Contact photo (4) and DTMF tone
            // (5) follow the identical pattern.
            3 -> {
                if (fragment.isAdded) {
                    if (fragment.binding.switchCallerIdInfo.isChecked) {
                        fragment.binding.switchCallerIdInfo.isChecked = false
                        Preferences.setCallerIdEnable(fragment.activity, false)
                    } else {
                        fragment.binding.switchCallerIdInfo.isChecked = true
                        Preferences.setCallerIdEnable(fragment.activity, true)
                    }
                }
            }
            4 -> {
                if (fragment.isAdded) {
                    if (fragment.binding.switchEnableContactPhoto.isChecked) {
                        fragment.binding.switchEnableContactPhoto.isChecked = false
                        Preferences.setContactPhotoEnable(fragment.activity, false)
                    } else {
                        fragment.binding.switchEnableContactPhoto.isChecked = true
                        Preferences.setContactPhotoEnable(fragment.activity, true)
                    }
                }
            }
            5 -> {
                if (fragment.isAdded) {
                    if (fragment.binding.switchEnableDtmfTone.isChecked) {
                        fragment.binding.switchEnableDtmfTone.isChecked = false
                        Preferences.setDTMFEnable(fragment.activity, false)
                    } else {
                        fragment.binding.switchEnableDtmfTone.isChecked = true
                        Preferences.setDTMFEnable(fragment.activity, true)
                    }
                }
            }
            // Cases 6, 10, 13 and 14 open in-app screens without calling showInterstitialAd.
            6 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, PrivacySettingActivity::class.java))
                }
            }
            7 -> {
                if (fragment.isAdded) {
                    try {
                        // This implicit telecom intent names no component. If nothing handles it,
                        // the exception is only logged and the click has no visible effect.
                        fragment.startActivity(Intent("android.telecom.action.CHANGE_PHONE_ACCOUNTS"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            8 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, FAQsActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            9 -> {
                if (fragment.isAdded) {
                    try {
                        val intent = Intent("android.telecom.action.SHOW_CALL_ACCESSIBILITY_SETTINGS")
                        // FLAG_ACTIVITY_NEW_TASK starts the accessibility settings in their own
                        // task. Any exception, not only ActivityNotFoundException, ends in a long
                        // Toast.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        fragment.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.no_apps_found_for_call_accessibility),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            10 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, DialerSettingActivity::class.java))
                }
            }
            11 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, IncomingCallStyleActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            12 -> {
                if (fragment.isAdded) {
                    // Without a flash the screen is not opened, and a long Toast says the feature
                    // is unavailable.
                    if (fragment.isFlashAvailable) {
                        fragment.startActivity(Intent(fragment.activity, FlashOnCallSettingActivity::class.java))
                        fragment.showInterstitialAd()
                    } else {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.this_feature_not_available),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            13 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(
                        Intent(fragment.activity, ProV1Activity::class.java)
                            .putExtra("isFromSetting", true)
                    )
                }
            }
            14 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, PrivacyPolicyActivity::class.java))
                }
            }
            15 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.requireContext(), SpeedDialActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            16 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.requireContext(), NameAnnouncerSettingActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            17 -> {
                // Ask to become the default dialer
                var dialog: Dialog? = null
                // From API 29 the dialer role is requested through RoleManager; "role" is the role
                // system service name. Older releases use the CHANGE_DEFAULT_DIALER action,
                // passing this app's package name as the extra.
                val intent: Intent? = if (Build.VERSION.SDK_INT >= 29) {
                    val activity = fragment.activity
                    val manager = activity?.getSystemService("role") as RoleManager?
                    manager?.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                } else {
                    Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").putExtra(
                        "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                        fragment.activity?.packageName
                    )
                }
                try {
                    if (intent != null) {
                        // Started for a result, so the reply comes back to this fragment under
                        // defaultDialerPermissionCode.
                        fragment.startActivityForResult(intent, fragment.defaultDialerPermissionCode)
                    } else {
                        fragment.redirectToDefaultAppSettings()
                    }
                } catch (e: ActivityNotFoundException) {
                    // If nothing handles the role or change-dialer intent, the user is likewise
                    // sent to default-app settings.
                    fragment.redirectToDefaultAppSettings()
                } catch (e: Exception) {
                    // Any other failure builds an alert whose positive button leads to default-app
                    // settings and whose cancel button just closes it. Without an activity, no
                    // dialog is built.
                    val activity = fragment.activity
                    if (activity != null) {
                        val builder = MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                        builder.setTitle(fragment.getString(R.string.alert))
                        builder.setMessage(fragment.getString(R.string.no_default_dialer_activity_message))
                        builder.setPositiveButton(fragment.getString(R.string.go_to_setting)) { _, _ ->
                            fragment.redirectToDefaultAppSettings()
                        }
                        builder.setNegativeButton(android.R.string.cancel, null)
                        dialog = builder.create()
                    }
                    // The alert is shown only if the fragment is still added and the builder
                    // actually ran.
                    if (fragment.isAdded && dialog != null) {
                        dialog.show()
                    }
                }
            }
            18 -> {
                if (fragment.isAdded) {
                    try {
                        // The store app is tried first through the market scheme. If nothing
                        // handles that, the web URL is tried, and a second failure is only logged.
                        fragment.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + fragment.activity?.packageName)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            fragment.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.activity?.packageName)
                                )
                            )
                        } catch (e1: ActivityNotFoundException) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
            19 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.activity, ChangeModeActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            20 -> {
                if (fragment.isAdded) {
                    fragment.startActivity(Intent(fragment.requireContext(), QuickMessageActivity::class.java))
                    fragment.showInterstitialAd()
                }
            }
            21 -> {
                if (fragment.isAdded) {
                    try {
                        // Same pattern as case 9: a new-task flag, and any exception gives a long
                        // Toast about missing call settings apps.
                        val intent = Intent("android.telecom.action.SHOW_CALL_SETTINGS")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        fragment.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.no_apps_found_for_call_setting),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            22 -> {
                if (fragment.isAdded) {
                    try {
                        // A failure here shows a short Toast, not the long one used by cases 9 and
                        // 21.
                        fragment.startActivity(Intent("android.settings.SOUND_SETTINGS"))
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.this_feature_not_available),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                // Every actionId without its own branch lands here and opens voicemail
                // configuration. A short Toast appears if that fails for any reason.
                if (fragment.isAdded) {
                    try {
                        fragment.startActivity(Intent("android.telephony.action.CONFIGURE_VOICEMAIL"))
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.no_apps_found_for_open_voicemail),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
