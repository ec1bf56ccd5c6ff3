/*
 * Shows a contact's email addresses and phone numbers, one row per EmailPhoneModel in modeType,
 * each with its value, a label for its type and a divider on every row but the last. The label
 * comes from onModeClick's string resources, chosen first by mainType and then by the
 * ContactsContract type constant. Phone rows also show a more icon whose tap passes the model and
 * icon to modeTypeName.onMoreClick and tints the icon, while tapping the value text on any row
 * passes the model to selectedThemeType.onModeClick.
 */
package com.dorrario.hd.themes.contact_info.adapter

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.BaseTypes
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.databinding.ItemContactInfoNumberEmailBinding
import com.dorrario.hd.themes.models.EmailPhoneModel
import com.dorrario.hd.themes.models.MainType
import com.google.android.material.textview.MaterialTextView

/**
 * onModeClick supplies strings and colours, modeTypeName receives more-icon taps and
 * selectedThemeType receives taps on a row's value.
 */
class EmailPhoneAdapter constructor(
    val onModeClick: Context?,
    private val modeType: ArrayList<EmailPhoneModel>,
    private val modeTypeName: ContactInfoActivity,
    var selectedThemeType: ContactInfoActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the adapter that created it, and onBindViewHolder reads the list, context and
     * listeners through this reference.
     */
    class EmailMobileViewHolder constructor(
        val adapter: EmailPhoneAdapter,
        val binding: ItemContactInfoNumberEmailBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates against the parent without attaching, so the row gets the parent's layout params
     * while RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmailMobileViewHolder(
            this,
            ItemContactInfoNumberEmailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.apply {
            if (this is EmailMobileViewHolder) {
                // The holder's adapter is this adapter, since onCreateViewHolder passes this; the
                // locals below copy its fields under the names the rest of the method uses.
                val selectedModel = adapter.modeType[position]
                val clickListener = adapter.modeTypeName
                val id = adapter.selectedThemeType
                val adapter = adapter
                // If onModeClick is null, every getString below yields null and the type label
                // shows empty.
                val context = adapter.onModeClick
                val binding = binding
                val img_more: AppCompatImageView = binding.imageMore
                val txt_number: MaterialTextView = binding.txtContactDetailsContactNumber
                val txt_type: MaterialTextView = binding.txtContactDetailsContactType
                // Hidden up front because rows are recycled; only the phone branch shows it again,
                // so an email row that reuses a former phone row loses the icon.
                img_more.visibility = View.GONE
                var phoneTypeName: String?
                if (selectedModel.mainType == MainType.EMAIL) {
                    // For example, an email of type Email.TYPE_WORK gets R.string.type_work, and a
                    // type not listed here gets an empty label.
                    when (selectedModel.type) {
                        Email.TYPE_HOME -> phoneTypeName = context?.getString(R.string.type_home)
                        Email.TYPE_WORK -> phoneTypeName = context?.getString(R.string.type_work)
                        Email.TYPE_OTHER -> phoneTypeName = context?.getString(R.string.type_other)
                        BaseTypes.TYPE_CUSTOM -> phoneTypeName = context?.getString(R.string.type_custom)
                        Email.TYPE_MOBILE -> phoneTypeName = context?.getString(R.string.type_mobile)
                        else -> phoneTypeName = ""
                    }
                    txt_type.text = phoneTypeName
                    img_more.visibility = View.GONE

                } else if (selectedModel.mainType == MainType.PHONE) {
                    // Same lookup as for email but over the phone constants; TYPE_CUSTOM comes
                    // from BaseTypes, shared by both kinds, so it maps to the same label, and for
                    // example Phone.TYPE_FAX_HOME gives R.string.type_home_fax.
                    when (selectedModel.type) {
                        Phone.TYPE_MOBILE -> phoneTypeName = context?.getString(R.string.type_mobile)
                        Phone.TYPE_HOME -> phoneTypeName = context?.getString(R.string.type_home)
                        Phone.TYPE_WORK -> phoneTypeName = context?.getString(R.string.type_work)
                        Phone.TYPE_FAX_WORK -> phoneTypeName = context?.getString(R.string.type_work_fax)
                        Phone.TYPE_FAX_HOME -> phoneTypeName = context?.getString(R.string.type_home_fax)
                        Phone.TYPE_OTHER -> phoneTypeName = context?.getString(R.string.type_other)
                        BaseTypes.TYPE_CUSTOM -> phoneTypeName = context?.getString(R.string.type_custom)
                        Phone.TYPE_PAGER -> phoneTypeName = context?.getString(R.string.type_pager)
                        Phone.TYPE_MAIN -> phoneTypeName = context?.getString(R.string.type_main)
                        Phone.TYPE_CALLBACK -> phoneTypeName = context?.getString(R.string.type_call_back)
                        Phone.TYPE_CAR -> phoneTypeName = context?.getString(R.string.type_car)
                        Phone.TYPE_COMPANY_MAIN -> phoneTypeName = context?.getString(R.string.type_company_main)
                        Phone.TYPE_ISDN -> phoneTypeName = context?.getString(R.string.type_isdn)
                        Phone.TYPE_MMS -> phoneTypeName = context?.getString(R.string.type_mms)
                        Phone.TYPE_OTHER_FAX -> phoneTypeName = context?.getString(R.string.type_other_fax)
                        Phone.TYPE_RADIO -> phoneTypeName = context?.getString(R.string.type_radio)
                        Phone.TYPE_WORK_MOBILE -> phoneTypeName = context?.getString(R.string.type_work_mobile)
                        Phone.TYPE_WORK_PAGER -> phoneTypeName = context?.getString(R.string.type_work_pager)
                        Phone.TYPE_ASSISTANT -> phoneTypeName = context?.getString(R.string.type_assistant)
                        Phone.TYPE_TELEX -> phoneTypeName = context?.getString(R.string.type_telex)
                        Phone.TYPE_TTY_TDD -> phoneTypeName = context?.getString(R.string.type_tty_tdd)

                        else -> {
                            phoneTypeName = ""
                        }
                    }
                    img_more.visibility = View.VISIBLE
                    txt_type.text = phoneTypeName

                    // The listener captures this bind's model, so a tap reports the row as it was
                    // last bound.
                    img_more.setOnClickListener{
                        if (clickListener != null) {
                            clickListener.onMoreClick(
                                model= selectedModel, view = img_more)
                            // The tint needs onModeClick to be non-null, or the !! throws.
                            binding.imageMore.setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorPrimary
                                )
                            )
                        }
                    }
                }
                // The last row has no divider below it
                if (adapterPosition == adapter.modeType.size - 1) {
                    // With three items only position 2 lands here; the else branch puts the
                    // divider back when a recycled last row is bound to an earlier position.
                    binding.viewDivider.visibility = View.GONE
                } else {
                    binding.viewDivider.visibility = View.VISIBLE
                }

                txt_number.text = selectedModel.value
                // For email and phone alike, a tap on the value passes the row's model to
                // selectedThemeType.onModeClick.
                txt_number.setOnClickListener{
                    if (id != null) {
                        id.onModeClick(modeType = selectedModel)
                    }
                }
            }
        }
    }

    /**
     * The row count follows modeType alone.
     */
    override fun getItemCount(): Int {
        return modeType.size
    }
}
