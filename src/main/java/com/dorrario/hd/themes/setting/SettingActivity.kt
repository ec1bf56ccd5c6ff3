package com.dorrario.hd.themes.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.Engine
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.pro.InsetsListener
import com.dorrario.hd.themes.faqs.InitCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class SettingActivity : AppCompatActivity() {
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: Engine.EngineJobFactory

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = inflateBinding()
        // The root ConstraintLayout is both the content view and the target of the insets
        // listener, so window insets are applied to the whole screen.
        setContentView(binding.animationExecutor as ConstraintLayout)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.animationExecutor as ConstraintLayout,
            InsetsListener(8)
        )

        (binding.sourceUnlimitedExecutor as RelativeLayout).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The native ad is requested only when no payload is stored; otherwise its container is
        // hidden straight away.
        if (Preferences.getPayload(applicationContext) == null) {
            // If ad setup throws, the shimmer is stopped and the container hidden so no loading
            // placeholder is left on screen.
            try {
                MobileSDKInitializer.runAfterInit(
                    applicationContext,
                    InitCallback(
                        Preferences.getAdmobAdJsonV5(this)?.nGeneralSetting,
                        this@SettingActivity,
                        this, 28
                    )
                )
            } catch (exception: Exception) {
                ((binding.diskCacheExecutor as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.diskCacheExecutor as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }
        } else (binding.diskCacheExecutor as ActivityCallButtonsBinding).rootView.visibility = View.GONE

        (binding.sourceExecutor as AppBarLayout).addOnOffsetChangedListener(OffsetChangedListener(this, 0))
    }

    // Binds the views of activity_setting, failing on the first required view that is missing.
    private fun inflateBinding(): Engine.EngineJobFactory {
        // Inflated with no parent; setContentView attaches the root later.
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // Throws NullPointerException naming the missing resource, so a layout mismatch fails at
        // creation rather than later.
        fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adLayout = ActivityCallButtonsBinding.bind(required<View>(R.id.ad_layout_native_small))
        val appbarLayout = required<AppBarLayout>(R.id.appbarLayout)
        val backLayout = required<RelativeLayout>(R.id.back_layout)
        // These views are looked up only to check that they exist; their results are not kept.
        required<MaterialCardView>(R.id.card_general_setting)
        required<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        required<CoordinatorLayout>(R.id.coordinator_layout)
        required<AppCompatImageView>(R.id.image_back)
        val rootLayout = view as ConstraintLayout
        val toolbar = required<MaterialToolbar>(R.id.toolbar)
        required<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = required<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = required<View>(R.id.viewBottomLine)
        // Argument order must match the casts read back from the binding: animationExecutor as
        // ConstraintLayout, diskCacheExecutor as ActivityCallButtonsBinding, sourceExecutor as
        // AppBarLayout, sourceUnlimitedExecutor as RelativeLayout. A mismatch throws
        // ClassCastException at runtime.
        return Engine.EngineJobFactory(
            rootLayout, adLayout, appbarLayout, backLayout, rootLayout,
            toolbar, toolbarTitle, viewBottomLine, 3
        )
    }

    override fun onDestroy() {
        // Nulled after destroy so a later call cannot destroy the same ad twice.
        admobNativeAdView?.let { nativeAd ->
            nativeAd.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
}
