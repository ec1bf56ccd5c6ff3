/*
 * Glide target that shows a loaded bitmap in the given view and, on a failed load, sets the
 * activity's number image to a fallback drawable.
 */
package com.dorrario.hd.themes.call_screen

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.dorrario.hd.themes.R

class CallscreenBackgroundTarget(private val activity: CallscreenActivity, appCompatImageView: AppCompatImageView) :
    BitmapImageViewTarget(appCompatImageView) {

    override fun onLoadFailed(drawable: Drawable?) {
        // Posting to the main looper keeps this view update on the UI thread.
        Handler(Looper.getMainLooper()).post {
            activity.binding.imgNumber.setImageResource(R.drawable.ic_number)
        }
    }
}
