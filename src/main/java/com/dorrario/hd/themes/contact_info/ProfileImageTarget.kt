/*
 * Feeds a Glide load into a fixed 300 by 300 request and turns the delivered bitmap into an
 * asynchronous Palette generation. getSize answers at once, so Glide starts decoding without
 * waiting for any view layout, and removeCallback has nothing pending to drop. The callback object
 * passed to generate also carries permission callbacks that act on the activity. They show reason
 * and settings dialogs built from its string resources, and on the final result either load the
 * contact data or close the activity.
 */
package com.dorrario.hd.themes.contact_info

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import com.dorrario.hd.themes.R
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * As a BaseTarget with no view, it holds only the request Glide sets on it; the loaded resource is
 * not displayed by this target.
 */
class ProfileImageTarget(private val activity: ContactInfoActivity) : BaseTarget<Any>() {
    override fun getSize(cb: SizeReadyCallback) {
        if (!Util.isValidDimensions(300, 300)) {
            throw IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: 300 and height: 300, either provide dimensions in the constructor or call override()")
        }
        // Glide is told 300 by 300 whatever the image's real size, so the bitmap handed to
        // onResourceReady is scaled to fit that box.
        cb.onSizeReady(
            300,
            300
        )
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The cast throws ClassCastException if the load yields anything other than a Bitmap, such
        // as a Drawable.
        val palette = Palette.Builder(resource as Bitmap)
        // Runs the palette generation on AsyncTask.THREAD_POOL_EXECUTOR with the builder's bitmap
        palette.generate(
            object: RequestCallback, ExplainReasonCallback, ForwardToSettingsCallback, Palette.PaletteAsyncListener {
                override fun onGenerated(generated: Palette?) {
                }

                override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                    scope.showRequestReasonDialog(deniedList, activity.getString(R.string.all_permission_description), activity.getString(R.string.ok), activity.getString(R.string.cancel))
                }

                override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
                    scope.showForwardToSettingsDialog(deniedList, activity.getString(R.string.allow_all_permission_from_setting), activity.getString(R.string.ok), activity.getString(R.string.cancel))
                }

                // When every requested permission is granted, the activity fills in its data; a
                // single denial is enough to close it.
                override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                    if (allGranted) {
                        activity.getAndSetData()
                    } else {
                        activity.finish()
                    }
                }

            })
    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }
}
