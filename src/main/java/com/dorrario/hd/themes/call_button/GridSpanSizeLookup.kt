package com.dorrario.hd.themes.call_button

import androidx.recyclerview.widget.GridLayoutManager
import com.dorrario.hd.themes.call_background.fragments.PhotoBackgroundFragment

/**
 * An ad row of the photo grid spans the whole row; a photo takes one column.
 */
class GridSpanSizeLookup(private val fragment: PhotoBackgroundFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (fragment.adapter?.getItemViewType(position) == 1) {
            (fragment.binding.recyclerviewChangeBackground.layoutManager as GridLayoutManager).spanCount
        } else {
            1
        }
}
