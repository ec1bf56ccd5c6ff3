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
import com.dorrario.hd.themes.faqs.FaqsTabConfigStrategy
import com.dorrario.hd.themes.pro.SlidingViewPagerTimerTask
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.pro.adapter.FeatureSlidePagerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.GmsRpc

import java.util.Timer

/**
 * Bottom-sheet dialog that cannot be cancelled. It closes only through its buttons.
 */
class BecomeProDialog : BottomSheetDialogFragment() {

    lateinit var binding: GmsRpc


    var currentPage = 0

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getTheme() is overridden, so the dialog is built with the theme it returns. The no-title
        // style flag set here still applies.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        val view = inflater.inflate(R.layout.dialog_become_pro, null, false)
        // missingId always holds the id being checked next. That way the exception names the first
        // required child absent from the layout. It reads the resource name, e.g.
        // "…:id/tab_layout".
        var missingId = R.id.animation_view_premium
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animation_view_premium) != null) {
            missingId = R.id.dialog_become_premium_subtitle
            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dialog_become_premium_subtitle) != null) {
                missingId = R.id.dialog_become_premium_title
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dialog_become_premium_title) != null) {
                    missingId = R.id.dialog_button_become_premium
                    val becomePremiumButton =
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dialog_button_become_premium)
                    if (becomePremiumButton != null) {
                        missingId = R.id.dialog_button_watch_video
                        val watchVideoButton =
                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dialog_button_watch_video)
                        if (watchVideoButton != null) {
                            missingId = R.id.ivCloseButton
                            val closeButton =
                                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCloseButton)
                            if (closeButton != null) {
                                missingId = R.id.tab_layout
                                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                                if (tabLayout != null) {
                                    missingId = R.id.view_pager
                                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                                    if (viewPager != null) {
                                        binding = GmsRpc(
                                            view as ConstraintLayout,
                                            becomePremiumButton,
                                            watchVideoButton,
                                            closeButton,
                                            tabLayout,
                                            viewPager
                                        )
                                        return binding.app as ConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Empty override, so nothing is saved for restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {}


    override fun onStart() {
        super.onStart()
        // Set in onStart, because the dialog exists by then. Back presses and outside taps no
        // longer dismiss it.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetDialog = dialog as BottomSheetDialog
        // Builds the sheet container and behavior if they are not present yet, so setPeekHeight
        // has a target.
        if (bottomSheetDialog.getBehavior() == null) {
            bottomSheetDialog.ensureContainerAndBehavior()
        }
        // A peek height of 5000 px exceeds the content height, so the sheet opens showing all of
        // it.
        bottomSheetDialog.getBehavior().setPeekHeight(5000)

        activity?.let {
            (binding.firebaseInstallations as ViewPager2).adapter =
                FeatureSlidePagerAdapter(it as AppCompatActivity)
        }
        TabLayoutMediator(
            binding.heartbeatInfo as TabLayout,
            binding.firebaseInstallations as ViewPager2,
            FaqsTabConfigStrategy(6)
        ).attach()

        // Runs on a non-daemon timer thread. The first tick comes after 4500 ms and then one every
        // 4500 ms.
        Timer(false).schedule(SlidingViewPagerTimerTask(this, 1), 4500, 4500)


        (binding.rpc as MaterialTextView).setOnClickListener {
            dismiss()
        }

        (binding.metadata as MaterialTextView).setOnClickListener {
            dismiss()
            // Passes isFromSetting as false to the pro screen.
            startActivity(
                Intent(
                    activity,
                    ProV1Activity::class.java
                ).putExtra("isFromSetting", false)
            )
        }

        (binding.userAgentPublisher as AppCompatImageView).setOnClickListener {
            dismiss()
        }

    }


    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
     * where a normal commit throws. Any other failure is only logged, and the dialog is not shown.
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
