/*
 * One RecyclerView adapter serves three kinds of list, chosen by classId: 0 for PhoneAccount rows,
 * 1 for ContactSource rows, and any other value for MusicEntity rows. The list and listener are
 * untyped, so each onBindViewHolder branch casts the item and holder to whatever the matching
 * onCreateViewHolder branch produced. The music and source holders carry the adapter, and their
 * bind branches read data back through holder.adapter. getItemCount is the list size in every
 * mode, or 0 when there is no list.
 */
package com.dorrario.hd.themes.select_sim.adapter

import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.telecom.PhoneAccount
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_info.adapter.CallBackSourceAdapter.SourceViewHolder
import com.dorrario.hd.themes.databinding.ItemCallInfoIconsBinding
import com.dorrario.hd.themes.databinding.ItemMusicBinding
import com.dorrario.hd.themes.databinding.ItemSimBinding
import com.dorrario.hd.themes.fake_call.adapter.MusicAdapter.MusicViewHolder
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.ContactSource
import com.dorrario.hd.themes.models.MusicEntity
import com.dorrario.hd.themes.select_sim.SelectSIMDialog

class SIMAdapter : RecyclerView.Adapter<ViewHolder> {

    /**
     * Fixed at construction and read by all three overrides. It must match what the list holds, or
     * the casts in onBindViewHolder fail.
     */
    val classId : Int
    /**
     * Star-projected so one adapter can hold any element type; items are cast at bind time.
     */
    var list: java.util.ArrayList<*>? = null
    /**
     * In mode 0 this must be a SelectSIMDialog, because the bind casts it to one.
     */
    var onSimSelectListener : Any? = null

    /**
     * A marker with no members; SelectSIMDialog implements it.
     */
    interface OnSimSelect {}

    /**
     * This form starts with no list, so getItemCount returns 0 until list is set. classId 2 falls
     * into the music branch.
     */
    constructor() {
        this.classId = 2
    }

    constructor(list: java.util.ArrayList<*>?, onSimSelectListener : Any?, id : Int){
        this.classId = id
        this.list = list
        this.onSimSelectListener = onSimSelectListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // viewType is ignored, so every row from one adapter uses the same layout.
        when(classId){

            0 ->{

                val binding = ItemSimBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return SimViewHolder(binding)

            }

            1 ->{
                val binding = ItemCallInfoIconsBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return SourceViewHolder(this, binding)

            }

            else ->{
                val binding = ItemMusicBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return MusicViewHolder(this, binding)

            }

        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(classId){

            0 ->{

                // Null items are tolerated: the label becomes null and Glide receives a null
                // model.
                val phoneAccount = list?.get(position) as PhoneAccount?

                val binding : ItemSimBinding = (holder as SIMAdapter.SimViewHolder).binding
                binding.textPhoneAccount.text = phoneAccount?.label
                // loadDrawable runs here on the binding thread; Glide only receives the finished
                // Drawable.
                Glide.with(binding.imagePhoneAccount).load(
                    phoneAccount?.getIcon()
                        ?.loadDrawable(binding.imagePhoneAccount.context)
                )
                    .into(binding.imagePhoneAccount)
                binding.root.setOnClickListener(
                    SimItemClickListener(
                        21,
                        this@SIMAdapter.onSimSelectListener as SelectSIMDialog,
                        holder
                    )
                )
            }

            1 ->{

                val source = list?.get(position) as ContactSource?
                val binding = (holder as SourceViewHolder).binding

                val intent = Intent(Intent.ACTION_VIEW)

                intent.setDataAndType(
                    if (source != null) {
                        source.contactDataID?.let {
                            ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
                                it
                            )
                        }
                    } else {
                        null
                    }, if (source != null) {
                        source.mimeType
                    } else {
                        null
                    }
                )
                // NEW_TASK allows the intent to be started from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Icon and label both come from FunctionHelper with the same mime type and intent.
                // A failed icon load falls back to the round launcher icon.
                Glide.with(binding.contactSourceIcon1).load(FunctionHelper.getIcon(
                    binding.contactSourceIcon1.context,
                    mimeType = if (source != null) {
                        source.mimeType
                    } else {
                        null
                    }, intent = intent)).error(R.mipmap.ic_launcher_round)
                    .into(binding.contactSourceIcon1)

                binding.contactSourceLabel1.text = FunctionHelper.getLabel(
                    binding.contactSourceIcon1.context,
                    mimeType = if (source != null) {
                        source.mimeType
                    } else {
                        null
                    }, intent = intent)

                binding.root.setOnClickListener(
                    SourceItemClickListener(
                        3,
                        holder.adapter,
                        source
                    )
                )

            }

            else ->{

                // A type check replaces a cast here, so a mismatched holder leaves the row unbound
                // instead of throwing.
                if (holder is MusicViewHolder){

                    val musicAdapter = holder.adapter
                    val binding = holder.binding

                    // Uses adapterPosition rather than the position parameter and skips binding at
                    // -1, which is RecyclerView.NO_POSITION. Items are read from the holder's
                    // adapter list, not from this.list.
                    if (holder.adapterPosition != -1) {
                        // Set music title, artist, and duration
                        binding.textMusicTitle.text =
                            (musicAdapter.list?.get(holder.adapterPosition) as MusicEntity?)?.musicTitle
                        binding.textMusicArtist.text =
                            (musicAdapter.list?.get(holder.adapterPosition) as MusicEntity?)?.musicArtist

                        // The duration is converted to Long and formatted as milliseconds. Any
                        // exception while reading or converting shows an empty string.
                        binding.textMusicDuration.text =
                            try {
                                if (musicAdapter.list != null) {
                                    val musicEntity = musicAdapter.list!![holder.adapterPosition] as MusicEntity?
                                    (musicEntity?.musicDuration?.let {
                                        with(FunctionHelper) { it.toLong().formatMilliSecond() }
                                    })
                                } else {
                                    null
                                }
                            } catch (ex: Exception) {
                                ""
                            }

                        // Set item click listener
                        binding.root.setOnClickListener(MusicItemClickListener(9, musicAdapter, holder))
                    }

                }
            }

        }
    }

    override fun getItemCount(): Int {
        // Every branch yields 0 for a null or empty list and the list size otherwise; mode 0's
        // isNotEmpty test does not change the result.
        when(classId){
            0 ->{
                return if (list != null && list!!.isNotEmpty()) list!!.size; else 0
            }
            1 ->{
                return if (list != null ) list!!.size; else 0
            }
            else ->{
                return if (list != null ) list!!.size; else 0
            }
        }
    }

    /**
     * Holds the ItemSimBinding so the mode 0 bind can reach the label and icon views.
     */
    class SimViewHolder(val binding : ItemSimBinding) : ViewHolder(binding.root)
}
