package com.dorrario.hd.themes.call_background.fragments

import android.view.View

import com.dorrario.hd.themes.models.PhotoBackgroundEntity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the first page. The shimmer is stopped and the list shown on any response, even an empty
 * one.
 */
class ShimmerResponseCallback(private val fragment: PhotoBackgroundFragment) : Callback<PhotoBackgroundEntity?> {
    override fun onResponse(call: Call<PhotoBackgroundEntity?>, response: Response<PhotoBackgroundEntity?>) {
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
        val photoBackgroundEntity = response.body()
        val datas = photoBackgroundEntity?.data
        if (datas != null) {
            // An empty or null page leaves the list and isLastPages unchanged.
            if (datas.isNotEmpty()) {
                // A reload of the first page (after a download sheet closes) replaces the rows, and
                // paging starts again after it.
                fragment.backgroundPhotoArrayList.clear()
                fragment.page = 1
                fragment.backgroundPhotoArrayList.addAll(datas)
                fragment.adapter?.notifyDataSetChanged()
                val photoBackgroundEntity1 = response.body()
                fragment.isLastPages = photoBackgroundEntity1 == null || photoBackgroundEntity1.haveNextPage != 1
            }
        }
    }

    override fun onFailure(call: Call<PhotoBackgroundEntity?>, t: Throwable) {
        // On failure the shimmer is stopped and the list shown as it is.
        fragment.binding.shimmerFrameLayout.stopShimmer()
        fragment.binding.shimmerFrameLayout.visibility = View.GONE
        fragment.binding.recyclerviewChangeBackground.visibility = View.VISIBLE
    }
}
