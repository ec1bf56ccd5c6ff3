package com.dorrario.hd.themes.recent_full_history.adapter

import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract.PhoneLookup
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemRecentBinding
import com.dorrario.hd.themes.helper.AsyncContactImageLoader
import com.dorrario.hd.themes.helper.AsyncContactNameLoader
import com.dorrario.hd.themes.helper.CursorRecyclerViewAdapter
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.fragments.recent.adapter.RecentAdapter
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity

/**
 * The full call history: one row a call of the call-log cursor (not grouped, unlike the Recents
 * tab's RecentAdapter, whose row it shows): name and photo from the loaders, date, account, call
 * type; a tap opens the caller's details, the call button calls back. In the activity's edit mode
 * each row shows its delete button instead of the call button.
 */
class RecentFullHistoryAdapter(
    val ctx: RecentFullHistoryActivity,
    val mAsyncContactNameLoader: AsyncContactNameLoader?,
    val mAsyncContactImageLoader: AsyncContactImageLoader?,
    val mContactDeleteClickListener: RecentFullHistoryActivity,
    val mOnContactClickListener: RecentFullHistoryActivity
) : CursorRecyclerViewAdapter() {

    class RecentCallLogViewHolder(val binding: ItemRecentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecentCallLogViewHolder(ItemRecentBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor?) {
        if (holder !is RecentCallLogViewHolder || cursor == null) return
        val binding = holder.binding
        val id = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls._ID))
        val number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER))
        val date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE))
        val type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE))
        val simType = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NUMBER_LABEL))
        val phoneAccountHandle = FunctionHelper.composePhoneAccountHandle(
            cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME)),
            cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.PHONE_ACCOUNT_ID))
        )

        // The number tags the row, so a name or photo that arrives after the row was reused for
        // another call is dropped.
        binding.txtCallLogContactNameNumber.tag = number
        val showPhoto = { imageUri: String? ->
            binding.imageUserProfilePhoto.visibility = View.VISIBLE
            binding.groupFirstCharName.visibility = View.GONE
            Glide.with(binding.imageUserProfilePhoto)
                .load(if (imageUri.isNullOrEmpty()) R.drawable.ic_unknown_contact else imageUri)
                .placeholder(R.drawable.ic_unknown_contact)
                .error(R.drawable.ic_unknown_contact)
                .circleCrop()
                .into(binding.imageUserProfilePhoto)
        }
        showPhoto(mAsyncContactImageLoader?.loadDrawableForContact(number, object : AsyncContactImageLoader.ImageCallback {
            override fun imageLoaded(imageUri: String?, callerNumber: String?) {
                if (callerNumber == binding.txtCallLogContactNameNumber.tag) showPhoto(imageUri)
            }
        }))
        binding.txtCallLogContactNameNumber.text = mAsyncContactNameLoader?.loadDrawableForContact(number, object : AsyncContactNameLoader.NameCallback {
            override fun nameLoaded(name: String?, tag: String?) {
                if (tag == binding.txtCallLogContactNameNumber.tag) binding.txtCallLogContactNameNumber.text = name
            }
        })

        binding.txtCallLogContactDate.text =
            if (date == 0L) binding.root.context.getString(R.string.not_connected) else DateUtils.getRelativeTimeSpanString(date)
        // The account label, coloured as its account (blue when it has none), then the number's label.
        val accountLabel = FunctionHelper.getAccountLabel(binding.root.context, phoneAccountHandle)
        binding.txtCallLogType.text = accountLabel ?: ""
        if (!accountLabel.isNullOrEmpty()) {
            val accountColor = FunctionHelper.getAccountColor(binding.root.context, phoneAccountHandle)
            binding.txtCallLogType.setTextColor(if (accountColor == 0) Color.BLUE else accountColor)
        }
        binding.txtPhoneSim.text = when {
            simType.isNullOrEmpty() -> ""
            accountLabel.isNullOrEmpty() -> simType
            else -> " ${binding.root.context.getString(R.string.center_dot)} $simType"
        }

        // Outgoing calls show their arrow, missed calls a red name.
        binding.imgCallLogOut.visibility = if (type == CallLog.Calls.OUTGOING_TYPE) View.VISIBLE else View.GONE
        if (type == CallLog.Calls.OUTGOING_TYPE) {
            Glide.with(binding.imgCallLogOut).load(R.drawable.ic_outgoing_call).into(binding.imgCallLogOut)
        }
        binding.txtCallLogContactNameNumber.setTextColor(
            binding.root.context.getColor(if (type == CallLog.Calls.MISSED_TYPE) R.color.red else R.color.text_color)
        )

        binding.imageCallContact.visibility = if (ctx.isInEditMode) View.GONE else View.VISIBLE
        binding.imgCallLogDelete.visibility = if (ctx.isInEditMode) View.VISIBLE else View.GONE
        binding.imageCallContact.setOnClickListener {
            if (!ctx.isInEditMode) FunctionHelper.startPhoneAccountChooseActivity(mOnContactClickListener, number)
        }
        binding.imgCallLogDelete.setOnClickListener { mContactDeleteClickListener.onContactDeleteClicked(id) }
        // Outside edit mode a tap looks the number up and opens the contact's or the number's details.
        binding.rowFG.setOnClickListener {
            if (ctx.isInEditMode) return@setOnClickListener
            RecentAdapter.QueryHandler(mOnContactClickListener)
                .startQuery(3, number, Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), null, null, null, null)
        }
    }
}
