/*
 * Binds blocked-number rows from a cursor into list items showing a contact name, a photo and a
 * delete button. Each row reads the original number from getCursor(), fills the name
 * asynchronously through a callback, and loads the photo with Glide. A delete tap moves the shared
 * cursor to the tapped row and hands it to the fragment, which reads the number from that row.
 */
package com.dorrario.hd.themes.call_blocker.adapter

import android.database.Cursor
import android.provider.BlockedNumberContract.BlockedNumbers
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_blocker.CallBlockerFragment
import com.dorrario.hd.themes.databinding.ItemCallBlockListBinding
import com.dorrario.hd.themes.helper.CursorRecyclerViewAdapter
import com.dorrario.hd.themes.helper.FunctionHelper

/**
 * The fragment itself is the delete target, so the adapter depends on CallBlockerFragment
 * directly.
 */
class CallBlockerAdapter(val onDeleteCallBlockClickListener: CallBlockerFragment) : CursorRecyclerViewAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCallBlockListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CallBlockerViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor?) {
        if (viewHolder is CallBlockerViewHolder) {
            val binding = viewHolder.binding
            // Reads from getCursor() rather than the cursor parameter, so the number comes from
            // whichever row that cursor is currently on. A missing cursor or null value becomes an
            // empty string.
            var number: String? = getCursor()?.let {
                val columnIndex = it.getColumnIndex(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)
                getCursor()?.getString(columnIndex)
            }
            if (number == null) {
                number = ""
            }

            FunctionHelper.getContactNameWithCallback(binding.txtContactName.context, number,
                { result ->
                    binding.txtContactName.text = result
                })

            // The photo is not cached on disk. The unknown-contact icon shows while loading and on
            // failure, and the result is cropped to a circle.
            Glide.with(binding.favouriteImgContact)
                .asDrawable()
                .load(FunctionHelper.getContactBitmapFromURI(binding.favouriteImgContact.context, number))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_unknown_contact)
                .error(R.drawable.ic_unknown_contact)
                .circleCrop()
                .into(binding.favouriteImgContact)

            binding.deleteBlockedContact.setOnClickListener {
                // The cursor is repositioned at click time because its row may have moved since
                // binding. This makes the fragment read the tapped row.
                val currentCursor = getCursor()
                currentCursor?.moveToPosition(viewHolder.adapterPosition)
                onDeleteCallBlockClickListener.onDeleteCallBlockClicked(currentCursor)
            }
        }
    }

    inner class CallBlockerViewHolder(val binding: ItemCallBlockListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
