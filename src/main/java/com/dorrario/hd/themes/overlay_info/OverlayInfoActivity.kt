/*
 * Shows a full-screen information screen that closes on any tap. onCreate inflates the layout
 * itself and checks each required child view in turn. It binds and shows the layout only after
 * every check passes. If a view is missing, it stops at that view and throws an exception that
 * names it. Once shown, the root view is padded by the system-bar insets, and every bound view
 * finishes the activity when clicked.
 */
package com.dorrario.hd.themes.overlay_info

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import com.dorrario.hd.themes.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.dorrario.hd.themes.databinding.ActivityOverlayInfoBinding

class OverlayInfoActivity : AppCompatActivity() {
    /**
     * Assigned only on the success path of onCreate, so reading it after the throw fails with an
     * uninitialized-property error.
     */
    lateinit var binding: ActivityOverlayInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The view is inflated with no parent and is not attached, so the lookups below run on a
        // detached tree before anything is shown.
        val view = layoutInflater.inflate(R.layout.activity_overlay_info, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = R.id.card_content
        // Each nested check moves id forward before its own lookup. For example, if image_enable
        // is absent, id already holds R.id.image_enable when the throw runs.
        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_content) != null) {
            id = R.id.description_allow_permission
            val descriptionAllowPermission =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.description_allow_permission)
            if (descriptionAllowPermission != null) {
                id = R.id.image_app_icon
                val imageAppIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_app_icon)
                if (imageAppIcon != null) {
                    id = R.id.image_enable
                    val imageEnable = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_enable)
                    if (imageEnable != null) {
                        // The root of the layout must be a ConstraintLayout, or this cast throws
                        // ClassCastException instead of the missing-view message.
                        val root = view as ConstraintLayout
                        id = R.id.text_app_name
                        val textAppName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_app_name)
                        if (textAppName != null) {
                            // bind is reached only after all five lookups have found their views.
                            binding = ActivityOverlayInfoBinding.bind(root)
                            setContentView(root)
                            // enableEdgeToEdge lets content draw under the status and navigation
                            // bars, and this padding keeps it clear of them; the insets are
                            // returned unconsumed.
                            ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
                                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                                insets
                            }

                            // All six listeners below do the same thing, so a tap on any of these
                            // views dismisses the screen.
                            binding.root.setOnClickListener {
                                finish()
                            }
                            binding.main.setOnClickListener {
                                finish()
                            }
                            binding.imageEnable.setOnClickListener {
                                finish()
                            }
                            binding.textAppName.setOnClickListener {
                                finish()
                            }
                            binding.imageAppIcon.setOnClickListener {
                                finish()
                            }
                            binding.descriptionAllowPermission.setOnClickListener {
                                finish()
                            }
                            // Returning here skips the throw, so the throw runs only when a lookup
                            // came back null.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id tried into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
