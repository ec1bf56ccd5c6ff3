/*
 * Shows the privacy policy page from a fixed URL in a WebView, with a gray progress bar while it
 * loads. onCreate sets up the insets, the back control and the app bar listener, then starts the
 * load and configures the WebView. The chrome client feeds load progress into the bar and hides
 * the bar at 100. Back presses from the system or from the back layout both go through
 * onBackPressed, which walks the WebView history before closing.
 */
package com.dorrario.hd.themes.privacy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.databinding.ActivityPrivacyPolicyBinding
import com.dorrario.hd.themes.pro.ToolbarOffsetListener

class PrivacyPolicyActivity : AppCompatActivity() {

    lateinit var binding: ActivityPrivacyPolicyBinding

    /**
     * Back goes to the previous page while there is one, and closes
     * the activity only when the history is empty.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack())
            binding.webview.goBack()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // binding must be assigned here before anything reads it, including onBackPressed.
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.main)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Routes the on-screen back control through the same history-aware path as system back.
        binding.backLayout.setOnClickListener {
            onBackPressed()
        }

        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 24))

        // A max of 100 matches the 0 to 100 range that onProgressChanged reports, so newProgress
        // can be written into progress directly.
        binding.progressBar.max = 100
        // SRC_IN tints only the drawable's drawn pixels, so the bar keeps its shape but turns
        // gray.
        binding.progressBar.progressDrawable.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.GRAY,
                BlendModeCompat.SRC_IN
            );
        binding.progressBar.visibility = View.VISIBLE
        // The load is started here, before JavaScript and the clients below are configured.
        binding.webview.loadUrl("https://theme-studio.example/privacy-policy.html")
        binding.webview.setBackgroundColor(Color.TRANSPARENT);
        binding.webview.settings.javaScriptEnabled = true
        // Consuming long clicks by returning true, together with turning off long-clickable, keeps
        // long presses from acting on the page.
        binding.webview.setOnLongClickListener(View.OnLongClickListener { true })
        binding.webview.isLongClickable = false
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning false lets the WebView load each link itself, so followed links stay
                // inside this screen.
                return false
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden. Earlier values fill it; for example, 40 fills 40 of
                // 100.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.progress = newProgress
                }
            }
        }
        // Resets the bar to empty until the first progress callback arrives.
        binding.progressBar.progress = 0
    }


}
