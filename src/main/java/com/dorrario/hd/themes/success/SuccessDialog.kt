/*
 * A bottom sheet that shows a progress text for an integer success type, then a looping success
 * animation with a completion text for the same type. It may first load a native ad. onViewCreated
 * reads the type from the arguments and sets the progress text. If Preferences.getPayload returns
 * null, it requests an ad once MobileSDKInitializer has run. Otherwise it calls showSuccessView at
 * once. The host context receives OnDialogCloseListener callbacks on dismissal, and onResume
 * assigns the host as the listener.
 */
package com.dorrario.hd.themes.success

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.DialogSuccessBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SuccessDialog : BottomSheetDialogFragment() {
    /**
     * onDestroy destroys this ad and clears the field.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: DialogSuccessBinding
    /**
     * onResume assigns this from the host context, and onDismiss calls it.
     */
    var listener: OnDialogCloseListener? = null
    /**
     * The values 1 to 7 each select a progress text and a completion text; any other value leaves
     * the layout's text unchanged.
     */
    var successType: Int? = 1

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This runs when the dialog is shown, after its content is attached, so the sheet
        // container can be looked up.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val frameLayout: FrameLayout? = try {
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            } catch (unused: Exception) {
                null
            }
            // If the container is not found, both the height change and the expansion are skipped.
            val mergeBottomSheetBehavior = if (frameLayout != null) BottomSheetBehavior.from(
                frameLayout
            ) else null
            val frameLayoutParams = frameLayout?.layoutParams
            // WRAP_CONTENT together with STATE_EXPANDED shows the whole sheet at once instead of a
            // partly collapsed state.
            frameLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            frameLayout?.layoutParams = frameLayoutParams
            mergeBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent; the dialog attaches the returned root itself.
        binding = DialogSuccessBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroy() {
        // Clearing the field after destroy() keeps a later call from destroying the same ad twice.
        admobNativeAdView?.let {
            it.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after super for every dismissal, including the close button and
        // programmatic dismiss().
        listener?.onDialogClose()
    }

    override fun onResume() {
        super.onResume()
        // Precondition: the host context must implement OnDialogCloseListener, or this cast throws
        // ClassCastException.
        if (context != null) {
            listener = context as OnDialogCloseListener?
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Nothing is saved for this dialog
    }

    override fun onStart() {
        super.onStart()
        // Back presses cannot close the sheet, so closing goes through the close button or through
        // code.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // Missing arguments give null, which matches no branch, and a missing key gives 1.
        // Example: arguments holding 5 show setting_caller_announcer.
        successType = if (bundle != null) Integer.valueOf(bundle.getInt("success_type", 1)) else null
        if (successType != null && successType == 1) {
            binding.textStatus.text = getString(R.string.setting_background)
        } else if (successType != null && successType == 2) {
            binding.textStatus.text = getString(R.string.setting_ringtone)
        } else if (successType != null && successType == 5) {
            binding.textStatus.text = getString(R.string.setting_caller_announcer)
        } else if (successType != null && successType == 6) {
            binding.textStatus.text = getString(R.string.setting_flash_on_call)
        } else if (successType != null && successType == 3) {
            binding.textStatus.text = getString(R.string.setting_fake_caller_info)
        } else if (successType != null && successType == 7) {
            binding.textStatus.text = getString(R.string.setting_speed_dial)
        } else if (successType != null && successType == 4) {
            binding.textStatus.text = getString(R.string.setting_fake_cal)
        }
        // With a null payload the ad is requested. Any other value shows the success view at once
        // and hides the ad layout.
        if (Preferences.getPayload(activity) == null) {
            activity?.takeIf { activity != null && isAdded && isAdded }
                ?.let { activitiy ->
                    try {
                        MobileSDKInitializer.runAfterInit(activitiy) {
                            // The callback can arrive after the fragment has been detached;
                            // returning early avoids touching the binding then.
                            if (!isAdded) return@runAfterInit
                            // On failure, showSuccessView(true) runs and leaves the ad layout's
                            // visibility as it is.
                            Admobv5Connection.getAdmobNavAd(
                                activitiy, Preferences.getAdmobAdJsonV5(activitiy)?.nSuccess, activitiy,
                                binding.adLayoutNativeSmall,
                                listener = MainActivityCallbacks(25, this@SuccessDialog, activitiy),
                                onFailed = { showSuccessView(true) }
                            )
                        }
                    } catch (unused: Exception) {
                        // If the init or the ad request throws, the placeholder shimmer is stopped
                        // and hidden before the success view is shown.
                        binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                        binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                        showSuccessView(true)
                    }
                }
        } else {
            showSuccessView(false)
        }

        // The close button is the user's way out, because onStart makes the dialog non-cancelable.
        binding.ivCloseButton.setOnClickListener { dismiss() }
    }

    /**
     * When z is false the ad layout is hidden; when it is true the layout is left alone. Nothing
     * happens once the fragment is detached.
     */
    fun showSuccessView(z: Boolean) {
        if (isAdded) {
            if (!z) {
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
            binding.animationViewLoading.visibility = View.GONE
            binding.animationViewSuccess.setAnimation(R.raw.animation_success)
            // A repeat count of -1 makes the success animation repeat indefinitely.
            binding.animationViewSuccess.repeatCount = -1
            binding.animationViewSuccess.playAnimation()
            // Each nested check passes down to the next type. Example: type 6 passes the checks
            // for 1, 2 and 5, fails the check for 6, and shows flash_on_call_set_successfully.
            // Unknown types return with only the animation changed.
            if (successType == null || successType != 1) {
                if (successType == null || successType != 2) {
                    if (successType == null || successType != 5) {
                        if (successType == null || successType != 6) {
                            if (successType == null || successType != 3) {
                                if (successType == null || successType != 7) {
                                    if (successType == null || successType != 4) {
                                        return
                                    }
                                    binding.textStatus.text = getString(R.string.fake_call_set_successfully)
                                    return
                                }
                                binding.textStatus.text = getString(R.string.speed_dial_set_successfully)
                                return
                            }
                            binding.textStatus.text = getString(R.string.caller_info_set_successfully)
                            return
                        }
                        binding.textStatus.text = getString(R.string.flash_on_call_set_successfully)
                        return
                    }
                    binding.textStatus.text = getString(R.string.caller_announce_set_successfully)
                    return
                }
                binding.textStatus.text = getString(R.string.ringtone_set_successfully)
                return
            }
            binding.textStatus.text = getString(R.string.background_set_successfully)
        }
    }
}
