/*
 * Draws section header views over a RecyclerView and reserves room above the items that start a
 * section. One header layout is inflated lazily and measured to the list's width. getItemOffsets
 * pushes section items down by its height. onDrawOver walks the visible children, sets the header
 * text from the callback's title, and draws that same view above each child whose title differs
 * from the previous one or which the callback marks as a section.
 */
package com.dorrario.hd.themes.helper

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.getChildMeasureSpec

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.google.android.material.textview.MaterialTextView

import kotlin.math.max

/**
 * ItemDecoration for creating th list view seperated by alphabets.
 * It requires a callback for finding the list item is a header or not and for getting the alphabetic character.
 * Returns the header or the alphabetic character if it's a header item.
 */
class SectionItemDecoration(
    parent: RecyclerView,
    private val sectionCallback: Callback?, @LayoutRes layoutResId: Int,
    private val sticky: Boolean
) :
    RecyclerView.ItemDecoration() {
    /**
     * Header lazy initialized view that will be draw on top of the list
     */
    private val sectionView: View by lazy { createSectionView(parent, layoutResId, this) }
    /**
     * Looked up on every draw pass; its text is changed before each drawSection call, so one view
     * serves all visible headers.
     */
    private var header: MaterialTextView? = null

    private fun drawSection(
        canvas: Canvas,
        child: View,
        sectionView: View?
    ) {
        canvas.save()
        // Sticky mode clamps the offset at 0 so a header never slides above the top edge: with
        // child.top 30 and a header 48 high, sticky draws at 0 while the other branch draws at
        // -18, partly cut off.
        if (sticky) {
            canvas.translate(0f, max(0, child.top - (sectionView?.height ?: 0)).toFloat())
        } else {
            canvas.translate(0f, (child.top - (sectionView?.height ?: 0)).toFloat())
        }
        sectionView?.draw(canvas)
        canvas.restore()
    }

    private fun fixLayoutSize(
        view: View?,
        parent: ViewGroup
    ) {
        // Specs for parent (RecyclerView)
        val widthSpec = MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY)
        // Width is exactly the list's width less its horizontal padding; an unspecified height
        // lets the header take the height its layout asks for.
        val heightSpec = MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view?.layoutParams?.width ?: 0
        )
        val childHeightSpec = getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view?.layoutParams?.height ?: 0
        )
        // The header is never attached to a parent, so it must be measured and laid out by hand
        // before its height is read or it is drawn.
        view?.measure(childWidthSpec, childHeightSpec)
        view?.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun inflateHeaderView(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_contact_header, parent, false)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // The position can be RecyclerView.NO_POSITION (-1) for a view being removed, so the
        // callback has to accept it.
        if (sectionCallback?.isSection(pos) == true) {
            outRect.top = sectionView.height
        }
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)
        header = sectionView.findViewById<View>(R.id.txt_contact_latter) as MaterialTextView
        fixLayoutSize(sectionView, parent)
        var previousHeader = ""
        var i = 0
        val childCount = parent.childCount
        while (i < childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            val title = sectionCallback?.getTitle(pos)
            if (title != null) {
                header?.text = title
            }
            // Drawing only on a title change avoids a header on every row of one section, while a
            // section item always gets its header.
            if (title != null && (previousHeader != title || sectionCallback?.isSection(pos) == true)
            ) {
                drawSection(canvas, child, sectionView)
                previousHeader = title
            }
            i++
        }
    }

    interface Callback {
        fun isSection(position: Int): Boolean
        fun getTitle(position: Int): String?
    }

    companion object {
        private fun createSectionView(
            recyclerView: RecyclerView,
            layoutResId: Int, instance: SectionItemDecoration
        ): View {
            val view = LayoutInflater.from(recyclerView.context)
                .inflate(layoutResId, recyclerView, false)
            // Measuring at creation gives getItemOffsets a real height before the first draw pass.
            instance.fixLayoutSize(view, recyclerView)
            return view
        }
    }
}
