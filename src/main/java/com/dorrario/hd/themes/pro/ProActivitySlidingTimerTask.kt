/*
 * A TimerTask whose run executes on the Timer's thread. classId decides how classObject is cast: 0
 * means ProActivity and anything else means BecomeProDialog. Each tick posts advanceSlidingPage to
 * the main thread through that owner's lifecycleScope. A mismatched object throws
 * ClassCastException.
 */
package com.dorrario.hd.themes.pro

import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProActivitySlidingTimerTask(private val classObject: Any, private val classId: Int) :
    TimerTask() {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = classObject as ProActivity
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.advanceSlidingPage()
                }
            }

            else -> {
                val dialog = classObject as BecomeProDialog
                dialog.lifecycleScope.launch(Dispatchers.Main) {
                    dialog.advanceSlidingPage()
                }
            }
        }
    }
}
