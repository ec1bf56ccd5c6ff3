package com.dorrario.hd.themes.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentManager
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.fragments.OnBecomeProClickListener
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Bottom sheet offering a choice between watching a video ad and becoming pro. Both listeners are
 * taken from the parent fragment or the host context.
 */
class ProOrAdDialog : BottomSheetDialogFragment() {

    lateinit var binding: EmojiProcessor
    var watchVideoClickListener: OnWatchVideoAdClickListener? = null
    var becomeProClickListener: OnBecomeProClickListener? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.dialog_pro_or_ad, null, false)
        // i holds the id of the view being checked, so the throw names the first one missing.
        var i: Int = R.id.button_become_premium
        val buttonBecomePremium: MaterialButton? = view.findViewById(R.id.button_become_premium)
        if (buttonBecomePremium != null) {
            val buttonWatchVideo: MaterialButton? = view.findViewById(R.id.button_watch_video)
            if (buttonWatchVideo != null) {
                i = R.id.group_buttons
                val groupButtons: Group? = view.findViewById(R.id.group_buttons)
                if (groupButtons != null) {
                    i = R.id.image_close_dialog
                    val imageCloseDialog: AppCompatImageView? =
                        view.findViewById(R.id.image_close_dialog)
                    if (imageCloseDialog != null) {
                        i = R.id.label_premium_or_ad
                        val labelPremiumOrAd: MaterialTextView? =
                            view.findViewById(R.id.label_premium_or_ad)
                        if (labelPremiumOrAd != null) {
                            i = R.id.message_premium_or_ad
                            val messagePremiumOrAd: MaterialTextView? =
                                view.findViewById(R.id.message_premium_or_ad)
                            if (messagePremiumOrAd != null) {
                                i = R.id.progress_bar_load_ads
                                val progressBarLoadAds: ProgressBar? =
                                    view.findViewById(R.id.progress_bar_load_ads)
                                if (progressBarLoadAds != null) {
                                    // Only four of the found views are passed in; the others are
                                    // looked up just to confirm they exist.
                                    binding = EmojiProcessor(
                                        view as ConstraintLayout,
                                        buttonBecomePremium,
                                        buttonWatchVideo,
                                        imageCloseDialog,
                                        24
                                    )
                                    return view
                                }
                            }
                        }
                    }
                }
            } else {
                i = R.id.button_watch_video
            }
        }
        throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(i)))
    }


    /**
     * A parent fragment wins over the context. The chosen object must implement both listener
     * interfaces, or a cast throws ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        parentFragment?.let{
            watchVideoClickListener = it as OnWatchVideoAdClickListener
            becomeProClickListener = it as OnBecomeProClickListener
        }?: run{
            context?.let{
                watchVideoClickListener = it as OnWatchVideoAdClickListener
                becomeProClickListener = it as OnBecomeProClickListener
            }
        }
    }

    /**
     * Writes nothing to the bundle and does not call super.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStart() {
        super.onStart()
        // Outside taps and back presses are ignored, so the sheet closes only through one of its
        // three controls.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.mMetadataRepo as MaterialButton).setOnClickListener {
            // isAdded stops a repeat tap from acting after the sheet has already been dismissed.
            if (this@ProOrAdDialog.isAdded) {
                try {
                    // The sheet is dismissed before the listener is called. An exception from
                    // either call is printed and not rethrown.
                    dismiss()
                    watchVideoClickListener?.onWatchVideoClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        (binding.mSpanFactory as MaterialButton).setOnClickListener {
            if (this@ProOrAdDialog.isAdded) {
                try {
                    dismiss()
                    becomeProClickListener?.onBecomeProClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        (binding.mGlyphChecker as AppCompatImageView).setOnClickListener{
            if (this@ProOrAdDialog.isAdded) {
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * commitAllowingStateLoss allows adding after the host saved its state. Failures are only
     * printed, so the caller is not told the sheet did not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            with(manager.beginTransaction()) {
                add(this@ProOrAdDialog, tag)
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
