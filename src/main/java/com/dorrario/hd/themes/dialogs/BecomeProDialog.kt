/*
 * Shows a non-cancelable bottom sheet promoting the premium upgrade, with a ViewPager2 of feature
 * slides linked to a tab indicator. onViewCreated creates a Timer that runs a sliding task every
 * 4.5 seconds, and onDestroyView cancels it, so the timer lives only as long as the view. The
 * premium button opens ProV1Activity, while the video and close buttons only dismiss. show is
 * overridden to add the fragment with a commit that allows state loss.
 */
package com.dorrario.hd.themes.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.DialogBecomeProBinding
import com.dorrario.hd.themes.pro.ProActivityCallbacks
import com.dorrario.hd.themes.pro.ProActivitySlidingTimerTask
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.pro.adapter.FeatureSlidePagerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView

import java.util.Timer

class BecomeProDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and used from onViewCreated onward.
     */
    lateinit var binding: DialogBecomeProBinding


    var currentPage = 0

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var slidingTimer: Timer? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        val view = inflater.inflate(R.layout.dialog_become_pro, null, false)
        // A layout missing a required view throws, naming the first missing id.
        binding = DialogBecomeProBinding.bind(view)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onDestroyView() {
        // Cancelled before super so the background task stops once the view is gone.
        slidingTimer?.cancel()
        slidingTimer = null
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // Back press and outside taps no longer close the sheet, so only the buttons dismiss it.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetDialog = dialog as BottomSheetDialog
        // A peek height of 5000 px exceeds typical screens, so the sheet first appears at its full
        // content height.
        bottomSheetDialog.getBehavior().setPeekHeight(5000)

        // The host must be an AppCompatActivity, or the cast throws.
        activity?.let {
            binding.viewPager.adapter =
                FeatureSlidePagerAdapter(it as AppCompatActivity)
        }
        // attach needs the pager adapter to be set already, so the block above must run first.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            ProActivityCallbacks(6)
        ).attach()

        // Timer(false) uses a non-daemon thread. The first run comes after 4500 ms, then again
        // every 4500 ms.
        slidingTimer = Timer(false).apply {
            schedule(ProActivitySlidingTimerTask(this@BecomeProDialog, 1), 4500, 4500)
        }


        binding.dialogButtonWatchVideo.setOnClickListener {
            dismiss()
        }

        binding.dialogButtonBecomePremium.setOnClickListener {
            dismiss()
            startActivity(
                Intent(
                    activity,
                    ProV1Activity::class.java
                ).putExtra("isFromSetting", false)
            )
        }

        binding.ivCloseButton.setOnClickListener {
            dismiss()
        }

    }


    /**
     * commitAllowingStateLoss lets the sheet be added even after the host saved its state. Any
     * exception is only printed, and the sheet is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction();
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss();
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
