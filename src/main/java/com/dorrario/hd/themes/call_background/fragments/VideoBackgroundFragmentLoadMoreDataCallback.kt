/*
 * Handles a load-more page request. Either outcome clears the loading flag and hides the footer
 * progress bar. A non-empty page is appended to the fragment's list and the adapter refreshed. A
 * failure lowers page so the next scroll asks for the same number again.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.view.View
import com.dorrario.hd.themes.models.VideoBackgroundEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoBackgroundFragmentLoadMoreDataCallback(private val fragment: VideoBackgroundFragment) : Callback<VideoBackgroundEntity?>{
    override fun onResponse(
        call: Call<VideoBackgroundEntity?>,
        response: Response<VideoBackgroundEntity?>
    ) {
        fragment.isLoadings = false
        fragment.binding.progressbarLoadMore.visibility = View.GONE
        // An empty or missing page changes neither the rows nor isLastPages.
        if (response.body()?.data?.isNotEmpty() == true) {
            response.body()?.data?.forEach {
                fragment.backgroundVideoArrayList.add(it)
            }
            fragment.adapter?.notifyDataSetChanged()
            // haveNextPage 1 keeps paging on; any other value or null marks the last page.
            fragment.isLastPages = response.body()?.haveNextPage != 1
        }
    }

    override fun onFailure(call: Call<VideoBackgroundEntity?>, t: Throwable) {
        fragment.isLoadings = false
        if (fragment.page > 1) fragment.page--
        fragment.binding.progressbarLoadMore.visibility = View.GONE
    }
}
