package com.dorrario.hd.themes.call_screen

import android.view.View
import com.dorrario.hd.themes.helper.CallHelper

/**
 * One listener serves several buttons, and classId picks the action. 0, 1 and 6 answer the ringing
 * call, and 2 to 4 decline it. 5 ends the active call, then answers. 7 and any other value do
 * nothing.
 */
class  CallscreenClickListener (
    private val  classId: Int
) : View.OnClickListener {

    /**
     * The activity argument is not stored. Only classId is kept.
     */
    constructor (
        activity: CallscreenActivity,
        classId: Int
    )   :   this(classId)

    override fun onClick(v: View?) {

        val callHelper = CallHelper

        when (classId) {

            0 -> {
                // Every branch that acts on a call releases TTS first.
                callHelper.releaseTTS()
                callHelper.acceptCall(callHelper.getRingingCall(CallscreenActivity.calls))
            }

            1 -> {
                callHelper.releaseTTS()
                callHelper.acceptCall(callHelper.getRingingCall(CallscreenActivity.calls))
            }

            2 -> {
                callHelper.releaseTTS()
                callHelper.cancelCall(callHelper.getRingingCall(CallscreenActivity.calls))
            }

            3 -> {
                callHelper.releaseTTS()
                callHelper.cancelCall(callHelper.getRingingCall(CallscreenActivity.calls))

            }

            4 -> {
                callHelper.releaseTTS()
                callHelper.cancelCall(callHelper.getRingingCall(CallscreenActivity.calls))

            }

            5 -> {
                // End the active call before answering the ringing one
                callHelper.releaseTTS()
                callHelper.cancelCall(callHelper.getActiveCall(CallscreenActivity.calls))
                callHelper.acceptCall(callHelper.getRingingCall(CallscreenActivity.calls))
            }

            6 -> {
                callHelper.releaseTTS()
                callHelper.acceptCall(callHelper.getRingingCall(CallscreenActivity.calls))
            }

            7 -> {
            }

            else->{
            }

        }

    }

}
