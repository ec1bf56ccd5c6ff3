/*
 * Runs the swipe as a RecyclerView item-touch listener: onInterceptTouchEvent watches each gesture
 * and claims it once a horizontal drag passes the touch slop, and from then on onTouchEvent moves
 * the row's foreground and decides on release whether the row stays open. The fields hold one
 * gesture's state (down point, touched row, swiping flag) plus the open row, which outlives
 * gestures. setSwipeable must be called first, since while no listener is set every event is
 * ignored.
 */
package com.dorrario.hd.themes.listeners

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Swipe-to-reveal rows: a row's foreground view slides left over its background. Once a row is open,
 * a tap on one of its option views reports that view's id and the row's adapter position; a touch
 * elsewhere closes it.
 */
class RecyclerTouchListener(private val activity: Activity?, private val recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {

    fun interface OnSwipeOptionsClickListener {
        fun onSwipeOptionClicked(viewID: Int, position: Int)
    }

    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    /**
     * The widest of these views found in a row sets how far that row opens.
     */
    private var optionViews = IntArray(0)
    private var foregroundId = 0
    private var backgroundId = 0
    private var listener: OnSwipeOptionsClickListener? = null
    private var gestureDetection = true
    private var downX = 0f
    private var downY = 0f
    private var touchedRow: View? = null
    private var swiping = false
    /**
     * At most one row is open at a time.
     */
    private var openRow: View? = null

    fun setSwipeOptionViews(vararg viewIds: Int): RecyclerTouchListener {
        optionViews = viewIds
        return this
    }

    fun setSwipeable(foregroundId: Int, backgroundId: Int, listener: OnSwipeOptionsClickListener): RecyclerTouchListener {
        this.foregroundId = foregroundId
        this.backgroundId = backgroundId
        this.listener = listener
        return this
    }

    /** Turns swiping and option taps on or off. */
    fun setGestureDetection(enabled: Boolean) {
        gestureDetection = enabled
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!gestureDetection || listener == null || activity == null) return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                touchedRow = rv.findChildViewUnder(e.x, e.y)
                // Touching the open row itself keeps it open so that the UP branch can test for an
                // option tap.
                openRow?.let { if (it != touchedRow) close(it) }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                // Needs a foreground view and a horizontal move beyond both the slop and the
                // vertical move, so vertical drags stay list scrolls; with slop 16, dx -20 and dy
                // 5 a swipe starts.
                if (!swiping && touchedRow?.findViewById<View>(foregroundId) != null &&
                    abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)
                ) {
                    swiping = true
                    // Keeps the parent from taking over the drag once it is claimed.
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Returning true sends the rest of the gesture to onTouchEvent.
                return swiping
            }
            MotionEvent.ACTION_UP -> {
                val row = touchedRow ?: return false
                if (row == openRow) {
                    val position = rv.getChildAdapterPosition(row)
                    // The touch point is shifted into row coordinates by subtracting the row's
                    // left and top.
                    val option = optionViews.firstOrNull { id ->
                        row.findViewById<View>(id)?.let { isUnder(row, it, e.x - row.left, e.y - row.top) } == true
                    }
                    close(row)
                    // The position is read before close, and NO_POSITION suppresses the callback;
                    // a tap on the open row is consumed even when it hits no option.
                    if (option != null && position != RecyclerView.NO_POSITION) {
                        listener?.onSwipeOptionClicked(option, position)
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val row = touchedRow ?: return
        val foreground = row.findViewById<View>(foregroundId) ?: return
        // Zero when no option view is found or laid out, which pins the foreground at 0.
        val revealWidth = optionViews.maxOfOrNull { row.findViewById<View>(it)?.width ?: 0 }?.toFloat() ?: 0f
        // An open row starts from -revealWidth, so dragging right closes it.
        val start = if (row == openRow) -revealWidth else 0f
        when (e.actionMasked) {
            // With revealWidth 200, a closed row dragged 250 left gives -250, clamped to -200.
            MotionEvent.ACTION_MOVE -> foreground.translationX = (start + e.x - downX).coerceIn(-revealWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                swiping = false
                // Snaps at half the width: at 200, -120 opens fully and -80 closes.
                if (foreground.translationX < -revealWidth / 2) {
                    foreground.translationX = -revealWidth
                    openRow = row
                } else {
                    close(row)
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun close(row: View) {
        row.findViewById<View>(foregroundId)?.translationX = 0f
        if (openRow == row) openRow = null
    }

    /** Whether the point (x, y), in the row's coordinates, falls on the view. */
    private fun isUnder(row: View, view: View, x: Float, y: Float): Boolean {
        var left = 0f
        var top = 0f
        var current: View? = view
        // Sums each ancestor's left and top up to the row, giving the view's offset inside the
        // row.
        while (current != null && current != row) {
            left += current.left
            top += current.top
            current = current.parent as? View
        }
        return x >= left && x < left + view.width && y >= top && y < top + view.height
    }
}
