/*
 * Binds a cursor of contacts to list rows and gives each row's initial for section headers and
 * fast-scroll lookups. onCreateViewHolder inflates a row and onBindViewHolder fills in the display
 * name from the cursor held by the base adapter. isSection and getTitle compare the uppercased
 * first letter of neighbouring rows, so they give correct sections only when the cursor is sorted
 * by name. Both getPositionForSection(title) and the indexer move that shared cursor, so its
 * position after these calls is not where a caller left it.
 */
package com.dorrario.hd.themes.main.fragments.contact.adapter

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AlphabetIndexer
import android.widget.SectionIndexer

import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemContactBinding
import com.dorrario.hd.themes.helper.CursorRecyclerViewAdapter
import com.dorrario.hd.themes.helper.SectionItemDecoration

import java.util.Locale

class ContactAdapter(
    context: Context,
    private val mContactClickListener: OnContactClickListener
) :
    CursorRecyclerViewAdapter(), SectionIndexer,
    SectionItemDecoration.Callback {
    /**
     * Reads column 2 of the cursor and is given the cursor again before each lookup, because it
     * starts with none.
     */
    private val mIndexer: AlphabetIndexer

    init {
        mIndexer = AlphabetIndexer(null, 2, context.getString(R.string.alphabet))
    }

    public override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor?) {
        if (viewHolder is ContactViewHolder) {
            // Reads the name from the adapter's cursor, not the cursor parameter, and shows an
            // empty string when there is no cursor.
            val text = viewHolder.adapter?.cursor?.run {
                val column = getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                getString(column)
            } ?: ""
            viewHolder.binding.txtContactName.setText(text)
            viewHolder.itemView.setOnClickListener {
                // The position is read when the click happens, so a row reused for another item
                // reports its current item.
                getItem(viewHolder.adapterPosition)?.let { mContactClickListener.onContactClicked(it) }
            }
        }
    }

    override fun getPositionForSection(section: Int): Int {
        return 0
    }

    override fun getSectionForPosition(position: Int): Int {
        if (cursor == null) {
            return 0
        }
        try {
            // A NullPointerException from the indexer is treated as section 0 rather than being
            // thrown.
            mIndexer.setCursor(cursor)
            return mIndexer.getSectionForPosition(position)
        } catch (e: NullPointerException) {
            return 0
        }
    }

    override fun getSections(): Array<Any?> {
        return mIndexer.getSections()
    }

    override fun getTitle(position: Int): String? {
        try {
            if (getItem(position) == null) {
                return null
            }
            // For a name of "alice" this gives "A". A null name gives "", and an empty name throws
            // in subSequence, which the catch turns into null.
            val possibleInitial = (if (cursor != null) getItem(position)?.getString(
                cursor!!.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME
                )
            )?.uppercase(Locale.getDefault())
                ?.subSequence(0, 1)?.get(0) ?: "" else "").toString()
            return  possibleInitial
        } catch (ex: Exception) {
            return null
        }
    }

    // A new section starts where the initial differs from the previous item's initial.
    override fun isSection(itemPosition: Int): Boolean {
        // A closed cursor never starts a section, so no reads are made from it.
        if (cursor != null && cursor!!.isClosed) return false

        // Row 0 always starts a section. Otherwise, "Bob" after "anna" gives 'B' against 'A',
        // which is a new section.
        return itemPosition == 0 ||

                (if (cursor != null) getItem(itemPosition)?.getString(
                    cursor!!.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME
                    )
                )?.uppercase(Locale.getDefault())
                    ?.subSequence(0, 1)?.get(0) else null) != (if (cursor != null) getItem(itemPosition - 1)?.getString(
                    cursor!!.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME
                    )
                )?.uppercase(Locale.getDefault())
                    ?.subSequence(0, 1)?.get(0) else null)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        val binding = ItemContactBinding.bind(v)
        return ContactViewHolder(this, binding)
    }


    /**
     * Holds the adapter so that binding can reach its cursor.
     */
    class ContactViewHolder(val adapter: ContactAdapter, val binding: ItemContactBinding):
        RecyclerView.ViewHolder(binding.root)

    /**
     * The match ignores case, so "c" finds the first name starting with "C". "#" always maps to
     * row 0, and NO_POSITION is returned when no name matches.
     */
    fun getPositionForSection(title: String?): Int {
        if (title == "#") {
            return 0
        }
        for (i in 0 until itemCount) {
            if (cursor != null) {
                // The cursor is left on the matched row, or on the last row when nothing matches.
                cursor!!.moveToPosition(i)
            }
            var text = cursor?.run {
                val column = getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                getString(column)
            }
            if (text != null && text.uppercase(Locale.getDefault())[0].toString().equals(title, ignoreCase = true)) {
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }
    interface OnContactClickListener {
        /**
         * Receives the cursor returned by getItem for the clicked row.
         */
        fun onContactClicked(cursor: Cursor)
    }
}
