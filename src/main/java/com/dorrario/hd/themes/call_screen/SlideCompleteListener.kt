/*
 * Once the slide gesture completes, accepts the ringing call from CallscreenActivity.calls,
 * switches the activity to its active call view, then calls CallHelper.releaseTTS.
 */
package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.views.slider.SlideToActView

class SlideCompleteListener(private val activity: CallscreenActivity) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        CallHelper.acceptCall(CallHelper.getRingingCall(CallscreenActivity.calls))
        activity.setActiveCallView()
        CallHelper.releaseTTS()
    }
}
