package com.dorrario.hd.themes.call_info

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter

/**
 * Shows the apps that hold the caller's contact (its sources) as a row of icons, [spanCount] to a
 * line, in the after-call screen's sources card; with none, the card is hidden. Runs on the main thread.
 */
class ApplyFavourites(private val sources: List<*>, private val activity: CallInfoActivity, private val spanCount: Int) {
    fun invoke() {
        if (activity.isFinishing) return
        if (sources.isEmpty()) {
            activity.binding.cardSource.visibility = View.GONE
            return
        }
        activity.binding.recyclerviewSource.layoutManager = GridLayoutManager(activity, spanCount)
        activity.binding.recyclerviewSource.adapter = SIMAdapter(ArrayList(sources), activity, 1)
        activity.binding.cardSource.visibility = View.VISIBLE
    }
}
