package com.dorrario.hd.themes.privacy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * Shows the privacy policy page in a WebView with a gray progress bar. Back steps through the page
 * history before leaving the screen.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    lateinit var binding: ActivityProV1Binding

    /**
     * textHelp holds the WebView. Back goes to the previous page while there is one, and closes
     * the activity only when the history is empty.
     */
    override fun onBackPressed() {
        if ((binding.textHelp as WebView).canGoBack())
            (binding.textHelp as WebView).goBack()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated with no parent, so the root can be checked and then passed to setContentView
        // directly.
        val view = layoutInflater.inflate(R.layout.activity_privacy_policy, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = R.id.appbarLayout
        val appbarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbarLayout)
        if (appbarLayout != null) {
            id = R.id.back_layout
            val backLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.back_layout)
            if (backLayout != null) {
                id = R.id.collapsingToolbar
                if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbar) != null) {
                    id = R.id.coordinator_layout
                    if (ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinator_layout) != null) {
                        id = R.id.image_back
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_back) != null) {
                            val root = view as ConstraintLayout
                            id = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                            if (progressBar != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    id = R.id.toolbarBigTitle
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.toolbarBigTitle) != null) {
                                        id = R.id.toolbarTitle
                                        val toolbarTitle =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.toolbarTitle)
                                        if (toolbarTitle != null) {
                                            id = R.id.viewBottomLine
                                            val viewBottomLine = ViewBindings.findChildViewById<View>(view, R.id.viewBottomLine)
                                            if (viewBottomLine != null) {
                                                id = R.id.webview
                                                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                                                if (webView != null) {
                                                    // Field names do not match what is stored.
                                                    // buttonPurchase holds the app bar, imageClose the
                                                    // progress bar, recyclerViewProFeature the toolbar,
                                                    // textCancelSubscription the title, shimmerLayout
                                                    // the bottom line and textHelp the WebView. Later
                                                    // code casts each field back to that view type.
                                                    val newBinding = ActivityProV1Binding()
                                                    // main and groupContent both hold the same root
                                                    // layout.
                                                    newBinding.main = root
                                                    newBinding.buttonPurchase = appbarLayout
                                                    newBinding.backLayout = backLayout
                                                    newBinding.groupContent = root
                                                    newBinding.imageClose = progressBar
                                                    newBinding.recyclerViewProFeature = toolbar
                                                    newBinding.textCancelSubscription = toolbarTitle
                                                    newBinding.shimmerLayout = viewBottomLine
                                                    newBinding.textHelp = webView
                                                    binding = newBinding
                                                    setContentView(binding.main as ConstraintLayout)
                                                    // Padding the root by the system-bar insets keeps
                                                    // content clear of the status and navigation bars.
                                                    // The insets are returned unconsumed, so children
                                                    // still receive them.
                                                    ViewCompat.setOnApplyWindowInsetsListener(binding.groupContent as ConstraintLayout) { v, insets ->
                                                        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                                                        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                                                        insets
                                                    }

                                                    (binding.backLayout as RelativeLayout).setOnClickListener {
                                                        onBackPressed()
                                                    }

                                                    (binding.buttonPurchase as AppBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->

                                                    }

                                                    (binding.imageClose as ProgressBar).max = 100
                                                    (binding.imageClose as ProgressBar).progressDrawable.colorFilter =
                                                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                                            Color.GRAY,
                                                            BlendModeCompat.SRC_IN
                                                        );
                                                    (binding.imageClose as ProgressBar).visibility = View.VISIBLE
                                                    (binding.textHelp as WebView).loadUrl("https://theme-studio.example/privacy-policy.html")
                                                    (binding.textHelp as WebView).setBackgroundColor(Color.TRANSPARENT);
                                                    (binding.textHelp as WebView).settings.javaScriptEnabled = true
                                                    (binding.textHelp as WebView).setOnLongClickListener(View.OnLongClickListener { true })
                                                    (binding.textHelp as WebView).isLongClickable = false
                                                    (binding.textHelp as WebView).webViewClient = object : WebViewClient() {
                                                        // Returning false lets this WebView load each
                                                        // followed link itself rather than handing it to
                                                        // another app.
                                                        override fun shouldOverrideUrlLoading(
                                                            view: WebView,
                                                            request: WebResourceRequest
                                                        ): Boolean {
                                                            return false
                                                        }
                                                    }
                                                    (binding.textHelp as WebView).webChromeClient = object : WebChromeClient() {
                                                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                                                            super.onProgressChanged(view, newProgress)
                                                            // At 100 the bar is hidden instead of filled. Only
                                                            // onCreate makes it visible, so it stays hidden for
                                                            // pages loaded afterwards.
                                                            if (newProgress == 100) {
                                                                (binding.imageClose as ProgressBar).visibility = View.GONE
                                                            } else {
                                                                (binding.imageClose as ProgressBar).progress = newProgress
                                                            }
                                                        }
                                                    }
                                                    (binding.imageClose as ProgressBar).progress = 0
                                                    // Reached only when every lookup succeeded; skips
                                                    // the throw.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


}
