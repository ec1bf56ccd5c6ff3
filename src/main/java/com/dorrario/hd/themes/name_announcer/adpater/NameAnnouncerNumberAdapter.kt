/*
 * Backs two picker screens with one RecyclerView adapter. The constructor overload used picks
 * count mode or duration mode, and classId then chooses the Constants list, the view holder type,
 * the Preferences setter and the result extra name. selectedNumber holds a stored list value, not
 * an index, and a row shows its check image only when its value equals it. A tap refreshes the old
 * and new rows, saves the value and returns the row's position as RESULT_OK. It then finishes the
 * host activity, so each picker closes after one choice.
 */
package com.dorrario.hd.themes.name_announcer.adpater

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemSimBinding
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.name_announcer.NameAnnouncerDurationActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerNumberActivity

class NameAnnouncerNumberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a value from the active Constants list and falls back to 1 when nothing is stored. If
     * that value is not in the list, no row is checked until a tap.
     */
    private var selectedNumber: Int
    // 0 = announcement count list, 1 = announcement duration list
    private var classId: Int = 0
    /**
     * The host activity is typed as AppCompatActivity so both constructors can share this field.
     * The click handlers cast it back to the type that matches classId.
     */
    private val onItemSelected: AppCompatActivity

    constructor(context: Context, onItemSelected: NameAnnouncerNumberActivity) : super() {
        this.classId = 0
        this.onItemSelected = onItemSelected
        // The value read here is compared against list values in onBindViewHolder, and the click
        // handler saves list values back under this key.
        this.selectedNumber = Preferences.getSpeakCountPosition(context) ?: 1
    }

    constructor(context: Context, onItemSelected: NameAnnouncerDurationActivity) : super() {
        this.classId = 1
        this.onItemSelected = onItemSelected
        this.selectedNumber = Preferences.getSpeakDuration(context) ?: 1
    }

    /**
     * Keeps the adapter so the click handler can reach selectedNumber and the host activity
     * through the holder.
     */
    class CallerNameAnnouncerNumberViewHolder(
        val adapter: NameAnnouncerNumberAdapter,
        val binding: ItemSimBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The row count follows classId, so it matches the list indexed in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return when (classId) {
            0 -> Constants.callerAnnouncerNumber.size
            else -> Constants.callerAnnouncerDuration.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (classId) {
            0 -> {
                if (holder is CallerNameAnnouncerNumberViewHolder) {
                    val binding = holder.binding
                    binding.textPhoneAccount.text =
                        Constants.callerAnnouncerNumber[holder.adapterPosition].toString()
                    val announcerImagePhoneAccount = binding.imagePhoneAccount
                    // For example, if selectedNumber is 3 and the value at this position is 3,
                    // this row shows the check image. Every other row sets it to GONE, which also
                    // clears a check left behind on a recycled view.
                    if (holder.adapter.selectedNumber == Constants.callerAnnouncerNumber[holder.adapterPosition]) {
                        announcerImagePhoneAccount.visibility = View.VISIBLE
                    } else {
                        announcerImagePhoneAccount.visibility = View.GONE
                    }

                    // Tapping saves the row's value, returns its position and closes the picker. The cast holds because
                    // classId 0 is set only by the NameAnnouncerNumberActivity constructor.
                    binding.root.setOnClickListener {
                        holder.adapter.apply {
                            // The old row is found by value. indexOf gives -1 when the stored
                            // value is not in the list, and then no old row is refreshed.
                            val oldPosition = Constants.callerAnnouncerNumber.indexOf(selectedNumber)
                            if (oldPosition >= 0) notifyItemChanged(oldPosition)
                            selectedNumber = Constants.callerAnnouncerNumber[holder.adapterPosition]
                            notifyItemChanged(holder.adapterPosition)
                            Preferences.setSpeakCountPosition(it.context, selectedNumber)
                        }
                        // The settings screen reads the row's position and looks the count up.
                        (holder.adapter.onItemSelected as NameAnnouncerNumberActivity).setResult(
                            AppCompatActivity.RESULT_OK, Intent().putExtra("selectedNumber", holder.adapterPosition)
                        )
                        (holder.adapter.onItemSelected as NameAnnouncerNumberActivity).finish()
                    }
                }
            }

            else -> {
                // Duration rows use the holder type declared in NameAnnouncerDurationAdapter.
                // onCreateViewHolder builds it with this adapter and the same ItemSimBinding
                // layout.
                if (holder is NameAnnouncerDurationAdapter.CallerNameAnnouncerDurationViewHolder) {
                    val binding = holder.binding
                    val textPhoneAccount = binding.textPhoneAccount
                    val imagePhoneAccount = binding.imagePhoneAccount
                    // Unlike count mode, the duration is inserted into the seconds_number string
                    // resource rather than shown as a bare number.
                    textPhoneAccount.text = String.format(
                        textPhoneAccount.context.getString(R.string.seconds_number),
                        Constants.callerAnnouncerDuration[holder.adapterPosition].toString()
                    )
                    if (holder.adapter.selectedNumber == Constants.callerAnnouncerDuration[holder.adapterPosition]) {
                        imagePhoneAccount.visibility = View.VISIBLE
                    } else {
                        imagePhoneAccount.visibility = View.GONE
                    }

                    holder.binding.root.setOnClickListener {
                        holder.adapter.apply {
                            // Follows the same steps as count mode, but the value is saved with
                            // setSpeakDuration and the position is returned under the
                            // selectedDuration extra.
                            val oldPosition = Constants.callerAnnouncerDuration.indexOf(selectedNumber)
                            if (oldPosition >= 0) notifyItemChanged(oldPosition)
                            selectedNumber =
                                Constants.callerAnnouncerDuration[holder.adapterPosition]
                            Preferences.setSpeakDuration(it.context, selectedNumber)
                            notifyItemChanged(holder.adapterPosition)
                        }
                        (holder.adapter.onItemSelected as NameAnnouncerDurationActivity).setResult(
                            AppCompatActivity.RESULT_OK, Intent().putExtra("selectedDuration", holder.adapterPosition)
                        )
                        (holder.adapter.onItemSelected as NameAnnouncerDurationActivity).finish()
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored, so every row in a given adapter gets the holder type for its classId,
     * which is what the type checks in onBindViewHolder expect.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (classId) {
            0 -> {
                CallerNameAnnouncerNumberViewHolder(
                    this,
                    ItemSimBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            else -> {
                NameAnnouncerDurationAdapter.CallerNameAnnouncerDurationViewHolder(
                    this,
                    ItemSimBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }
        }
    }
}
