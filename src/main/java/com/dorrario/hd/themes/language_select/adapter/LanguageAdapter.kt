/*
 * One RecyclerView adapter serves three lists, and the constructor used decides which. The lists
 * are the fixed app-language table in Constants, a given list of locales for name announcing, and
 * a list of quick-message entities. Each constructor sets classId, and getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on it, casting the loosely typed fields
 * context, onItemClick and selectedLanguage back to what that branch expects. In both language
 * modes a row tap stores the choice, fires the callback and then rebinds every row.
 */
package com.dorrario.hd.themes.language_select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.QuickMessageEntity
import com.dorrario.hd.themes.databinding.ItemIntroBinding
import com.dorrario.hd.themes.databinding.ItemSimBinding
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageOptionsV3
import com.dorrario.hd.themes.name_announcer.adpater.NameAnnouncerLanguageAdapter
import com.dorrario.hd.themes.quick_message.adapter.QuickMessageAdapter
import com.google.android.material.textview.MaterialTextView
import java.util.ArrayList
import java.util.Locale

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a Context in mode 0, the locale list in mode 1 and the message list in mode 2, so
     * every read must cast it for the current classId.
     */
    val context: Any?
    val onItemClick: Any
    /**
     * Holds a language code string in mode 0, a Locale compared against list items in mode 1, and
     * the OnDeleteClick listener in mode 2.
     */
    var selectedLanguage: Any?

    // 0: app languages, 1: name announcer languages, 2: quick messages
    private val classId: Int

    /**
     * Keeps a reference to the adapter so the row's click handler can change its selection and ask
     * it to refresh.
     */
    class LanguageViewHolder(val adapter: LanguageAdapter, val binding: ItemIntroBinding) :
        RecyclerView.ViewHolder(binding.root)

    constructor(context: Context, onItemClick: (LanguageOptionsV3) -> Unit) {
        this.classId = 0
        this.context = context
        this.onItemClick = onItemClick
        /**
         * The starting checkmark goes on the row whose code equals the saved app language code.
         */
        selectedLanguage = Preferences.getAppLanguageCode(context)
    }

    /**
     * The Context here is only used to read the saved speak language. The nullable locale list
     * becomes the data, and a null list gives zero rows.
     */
    constructor(
        context: Context,
        context1: ArrayList<Locale>?,
        onItemClick: NameAnnouncerLanguageAdapter.OnItemSelected
    ) {
        this.classId = 1
        this.context = context1
        this.onItemClick = onItemClick
        this.selectedLanguage = Preferences.getSpeakLanguage(context)
    }

    /**
     * The third parameter is the delete listener. It is kept in the field named selectedLanguage
     * and cast back in the mode 2 bind branch.
     */
    constructor(
        context: List<QuickMessageEntity>?,
        onItemClick: QuickMessageAdapter.OnItemClick,
        selectedLanguage: QuickMessageAdapter.OnDeleteClick
    ) {
        this.classId = 2
        this.context = context
        this.onItemClick = onItemClick
        this.selectedLanguage = selectedLanguage
    }

    override fun getItemCount(): Int {
        return when (this.classId) {
            0 -> Constants.languageCode.size
            // Modes 1 and 2 both count a null list as 0 rows. Mode 0 always counts the constant
            // code table.
            1 -> (this.context as ArrayList<*>?)?.size ?: 0
            else -> {
                val list = this.context as List<*>?
                if (list == null || list.isEmpty()) 0 else list.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.classId) {
            0 -> {
                if (holder is LanguageViewHolder) {
                val closeApp = holder.adapter
                val binding = holder.binding
                // A holder with no current position stops binding here, because both lookups below
                // index by adapterPosition.
                if (holder.adapterPosition == -1) return
                var str1: String? = null
                    // An index past the end of a constant table gives null instead of throwing.
                    // For example, if languageIcon is shorter than languageCode, the extra rows
                    // get a title but no description.
                    str1 = try {
                        Constants.languageCode[holder.adapterPosition]
                    } catch (_: Exception) {
                        null
                    }
                var str2: String? = null
                    str2 = try {
                        Constants.languageIcon[holder.adapterPosition]
                    } catch (_: Exception) {
                        null
                    }
                    binding.image.visibility = if (closeApp.selectedLanguage == str1) View.VISIBLE else View.GONE
                    // Shows the code's language name in the device's default locale; on an English
                    // device "fr" becomes "French".
                    binding.title.text = str1?.let { Locale(it) }?.displayLanguage
                    binding.description.text = str2
                    binding.root.setOnClickListener {
                        // The selection changes before the callback and before the rebind, so the
                        // rebound rows already show the new mark.
                        closeApp.selectedLanguage = str1
                        (this.onItemClick as (LanguageOptionsV3) -> Unit)(LanguageOptionsV3(str1))
                        // Every row is rebound so the checkmark moves to the new row.
                        closeApp.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                if (holder is NameAnnouncerLanguageAdapter.CallerNameAnnouncerLanguageViewHolder) {
                val binding = holder.binding
                val closeApp = holder.adapter
                if (holder.adapterPosition == -1) return
                    // The label joins language and country, so Locale("en", "US") shows
                    // "English(United States)". A null entry shows "null(null)", because a null
                    // String plus text gives "null".
                    val locales = closeApp.context as ArrayList<Locale?>?
                    val str: String = locales?.get(holder.adapterPosition)?.displayLanguage + "(" + locales?.get(holder.adapterPosition)?.displayCountry + ")"
                    binding.textPhoneAccount.text = str
                    // Locale equality checks language and country together, so the saved locale
                    // marks only the row with the same pair.
                    binding.imagePhoneAccount.visibility = if (closeApp.selectedLanguage == locales?.get(holder.adapterPosition)) View.VISIBLE else View.GONE
                    binding.root.setOnClickListener {
                        // The position is read when the tap happens, not when the row was bound,
                        // so a moved row still selects its current locale.
                        closeApp.selectedLanguage = (this.context as ArrayList<Locale>).get(holder.adapterPosition)
                        (this.onItemClick as NameAnnouncerLanguageAdapter.OnItemSelected).onItemClicked()
                        closeApp.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // This branch casts the holder without a type check and indexes by the bind
                // position rather than adapterPosition.
                val closeApp = holder as QuickMessageAdapter.QuickResponseViewHolder
                val str = (this.context as List<QuickMessageEntity>?)?.get(position)
                val itemClick = this.onItemClick as QuickMessageAdapter.OnItemClick
                val deleteClick = this.selectedLanguage as QuickMessageAdapter.OnDeleteClick
                val binding = closeApp.binding
                // A static message gets the disabled delete icon and a regular message gets the
                // active one. Both click listeners are attached either way, and the entity, which
                // may be null, is passed straight to them.
                if (str?.valueIsStatic == true) {
                    Glide.with(binding.imagePhoneAccount).load(R.drawable.ic_delete_dash_disable)
                        .into(binding.imagePhoneAccount)
                } else {
                    Glide.with(binding.imagePhoneAccount).load(R.drawable.ic_delete_dash)
                        .into(binding.imagePhoneAccount)
                }
                // A null entity gives null == false, which is false, so a missing message leaves
                // its text disabled like a static one.
                binding.textPhoneAccount.isEnabled = str?.valueIsStatic == false
                binding.textPhoneAccount.text = str?.messageText
                binding.imagePhoneAccount.setOnClickListener { deleteClick.onDeleteMessage(str) }
                binding.root.setOnClickListener { itemClick.onClickMessage(str) }
            }
        }
    }

    /**
     * viewType is ignored, because every row within one adapter uses the layout that classId
     * picks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.classId) {
            0 -> {
                // The layout is inflated unattached, and each required child is then looked up by
                // hand. A missing child throws a NullPointerException naming its resource ID.
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_language, parent, false)
                val iconLanguage =
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.icon_language)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(
                            inflate.resources.getResourceName(R.id.icon_language)
                        ))
                val imageDone =
                    ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image_done)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(
                            inflate.resources.getResourceName(R.id.image_done)
                        ))
                val textLanguage =
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.text_language)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(
                            inflate.resources.getResourceName(R.id.text_language)
                        ))
                // The root view must be a ConstraintLayout, or this cast throws before the holder
                // is made.
                LanguageViewHolder(
                    this, ItemIntroBinding(
                        inflate as ConstraintLayout,
                        iconLanguage,
                        imageDone,
                        textLanguage
                    )
                )
            }

            1 -> {
                // This branch builds its binding with ItemSimBinding's own inflate, not by looking
                // up views by hand.
                val inflate = ItemSimBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                NameAnnouncerLanguageAdapter.CallerNameAnnouncerLanguageViewHolder(this, inflate)
            }

            else -> {
                // ItemSimBinding is reused for the quick-message layout. Its delete image and name
                // text become the imagePhoneAccount and textPhoneAccount fields that the mode 2
                // bind branch writes to.
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_quick_message, parent, false)
                val imageDelete =
                    ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.img_delete)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(
                            inflate.resources.getResourceName(R.id.img_delete)
                        ))
                val textName =
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.txt_name)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(
                            inflate.resources.getResourceName(R.id.txt_name)
                        ))
                QuickMessageAdapter.QuickResponseViewHolder(
                    ItemSimBinding(
                        inflate as ConstraintLayout,
                        imageDelete,
                        textName
                    )
                )
            }
        }
    }
}
