package com.dorrario.hd.themes.views.auto_fit_edittext

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.dorrario.hd.themes.R

/**
 * The keypad's number field. The text keeps the size it was given while the number fits on one
 * line; a longer number shrinks it to fit the width, down to a floor, and it grows back as the
 * number gets shorter.
 */
class AutoFitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val maxTextSize = textSize
    private val minTextSize = resources.getDimension(R.dimen.auto_fit_edittext_min_text_size)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitText()
    }

    private fun fitText() {
        val available = width - compoundPaddingLeft - compoundPaddingRight
        // The superclass sets its text before this class's fields exist; the size comes later.
        if (available <= 0 || maxTextSize == 0f) return
        val measure = TextPaint(paint).apply { textSize = maxTextSize }
        val wide = measure.measureText(text?.toString() ?: "")
        val size = if (wide <= available) maxTextSize else maxOf(minTextSize, maxTextSize * available / wide)
        if (size != textSize) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
