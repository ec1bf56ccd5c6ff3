/*
 * Drives two kinds of list on the contact screen from one untyped list, with kind fixed at
 * construction. Kind 0 shows the contact's linked sources, each opening its own data row, and any
 * other value shows recent calls with type, date, duration and a direction icon.
 * onCreateViewHolder picks the holder class from kind and onBindViewHolder casts back to it, so
 * viewType is never used.
 */
package com.dorrario.hd.themes.contact_info.adapter

import android.content.ContentUris
import android.content.Intent
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.adapter.RecentCallLogAdapter.RecentViewHolder
import com.dorrario.hd.themes.databinding.ItemContactInfoCallLogBinding
import com.dorrario.hd.themes.databinding.ItemContactInfoSourceBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.ContactSource
import com.dorrario.hd.themes.models.RecentCallLogModel

/**
 * list holds ContactSource items when kind is 0 and RecentCallLogModel items otherwise, and
 * holders read it back through their adapter reference.
 */
class SourceAdapter(private val kind: Int, val list: ArrayList<*>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        val outerThis = when(kind) {
            0 -> {
                // The source list must not be null, because a null list throws here, while a null
                // call-log list counts as empty.
                list!!.size
            } else -> {
                list?.size ?: 0
            }
        }

        return outerThis
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(kind) {
            0 -> {
                holder as SourceViewHolder

                holder.binding.apply {
                    // Each row opens the Data row with this id, typed with the source's MIME type,
                    // so an activity registered for that type handles it.
                    val currentObject = list!![position] as ContactSource
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri =
                        ContentUris.withAppendedId(
                            ContactsContract.Data.CONTENT_URI,
                            currentObject.contactDataID
                        )
                    intent.setDataAndType(
                        uri,
                        currentObject.mimeType
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The icon comes from FunctionHelper.getIcon for this MIME type and intent,
                    // and if Glide fails to load it, the round launcher icon is shown instead.
                    Glide.with(contactSourceIcon).load(
                        FunctionHelper.getIcon(
                            contactSourceIcon.context,
                            currentObject.mimeType,
                            intent
                        )
                    ).error(R.mipmap.ic_launcher_round)
                        .into(contactSourceIcon)
                    contactSourceLabel.text = currentObject.label

                    root.setOnClickListener { holder.itemView.context.startActivity(intent) }

                    // Only the last row hides its divider: with three sources, position 2 hides it
                    // and positions 0 and 1 show it.
                    if (holder.adapterPosition == holder.adapter.list!!.size - 1){
                        viewDivider.visibility = View.GONE
                    } else viewDivider.visibility = View.VISIBLE
                }

            } else -> {
            holder as RecentViewHolder

            holder.binding.apply {
                // A value of -1 means the holder has no current position, and such a row is left
                // as it was.
                if (holder.adapterPosition != -1) {
                    // A missing item or call type leaves callLogType null, which falls through to
                    // the generic call label below.
                    val callLogType = (holder.adapter.list?.get(holder.adapterPosition) as RecentCallLogModel?)?.callType

                    val callLogCallType : String = when(callLogType) {
                        CallLog.Calls.INCOMING_TYPE -> callType.context.getString(R.string.call_type_incoming)
                        CallLog.Calls.OUTGOING_TYPE -> callType.context.getString(R.string.call_type_outgoing)
                        CallLog.Calls.MISSED_TYPE -> callType.context.getString(R.string.call_type_missed)
                        CallLog.Calls.REJECTED_TYPE -> callType.context.getString(R.string.call_type_rejected)
                        else -> callType.context.getString(R.string.call)
                    }

                    // A missing item falls back to empty text for both date and duration.
                    val callLogDate = (holder.adapter.list?.get(holder.adapterPosition) as RecentCallLogModel?)?.date ?: ""
                    val callLogDuration = (holder.adapter.list?.get(holder.adapterPosition) as RecentCallLogModel?)?.callDuration ?: ""

                    callDate.text = callLogDate
                    callType.text = callLogCallType
                    callDuration.text = callLogDuration

                    // lastIndex is size minus one, so with five calls only index 4 hides its
                    // divider.
                    viewDivider.visibility = if (holder.adapterPosition == holder.adapter.list?.lastIndex) View.GONE else View.VISIBLE

                    // Icon and colour are chosen apart from the label, so rejected calls get their
                    // own label but the generic icon and colour branch.
                    when(callLogType) {
                        CallLog.Calls.INCOMING_TYPE -> {
                            imgCallLogOut.setImageDrawable(null)
                            imgCallLogOut.context?.getColor(R.color.text_color)?.let {
                                callType.setTextColor(it)
                            }
                        }
                        // Only outgoing calls show an arrow icon, and the other branches clear the
                        // image so that a recycled row does not keep it.
                        CallLog.Calls.OUTGOING_TYPE -> {
                            Glide.with(imgCallLogOut).load(R.drawable.ic_outgoing_call).into(imgCallLogOut)
                            imgCallLogOut.context?.getColor(R.color.text_color)?.let {
                                callType.setTextColor(it)
                            }
                        }
                        // Missed calls alone turn the label red, and every other branch sets the
                        // normal text colour back, which a recycled row needs.
                        CallLog.Calls.MISSED_TYPE -> {
                            imgCallLogOut.setImageDrawable(null)
                            imgCallLogOut.context?.getColor(R.color.red)?.let {
                                callType.setTextColor(it)
                            }
                        }
                        else -> {
                            Glide.with(imgCallLogOut).clear(imgCallLogOut)
                            imgCallLogOut.context?.getColor(R.color.text_color)?.let {
                                callType.setTextColor(it)
                            }
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * The layout depends only on kind, so every row in one adapter uses the same holder type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when(kind) {
            0 -> {
                val binding = ItemContactInfoSourceBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_contact_info_source, parent, false)
                )
                return SourceViewHolder(this, binding)
            } else -> {
                val binding = ItemContactInfoCallLogBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_contact_info_call_log, parent, false)
                )
                return RecentViewHolder(this, binding)
            }
        }
    }

    /**
     * Keeps its adapter so that onBindViewHolder can read the list size for the last-row divider.
     */
    class SourceViewHolder(val adapter: SourceAdapter, val binding: ItemContactInfoSourceBinding) :
        RecyclerView.ViewHolder(binding.root)
}
