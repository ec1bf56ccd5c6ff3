package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.new_intro.IntroDialogListener
import androidx.lifecycle.Observer
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.QuickMessageEntity
import com.dorrario.hd.themes.models.CallObject
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * One observer serves several streams, and classId decides how value is read. 0 expects a
 * CallObject. 1 and 2 refresh the call list. Any other id expects a quick message list.
 */
class CallscreenObserver(
    private val activity: CallscreenActivity,
    private val classId: Int
) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (classId) {

            0 -> {

                // The cast is nullable, so null reaches updateCallState. A value of another type
                // throws ClassCastException.
                val callObject: CallObject? = value as CallObject?

                activity.updateCallState(callObject)

            }

            1 -> {

                activity.onCallListChange()

            }


            2 -> {

                activity.onCallListChange()
            }

            else -> {

                // Element types are not checked at this cast. A wrong element type fails only when
                // an item is read.
                @Suppress("UNCHECKED_CAST")
                val allList: List<QuickMessageEntity?>? =
                    value as List<QuickMessageEntity?>?

                val messageList: ArrayList<String?> = arrayListOf()
                activity.quickResponseDialog?.dismiss()

                // With no saved messages, the built-in message_text array is offered with listener
                // mode 1.
                if (allList.isNullOrEmpty()) {

                    val dialog = MaterialAlertDialogBuilder(activity, 0)
                    dialog.setItems(
                        activity.resources.getStringArray(R.array.message_text),
                        CancelCallMessageListener(activity, 1)
                    )

                    activity.quickResponseDialog = dialog.create()
                    // The dialog is shown only while the activity is not finishing, since its
                    // window is being torn down.
                    if (!activity.isFinishing &&
                        activity.quickResponseDialog != null &&
                        activity.quickResponseDialog?.isShowing == false
                    ) {

                        activity.quickResponseDialog?.show()
                    }

                } else {

                    for (i in allList.indices) {

                        val item = allList[i]
                        // A null entity adds a null text, so each position in messageList matches
                        // the same position in allList.
                        messageList.add(i, item?.messageText)
                    }

                    if (messageList.isNotEmpty()) {

                        val dialog = MaterialAlertDialogBuilder(activity, 0)
                        dialog.setItems(
                            messageList.toTypedArray(),
                            IntroDialogListener(messageList, activity)
                        )


                        activity.quickResponseDialog = dialog.create()

                        if (!activity.isFinishing &&
                            activity.quickResponseDialog != null &&
                            activity.quickResponseDialog?.isShowing == false
                        ) {

                            activity.quickResponseDialog?.show()
                        }


                    } else {

                        val dialog = MaterialAlertDialogBuilder(activity, 0)
                        dialog.setItems(
                            activity.resources.getStringArray(R.array.message_text),
                            CancelCallMessageListener(activity, 0)
                        )

                        activity.quickResponseDialog = dialog.create()
                        if (!activity.isFinishing &&
                            activity.quickResponseDialog != null &&
                            activity.quickResponseDialog?.isShowing == false
                        ) {

                            activity.quickResponseDialog?.show()
                        }
                    }

                }
            }

        }
    }

}
