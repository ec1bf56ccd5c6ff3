package callbacks

import android.view.View
import com.dorrario.hd.themes.call_info.TempActivity
import com.dorrario.hd.themes.contact_info.adapter.SourceAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Written for call_info.TempActivity: the coroutine that loads its recent calls with the number and
 * fills the recent-calls card, or hides the card when the call log holds none.
 */
class CallLogLoadCoroutine(private val activity: TempActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val recentCalls = activity.loadRecentCalls()
        withContext(Dispatchers.Main) {
            if (activity.isFinishing) return@withContext
            if (recentCalls.isNullOrEmpty()) {
                activity.binding.recentCallsCard.visibility = View.GONE
            } else {
                activity.binding.recentCallsList.adapter = SourceAdapter(1, recentCalls)
                activity.binding.recentCallsCard.visibility = View.VISIBLE
            }
        }
    }
}
