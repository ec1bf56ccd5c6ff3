/*
 * Binds a list of recent calls to a RecyclerView. Each non-null RecentModel becomes a call row,
 * and each null entry becomes a row holding a "show all history" button. For a call row,
 * onBindViewHolder asks the two async loaders for the contact's name and photo. It applies the
 * values they return at once, and applies a later callback result only if the row still shows the
 * same number. The RecentFragment passed in supplies the edit-mode flag and the host activity, and
 * it receives delete and show-more clicks. Tapping a call row starts an asynchronous contact
 * lookup, and QueryHandler uses its result to open ContactInfoActivity either by lookup key or by
 * raw number.
 */
package com.dorrario.hd.themes.main.fragments.recent.adapter

import android.Manifest
import android.app.Activity
import android.content.AsyncQueryHandler
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.databinding.ItemAllRecentBinding
import com.dorrario.hd.themes.databinding.ItemRecentBinding
import com.dorrario.hd.themes.helper.AsyncContactImageLoader
import com.dorrario.hd.themes.helper.AsyncContactNameLoader
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.fragments.recent.RecentFragment
import com.dorrario.hd.themes.models.RecentModel

/**
 * The last four parameters are all typed as RecentFragment. ctx supplies isInEditMode and the
 * activity used for the lookup query. The listener parameters receive delete, show-more and call
 * clicks. A null recentCalls list makes the adapter empty.
 */
