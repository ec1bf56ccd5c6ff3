/*
 * Re-hides the navigation bar whenever the system reports it showing again, keeping the window in
 * sticky immersive mode. The classId only picks which branch runs. Both branches test and set the
 * same flags, but branch 0 reaches the window through a MainActivity cast.
 */
package com.dorrario.hd.themes.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ImmersiveSystemUiListener(
    private val hostActivity: AppCompatActivity,
    private val classId: Int
) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        when (classId) {
            0 -> {
                // A zero bitwise result means the navigation bar became visible. While it stays
                // hidden, nothing is written back.
                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    val decorView = (hostActivity as MainActivity).window.decorView
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
            else -> {
                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    val decorView = hostActivity.window.decorView
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
        }
    }
}
