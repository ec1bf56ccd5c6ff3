package com.dorrario.hd.themes.call_screen

import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.add_call.AddCallActivity
import com.dorrario.hd.themes.dialogs.AudioSelectorDialog
import com.dorrario.hd.themes.dialogs.ConferenceDialog
import com.dorrario.hd.themes.helper.AudioModeProvider
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.TelecomAdapter
import com.dorrario.hd.themes.main.SharedDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * classId fixes which action this listener runs, so each button gets its own instance, and any id
 * not listed below opens the audio route selector. 0 to 20 are the in-call actions; 21 to 28 are
 * the ringing call's answer and decline actions: 21, 22 and 27 answer the ringing call, and 23 to
 * 25 decline it. 26 ends the active call, then answers. 28 does nothing.
 */
class CallscreenClickListener(val activity: CallscreenActivity, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                if (activity.isSwapCallFunctionEnable) {
                    // The conference call is re-read from the shared state before deciding which
                    // call to resume.
                    activity.conferenceCall = CallscreenActivity.conferenceCall
                    val holdCall = CallHelper.getHoldCall(CallscreenActivity.calls)

                    if (activity.conferenceCall != null) {
                        // A held conference is resumed first; otherwise the single held call is.
                        if (activity.conferenceCall!!.state == Call.STATE_HOLDING) {
                            TelecomAdapter.getInstance()?.unholdCall(activity.conferenceCall)
                        } else {
                            TelecomAdapter.getInstance()?.unholdCall(holdCall)
                        }
                    } else {
                        TelecomAdapter.getInstance()?.unholdCall(holdCall)
                    }
                }
            }

            1 -> activity.showKeypad(true)
            2 -> activity.showKeypad(false)
            // A failed disconnect is ignored and the coroutine just ends.
            3 -> activity.lifecycleScope.launch {
                try {
                    activity.callManager.disconnect()
                } catch (e: Exception) {
                    return@launch
                }
            }

            4 -> {
                val remindText = activity.resources.getStringArray(R.array.remind_text)
                val remindTime = activity.resources.getIntArray(R.array.remind_time)
                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setItems(remindText, SharedDialogClickListener(5, activity, remindTime))
                activity.remindDialog = builder.create()
                if (!activity.isFinishing && activity.remindDialog != null && !activity.remindDialog!!.isShowing) {
                    activity.remindDialog?.show()
                }
            }

            5 -> if (!activity.isFinishing) {
                // The same button adds the conference list when it is absent and dismisses it when
                // it is already shown.
                if (activity.bottomSheetFragment == null || !activity.bottomSheetFragment!!.isAdded) {
                    val conferenceDialog = try {
                        ConferenceDialog().also {
                            // The list is null when there is no conference call.
                            it.mCallList = activity.conferenceCall?.children
                            activity.bottomSheetFragment = it
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    try {
                        // Allowing state loss lets the dialog appear after state is saved, but it
                        // is not restored if the activity is recreated.
                        activity.supportFragmentManager.beginTransaction()
                            .add(conferenceDialog, ConferenceDialog::class.java.name)
                            .commitAllowingStateLoss()
                    } catch (e: Exception) {
                        // The conference list is simply not shown
                    }
                } else {
                    try {
                        activity.bottomSheetFragment!!.dismissNow()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            6 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '0')
            7 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '1')
            // Hang-up priority: a held conference beside an active call ends the actionable call,
            // otherwise the conference ends; then a ringing call; with no calls the screen closes;
            // with several calls the actionable one; with one call that call.
            8 -> {
                // Speech output is released before any call is ended.
                CallHelper.releaseTTS()
                val calls = CallscreenActivity.calls
                if (activity.conferenceCall != null) {
                    if (activity.conferenceCall!!.state == Call.STATE_HOLDING) {
                        if (CallHelper.getActiveCall(calls) != null) {
                            CallHelper.cancelCall(CallHelper.getActionableCall(calls))
                        } else {
                            CallHelper.cancelCall(activity.conferenceCall)
                        }
                    } else {
                        CallHelper.cancelCall(activity.conferenceCall)
                    }
                } else if (CallHelper.getRingingCall(calls) != null) {
                    CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))
                } else if (calls == null || calls.isEmpty()) {
                    activity.finish()
                } else if (calls!!.size > 1) {
                    CallHelper.cancelCall(CallHelper.getActionableCall(CallscreenActivity.calls))
                } else {
                    CallHelper.cancelCall(CallscreenActivity.calls?.get(0))
                }
            }

            9 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '2')
            10 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '3')
            11 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '4')
            12 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '5')
            13 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '6')
            14 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '7')
            15 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '8')
            16 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '9')
            17 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '*')
            18 -> activity.onCharacterPressed(CallHelper.getActiveCall(CallscreenActivity.calls), '#')
            // With merge enabled the active call is merged; otherwise a new call is added if
            // telecom allows it.
            19 -> if (activity.isMergeCallFunctionEnable) {
                TelecomAdapter.getInstance()?.merge(CallHelper.getActiveCall(CallscreenActivity.calls))
            } else if (TelecomAdapter.getInstance()?.canAddCall() == true) {
                activity.startActivity(Intent(activity.applicationContext, AddCallActivity::class.java))
            } else {
                Toast.makeText(activity.applicationContext, activity.getString(R.string.cant_add_call), Toast.LENGTH_SHORT).show()
            }

            // In hold mode the button unholds once, then turns into the mute button, so later taps
            // toggle mute instead.
            20 -> if (activity.isHoldCallFunctionEnable) {
                if (activity.conferenceCall != null) {
                    TelecomAdapter.getInstance()?.unholdCall(activity.conferenceCall)
                } else {
                    TelecomAdapter.getInstance()?.unholdCall(CallHelper.getHoldCall(CallscreenActivity.calls))
                }
                activity.isHoldCallFunctionEnable = false
                Glide.with(activity.applicationContext).load(R.drawable.ic_function_mute_white)
                    .into(activity.binding.imgFunctionHoldMute)
                activity.binding.imgFunctionBgHoldMute.isActivated = false
                activity.binding.txtFunctionHoldMute.text = activity.getString(R.string.mute)
            } else {
                // Mute is toggled by sending the inverse of the current muted state.
                TelecomAdapter.getInstance()?.mute(!AudioModeProvider.getInstance().audioState.isMuted)
            }

            21 -> {
                // Every branch that acts on a call releases TTS first.
                CallHelper.releaseTTS()
                CallHelper.acceptCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }

            22 -> {
                CallHelper.releaseTTS()
                CallHelper.acceptCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }

            23 -> {
                CallHelper.releaseTTS()
                CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }

            24 -> {
                CallHelper.releaseTTS()
                CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))

            }

            25 -> {
                CallHelper.releaseTTS()
                CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))

            }

            26 -> {
                // End the active call before answering the ringing one
                CallHelper.releaseTTS()
                CallHelper.cancelCall(CallHelper.getActiveCall(CallscreenActivity.calls))
                CallHelper.acceptCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }

            27 -> {
                CallHelper.releaseTTS()
                CallHelper.acceptCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }

            28 -> {
            }

            else -> {
                // Without Bluetooth the button just toggles between speaker and earpiece
                if (TelecomAdapter.getInstance()?.audioState == null || (TelecomAdapter.getInstance()!!.audioState!!.supportedRouteMask and CallAudioState.ROUTE_BLUETOOTH) != 0) {
                    // No dialog is added to a finishing activity.
                    if (activity.isFinishing) return
                    val audioState = AudioModeProvider.getInstance().audioState
                    val audioSelectorDialog = AudioSelectorDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("audio_state", audioState)
                    audioSelectorDialog.arguments = bundle
                    try {
                        activity.supportFragmentManager.beginTransaction()
                            .add(audioSelectorDialog, "AudioRouteSelectorDialogFragment")
                            .commitAllowingStateLoss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Speaker switches to wired or earpiece; any other route switches to speaker.
                    TelecomAdapter.getInstance()?.setAudioRoute(if (AudioModeProvider.getInstance().audioState.route != CallAudioState.ROUTE_SPEAKER) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
                }
            }
        }
    }

}
