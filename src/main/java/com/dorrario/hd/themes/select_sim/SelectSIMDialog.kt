/*
 * Shows the given PhoneAccounts in a RecyclerView through SIMAdapter in its SIM mode. The host
 * sets phoneNumber and phoneAccounts before showing the dialog. Both, plus the chosen flag, are
 * saved in onSaveInstanceState and restored in onCreate, so a recreated dialog keeps its list. The
 * listener is taken from the host context in onResume, and onDismiss hands it
 * isPhoneAccountChosen, which is how SelectSIMActivity learns that the dialog has closed.
 */
package com.dorrario.hd.themes.select_sim

import android.content.DialogInterface
import android.os.Bundle
import android.telecom.PhoneAccount
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.DialogSelectSimBinding
import com.dorrario.hd.themes.listeners.OnSimDialogCloseListener
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter
import com.google.android.material.textview.MaterialTextView

class SelectSIMDialog : DialogFragment(), SIMAdapter.OnSimSelect {

    /**
     * Assigned only in onResume, so a dismissal before the first resume notifies nobody.
     */
    var listener: OnSimDialogCloseListener? = null
    /**
     * Assigned in onCreateView; onViewCreated reads it, so that order must hold.
     */
    lateinit var binding : DialogSelectSimBinding
    /**
     * Passed to the listener on dismiss and kept across recreation.
     */
    var isPhoneAccountChosen = false
    var phoneNumber: String? = null
    var phoneAccounts: ArrayList<PhoneAccount> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // If the saved bundle has no list, the list set by the host is kept.
            savedInstanceState.getParcelableArrayList<PhoneAccount>("phone_accounts")?.let { phoneAccounts = it }
            phoneNumber = savedInstanceState.getString("phone_number")
            isPhoneAccountChosen = savedInstanceState.getBoolean("phone_account_chosen", false)
        }
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No parent is passed, so inflation does not apply the root's layout attributes.
        val view = inflater.inflate(R.layout.dialog_select_sim, null, false)
        // Both required views are checked before binding, so a missing one fails with its resource
        // name in the message.
        val labelPhoneAccountChoose = view.findViewById<MaterialTextView>(R.id.label_phone_account_choose)
        if (labelPhoneAccountChoose != null) {
            val recyclerviewPhoneAccounts = view.findViewById<RecyclerView>(R.id.recyclerview_phone_accounts)
            if (recyclerviewPhoneAccounts != null) {
                binding = DialogSelectSimBinding.bind(view)
                return binding.root
            }
            throw  NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.recyclerview_phone_accounts)}")
        }
        throw  NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.label_phone_account_choose)}")
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        listener?.onClose(isPhoneAccountChosen)
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // The hosting context must implement OnSimDialogCloseListener, or this cast throws
            // ClassCastException.
            listener = requireContext() as OnSimDialogCloseListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mode 0 selects the SIM rows. This dialog is passed as the click target, and the adapter
        // casts it back to SelectSIMDialog.
        binding.recyclerviewPhoneAccounts.adapter =  SIMAdapter(phoneAccounts, this,0)
    }

    /**
     * Saves the account list, number and choice so a recreated dialog restores them in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("phone_accounts", phoneAccounts)
        outState.putString("phone_number", phoneNumber)
        outState.putBoolean("phone_account_chosen", isPhoneAccountChosen)
    }

    /**
     * Adds itself under a fixed tag whatever tag is given. commitAllowingStateLoss lets it show
     * even after the host has saved its state. Failures are only printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, "javaClass")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
