package callbacks

import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.call_info.TempActivity
import com.permissionx.guolindev.callback.RequestCallback
import helpers.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Written for call_info.TempActivity: the result of its contacts request. With the permissions it
 * looks the number up in the contacts and shows the saved name and photo; an unknown number, or a
 * denied request, shows the bare number without the contact cards.
 */
class PermissionResultListener(
    private val activity: TempActivity,
    private val permissionHelper: PermissionHelper
) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val number = activity.phoneNumber ?: return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Column 0 is the contact id, column 1 its display name.
            val contact = if (!allGranted) null else activity.contentResolver.query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME),
                null, null, null
            )?.use { if (it.moveToFirst()) it.getString(0) to (it.getString(1) ?: "") else null }
            withContext(Dispatchers.Main) {
                if (permissionHelper.activity?.isFinishing != false) return@withContext
                val binding = activity.binding
                binding.phoneNumberText.text = number
                binding.contactNumberText.text = number
                if (contact == null) {
                    binding.contactCard.visibility = View.GONE
                    binding.contactInfoCard.visibility = View.GONE
                    binding.contactNameText.visibility = View.GONE
                } else {
                    activity.savedName = contact.second
                    activity.contactName = contact.second
                    binding.contactNameText.text = contact.second
                    binding.contactNameText.visibility = if (contact.second.isNotEmpty()) View.VISIBLE else View.GONE
                    activity.loadContactPhoto(contact.first)
                }
            }
        }
    }
}
