/*
 * Implements all three PermissionX callbacks in one class, with classId choosing how each stage
 * behaves, so a caller passes a separate instance with its own id to each stage. onExplainReason
 * picks the reason text, onForwardToSettings shows the same settings prompt for every id, and
 * onResult acts only when all requested permissions were granted. Depending on the id, a granted
 * result opens the contact picker, shows the contacts bottom sheet, or puts the last dialed number
 * into the keypad field. Every branch first checks fragment.isAdded, since getString and the
 * fragment's managers need an attached fragment.
 */
package com.dorrario.hd.themes.main.fragments.keypad

import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.CallLog

import androidx.fragment.app.FragmentTransaction

import com.dorrario.hd.themes.R
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

// classId selects which permission callback behaviour this instance provides.
class KeypadFragmentPermissionCallbacks(
    private val fragment: KeypadFragment,
    private val classId: Int
) : ExplainReasonCallback, ForwardToSettingsCallback, RequestCallback {

    /**
     * MissingPermission is suppressed because the else branch reads the call log, and lint cannot
     * see that the permission was granted at runtime through PermissionX.
     */
    @SuppressLint("MissingPermission")
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        when (classId) {
            // Once contacts access is granted, this opens ContactPickActivity with a slide
            // transition, and the pick returns to the fragment under request code 12345.
            5 -> {
                if (fragment.isAdded) {
                    if (allGranted) {
                        val contactPickIntent = Intent(fragment.activity, ContactPickActivity::class.java)
                        fragment.startActivityForResult(contactPickIntent, 12345)
                        fragment.activity?.overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                    }
                }
            }
            // Same as id 5; the dialog actions' branch 0 requests with this id.
            9 -> {
                if (fragment.isAdded) {
                    if (allGranted) {
                        val contactPickIntent = Intent(fragment.activity, ContactPickActivity::class.java)
                        fragment.startActivityForResult(contactPickIntent, 12345)
                        fragment.activity?.overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                    }
                }
            }
            // Creates a new BottomSheetFragmentContacts that carries the fragment's current
            // mSearchTerm as its search_term argument, and stores it on the fragment before adding
            // it.
            10 -> {
                if (fragment.isAdded) {
                    if (allGranted) {
                        val searchTerm = fragment.mSearchTerm
                        fragment.bottomSheetFragment = BottomSheetFragmentContacts()
                        val bundle = Bundle()
                        bundle.putString("search_term", searchTerm)
                        fragment.bottomSheetFragment?.arguments = bundle
                        val activity = fragment.activity
                        if (activity != null && !activity.isFinishing && fragment.bottomSheetFragment != null) {
                            // commitAllowingStateLoss lets the sheet be added even after the
                            // fragment's state is saved, and any other failure is only printed.
                            val ft: FragmentTransaction = fragment.childFragmentManager.beginTransaction()
                            try {
                                ft.add(
                                    fragment.bottomSheetFragment!!, fragment.bottomSheetFragment!!.tag
                                ).commitAllowingStateLoss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            else -> {
                // Any other id fills the number field with the last outgoing call. The text after
                // the cursor is set first and the cursor is hidden if nothing followed it; the
                // later setText then replaces that text with the number and puts the cursor at its
                // end. Example: with 12345 typed and the cursor after 3, the field briefly holds
                // 45 and then holds the last number. The cursor stays hidden only when nothing
                // followed it.
                if (fragment.isAdded) {
                    if (allGranted) {
                        try {
                            val number: String = CallLog.Calls.getLastOutgoingCall(fragment.activity?.applicationContext)
                            // Keep only the text after the cursor before replacing it with the last dialed number.
                            val value: CharSequence =
                                fragment.binding.editTextPhoneNumber.text.toString().subSequence(
                                    fragment.binding.editTextPhoneNumber.selectionEnd,
                                    fragment.binding.editTextPhoneNumber.text.toString().length
                                )
                            fragment.binding.editTextPhoneNumber.setText(value)
                            if (value.isEmpty()) {
                                fragment.binding.editTextPhoneNumber.isCursorVisible = false
                            }
                            fragment.binding.editTextPhoneNumber.setSelection(0)
                            fragment.binding.editTextPhoneNumber.setText(number)
                            fragment.binding.editTextPhoneNumber.setSelection(number.length)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every branch shows the same dialog, which sends the user to app settings for the permissions
     * in deniedList, so the id does not change this stage.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        when (classId) {
            2 -> {
                if (fragment.isAdded) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        fragment.getString(R.string.allow_all_permission_from_setting),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            4 -> {
                if (fragment.isAdded) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        fragment.getString(R.string.allow_all_permission_from_setting),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            6 -> {
                if (fragment.isAdded) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        fragment.getString(R.string.allow_all_permission_from_setting),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            8 -> {
                if (fragment.isAdded) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        fragment.getString(R.string.allow_all_permission_from_setting),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            else -> {
                if (fragment.isAdded) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        fragment.getString(R.string.allow_all_permission_from_setting),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
        }
    }

    /**
     * The id chooses the reason text for the denied permissions: ids 0, 3 and 7 explain contacts,
     * 1 explains phone access, and any other id explains the call log.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
        when (classId) {
            0 -> {
                if (fragment.isAdded) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        fragment.getString(R.string.contacts_description),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            1 -> {
                if (fragment.isAdded) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        fragment.getString(R.string.phone_description),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            3 -> {
                if (fragment.isAdded) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        fragment.getString(R.string.contacts_description),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            7 -> {
                if (fragment.isAdded) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        fragment.getString(R.string.contacts_description),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
            else -> {
                if (fragment.isAdded) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        fragment.getString(R.string.call_log_description),
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)
                    )
                }
            }
        }
    }
}
