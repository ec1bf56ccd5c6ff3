/*
 * Backs a RecyclerView whose items come from one of three sources chosen by classId: 0 shows intro
 * pages built from Constants.introIcons and two string arrays, 1 shows telecom Call objects, and
 * any other value shows Constants.fakeCallScheduleTiming entries. getItemCount, onCreateViewHolder
 * and onBindViewHolder each branch on the same classId, so the count, the holder type and the
 * binding always agree. onItemSelected carries a different type per mode: a no-argument callback
 * for intro, a nullable List<Call> for calls, or an (Int) -> Unit callback for schedules.
 */
package com.dorrario.hd.themes.new_intro.adapter

import android.telecom.Call
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_screen.adapter.ConferenceCallAdapter
import com.dorrario.hd.themes.databinding.ItemConferenceCallBinding
import com.dorrario.hd.themes.databinding.ItemFakeCallScheduleBinding
import com.dorrario.hd.themes.databinding.ItemIntroBinding
import com.dorrario.hd.themes.fake_call.adapter.FakeCallScheduleAdapter
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper

/**
 * classId is fixed at construction, so one adapter instance never mixes modes, and the caller must
 * pass an onItemSelected of the type that mode casts it to.
 */
class IntroPagerAdapter(val onItemSelected: Any?, val classId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null or empty call list gives 0, so classId 1 with no calls shows nothing; a list of
        // three calls gives 3.
        return when (classId) {
            0 -> {
                Constants.introIcons.size
            }
            1 -> {
                (onItemSelected as List<Call>?)?.let { if (it.isNotEmpty()) it.size else 0 }
                    ?: 0
            }
            else -> {
                Constants.fakeCallScheduleTiming.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row in one adapter uses the same layout and holder class.
        return when (classId) {
            0 -> {
                val binding = ItemIntroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IntroViewHolder(this, binding)
            }
            1 -> {
                val binding = ItemConferenceCallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ConferenceCallAdapter.ConferenceViewHolder(binding)
            }
            else -> {
                val binding = ItemFakeCallScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FakeCallScheduleAdapter.FakeCallScheduleViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (classId) {
            0 -> {
                // The title and description arrays are indexed by the same position as introIcons,
                // so each array needs at least as many entries as there are icons.
                when (holder) {
                    is IntroViewHolder -> {
                        holder.binding.apply {
                            title.text = holder.introTitle[holder.adapterPosition]
                            description.text = holder.introDescription[holder.adapterPosition]
                            Glide.with(image)
                                .load(Constants.introIcons[holder.adapterPosition])
                                .into(image)
                        }
                        // The title, description and image all invoke the same no-argument
                        // callback, so a tap anywhere on the page has one effect.
                        holder.binding.title.setOnClickListener { onItemSelected.let { (it as () -> Unit)() } }
                        holder.binding.description.setOnClickListener { onItemSelected.let { (it as () -> Unit)() } }
                        holder.binding.image.setOnClickListener { onItemSelected.let { (it as () -> Unit)() } }
                    }
                }
            }
            1 -> {
                (holder as ConferenceCallAdapter.ConferenceViewHolder).binding.apply {
                    // The position indexes straight into the call list given at construction, so
                    // that list has to stay in step with getItemCount.
                    val call = (onItemSelected as List<Call>?)?.get(holder.adapterPosition)
                    // Each button is shown only when the call's details report the matching
                    // capability; a null call hides both.
                    imageSplitCall.isVisible = call?.details?.can(Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE) == true
                    imageEndCall.isVisible = call?.details?.can(Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE) == true
                    imageEndCall.setOnClickListener {
                        call?.disconnect()
                    }
                    imageSplitCall.setOnClickListener {
                        call?.splitFromConference()
                    }
                    // The handle's scheme-specific part is passed on, for example the number from
                    // a tel: URI.
                    textContactNameOrNumber.text = FunctionHelper.getContactNameOrNumber(
                        textContactNameOrNumber.context,
                        call?.details?.handle?.schemeSpecificPart
                    )
                    // Memory and disk caching are both turned off, so the contact photo is fetched
                    // again on every bind, with the unknown-contact drawable used while loading
                    // and on failure.
                    Glide.with(imageCaller)
                        .asDrawable()
                        .load(FunctionHelper.getContactBitmapFromURI(imageCaller.context, call?.details?.handle?.schemeSpecificPart))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_unknown_contact)
                        .error(R.drawable.ic_unknown_contact)
                        .circleCrop()
                        .centerCrop()
                        .into(imageCaller)
                }
            }
            else -> {
                when (holder) {
                    is FakeCallScheduleAdapter.FakeCallScheduleViewHolder -> {
                        holder.binding.apply {
                            // The stored timing is widened to Long and handed to the helper as
                            // milliseconds for display.
                            textScheduleCallTime.text = FunctionHelper.covertMillisTimeToText(
                                textScheduleCallTime.context,
                                Constants.fakeCallScheduleTiming[holder.adapterPosition].toLong()
                            )
                            // The position is read when the click happens, so the callback
                            // receives the row's current index.
                            root.setOnClickListener { (onItemSelected as (Int) -> Unit)(holder.adapterPosition) }
                        }
                    }
                }
            }
        }
    }

    /**
     * A holder for handling Intro UI data
     */
    class IntroViewHolder(val introPagerAdapter: IntroPagerAdapter, val binding: ItemIntroBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both arrays are loaded from resources each time a holder is created.
         */
        val introTitle = binding.title.context.resources.getStringArray(R.array.intro_title)
        val introDescription = binding.title.context.resources.getStringArray(R.array.intro_description)
    }
}
