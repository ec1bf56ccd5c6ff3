/*
 * Runs a looping fade-and-slide animation on one image view and hides the view again, either when
 * stop is called or after autoHideMillis (8000 ms by default). start and stop share the animator
 * set and a main-looper handler that holds the auto-hide timer.
 */
package com.dorrario.hd.themes.helper

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class PointerAnimationHelper(
    private val targetView: AppCompatImageView,
    private val autoHideMillis: Long = 8000L
) {
    private var animatorSet: AnimatorSet? = null
    private val handler = Handler(Looper.getMainLooper())
    private val autoHideRunnable = Runnable { stop() }

    fun start() {
        // Ignores a second start while the animation is running, which would otherwise stack
        // animators and timers.
        if (animatorSet != null) return

        targetView.visibility = View.VISIBLE

        val fadeAnimator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0.7f, 1f, 0.7f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
        }

        // Left-right movement
        val slideAnimator = ObjectAnimator.ofFloat(
            targetView,
            View.TRANSLATION_X,
            0f,
            -20f,  // move left
            0f
        ).apply {
            // This differs from the 1200 ms fade, so the two loops drift out of step rather than
            // pulsing together.
            duration = 800
            repeatCount = ValueAnimator.INFINITE
        }

        animatorSet = AnimatorSet().apply {
            playTogether(fadeAnimator, slideAnimator)
            start()
        }

        handler.postDelayed(autoHideRunnable, autoHideMillis)
    }

    fun stop() {
        animatorSet?.cancel()
        animatorSet = null
        // Drops a pending timer so that it cannot hide a later run early.
        handler.removeCallbacks(autoHideRunnable)
        targetView.clearAnimation()
        targetView.visibility = View.GONE
    }
}
