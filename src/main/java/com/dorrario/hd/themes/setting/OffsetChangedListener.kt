/*
 * Switches a collapsing toolbar's look as an app bar scrolls. When the bar is fully collapsed, it
 * shows the title and bottom line over the primary color; otherwise it hides them over the screen
 * background color. One listener serves two screens, picked by an integer id, and reaches their
 * views through each activity's public binding.
 */
package com.dorrario.hd.themes.setting

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import kotlin.math.abs

class OffsetChangedListener(
    private val activity: AppCompatActivity,
    private val id: Int
) : OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Id 0 casts the activity to SettingActivity and any other id casts it to
        // SpeedDialActivity, so a mismatched pair throws ClassCastException on the first callback.
        when(id){
            0 -> { //SettingActivity
                val binding = (activity as SettingActivity).binding
                // The offset runs from 0 down to minus the scroll range, so only full collapse
                // matches: with a range of 300, an offset of -300 gives 0, while -150 gives 150
                // and takes the else branch.
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    binding.toolbarTitle.visibility = View.VISIBLE
                    binding.viewBottomLine.visibility = View.VISIBLE
                    binding.toolbar.setBackgroundColor(activity.getColor(R.color.colorPrimary))
                } else {
                    binding.toolbarTitle.visibility = View.GONE
                    binding.viewBottomLine.visibility = View.GONE
                    binding.toolbar.setBackgroundColor(activity.getColor(R.color.screen_background_color))
                }
            }
            else -> { //SpeedDialActivity
                val binding = (activity as SpeedDialActivity).binding
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    binding.toolbarTitle.visibility = View.VISIBLE
                    binding.viewBottomLine.visibility = View.VISIBLE
                    binding.toolbar.setBackgroundColor(activity.getColor(R.color.colorPrimary))
                } else {
                    binding.toolbarTitle.visibility = View.GONE
                    binding.viewBottomLine.visibility = View.GONE
                    binding.toolbar.setBackgroundColor(activity.getColor(R.color.screen_background_color))
                }
            }
        }

    }

}
