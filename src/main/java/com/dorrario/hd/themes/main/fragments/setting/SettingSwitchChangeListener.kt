/*
 * Keeps each settings switch and its stored preference in step whenever the switch's checked state
 * changes. The button's isChecked is copied onto the matching binding switch and written through
 * Preferences. The numbering here differs from SettingClickListener: here 0 is call back screen, 1
 * caller ID, 2 contact photo and any other value DTMF tone, while the click listener uses 2 to 5
 * for the same four settings.
 */
package com.dorrario.hd.themes.main.fragments.setting

import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.views.switch_button.SwitchButton

// Stores the state of a setting switch; actionId selects which setting.
class SettingSwitchChangeListener(
    val fragment: SettingFragment,
    val actionId: Int
) : SwitchButton.OnCheckedChangeListener {
    /**
     * The branch is chosen from button.isChecked as read at call time.
     */
    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        when (actionId) {
            0 -> {
                // While the fragment is detached, the change is neither mirrored onto the binding
                // nor saved.
                if (fragment.isAdded) {
                    if (button.isChecked) {
                        // The binding switch and the preference always receive the same value;
                        // turning the button on writes true to both, and turning it off writes
                        // false to both.
                        fragment.binding.switchCallBackScreen.isChecked = true
                        Preferences.setCallBackScreenEnable(fragment.activity, true)
                    } else {
                        fragment.binding.switchCallBackScreen.isChecked = false
                        Preferences.setCallBackScreenEnable(fragment.activity, false)
                    }
                }
            }
            1 -> {
                if (fragment.isAdded) {
                    if (button.isChecked) {
                        fragment.binding.switchCallerIdInfo.isChecked = true
                        Preferences.setCallerIdEnable(fragment.activity, true)
                    } else {
                        fragment.binding.switchCallerIdInfo.isChecked = false
                        Preferences.setCallerIdEnable(fragment.activity, false)
                    }
                }
            }
            2 -> {
                if (fragment.isAdded) {
                    if (button.isChecked) {
                        fragment.binding.switchEnableContactPhoto.isChecked = true
                        Preferences.setContactPhotoEnable(fragment.activity, true)
                    } else {
                        fragment.binding.switchEnableContactPhoto.isChecked = false
                        Preferences.setContactPhotoEnable(fragment.activity, false)
                    }
                }
            }
            else -> {
                // The else branch catches every actionId above 2 and any negative one, so all of
                // them drive the DTMF tone setting.
                if (fragment.isAdded) {
                    if (button.isChecked) {
                        fragment.binding.switchEnableDtmfTone.isChecked = true
                        Preferences.setDTMFEnable(fragment.activity, true)
                    } else {
                        fragment.binding.switchEnableDtmfTone.isChecked = false
                        Preferences.setDTMFEnable(fragment.activity, false)
                    }
                }
            }
        }
    }
}
