package callbacks

import android.content.Intent
import android.view.View
import com.dorrario.hd.themes.call_info.TempActivity
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.MainActivity

/**
 * Written for call_info.TempActivity: the listener of its buttons. classId 4 goes back, 5 calls the
 * number through the SIM choice, 6 opens a WhatsApp chat, 7 writes an SMS, 8 opens the app.
 */
class ClickActionListener(private val activity: TempActivity, private val classId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.isFinishing) return
        when (classId) {
            4 -> activity.finish()
            5 -> {
                FunctionHelper.startPhoneAccountChooseActivity(activity.applicationContext, activity.phoneNumber)
                activity.finish()
            }
            6 -> activity.openWhatsAppChat(activity.phoneNumber)
            7 -> {
                // ACTION_SENDTO with the number, through the app's own helper.
                FunctionHelper.sendSMS(activity.applicationContext, activity.phoneNumber)
                activity.finish()
            }
            8 -> {
                activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
