/*
 * Handles the first fetch started by loadData. On either outcome it stops the shimmer placeholder
 * and reveals the grid. A non-empty response replaces all rows, resets page to 1 and sets
 * isLastPages from haveNextPage, so the next scroll asks for page 2.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.view.View
import com.dorrario.hd.themes.models.VideoBackgroundEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoBackgroundFragmentShimmerCallback(private val fragment: VideoBackgroundFragment) : Callback<VideoBackgroundEntity?> {
    override fun onResponse(
        call: Call<VideoBackgroundEntity?>,
        response: Response<VideoBackgroundEntity?>
    ) {
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
        if (response.body()?.data?.isNotEmpty() == true) {
            // A reload of the first page replaces the rows, and paging starts again after it.
            fragment.backgroundVideoArrayList.clear()
            fragment.page = 1
            response.body()?.data?.let { fragment.backgroundVideoArrayList.addAll(it) }
            fragment.adapter?.notifyDataSetChanged()
            // For example, haveNextPage 1 leaves paging enabled, while 0 or null stops further
            // load-more requests.
            fragment.isLastPages = response.body()?.haveNextPage != 1
        }
    }

    /**
     * A failure leaves the rows and the paging state as they were.
     */
    override fun onFailure(call: Call<VideoBackgroundEntity?>, t: Throwable) {
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
    }
}
