/*
 * Handles a page response by stopping the shimmer and showing the grid, whatever the outcome. A
 * non-empty response is appended to the fragment's list without clearing it, the adapter is
 * refreshed and isLastPages is set from haveNextPage. Unlike the shimmer callback, it neither
 * clears existing rows nor resets page.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.view.View
import com.dorrario.hd.themes.models.VideoBackgroundEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoBackgroundFragmentMenuVisibilityCallback(private val fragment: VideoBackgroundFragment) : Callback<VideoBackgroundEntity?> {
    override fun onResponse(
        call: Call<VideoBackgroundEntity?>,
        response: Response<VideoBackgroundEntity?>
    ) {
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
        // An empty body or a failure leaves the grid showing whatever rows it already had.
        if (response.body()?.data?.isNotEmpty() == true) {
            response.body()?.data?.let { fragment.backgroundVideoArrayList.addAll(it) }
            fragment.adapter?.notifyDataSetChanged()
            fragment.isLastPages = response.body()?.haveNextPage != 1
        }
    }

    override fun onFailure(call: Call<VideoBackgroundEntity?>, t: Throwable) {
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
    }
}
