package com.dorrario.hd.themes.ringtone

import android.util.Patterns
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.api.ApiUtils
import com.dorrario.hd.themes.call_background.fragments.LoadMoreCallback
import com.dorrario.hd.themes.call_background.fragments.PhotoBackgroundFragment
import com.dorrario.hd.themes.models.EndlessObj

/**
 * When a scroll of the photo grid stops on its last row, the next page is asked for, unless one is
 * loading or the last page is in (as the video page does).
 */
class RecyclerScrollListener(
    private val fragment: PhotoBackgroundFragment,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val url = fragment.url
        if (fragment.isLoadings || fragment.isLastPages || url.isNullOrEmpty() || !Patterns.WEB_URL.matcher(url).matches()) return
        if (layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
            fragment.isLoadings = true
            fragment.page++
            fragment.binding.progressbarLoadMore.visibility = View.VISIBLE
            ApiUtils.getAPIService(url)
                .getPhotoBackgroundData(EndlessObj().apply { page = fragment.page })
                .enqueue(LoadMoreCallback(fragment))
        }
    }
}
