/*
 * Builds the first onboarding slide by inflating its layout and filling the privacy-policy text
 * view. The text is a lead-in sentence followed by the policy label, and only the label is made
 * clickable through IntroClickableSpan. The slide saves no instance state.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.new_intro.IntroClickableSpan
import com.google.android.material.textview.MaterialTextView

class OnBoardSlide1 : Fragment() {

    override fun onSaveInstanceState(outState: Bundle) {
        // Slide keeps no state to save
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View =
            inflater.inflate(R.layout.on_board_slide_1, container, false)

        val textView: MaterialTextView = rootView.findViewById(R.id.text_privacy_policy)

        val string = SpannableStringBuilder().apply {
            append(getString(R.string.privacy_policy_before_text))
            append(getString(R.string.privacy_policy))

            // The span covers only the appended policy label. For a 14-character label at the end
            // of a 60-character buffer it runs from 46 to 60, so the lead-in text stays plain.
            setSpan(
                IntroClickableSpan(this@OnBoardSlide1, 4),
                length - getString(R.string.privacy_policy).length, length, 0
            )
        }
        // Without LinkMovementMethod, taps on the span would not reach its click handler.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setText(string, TextView.BufferType.SPANNABLE)

        return rootView
    }
}
