package com.dorrario.hd.themes.views.side_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dorrario.hd.themes.R

/**
 * The A-Z index beside a contacts list. The letters share the height equally; touching or
 * dragging over one reports it once to the listener, which scrolls the list to that section.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String?)
    }

    private var listener: OnTouchingLetterChangedListener? = null

    // Index of the letter under the finger, -1 while nothing is touched.
    private var chosen = -1
    private val letterColor = ContextCompat.getColor(context, R.color.side_bar_letter)
    private val chosenColor = ContextCompat.getColor(context, R.color.side_bar_letter_chosen)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.side_bar_text_size)
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height / LETTERS.size.toFloat()
        val baseline = cell / 2 - (paint.descent() + paint.ascent()) / 2
        LETTERS.forEachIndexed { i, letter ->
            paint.color = if (i == chosen) chosenColor else letterColor
            canvas.drawText(letter, width / 2f, cell * i + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> chosen = -1
            else -> {
                val index = (event.y / height * LETTERS.size).toInt()
                if (index != chosen && index in LETTERS.indices) {
                    chosen = index
                    listener?.onTouchingLetterChanged(LETTERS[index])
                }
            }
        }
        invalidate()
        return true
    }

    companion object {
        // "#" stands for names that start with no letter; the contact adapters map it to the top.
        private val LETTERS = arrayOf("#") + ('A'..'Z').map { it.toString() }
    }
}
