/*
 * Shows a non-cancellable bottom sheet that offers watching a video ad or becoming pro, plus a
 * close icon. onResume resolves both listeners from the parent fragment, or from the context when
 * there is no parent. Each action button dismisses the sheet and then calls its listener. show
 * attaches the sheet with commitAllowingStateLoss and swallows any failure.
 */
package com.dorrario.hd.themes.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.DialogProOrAdBinding
import com.dorrario.hd.themes.call_background.fragments.OnBecomeProClickListener
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ProOrAdDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogProOrAdBinding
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
        // A layout missing a required view throws, naming the first missing id.
        binding = DialogProOrAdBinding.bind(view)
        return view
    }


    override fun onResume() {
        super.onResume()
        // Both listeners come from the same host, so it must implement OnWatchVideoAdClickListener
        // and OnBecomeProClickListener; a host missing either makes the cast throw
        // ClassCastException.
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

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStart() {
        super.onStart()
        // With cancel disabled, back presses and outside taps do nothing, so the two buttons and
        // the close icon are the ways out.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonWatchVideo.setOnClickListener {
            // dismiss needs the fragment manager the fragment is attached to, so clicks that
            // arrive after removal are ignored. The sheet is dismissed before the listener runs,
            // and an exception from either step is printed rather than crashing.
            if (this@ProOrAdDialog.isAdded) {
                try {
                    dismiss()
                    watchVideoClickListener?.onWatchVideoClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.buttonBecomePremium.setOnClickListener {
            if (this@ProOrAdDialog.isAdded) {
                try {
                    dismiss()
                    becomeProClickListener?.onBecomeProClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The close icon only dismisses the sheet; no listener is told.
        binding.imageCloseDialog.setOnClickListener{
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
     * commitAllowingStateLoss lets this run after the host has saved its state; a failure is
     * printed and leaves the sheet unshown.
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
