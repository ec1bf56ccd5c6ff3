/*
 * Fills the call screen's caller text views once a name lookup finishes, acting as a function
 * value that takes the found name, or null, and returns nothing. The owning CallscreenActivity,
 * the CallObject whose Telecom call supplies the dialed handle and phone account, and an integer
 * selector are fixed at construction. invoke reads them and writes straight into the activity's
 * view binding. The selector decides which views are touched: 5 and 7 update only the hold-caller
 * name, and every other value updates the multi-call and single-call name and number views
 * together. No state is kept between calls, so invoking again just overwrites the same views.
 */
package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.CallObject

// Shows the looked-up caller name, or falls back to the raw number when no name was found.
class CallscreenCallerNameCallback public constructor(
    private final val activity: CallscreenActivity,
    private final val callObject: CallObject,
    private final val classId: Int
) : (String?) -> Unit {

    /**
     * Called with the lookup result. It writes TextViews through the binding, so Android requires
     * it to run on the main thread, and the binding must already hold every view it references.
     * The number text is rebuilt from the live call details on each call rather than cached, so a
     * later invocation reflects whatever handle and account the call reports at that moment.
     */
    override fun invoke(name: String?) {
        // classId only picks a branch. Cases 0 to 4, 6 and 8, and any value not listed, such as -1
        // or 9, run identical statements, so only 5 and 7 differ in effect. Each case carries its
        // own copy of those statements, so a change meant for all the paired-view cases has to be
        // repeated in each of them, including else.
        when (classId) {
            // Case 0, like the other paired-view cases, writes both the multi and single views
            // whether or not either is currently shown, which keeps the two layouts in step if the
            // screen switches between them.
            0 -> {
                // isNullOrEmpty treats null and "" alike as no name; a blank string such as " " is
                // not empty and is shown as the name.
                if (!name.isNullOrEmpty()) {
                    // Name found: the name goes into both name views, and the number moves down
                    // into the number views beside the account label.
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    // Combines two values through the phone_account_name_and_number format
                    // resource: first the label FunctionHelper.getAccountLabel returns for the
                    // call's PhoneAccountHandle, then the handle's scheme-specific part. For a
                    // handle of tel:+15551234 the second argument is +15551234. The helper gets
                    // the application context, not the activity.
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    // Same formatted text as the multi view, but the resource string and the
                    // account label are looked up a second time rather than reused.
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    // No name: the raw number takes the name slot. Uri.getSchemeSpecificPart drops
                    // the scheme, so tel:+15551234 shows as +15551234. If the call, its details or
                    // its handle is null, the safe calls yield null, which a TextView shows as
                    // empty text.
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    // With the number already in the name slot, the number views hold only the
                    // account label, so the number is not shown twice.
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    // The single-call number view gets the same label, keeping both layouts
                    // identical.
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 1 produces exactly the same view contents as case 0.
            1 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    // Same formatted text as in case 0: the account label, then the
                    // scheme-specific part.
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 2 repeats case 0's logic; the selector value itself never reaches the views.
            2 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 3 does the same paired-view update as case 0.
            3 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 4 does the same paired-view update as case 0.
            4 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 5 touches only textHoldCallerName. The multi and single name and number views
            // keep whatever text they had before.
            5 -> {
                if (!name.isNullOrEmpty()) {
                    // Only the name is written here; no account label or formatted number goes
                    // into the hold view.
                    activity.binding.textHoldCallerName.text = name
                } else {
                    // The hold view's fallback is the scheme-specific part alone, with the same
                    // null-to-empty behaviour as the paired views.
                    activity.binding.textHoldCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                }
            }
            // Case 6 sits between the two hold-view cases, yet it does the full paired-view update
            // of case 0.
            6 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            // Case 7 behaves like case 5: only the hold-caller name changes.
            7 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textHoldCallerName.text = name
                } else {
                    activity.binding.textHoldCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                }
            }
            // Case 8 is the last listed value and again matches case 0.
            8 -> {
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
            else -> {
                // Catch-all for any other classId, including negative values. It does the
                // paired-view update, so an unlisted selector still shows a name and number
                // instead of leaving the views untouched.
                if (!name.isNullOrEmpty()) {
                    activity.binding.textMultiCallerName.text = name
                    activity.binding.textSingleCallerName.text = name
                    activity.binding.textMultiCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                    activity.binding.textSingleCallerNumber.text = String.format(
                        activity.getString(R.string.phone_account_name_and_number),
                        FunctionHelper.getAccountLabel(
                            activity.applicationContext,
                            callObject.call?.details?.accountHandle
                        ),
                        callObject.call?.details?.handle?.schemeSpecificPart
                    )
                } else {
                    // Same fallback as case 0: the number goes into the name views and the account
                    // label alone into the number views.
                    activity.binding.textMultiCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textSingleCallerName.text = callObject.call?.details?.handle?.schemeSpecificPart
                    activity.binding.textMultiCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                    // Last write of the catch-all branch; after it, all four paired views hold
                    // text from this lookup.
                    activity.binding.textSingleCallerNumber.text = FunctionHelper.getAccountLabel(
                        activity.applicationContext,
                        callObject.call?.details?.accountHandle
                    )
                }
            }
        }
    }
}
