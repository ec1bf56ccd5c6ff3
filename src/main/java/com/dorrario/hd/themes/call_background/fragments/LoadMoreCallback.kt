/*
 * Handles the response that brings further photo rows. It clears the loading flag, hides the
 * load-more spinner and appends the rows to the fragment's list. Only a non-empty page updates
 * isLastPages; a null body or an empty or missing list leaves the rows and isLastPages as they
 * were.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.view.View

import com.dorrario.hd.themes.models.PhotoBackgroundEntity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadMoreCallback(private val fragment: PhotoBackgroundFragment): Callback<PhotoBackgroundEntity?> {
    override fun onResponse(call: Call<PhotoBackgroundEntity?>, response: Response<PhotoBackgroundEntity?>) {
        fragment.isLoadings = false
        fragment.binding.progressbarLoadMore.visibility = View.GONE
        val photoBackgroundEntity = response.body()
        val datas = photoBackgroundEntity?.data
        if (datas != null) {
            if (datas.isNotEmpty()) {
                for (data in datas) {
                    fragment.backgroundPhotoArrayList.add(data)
                }
                fragment.adapter?.notifyDataSetChanged()
                val photoBackgroundEntity1 = response.body()
                // A haveNextPage of 1 means more pages follow. Any other value, such as 0, or a
                // missing body marks the list as complete.
                if (photoBackgroundEntity1 != null && photoBackgroundEntity1.haveNextPage == 1) {
                    fragment.isLastPages = false
                } else {
                    fragment.isLastPages = true
                }
            }
        }
    }

    override fun onFailure(call: Call<PhotoBackgroundEntity?>, t: Throwable) {
        // Cleared on failure too, and the page the scroll listener counted up is given back, so
        // the same page is requested again.
        fragment.isLoadings = false
        if (fragment.page > 1) fragment.page--
        fragment.binding.progressbarLoadMore.visibility = View.GONE
    }
}
