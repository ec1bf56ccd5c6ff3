/*
 * Makes a span of text act as a link. For cases 0 to 3, the object must be a Pair whose second
 * value is a click listener, which runs after the selection is cleared; IntroActivity passes case
 * 0. Any other case treats the object as an OnBoardSlide1 and opens PrivacyPolicyActivity from it.
 * Cases 0 to 3 draw in the link colour with an underline, and other cases use the default
 * ClickableSpan look.
 */
package com.dorrario.hd.themes.new_intro

import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.dorrario.hd.themes.on_board.fragments.OnBoardSlide1
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity

import kotlin.Pair

class IntroClickableSpan(private val `object`: Any, private val caseNumber: Int) : ClickableSpan() {

    override fun onClick(v: View) {
        when (caseNumber) {
            0 -> {
                (v as TextView?)?.let { Selection.setSelection(it.text as Spannable?, 0) }
                v.invalidate()
                (`object` as Pair<String?, View.OnClickListener?>).second?.onClick(v)
            }
            1 -> {
                (v as TextView?)?.let { Selection.setSelection(it.text as Spannable?, 0) }
                v.invalidate()
                (`object` as Pair<String?, View.OnClickListener?>).second?.onClick(v)
            }
            2 -> {
                (v as TextView?)?.let { Selection.setSelection(it.text as Spannable?, 0) }
                v.invalidate()
                (`object` as Pair<String?, View.OnClickListener?>).second?.onClick(v)
            }
            3 -> {
                (v as TextView?)?.let { Selection.setSelection(it.text as Spannable?, 0) }
                v.invalidate()
                (`object` as Pair<String?, View.OnClickListener?>).second?.onClick(v)
            }
            else -> {
                (`object` as OnBoardSlide1).startActivity(Intent((`object` as OnBoardSlide1).activity, PrivacyPolicyActivity::class.java))
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (caseNumber) {
            0 -> {
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
            1 -> {
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
            2 -> {
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
            3 -> {
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
            else -> {
                super.updateDrawState(ds)
            }
        }
    }
}
