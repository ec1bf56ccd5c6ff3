/*
 * Holds a ModeAdapter and an EmailPhoneBinding row, and gives RecyclerView the binding's fkw view,
 * cast to ConstraintLayout, as the item view.
 */
package com.dorrario.hd.themes.contact_info.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bykv.vk.openvk.ouw.ouw.vt.ouw.ouw.ouw as EmailPhoneBinding
import com.dorrario.hd.themes.change_mode.adapter.ModeAdapter

class EmailMobileViewHolder(val modeAdapter: ModeAdapter, val binding: EmailPhoneBinding) :
    RecyclerView.ViewHolder(binding.fkw as ConstraintLayout)
