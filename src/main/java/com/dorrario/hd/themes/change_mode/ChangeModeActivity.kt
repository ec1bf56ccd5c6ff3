package com.dorrario.hd.themes.change_mode

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.change_mode.adapter.ModeAdapter
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.dorrario.hd.themes.helper.AdsUtil
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.AdIDV5
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

class ChangeModeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityProV1Binding
    lateinit var adapter: ModeAdapter
    val modeType = ArrayList<Int>()
    val modeTypeName = ArrayList<String>()
    var selectedThemeType: Int? = null
    var admobNativeAdView: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Inflate the layout and bind its views, failing on any missing required view
        val root = layoutInflater.inflate(R.layout.activity_change_mode, null, false)
        // Throws with the resource name so a layout missing a view fails at startup rather than at
        // first use.
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        val adLayoutNativeSmall = ActivityCallButtonsBinding.bind(required<View>(R.id.ad_layout_native_small))
        val appbarLayout = required<AppBarLayout>(R.id.appbarLayout)
        val backLayout = required<RelativeLayout>(R.id.back_layout)
        // Looked up only to fail early if these views are missing; the results are not kept.
        required<MaterialCardView>(R.id.card_mode)
        required<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        required<CoordinatorLayout>(R.id.coordinator_layout)
        required<AppCompatImageView>(R.id.image_back)
        val imageDone = required<AppCompatImageView>(R.id.image_done)
        val main = root as ConstraintLayout
        val recyclerviewMode = required<RecyclerView>(R.id.recyclerview_mode)
        val toolbar = required<MaterialToolbar>(R.id.toolbar)
        required<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = required<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = required<View>(R.id.viewBottomLine)

        // The binding fields are cast back at each use, so every cast below must match the view
        // type assigned here.
        binding = ActivityProV1Binding().apply {
            buttonPurchase = adLayoutNativeSmall
            groupContent = appbarLayout
            this.backLayout = backLayout
            imageClose = imageDone
            this.main = main
            recyclerViewProFeature = recyclerviewMode
            shimmerLayout = toolbar
            textCancelSubscription = toolbarTitle
            textHelp = viewBottomLine
        }
        setContentView(main)

        // Padding is zeroed and the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.main as ConstraintLayout
        ) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(0, 0, 0, 0)
            insets
        }

        selectedThemeType = Preferences.getThemeType(applicationContext)

        (binding.backLayout as RelativeLayout).setOnClickListener { finish() }
        // Ads load only when no payload is stored; otherwise the ad container is hidden straight
        // away.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                // Show native ad
                val admobIds: AdIDV5? = Preferences.getAdmobAdJsonV5(this)
                val adUnitIdNat = admobIds?.nChangeMode
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    // Runs only once the mobile SDK has finished initialising; the returned ad is
                    // kept so onDestroy can release it.
                    admobNativeAdView = AdsUtil.populateNativeAdViewSilas(this, this, adUnitIdNat!!, false, activityNativeAdLayout = binding.buttonPurchase as ActivityCallButtonsBinding)
                }

            } catch (e: Exception) {
                // hide shimmer
                ((binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.buttonPurchase as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }


        } else {
            (binding.buttonPurchase as ActivityCallButtonsBinding).rootView.visibility = View.GONE
        }


        // Both lists are filled in the same order so index i of modeType matches index i of
        // modeTypeName; add or remove entries in both together.
        modeType.add(222)
        modeType.add(111)
        // The system-default option is offered only on API 29 and up, where the platform has a
        // system-wide dark theme setting.
        if (Build.VERSION.SDK_INT >= 29) {
            modeType.add(333)
        }
        modeTypeName.add(getString(R.string.light))
        modeTypeName.add(getString(R.string.dark))
        if (Build.VERSION.SDK_INT >= 29) {
            modeTypeName.add(getString(R.string.system_default))
        }

        adapter = ModeAdapter(
            this,
            applicationContext,
            modeType,
            modeTypeName
        )
        (binding.recyclerViewProFeature as RecyclerView).adapter = adapter

        (binding.imageClose as AppCompatImageView).setOnClickListener {
            // The choice is saved before the night mode is applied, so the stored value is written
            // even when no branch below matches.
            Preferences.setThemeType(applicationContext, selectedThemeType)
            // Codes pair with names by list position: 222 is light, 111 is dark, 333 is system
            // default. Any other value, including null, is still saved above, but the mode stays
            // unchanged and the screen stays open.
            when (selectedThemeType) {
                333 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // setDefaultNightMode applies to every AppCompat activity, not just this
                        // one.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        finish()
                    }
                }

                111 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        finish()
                    }
                }

                222 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        finish()
                    }

                }
            }

        }

        (binding.groupContent as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                (binding.textCancelSubscription as MaterialTextView).visibility = View.VISIBLE
                (binding.textHelp as View).visibility = View.VISIBLE
            } else {
                (binding.textCancelSubscription as MaterialTextView).visibility = View.GONE
                (binding.textHelp as View).visibility = View.GONE
            }
        })
    }

    override fun onDestroy() {
        // The ad is destroyed and cleared before super.onDestroy so it is released once and not
        // reused.
        admobNativeAdView?.apply {
            destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
}
