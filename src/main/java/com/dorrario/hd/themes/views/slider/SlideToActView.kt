package com.dorrario.hd.themes.views.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dorrario.hd.themes.R

/**
 * Slide to answer: a rounded track with a round thumb at its start. The thumb follows the finger;
 * released at the end of the track it reports completion, released anywhere short of it it goes
 * back and nothing happens. While locked (a preview) the thumb does not move.
 */
class SlideToActView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSlideCompleteListener {
        fun onSlideComplete(view: SlideToActView)
    }

    var onSlideCompleteListener: OnSlideCompleteListener? = null
    var isLocked = false

    // How far the thumb has been pulled from its start, in pixels, and where the finger went down.
    private var offset = 0f
    private var downX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.slide_to_act_text_size)
    }
    private val text = context.getString(R.string.slide_to_act_text)

    private val maxOffset get() = (width - height).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((280 * density).toInt(), widthMeasureSpec),
            resolveSize((64 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        paint.color = ContextCompat.getColor(context, R.color.slide_to_act_track)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        paint.color = ContextCompat.getColor(context, R.color.slide_to_act_text)
        canvas.drawText(text, width / 2f, radius - (paint.descent() + paint.ascent()) / 2, paint)
        paint.color = ContextCompat.getColor(context, R.color.slide_to_act_thumb)
        canvas.drawCircle(radius + offset, radius, radius * 0.85f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isLocked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the thumb starts a slide.
                if (event.x > height) return false
                downX = event.x
            }
            MotionEvent.ACTION_MOVE -> offset = (event.x - downX).coerceIn(0f, maxOffset)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val complete = event.actionMasked == MotionEvent.ACTION_UP && event.x - downX >= maxOffset
                offset = 0f
                if (complete) onSlideCompleteListener?.onSlideComplete(this)
            }
        }
        invalidate()
        return true
    }
}
