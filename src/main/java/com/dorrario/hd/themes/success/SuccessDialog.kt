package com.dorrario.hd.themes.success

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.GmsRpc

/**
 * Bottom sheet that first shows a "setting" message with a loading animation, then a looping
 * success animation and a per-type success message. Known types are 1 to 7.
 */
class SuccessDialog : BottomSheetDialogFragment() {
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: GmsRpc
    var listener: OnDialogCloseListener? = null
    var successType: Int? = 1

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When shown, the sheet is resized to wrap its content and fully expanded, so it never
        // opens half-collapsed. If the design_bottom_sheet view is not found, the sheet is left as
        // it is.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val frameLayout: FrameLayout? = try {
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            } catch (unused: Exception) {
                null
            }
            val mergeBottomSheetBehavior = if (frameLayout != null) BottomSheetBehavior.from(
                frameLayout
            ) else null
            val frameLayoutParams = frameLayout?.layoutParams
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
        val inflate = inflater.inflate(R.layout.dialog_success, null, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = R.id.ad_layout_native_small
        val ad_layout_native_small = inflate.findViewById<View>(R.id.ad_layout_native_small)
        if (ad_layout_native_small != null) {
            val bind = ActivityCallButtonsBinding.bind(ad_layout_native_small)
            missingId = R.id.animation_view_loading
            val animation_view_loading = inflate.findViewById<LottieAnimationView>(R.id.animation_view_loading)
            if (animation_view_loading != null) {
                missingId = R.id.animation_view_success
                val animation_view_success = inflate.findViewById<LottieAnimationView>(R.id.animation_view_success)
                if (animation_view_success != null) {
                    missingId = R.id.ivCloseButton
                    val ivCloseButton = inflate.findViewById<AppCompatImageView>(R.id.ivCloseButton)
                    if (ivCloseButton != null) {
                        missingId = R.id.text_status
                        val text_status = inflate.findViewById<MaterialTextView>(R.id.text_status)
                        if (text_status != null) {
                            missingId = R.id.viewBottomLine
                            val viewBottomLine = inflate.findViewById<View>(R.id.viewBottomLine)
                            if (viewBottomLine != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val constraintLayout = inflate as ConstraintLayout
                                binding = GmsRpc().apply {
                                    app = bind
                                    metadata = animation_view_loading
                                    rpc = animation_view_success
                                    userAgentPublisher = ivCloseButton
                                    heartbeatInfo = text_status
                                    firebaseInstallations = viewBottomLine
                                }
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(missingId)}")
    }

    override fun onDestroy() {
        // The native ad is destroyed and cleared before the fragment is torn down, so a later call
        // finds nothing to destroy.
        admobNativeAdView?.let {
            it.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // In SuccessActivity this finishes the host activity.
        listener?.onDialogClose()
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // The host context must implement OnDialogCloseListener. Any other non-null context
            // makes this cast throw.
            listener = context as OnDialogCloseListener?
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Nothing is saved for this dialog
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot dismiss the sheet. Set in onStart because the
        // dialog exists by then.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // With no arguments successType becomes null and no message is set. A missing key falls
        // back to 1.
        successType = if (bundle != null) Integer.valueOf(bundle.getInt("success_type", 1)) else null
        // Type to message: 1 background, 2 ringtone, 3 fake caller info, 4 fake call, 5 caller
        // announcer, 6 flash on call, 7 speed dial. Other values keep the layout's text.
        if (successType != null && successType == 1) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_background)
        } else if (successType != null && successType == 2) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_ringtone)
        } else if (successType != null && successType == 5) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_caller_announcer)
        } else if (successType != null && successType == 6) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_flash_on_call)
        } else if (successType != null && successType == 3) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_fake_caller_info)
        } else if (successType != null && successType == 7) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_speed_dial)
        } else if (successType != null && successType == 4) {
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.setting_fake_cal)
        }
        // The ad is loaded only when getPayload returns null. Otherwise the success view shows at
        // once with the ad area hidden.
        if (Preferences.getPayload(activity) == null) {
            activity?.takeIf { activity != null && isAdded && isAdded }
                ?.let { activitiy ->
                    try {
                        MobileSDKInitializer.runAfterInit(
                            activitiy, InitCallbackLambda(
                                Preferences
                                    .getAdmobAdJsonV5(activitiy)?.nSuccess, this, activitiy, 1
                            )
                        )
                    } catch (unused: Exception) {
                        ((binding.app as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                        (binding.app as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                        // The ad area was hidden just above, so true stops showSuccessView from
                        // hiding it again.
                        showSuccessView(true)
                    }
                }
        } else {
            showSuccessView(false)
        }

        (binding.userAgentPublisher as AppCompatImageView).setOnClickListener(ClickListenerLambda(this, 17))
    }

    /**
     * z is true when the caller has already dealt with the ad area. Does nothing unless the
     * fragment is attached, since getString needs a context. The success animation loops until the
     * sheet closes.
     */
    fun showSuccessView(z: Boolean) {
        if (isAdded) {
            if (!z) {
                (binding.app as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }
            (binding.metadata as LottieAnimationView).visibility = View.GONE
            (binding.rpc as LottieAnimationView).setAnimation(R.raw.animation_success)
            (binding.rpc as LottieAnimationView).repeatCount = -1
            (binding.rpc as LottieAnimationView).playAnimation()
            // Swaps the "setting" text for the matching success text. Types other than 1 to 7, or
            // null, keep the current text.
            if (successType == null || successType != 1) {
                if (successType == null || successType != 2) {
                    if (successType == null || successType != 5) {
                        if (successType == null || successType != 6) {
                            if (successType == null || successType != 3) {
                                if (successType == null || successType != 7) {
                                    if (successType == null || successType != 4) {
                                        return
                                    }
                                    (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.fake_call_set_successfully)
                                    return
                                }
                                (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.speed_dial_set_successfully)
                                return
                            }
                            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.caller_info_set_successfully)
                            return
                        }
                        (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.flash_on_call_set_successfully)
                        return
                    }
                    (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.caller_announce_set_successfully)
                    return
                }
                (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.ringtone_set_successfully)
                return
            }
            (binding.heartbeatInfo as MaterialTextView).text = getString(R.string.background_set_successfully)
        }
    }
}