class RecentAdapter constructor(
    val ctx: RecentFragment?,
    val recentCalls: ArrayList<RecentModel?>?,
    val mAsyncContactNameLoader: AsyncContactNameLoader?,
    val mAsyncContactImageLoader: AsyncContactImageLoader?,
    val onShowMoreClickedListener: RecentFragment?,
    val mContactDeleteClickListener: RecentFragment?,
    val mOnContactClickListener: RecentFragment?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are two distinct ids returned by getItemViewType. onCreateViewHolder only tests for
     * viewTypeItem, so any other type value gets the show-all-history layout.
     */
    val viewTypeItem = 235
    val viewTypeAllHistory = 356
    override fun getItemCount(): Int {
        // A null list counts as zero items, so nothing is bound.
        return recentCalls?.size ?: 0
    }

    /**
     * A null entry in recentCalls marks where the show-all-history button goes. A position of -1
     * maps to 0, which onCreateViewHolder also treats as the show-all-history layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == -1) {
            0
        } else if (recentCalls?.get(position) != null) {
            viewTypeItem
        } else {
            viewTypeAllHistory
        }
    }

    /**
     * Holds a call row. The binding exposes the name/number text, photo, date, account and SIM
     * labels, call-type icon, call and delete buttons, and the rowFG ConstraintLayout.
     */
    inner class RecentCallLogViewHolder(val binding: ItemRecentBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the row that only carries buttonShowAllHistory.
     */
    inner class ShowAllHistoryViewHolder(val binding: ItemAllRecentBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Handles the same token-3 contact lookup result as QueryHandler, but is built from a
     * FragmentActivity. Both open ContactInfoActivity with the same extras and slide animation.
     */
    class FragmentQueryHandler(private val activity: FragmentActivity) :
        AsyncQueryHandler(activity.contentResolver) {
        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
            // Only token 3, the token passed to startQuery in onBindViewHolder, is handled. A null
            // cursor or any other token is ignored.
            if (cursor != null && token == 3) {
                if (FunctionHelper.hasPermission(
                        activity,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    // An empty cursor means the number matched no contact, so the screen is opened
                    // with the raw number instead of a lookup key.
                    if (!cursor.moveToFirst()) {
                        val numberIntent =
                            Intent(activity, ContactInfoActivity::class.java)
                        // The cookie is the number that was handed to startQuery.
                        numberIntent.putExtra("mobile_number", cookie as String)
                        numberIntent.putExtra("needToShowRecent", true)
                        activity.startActivity(numberIntent)
                        activity.overridePendingTransition(
                            R.anim.slide_from_right,
                            R.anim.slide_to_left
                        )
                        cursor.close()
                    } else {
                        // A matched contact is identified by the LOOKUP_KEY column of the first
                        // cursor row, and only that row is read.
                        val intent =
                            Intent(activity, ContactInfoActivity::class.java)
                        intent.putExtra(
                            "lookupkey",
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))
                        )
                        intent.putExtra("needToShowRecent", true)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(
                            R.anim.slide_from_right,
                            R.anim.slide_to_left
                        )
                        cursor.close()
                    }
                }
            }
        }
    }

    /**
     * Receives the PhoneLookup query started when a call row is tapped. It opens
     * ContactInfoActivity with needToShowRecent set, and it closes the cursor after starting the
     * activity.
     */
    class QueryHandler(private val activity: Activity) :
        AsyncQueryHandler(activity.contentResolver) {
        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
            if (cursor != null && token == 3) {
                // Without READ_CONTACTS granted, nothing is opened.
                if (FunctionHelper.hasPermission(
                        activity,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    // No matching contact row, so the unmatched number from the cookie is passed
                    // as "mobile_number".
                    if (!cursor.moveToFirst()) {
                        val numberIntent =
                            Intent(activity, ContactInfoActivity::class.java)
                        numberIntent.putExtra("mobile_number", cookie as String)
                        numberIntent.putExtra("needToShowRecent", true)
                        activity.startActivity(numberIntent)
                        activity.overridePendingTransition(
                            R.anim.slide_from_right,
                            R.anim.slide_to_left
                        )
                        cursor.close()
                    } else {
                        val intent =
                            Intent(activity, ContactInfoActivity::class.java)
                        intent.putExtra(
                            "lookupkey",
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))
                        )
                        intent.putExtra("needToShowRecent", true)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(
                            R.anim.slide_from_right,
                            R.anim.slide_to_left
                        )
                        cursor.close()
                    }
                }
            }
        }
    }

    /**
     * Call rows are bound from the entry at adapterPosition, and the show-all row only gets its
     * click listener. Every view property that differs between entries (text, visibility, colours,
     * constraints, listeners) is set here again on each bind, because holders are recycled between
     * positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentCallLogViewHolder) {
            try {
                // Binding is skipped while the holder has no adapter position, for example during
                // a removal animation.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    val recent = recentCalls?.get(holder.adapterPosition)
                    val number = recent?.number
                    // The number stored as the tag lets the async callbacks below check that this
                    // recycled row still shows the number they were loaded for.
                    holder.binding.txtCallLogContactNameNumber.setTag(number)
                    // The returned string is applied immediately after both loaders are called.
                    // The callback may later supply an image for the same number.
                    val cachedImage: String? = mAsyncContactImageLoader?.loadDrawableForContact(
                        number,
                        object : AsyncContactImageLoader.ImageCallback {
                            override fun imageLoaded(imageUri: String?, callerNumber: String?) {
                                // Results for a number the row no longer shows are dropped, so a
                                // late load cannot overwrite a recycled row.
                                if (callerNumber == holder.binding.txtCallLogContactNameNumber.tag) {
                                    try {
                                        // A null or empty URI falls back to the unknown-contact
                                        // drawable. Both branches show the photo view and hide the
                                        // first-letter group.
                                        if (imageUri == null || imageUri.isEmpty()) {
                                            holder.binding.imageUserProfilePhoto.visibility =
                                                View.VISIBLE
                                            holder.binding.groupFirstCharName.visibility = View.GONE
                                            Glide.with(holder.binding.imageUserProfilePhoto)
                                                .load(R.drawable.ic_unknown_contact)
                                                .placeholder(R.drawable.ic_unknown_contact)
                                                .error(R.drawable.ic_unknown_contact)
                                                .circleCrop()
                                                .into(holder.binding.imageUserProfilePhoto)
                                        } else {
                                            holder.binding.imageUserProfilePhoto.visibility =
                                                View.VISIBLE
                                            holder.binding.groupFirstCharName.visibility = View.GONE
                                            Glide.with(holder.binding.imageUserProfilePhoto)
                                                .load(imageUri)
                                                .placeholder(R.drawable.ic_unknown_contact)
                                                .error(R.drawable.ic_unknown_contact)
                                                .circleCrop()
                                                .into(holder.binding.imageUserProfilePhoto)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        })
                    // Works like the image loader above. The returned name is shown right away,
                    // and nameLoaded may replace it later.
                    var cachedName = mAsyncContactNameLoader?.loadDrawableForContact(
                        number,
                        object : AsyncContactNameLoader.NameCallback {
                            override fun nameLoaded(
                                name: String?,
                                tag: String?
                            ) {
                                // The tag here is the number the name was loaded for, compared
                                // with the row's current tag.
                                if (tag == holder.binding.txtCallLogContactNameNumber.tag) {
                                    try {
                                        holder.binding.txtCallLogContactNameNumber.text =
                                            if (recent?.ids?.size ?: 0 > 1) {
                                                name + " (" + recent?.ids?.size + ")"
                                            } else {
                                                name
                                            }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        })
                    // Applies the values the loaders returned synchronously. A null cachedName
                    // shows as "null (2)" when counted, or as empty text when there is a single
                    // id.
                    try {
                        holder.binding.txtCallLogContactNameNumber.text =
                            if (recent?.ids?.size ?: 0 > 1) {
                                cachedName + " (" + recent?.ids?.size + ")"
                            } else {
                                cachedName
                            }
                        // Same photo choice as in the callback: an empty or missing URI shows the
                        // unknown-contact drawable, otherwise Glide loads the URI cropped to a
                        // circle.
                        if (cachedImage == null || cachedImage.isEmpty()) {
                            holder.binding.imageUserProfilePhoto.visibility = View.VISIBLE
                            holder.binding.groupFirstCharName.visibility = View.GONE
                            Glide.with(holder.binding.imageUserProfilePhoto)
                                .load(R.drawable.ic_unknown_contact)
                                .placeholder(R.drawable.ic_unknown_contact)
                                .error(R.drawable.ic_unknown_contact)
                                .circleCrop()
                                .into(holder.binding.imageUserProfilePhoto)
                        } else {
                            holder.binding.imageUserProfilePhoto.visibility = View.VISIBLE
                            holder.binding.groupFirstCharName.visibility = View.GONE
                            Glide.with(holder.binding.imageUserProfilePhoto)
                                .load(cachedImage)
                                .placeholder(R.drawable.ic_unknown_contact)
                                .error(R.drawable.ic_unknown_contact)
                                .circleCrop()
                                .into(holder.binding.imageUserProfilePhoto)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A date of exactly 0 shows the not_connected string. Any other date is shown
                    // relative to now, such as "5 minutes ago". A null date leaves the text null.
                    holder.binding.txtCallLogContactDate.text =
                        if (recent != null && recent.date != null && recent.date == 0L) holder.binding.txtCallLogContactDate.context.getString(
                            R.string.not_connected
                        ) else recent?.date?.let {
                            DateUtils.getRelativeTimeSpanString(
                                it
                            )
                        }
                    val phoneAccountHandle = recent?.phoneAccountHandle
                    val simType = recent?.simType
                    val callTypeView = holder.binding.txtCallLogType
                    val txtPhoneSim = holder.binding.txtPhoneSim
                    // With an account handle there are four cases, depending on whether the
                    // account label and the SIM type are present. The label goes in
                    // txtCallLogType, and the SIM type goes in txtPhoneSim.
                    if (phoneAccountHandle != null) {
                        val accountLabel: String? =
                            FunctionHelper.getAccountLabel(callTypeView.context, phoneAccountHandle)
                        val accountColor: Int =
                            FunctionHelper.getAccountColor(callTypeView.context, phoneAccountHandle)
                        // Neither the label nor the SIM type is present, so both views are
                        // cleared.
                        if ((accountLabel == null || accountLabel.isEmpty()) && (simType == null || simType.isEmpty())) {
                            callTypeView.text = ""
                            txtPhoneSim.text = ""
                        } else if ((accountLabel == null || accountLabel.isEmpty()) && simType != null && !simType.isEmpty()) {
                            callTypeView.text = ""
                            txtPhoneSim.text = simType
                        } else if (accountLabel != null && !accountLabel.isEmpty() && (simType == null || simType.isEmpty())) {
                            callTypeView.text = accountLabel
                            if (accountColor == 0) {
                                callTypeView.setTextColor(Color.BLUE)
                            } else {
                                callTypeView.setTextColor(accountColor)
                            }
                            txtPhoneSim.text = ""
                        } else {
                            callTypeView.text = accountLabel
                            if (accountColor == 0) {
                                callTypeView.setTextColor(Color.BLUE)
                            } else {
                                callTypeView.setTextColor(accountColor)
                            }
                            txtPhoneSim.text = " ${callTypeView.context.getString(R.string.center_dot)} $simType"
                        }
                    } else if (simType == null || simType.isEmpty()) {
                        callTypeView.text = ""
                        txtPhoneSim.text = ""
                    } else {
                        callTypeView.text = ""
                        txtPhoneSim.text = simType
                    }
                    // The call button acts only when ctx is non-null and not in edit mode. It
                    // hands the number to FunctionHelper's phone-account chooser.
                    holder.binding.imageCallContact.setOnClickListener {
                        if (ctx?.isInEditMode == false) {
                            try {
                                FunctionHelper.startPhoneAccountChooseActivity(
                                    mOnContactClickListener!!.activity,
                                    recent?.number
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Deletion is delegated to the fragment with all ids of the merged entry, so
                    // one tap covers every grouped call.
                    holder.binding.imgCallLogDelete.setOnClickListener {
                        try {
                            mContactDeleteClickListener!!.onContactDeleteClicked(
                                recent?.ids
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // In edit mode the call button is replaced by the delete button, and the
                    // date's end is pinned to the row's end. The constraint is reapplied on every
                    // bind because a recycled row may carry the other mode's layout.
                    if (ctx?.isInEditMode == true) {
                        holder.binding.imageCallContact.visibility = View.GONE
                        holder.binding.imgCallLogDelete.visibility = View.VISIBLE
                        val set = ConstraintSet()
                        set.clone(holder.binding.rowFG)
                        set.connect(
                            holder.binding.txtCallLogContactDate.id,
                            ConstraintSet.END,
                            holder.binding.rowFG.id,
                            ConstraintSet.END
                        )
                        set.applyTo(holder.binding.rowFG)
                    } else {
                        holder.binding.imageCallContact.visibility = View.VISIBLE
                        holder.binding.imgCallLogDelete.visibility = View.GONE
                        val set = ConstraintSet()
                        set.clone(holder.binding.rowFG)
                        set.connect(
                            holder.binding.txtCallLogContactDate.id,
                            ConstraintSet.END,
                            holder.binding.imageCallContact.id,
                            ConstraintSet.START
                        )
                        set.applyTo(holder.binding.rowFG)
                    }
                    // Looks the number up in contacts; QueryHandler then opens the contact info screen
                    holder.binding.rowFG.setOnClickListener {
                        try {
                            // Taps on the row are ignored while editing.
                            if (ctx?.isInEditMode == true) {
                                return@setOnClickListener
                            }
                            // The number is URI-encoded before being appended to the PhoneLookup
                            // filter URI, so characters such as "+" or "#" reach the lookup
                            // intact.
                            val uri = Uri.withAppendedPath(
                                PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(number)
                            )
                            // A new handler is created per tap from the fragment's current
                            // activity. If the fragment is detached, the !! throws and the catch
                            // below swallows it.
                            val mQueryHandler: QueryHandler =
                                ctx?.activity?.let {
                                    QueryHandler(
                                        it
                                    )
                                }!!
                            // Token 3 and the number as cookie are exactly what
                            // QueryHandler.onQueryComplete checks and reads back.
                            mQueryHandler.startQuery(
                                3,
                                number,
                                uri,
                                null,
                                null,
                                null,
                                null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Incoming and missed calls hide the direction icon, and only outgoing calls
                    // show one. A missed call turns the name red, while incoming and outgoing
                    // calls use text_color. Other call types leave these views unchanged.
                    val type: Int? = recent?.callType
                    val txtCallType = holder.binding.imgCallLogOut
                    val name_call = holder.binding.txtCallLogContactNameNumber
                    if (type != null) {
                        if (type == CallLog.Calls.INCOMING_TYPE) {
                            txtCallType.setImageDrawable(null)
                            txtCallType.visibility = View.GONE
                            if (txtCallType.context != null) {
                                name_call.setTextColor(txtCallType.context.getColor(R.color.text_color))
                            }
                        } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                            txtCallType.visibility = View.VISIBLE
                            Glide.with(txtCallType)
                                .load(R.drawable.ic_outgoing_call)
                                .into(txtCallType)
                            if (txtCallType.context != null) {
                                name_call.setTextColor(txtCallType.context.getColor(R.color.text_color))
                            }
                        } else if (type == CallLog.Calls.MISSED_TYPE) {
                            txtCallType.visibility = View.GONE
                            txtCallType.setImageDrawable(null)
                            if (txtCallType.context != null) {
                                name_call.setTextColor(txtCallType.context.getColor(R.color.red))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is ShowAllHistoryViewHolder) {
            // The show-all row only wires its button to onShowMoreClicked. It has no data to bind.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                holder.binding.buttonShowAllHistory.setOnClickListener {
                    onShowMoreClickedListener?.onShowMoreClicked()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Call rows use ItemRecentBinding. Every other view type inflates item_all_recent without
        // attaching it to the parent.
        return if (viewType == viewTypeItem) {
            RecentCallLogViewHolder(
                ItemRecentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )
        } else {
            ShowAllHistoryViewHolder(
                ItemAllRecentBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_all_recent, parent, false
                    )
                )
            )
        }
    }
}
