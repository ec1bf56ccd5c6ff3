/*
 * Shows each row of a favourites list from a cursor of phone-contact data: a name, then a photo or
 * initials, then a phone-type label, and passes taps to FavouriteFragment. Row data is read
 * through the holder's adapter with getItem(holder.adapterPosition), not through the cursor
 * argument of onBindViewHolder. ContactViewHolder carries both the binding and the adapter, so the
 * bind step and the click handlers use the same lookup.
 */
package com.dorrario.hd.themes.main.fragments.favourite.adapter

import android.database.Cursor
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemFavouriteBinding
import com.dorrario.hd.themes.helper.CursorRecyclerViewAdapter
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.google.android.material.textview.MaterialTextView

class FavouriteAdapter(
    val mContactClickListener: FavouriteFragment,
    val mContactInfoClickListener: FavouriteFragment
    ) :
    CursorRecyclerViewAdapter() {
    init {
        // getItemId below returns the adapter position, so an ID belongs to a slot, not to a
        // contact; moving rows changes their IDs, so stable IDs are not declared.
        setHasStableIds(false)
    }

    override fun getItemId(position: Int): Long {
        // The adapter position serves as the item ID
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContactViewHolder(this, ItemFavouriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor?) {
        if (viewHolder is ContactViewHolder) {
            val holder = viewHolder
            val binding = holder.binding
            val adapter = holder.adapter
            var contactName: String? = null
            var contactImgUri: String? = null
            // The name comes from the DISPLAY_NAME column of the row at the holder's current
            // position; when getItem returns null, contactName stays null and the name text below
            // is cleared.
            if (adapter.getItem(holder.adapterPosition) != null) {
                val displayName =
                    adapter.getItem(holder.adapterPosition)?.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                contactName = adapter.getItem(holder.adapterPosition)
                    ?.getString(displayName ?: 0)
            }

            val txtContactName: MaterialTextView = binding.txtFavouriteContactName
            val groupFirstCharName: Group = binding.groupFirstCharName
            val txtFavouriteContactType: MaterialTextView = binding.txtFavouriteContactType
            val imgContact: AppCompatImageView = binding.favouriteImgContact

            txtContactName.text = contactName

            // The photo column is read the same way; a null row leaves contactImgUri null, which
            // leads into the no-photo branch.
            if (adapter.getItem(holder.adapterPosition) != null) {
                val displayPhotoName = adapter.getItem(holder.adapterPosition)
                    ?.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)
                contactImgUri = adapter.getItem(holder.adapterPosition)
                    ?.getString(displayPhotoName ?: 0)
            }

            // With no photo URI, initials win: if extractInitials yields any text, the image is
            // hidden and the initials group is shown in its place.
            if (contactImgUri.isNullOrEmpty()) {
                // With no photo and no initials, the image is shown and Glide gets a null or empty
                // URI, so only the unknown-contact drawable set as placeholder and error can
                // appear.
                if (with(FunctionHelper) { contactName.extractInitials() }.isNullOrEmpty()) {
                    imgContact.visibility = View.VISIBLE
                    groupFirstCharName.visibility = View.GONE

                    Glide.with(imgContact)
                        .load(contactImgUri)
                        .placeholder(R.drawable.ic_unknown_contact)
                        .error(R.drawable.ic_unknown_contact)
                        .circleCrop()
                        .into(imgContact)
                } else {
                    imgContact.visibility = View.GONE
                    groupFirstCharName.visibility = View.VISIBLE

                    binding.textFirstCharName.text = with(FunctionHelper) { contactName.extractInitials() }
                }
            } else {
                // A photo URI exists, so Glide loads it cropped to a circle and falls back to the
                // unknown-contact drawable while loading or on failure.
                imgContact.visibility = View.VISIBLE
                groupFirstCharName.visibility = View.GONE

                Glide.with(imgContact)
                    .load(contactImgUri)
                    .placeholder(R.drawable.ic_unknown_contact)
                    .error(R.drawable.ic_unknown_contact)
                    .circleCrop()
                    .into(imgContact)
            }

            // TYPE is read as text and parsed to an Int; a SQL NULL in that column, or a null row,
            // gives a null typeId, which is passed as is to getContactTypeLabel.
            val typeId: Int? =
                if (adapter.getItem(holder.adapterPosition) != null) {
                    val phoneTypeNum =
                        adapter.getItem(holder.adapterPosition)?.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                    if (adapter.getItem(holder.adapterPosition)?.isNull(phoneTypeNum ?: 0) == true) {
                        null
                    } else {
                        adapter.getItem(holder.adapterPosition)?.getString(phoneTypeNum ?: 0)?.toInt()
                    }
                } else {
                    null
                }

            val typeLabel = FunctionHelper.getContactTypeLabel(txtFavouriteContactType.context, typeId, false)

            if (typeLabel.isNullOrEmpty()) {
                txtFavouriteContactType.visibility = View.GONE
            } else {
                txtFavouriteContactType.visibility = View.VISIBLE
                txtFavouriteContactType.text = typeLabel
            }

            // The position is read at tap time, so the cursor row sent matches where the row sits
            // now; any exception from the lookup or the listener is printed and swallowed.
            binding.imgCallFavInfo.setOnClickListener {
                try {
                    adapter.mContactInfoClickListener.onContactInfoClicked(adapter.getItem(holder.adapterPosition))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

           binding.rowFG.setOnClickListener {
                try {
                    adapter.mContactClickListener.onContactClicked(adapter.getItem(holder.adapterPosition))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Holding the adapter lets the bind code and the click lambdas reach getItem and both
     * listeners through the holder alone.
     */
    class ContactViewHolder(val adapter: FavouriteAdapter, val binding: ItemFavouriteBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
