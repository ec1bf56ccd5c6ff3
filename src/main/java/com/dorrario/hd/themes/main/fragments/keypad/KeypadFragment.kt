/*
 * Drives an on-screen phone keypad: taps and long presses edit the number field at the cursor, and
 * each text change restarts or destroys a contacts loader whose first match fills the name, number
 * and counter views. The call button either hands a typed number to a permission request or, when
 * the field is empty, fills it with the last outgoing number from the call log, which may first
 * need call-log permissions or the default-dialer role. Speed-dial numbers live in the
 * "preference" shared preferences under "speed_dial" plus a slot digit. The slot chosen in
 * trySpeedDial is kept across recreation so that onActivityResult can store a picked contact's
 * number under it. Flows that leave the screen resume in onActivityResult, keyed by request code.
 */
package com.dorrario.hd.themes.main.fragments.keypad

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Size
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseFragment
import com.dorrario.hd.themes.databinding.FragmentKeypadBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.ToneGeneratorHelper
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX
import java.util.Locale

/**
 * The fragment is its own click, long-click and text listener, so every keypad view dispatches
 * into the when-blocks below by view id. The Range suppression covers the getColumnIndex calls
 * whose result is passed straight to getString.
 */
@SuppressLint("Range")
class KeypadFragment : BaseFragment(), View.OnClickListener, TextWatcher, View.OnLongClickListener {
    /**
     * Set in onCreateView. clearDialerTexts checks isInitialized before touching it; every other
     * method assumes the view has already been created.
     */
    lateinit var binding: FragmentKeypadBinding
    /**
     * Request code passed with the ACTION_CALL_BUTTON launch in
     * requestCallAndReadAdnWritePermission and matched first in onActivityResult.
     */
    val defaultDialerPermissionCode = 321
    /**
     * Created in onViewCreated; onCharacterPressed uses it only when DTMF tones are enabled, and
     * the safe calls make a missing helper silent rather than failing.
     */
    var toneGeneratorHelper: ToneGeneratorHelper? = null
    /**
     * Last non-empty text typed, set in onTextChanged. It drives both selection arguments of the
     * contacts query and decides whether onLoadFinishedComplete clears the previous match first.
     */
    var mSearchTerm: String? = null
    var bottomSheetFragment: BottomSheetFragmentContacts? = null
    /**
     * Slot 1 to 9 last picked by trySpeedDial. onActivityResult writes the chosen contact's number
     * under "speed_dial" plus this value, so it is saved in onSaveInstanceState to survive the
     * fragment being recreated before that result arrives.
     */
    var speedDialSlot = 0

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs on each change to the number field. A non-empty value becomes the search term and
     * restarts the contacts loader; an empty one clears the counter and name, hides the cancel
     * button and add-contact link, and destroys loader 0. Loader work is skipped unless both
     * contact permissions are held, and as default dialer the whole text is checked for a secret
     * code first.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A change that reports zero start, removed and added counts carries no edit, so nothing
        // is updated.
        if (start == 0 && before == 0 && count == 0) return
        if (FunctionHelper.isDefaultDialer(activity)) checkSpecialCode()
        if (s.isEmpty()) {
            binding.textContactCounter.text = ""
            binding.textContactCounter.visibility = View.GONE

            binding.textDialContactName.text = ""

            binding.textAddNumber.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE

            // The LoaderManager is tied to this fragment, so it is only touched while the fragment
            // is added to its activity.
            if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS) && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)) {
                if (isAdded) {
                    LoaderManager.getInstance(this@KeypadFragment).destroyLoader(0)
                }
            }
        } else {
            binding.btnCancel.visibility = View.VISIBLE
            // Stored before restartLoader so that getSelectionArgs builds its patterns from the
            // new text rather than the previous one.
            mSearchTerm = s.toString()
            if (!mSearchTerm.equals("", false)) {
                if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS) && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)) {
                    restartLoader()
                }
            } else {
                if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS) && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)) {
                    if (isAdded) {
                        LoaderManager.getInstance(this@KeypadFragment).destroyLoader(0)
                    }
                }
            }
        }
    }

    /**
     * Offers to run a secret code when the field holds text wrapped in "*#*#" and "#*#*". The
     * dialog is built from the activity, so with no activity the builder stays null and nothing is
     * shown.
     */
    fun checkSpecialCode() {
        if (!isAdded) return
        val enteredText = binding.editTextPhoneNumber.text.toString()
        val minCodeLength = 8
        // Length must exceed 8, so at least one character sits between the markers: "*#*#123#*#*"
        // (11 characters) qualifies, while "*#*#*#*#" (8 characters) does not.
        if (enteredText.length > minCodeLength && enteredText.startsWith("*#*#") && enteredText.endsWith("#*#*")) {
            val builder = activity?.let {
                MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
            }
            builder?.setTitle(activity?.getString(R.string.secret_code_dialog_title))
            builder?.setMessage(activity?.getString(R.string.secret_code_dialog_message))
            // Proceed runs the code through telephony as the default dialer (the fuller handler).
            builder?.setPositiveButton(activity?.getString(R.string.proceed), KeypadFragmentDialogClickListener(this, enteredText, 0))
            builder?.setNegativeButton(activity?.getString(R.string.cancel)) { _, _ ->

            }
            // The dialog is shown only while the host activity exists and is not finishing, since
            // a dialog attached to a finishing activity's window cannot be displayed.
            val activityObj = activity
            if (activityObj != null && !activityObj.isFinishing) {
                builder!!.show()
            }
        }
    }

    /**
     * Deletes everything before the selection end and keeps the rest, e.g. "12345" with the cursor
     * after "3" becomes "45". With the cursor at the end the field empties, the cursor is hidden
     * and the contact name, number and add-contact link are cleared. Used by the cancel long press
     * and by onActivityResult when request 1 does not return RESULT_OK.
     */
    fun clearDialerTexts() {
        if (this::binding.isInitialized) {
            val text = binding.editTextPhoneNumber.text.toString()
            val stringBuilder =
                text.subSequence(binding.editTextPhoneNumber.selectionEnd, text.length)

            binding.editTextPhoneNumber.setText(stringBuilder)
            if (stringBuilder.isEmpty()) {
                binding.editTextPhoneNumber.isCursorVisible = false
                binding.textDialContactNumber.text = ""
                binding.textDialContactName.text = ""
                binding.textAddNumber.visibility = View.GONE
            }
        }

    }

    /**
     * Long presses: on 0 insert '+', on cancel clear up to the cursor, on 1 to 9 open speed dial,
     * on the paste area show a paste popup. Returning true consumes the press so the regular
     * click, which would type the digit, does not also fire; star and hash fall through to false.
     */
    override fun onLongClick(view: View): Boolean {
        val text = binding.editTextPhoneNumber.text.toString()
        val cursorPosition = binding.editTextPhoneNumber.selectionStart
        val selectedTextPosition = binding.editTextPhoneNumber.selectionEnd

        when (view.id) {
            R.id.image_number_0 -> {
                // Replaces the current selection with '+', e.g. "12" with the cursor at the end
                // becomes "12+" and the cursor moves to 3; setSelection is needed because setText
                // resets the cursor.
                val data0 = text.subSequence(0, cursorPosition)
                val data020 = text.subSequence(selectedTextPosition, text.length)
                val result = "$data0+$data020"
                binding.editTextPhoneNumber.setText(result)
                binding.editTextPhoneNumber.setSelection(cursorPosition + 1)
                return true
            }
            R.id.btn_cancel -> {
                clearDialerTexts()
                return true
            }
            // The speed-dial result becomes the return value, so a slot with nothing stored
            // returns false and does not consume the press.
            R.id.image_number_1 -> {
                return trySpeedDial(1)
            }
            R.id.image_number_2 -> {
                return trySpeedDial(2)
            }
            R.id.image_number_3 -> {
                return trySpeedDial(3)
            }
            R.id.image_number_4 -> {
                return trySpeedDial(4)
            }
            R.id.image_number_5 -> {
                return trySpeedDial(5)
            }
            R.id.image_number_6 -> {
                return trySpeedDial(6)
            }
            R.id.image_number_7 -> {
                return trySpeedDial(7)
            }
            R.id.image_number_8 -> {
                return trySpeedDial(8)
            }
            R.id.image_number_9 -> {
                return trySpeedDial(9)
            }
            R.id.paste_layout -> {
                if (isAdded) {
                    activity?.let {
                        val anchor = binding.pasteLayout
                        // The content is inflated without a parent and measured with UNSPECIFIED
                        // specs before showing, so its natural measured width and height are known
                        // for centring.
                        val view1 =
                            (LayoutInflater.from(it)
                                .inflate(R.layout.layout_paste, null, false) as MaterialCardView)
                        val popupWindow = PopupWindow(anchor.context)
                        popupWindow.isOutsideTouchable = true
                        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        val widthSpec =
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        val heightSpec =
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                        view1.measure(widthSpec, heightSpec)
                        // Tapping the popup pastes the first clipboard item as the whole field,
                        // replacing any typed text, with the cursor at its end. An empty clipboard
                        // makes the non-null assertion or getItemAt throw, which lands in the
                        // catch and shows a toast; the popup is dismissed either way.
                        view1.setOnClickListener {
                            try {
                                val clipboard = it.context!!.getSystemService(
                                    Context.CLIPBOARD_SERVICE
                                ) as ClipboardManager
                                val pasteData = clipboard.primaryClip!!.getItemAt(0).text
                                binding.editTextPhoneNumber.setText(pasteData.toString())
                                binding.editTextPhoneNumber.setSelection(pasteData.length)

                            } catch (_: Exception) {
                                Toast.makeText(it.context, "Data Not Found", Toast.LENGTH_SHORT)
                                    .show()
                            }
                            popupWindow.dismiss()
                        }

                        popupWindow.contentView = view1

                        val location = IntArray(2)
                        anchor.getLocationOnScreen(location)

                        val size =
                            Size(popupWindow.contentView.measuredWidth,
                                popupWindow.contentView.measuredHeight)
                        // Centres the popup over the anchor: an anchor at x=100 with width 200 and
                        // a popup of width 300 gives 100 - (300 - 200) / 2 = 50, so the popup
                        // spans 50 to 350 around the anchor's centre at 200. The y position is
                        // centred the same way, and any failure to show is only logged.
                        try {
                            popupWindow.showAtLocation(
                                anchor, Gravity.NO_GRAVITY,
                                location[0] - (size.width - anchor.width) / 2,
                                location[1] - ((size.height - anchor.height) / 2)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The press is consumed even when the fragment is not added and no popup appears.
                return true
            }
        }
        return false
    }

    /**
     * Handles a long press on digit n: records n as the current slot and reads "speed_dial" plus
     * n, e.g. "speed_dial3", from the "preference" shared preferences. With nothing stored it
     * offers a dialog whose Set button goes to KeypadFragmentDialogActions with 4 and returns
     * false. Otherwise it shows the stored number with Edit (KeypadFragmentDialogActions with 0)
     * and Call, and returns true.
     */
    fun trySpeedDial(position: Int): Boolean {
        // Assigned before any dialog so that a later result for this slot, handled in
        // onActivityResult, writes to the matching key.
        speedDialSlot = position

        val numberSpeedDial =
            activity?.applicationContext?.getSharedPreferences("preference", Context.MODE_PRIVATE)
                ?.getString("speed_dial${speedDialSlot}", null)

        // A null value means the key was never written, or no activity was available to read it.
        if (numberSpeedDial == null) {
            val builder = activity?.let {
                MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
            }
            builder?.setTitle(activity?.getString(R.string.speed_dial))
            builder?.setMessage(activity?.getString(R.string.set_speed_dial_dialog_title))
            builder?.setPositiveButton(activity?.getString(R.string.set), KeypadFragmentDialogActions(this, 4))
            builder?.setNegativeButton(activity?.getString(R.string.cancel)) { _, _ ->

            }
            val activityObj = activity
            if (activityObj != null && !activityObj.isFinishing) {
                builder!!.show()
            }
            return false
        }
        val builder = activity?.let {
            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
        }
        builder?.setTitle(activity?.getString(R.string.speed_dial))
        val message = activity?.getString(R.string.speed_dial_edit_number_dialog_title)
        // The resource string is a format pattern whose placeholder receives the stored number;
        // without an activity the message stays null.
        val messageFinal = if (activity != null && message != null) {
            String.format(message, numberSpeedDial)
        } else null
        builder?.setMessage(messageFinal)
        builder?.setNegativeButton(activity?.getString(R.string.edit), KeypadFragmentDialogActions(this, 0))
        // Call asks for CALL_PHONE and starts ACTION_CALL with a tel: URI only when it is granted;
        // a denial does nothing further.
        builder?.setPositiveButton(activity?.getString(R.string.call)) { _, _ ->
            val callIntent =
                Intent(Intent.ACTION_CALL, Uri.parse("tel:$numberSpeedDial"))

            if (isAdded) {
                activity?.let {
                    PermissionX.init(it)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                startActivity(callIntent)
                            }
                        }
                }
            }
        }
        val activityObj = activity
        if (activityObj != null && !activityObj.isFinishing) {
            builder!!.show()
        }

        return true
    }

    /**
     * Saves the slot under the key that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("speed_dial_slot", speedDialSlot)
    }

    /**
     * Taps: digits, star and hash go to onCharacterPressed, and the remaining ids delete, call,
     * add a contact, take the matched number, open the contacts sheet or show the cursor.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_number_0 -> {
                onCharacterPressed(character = '0', view = view)
                return
            }
            R.id.image_number_1 -> {
                onCharacterPressed(character = '1', view = view)
                return
            }
            R.id.image_number_2 -> {
                onCharacterPressed(character = '2', view = view)
                return
            }
            R.id.image_number_3 -> {
                onCharacterPressed(character = '3', view = view)
                return
            }
            R.id.image_number_4 -> {
                onCharacterPressed(character = '4', view = view)
                return
            }
            R.id.image_number_5 -> {
                onCharacterPressed(character = '5', view = view)
                return
            }
            R.id.image_number_6 -> {
                onCharacterPressed(character = '6', view = view)
                return
            }
            R.id.image_number_7 -> {
                onCharacterPressed(character = '7', view = view)
                return
            }
            R.id.image_number_8 -> {
                onCharacterPressed(character = '8', view = view)
                return
            }
            R.id.image_number_9 -> {
                onCharacterPressed(character = '9', view = view)
                return
            }
            R.id.image_number_star -> {
                onCharacterPressed(character = '*', view = view)
                return
            }
            R.id.image_number_hash -> {
                onCharacterPressed(character = '#', view = view)
                return
            }
            // Delete works like backspace: with no selection it removes the character before the
            // cursor, e.g. "1234" with the cursor at 2 becomes "134" with the cursor at 1. At
            // position 0 nothing changes.
            R.id.btn_cancel -> {
                val text = binding.editTextPhoneNumber.text.toString()
                val cursorPosition = binding.editTextPhoneNumber.selectionStart
                val selectedTextPosition = binding.editTextPhoneNumber.selectionEnd
                if (cursorPosition == selectedTextPosition) {
                    if (cursorPosition != 0) {
                        val data0 = text.subSequence(0, cursorPosition - 1)
                        val data020 = text.subSequence(cursorPosition, text.length)
                        val result = "$data0$data020"
                        binding.editTextPhoneNumber.setText(result)
                        binding.editTextPhoneNumber.setSelection(cursorPosition-1)
                        if (result.isEmpty()) {
                            binding.textDialContactNumber.text = ""
                            binding.textDialContactName.text = ""
                            binding.editTextPhoneNumber.isCursorVisible = false
                        }
                    }
                } else {
                    // With a selection it removes the selected range and leaves the cursor at its
                    // start, e.g. selecting 1 to 3 in "12345" gives "145" and the cursor at 3 - 2
                    // = 1.
                    val data0 = text.subSequence(0, cursorPosition)
                    val data020 = text.subSequence(selectedTextPosition, text.length)
                    val result = "$data0$data020"
                    binding.editTextPhoneNumber.setText(result)
                    val diff = selectedTextPosition - cursorPosition
                    binding.editTextPhoneNumber.setSelection(selectedTextPosition - diff)
                    if (result.isEmpty()) {
                        binding.textDialContactNumber.text = ""
                        binding.textDialContactName.text = ""
                        binding.editTextPhoneNumber.isCursorVisible = false
                    }
                }
            }

            R.id.btn_call -> {
                // A typed number goes to the call flow; an empty field instead triggers recall of
                // the last outgoing number.
                if (binding.editTextPhoneNumber.text?.isNotEmpty() == true) {
                    val text = binding.editTextPhoneNumber.text
                    if (text == null || text.isEmpty()) {
                        Toast.makeText(activity, activity?.getString(R.string.contact_have_not_number), Toast.LENGTH_SHORT).show()
                    } else {
                        if (isAdded) {
                            activity?.let {
                                PermissionX.init(it)
                                    .permissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                                    .onExplainRequestReason { _, _ ->
                                        showDialog.turnOnPermission(Manifest.permission.CALL_PHONE) {
                                            activity?.startActivity(Preferences.getAppSettingInfo(activity))
                                        }
                                    }
                                    .onForwardToSettings { _, _ ->
                                        showDialog.turnOnPermission(Manifest.permission.CALL_PHONE) {
                                            activity?.startActivity(Preferences.getAppSettingInfo(activity))
                                        }
                                    }
                                    // Once granted, the typed number goes to the phone-account (SIM) chooser.
                                    .request(MainActivityCallbacks(3, this@KeypadFragment, text))

                            }
                        }
                    }

                    // After the request is started, the field keeps only the text after the
                    // cursor. With the cursor at the end this empties it and resets the match
                    // views, the counter and the add-contact link.
                    val text1 = binding.editTextPhoneNumber.text.toString()
                    val textField =
                        text1.subSequence(binding.editTextPhoneNumber.selectionEnd, text1.length)

                    binding.editTextPhoneNumber.setText(textField)

                    if (textField.isEmpty()) {
                        binding.editTextPhoneNumber.isCursorVisible = false
                        binding.textDialContactNumber.text = ""
                        binding.textDialContactName.text = ""
                        binding.textContactCounter.text = ""
                        binding.textAddNumber.visibility = View.GONE
                        binding.editTextPhoneNumber.setText(null)
                    }
                } else {
                    if (!isAdded) return
                    activity?.let {
                        // Both branches recall the last outgoing call when READ_CALL_LOG and
                        // WRITE_CALL_LOG are held. They differ only in the fallback: as default
                        // dialer the permissions are requested, otherwise the default-dialer info
                        // dialog is shown.
                        if (FunctionHelper.isDefaultDialer(activity)) {
                            if (FunctionHelper.hasPermission(activity,
                                    Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(
                                    activity,
                                    Manifest.permission.WRITE_CALL_LOG)
                            ) {
                                try {
                                    // The field is cut to the text after the cursor and then
                                    // replaced by the last outgoing number, with the cursor at its
                                    // end; any exception is only logged.
                                    val lastIntent =
                                        CallLog.Calls.getLastOutgoingCall(activity?.applicationContext)

                                    val text1 = binding.editTextPhoneNumber.text.toString()
                                    val textField =
                                        text1.subSequence(binding.editTextPhoneNumber.selectionEnd,
                                            text1.length)

                                    binding.editTextPhoneNumber.setText(textField)

                                    if (textField.isEmpty()) {
                                        binding.editTextPhoneNumber.isCursorVisible = false
                                    }
                                    binding.editTextPhoneNumber.setSelection(0)
                                    binding.editTextPhoneNumber.setText(lastIntent)
                                    binding.editTextPhoneNumber.setSelection(lastIntent.length)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                requestCallAndReadAdnWritePermission()
                            }
                        } else {
                            // Same recall as above for an app that is not the default dialer.
                            if (FunctionHelper.hasPermission(activity,
                                    Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(
                                    activity,
                                    Manifest.permission.WRITE_CALL_LOG)
                            ) {
                                try {
                                    val lastIntent =
                                        CallLog.Calls.getLastOutgoingCall(activity?.applicationContext)

                                    val text1 = binding.editTextPhoneNumber.text.toString()
                                    val textField =
                                        text1.subSequence(binding.editTextPhoneNumber.selectionEnd,
                                            text1.length)

                                    binding.editTextPhoneNumber.setText(textField)

                                    if (textField.isEmpty()) {
                                        binding.editTextPhoneNumber.isCursorVisible = false
                                    }
                                    binding.editTextPhoneNumber.setSelection(0)
                                    binding.editTextPhoneNumber.setText(lastIntent)
                                    binding.editTextPhoneNumber.setSelection(lastIntent.length)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                openDefaultDialerInfoDialog()
                            }
                        }

                    }
                }
            }

            // Opens the contacts app's show-or-create screen for the typed number. If that fails,
            // it falls back to a plain contact insert with the number prefilled, and if that fails
            // too a toast says adding is unsupported.
            R.id.text_add_number -> {
                val number = binding.editTextPhoneNumber.text.toString()
                try {
                    val addIntent =
                        Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
                            Uri.parse("tel:".plus(number)))
                    startActivity(addIntent)
                } catch (_: Exception) {
                    try {
                        val addIntent =
                            Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                        addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
                        startActivity(addIntent)
                    } catch (_: Exception) {
                        Toast.makeText(activity,
                            activity?.getString(R.string.add_contact_not_supported),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Tapping the matched name replaces the field with that contact's number, puts the
            // cursor at its end and clears the name. Nothing happens until a loader result has set
            // the number.
            R.id.text_dial_contact_name -> {
                if (binding.textDialContactNumber.text.isNotEmpty()) {
                    val text = binding.editTextPhoneNumber.text.toString()
                    val textField =
                        text.subSequence(binding.editTextPhoneNumber.selectionEnd, text.length)

                    binding.editTextPhoneNumber.setText(textField)
                    if (textField.isEmpty()) {
                        binding.editTextPhoneNumber.isCursorVisible = false
                    }
                    binding.editTextPhoneNumber.setSelection(0)
                    binding.editTextPhoneNumber.setText(
                        binding.textDialContactNumber.text.toString())

                    binding.editTextPhoneNumber.setSelection(binding.textDialContactNumber.text.length)
                    binding.textDialContactName.text = ""
                }
            }

            R.id.text_contact_counter -> {
                if (!isAdded) return
                activity?.let {
                    PermissionX.init(it)
                        .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                        .onExplainRequestReason { _, deniedList ->
                            showDialog.helpSupport(deniedList, getString(R.string.permission_needed),
                                getString(R.string.permission_add_contact_message))
                        }
                        .onForwardToSettings { _, deniedList ->
                            showDialog.turnOnPermission(deniedList) {
                                startActivity(
                                    Preferences.getAppSettingInfo(activity))
                            }
                        }
                        // The sheet lists the contacts matching the typed digits.
                        .request(KeypadFragmentPermissionCallbacks(this@KeypadFragment, 10))
                }
            }

            // The field uses TYPE_NULL input, so a tap only brings back the cursor that is hidden
            // whenever the field empties.
            R.id.edit_text_phone_number -> {
                binding.editTextPhoneNumber.isCursorVisible = true
            }
        }
    }

    /**
     * Inserts a character at the cursor, replacing any selection, e.g. "123" with selection 1 to 2
     * and '5' gives "153" with the cursor at 2. It then gives key haptic feedback and, when DTMF
     * is on and the character is a 12-key symbol, plays its tone. Any exception, such as from a
     * selection outside the text, is only logged.
     */
    fun onCharacterPressed(character: Char, view: View) {
        try {
            val text = binding.editTextPhoneNumber.text.toString()
            val cursorPosition = binding.editTextPhoneNumber.selectionStart
            val selectedTextPosition = binding.editTextPhoneNumber.selectionEnd
            val lengthText = (text.length)
            // The cursor is hidden when typing starts in an empty field; the field tap handler
            // shows it again.
            if (text.isEmpty()) {
                binding.editTextPhoneNumber.isCursorVisible = false
            }

            val dataLeft = text.subSequence(0, cursorPosition)
            val dataRight = text.subSequence(selectedTextPosition, lengthText)
            val result = "$dataLeft$character$dataRight"
            binding.editTextPhoneNumber.setText(result)

            // setText resets the cursor, so it is put back just after the inserted character.
            binding.editTextPhoneNumber.setSelection(cursorPosition + 1)

            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (Preferences.isDTMFEnable(activity) == true && PhoneNumberUtils.is12Key(character)) {

                toneGeneratorHelper?.startTone(character)
                // The stop is posted to the main looper 100 ms later, which sets the length of
                // each key tone.
                Handler(Looper.getMainLooper()).postDelayed({

                    toneGeneratorHelper?.stopTone()
                }, 100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates the view binding that every other method reads through binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentKeypadBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires every keypad view to this fragment's listeners and prepares the number field. As
     * default dialer, a launching intent with a tel: URI prefills the field with its
     * scheme-specific part, e.g. "tel:555" gives "555", with the cursor at the end.
     */
    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the slot saved in onSaveInstanceState, keeping the current value if the key
            // is missing.
            speedDialSlot = savedInstanceState.getInt("speed_dial_slot", speedDialSlot)
        }
        toneGeneratorHelper = ToneGeneratorHelper(activity, 150)

        binding.editTextPhoneNumber.addTextChangedListener(this)

        binding.imageNumber0.setOnClickListener(this)
        binding.imageNumber0.setOnLongClickListener(this)

        binding.imageNumber1.setOnClickListener(this)
        binding.imageNumber1.setOnLongClickListener(this)

        binding.imageNumber2.setOnClickListener(this)
        binding.imageNumber2.setOnLongClickListener(this)

        binding.imageNumber3.setOnClickListener(this)
        binding.imageNumber3.setOnLongClickListener(this)

        binding.imageNumber4.setOnClickListener(this)
        binding.imageNumber4.setOnLongClickListener(this)

        binding.imageNumber5.setOnClickListener(this)
        binding.imageNumber5.setOnLongClickListener(this)

        binding.imageNumber6.setOnClickListener(this)
        binding.imageNumber6.setOnLongClickListener(this)

        binding.imageNumber7.setOnClickListener(this)
        binding.imageNumber7.setOnLongClickListener(this)

        binding.imageNumber8.setOnClickListener(this)
        binding.imageNumber8.setOnLongClickListener(this)

        binding.imageNumber9.setOnClickListener(this)
        binding.imageNumber9.setOnLongClickListener(this)

        binding.imageNumberStar.setOnClickListener(this)
        binding.imageNumberStar.setOnLongClickListener(this)

        binding.imageNumberHash.setOnClickListener(this)
        binding.imageNumberHash.setOnLongClickListener(this)

        // The paste area reacts only to long presses; a short tap on it does nothing here.
        binding.pasteLayout.setOnLongClickListener(this)

        binding.btnCancel.setOnClickListener(this)
        binding.btnCancel.setOnLongClickListener(this)


        binding.btnCall.setOnClickListener(this)

        binding.textAddNumber.setOnClickListener(this)

        binding.textDialContactName.setOnClickListener(this)

        binding.textContactCounter.setOnClickListener(this)

        // TYPE_NULL keeps the soft keyboard away so input arrives only through the keypad buttons;
        // focus is requested so the cursor can still show in the field.
        binding.editTextPhoneNumber.inputType = InputType.TYPE_NULL
        binding.editTextPhoneNumber.requestFocus()

        binding.btnCancel.visibility = View.GONE

        // The launching intent is read only when this app is the default dialer, and only tel:
        // URIs are used.
        val intent = activity?.intent
        if (FunctionHelper.isDefaultDialer(activity)) {
            if (intent != null && intent.data != null) {
                if (intent.data!!.scheme != null && intent.data!!.scheme == "tel") {
                    val number = intent.data?.schemeSpecificPart
                    if (number != null) {
                        binding.editTextPhoneNumber.setText(number)
                        val num = binding.editTextPhoneNumber.text
                        if (num != null) {
                            binding.editTextPhoneNumber.setSelection(num.length)
                        }
                        binding.editTextPhoneNumber.isSelected = false
                    }
                }
            }
        }
        (activity as? MainActivity)?.updateTabBarColor(false)
    }

    /**
     * Resumes flows that left the screen, keyed by request code. For defaultDialerPermissionCode
     * it recalls the last outgoing number once the app holds the role. For 12345 it stores a
     * picked contact's number in the current speed-dial slot. For 1 an OK result re-runs the
     * secret-code check and any other result clears the text before the cursor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == defaultDialerPermissionCode) {
            // Either condition is enough: the telecom default dialer package equals this app's
            // package, or the launched screen returned RESULT_OK.
            if ((activity?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage == activity?.packageName || resultCode == Activity.RESULT_OK) {
                activity?.let {
                    // An analytics event records the accepted default-dialer role before the field
                    // is refilled.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    firebaseAnalytics.logEvent("accept_default_dialer", Bundle().apply {
                        putString("accept_default_dialer", "true")
                    })
                }
                // Fills the field with the last outgoing number as in the call button's recall
                // path; failures are only logged.
                try {
                    val lastIntent = CallLog.Calls.getLastOutgoingCall(activity?.applicationContext)
                    val text = binding.editTextPhoneNumber.text.toString()
                    val textField =
                        text.subSequence(binding.editTextPhoneNumber.selectionEnd, text.length)

                    binding.editTextPhoneNumber.setText(textField)

                    if (textField.isEmpty()) {
                        binding.editTextPhoneNumber.isCursorVisible = false
                    }
                    binding.editTextPhoneNumber.setSelection(0)
                    binding.editTextPhoneNumber.setText(lastIntent)
                    binding.editTextPhoneNumber.setSelection(lastIntent.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == 12345) {
            // Needs an OK result with data; the contact is identified by the "lookupkey" string
            // extra.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val lookupKey = data.getStringExtra("lookupkey")
                var cursor: Cursor? = null
                // A blank or missing key skips the query, and a failing query is swallowed and
                // leaves the cursor null, so nothing is stored.
                if (!lookupKey.isNullOrBlank()) {
                    try {
                        cursor = activity?.let { activity ->
                            activity.contentResolver?.query(
                                CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                "lookup= ?",
                                arrayOf(lookupKey),
                                null
                            )
                        }
                    } catch (_: Exception) {

                    }
                }
                if (cursor != null) {
                    // The first phone row's NUMBER is saved under "speed_dial" plus speedDialSlot
                    // in the same preferences that trySpeedDial reads. With no row the contact has
                    // no number, so a toast is shown instead.
                    if (cursor.moveToFirst()) {
                        val number =
                            cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER))
                        val sharedPreferences =
                            activity?.getSharedPreferences("preference", Context.MODE_PRIVATE)
                        val editor = sharedPreferences?.edit()
                        editor?.putString("speed_dial$speedDialSlot", number)
                        editor?.apply()
                    } else {
                        Toast.makeText(activity,
                            activity?.getString(R.string.contact_have_not_number),
                            Toast.LENGTH_SHORT).show()
                    }
                }
                // The cursor is closed on every path, including when no row was found.
                cursor?.close()
            }
        } else if (requestCode == 1) {
            // Request 1 returns to the secret-code flow started by this fragment.
            if (resultCode == Activity.RESULT_OK) {
                checkSpecialCode()
            } else {
                clearDialerTexts()
            }
        }
    }

    /**
     * Handles the contacts loader result. The first row gives the displayed name, and because the
     * projection holds only _ID, CONTACT_ID and DISPLAY_NAME, its number is fetched by a second
     * query on that row's _id. Further rows set the counter; an empty result clears the match and
     * shows the add-contact link.
     */
    override fun onLoadFinishedComplete(data: Cursor?) {
        val length: Int = mSearchTerm?.length ?: 0
        // Clears the previous match before filling the new one, but only when a search term
        // exists.
        if (length != 0) {
            binding.textDialContactName.text = ""
            binding.textDialContactNumber.text = ""
            binding.textAddNumber.visibility = View.GONE
        }
        if (data?.moveToFirst() == true) {
            val name = data.getString(
                data.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME))


            // This _id is the phone data row id from the projection, not the contact id, so the
            // second query selects exactly that row.
            val contactId = data.getString(data.getColumnIndex("_id"))
            var cursor: Cursor? = null
            if (!contactId.isNullOrBlank()) {
                try {
                    cursor = activity?.let { activity ->
                        activity.contentResolver?.query(
                            CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "_id= ?",
                            arrayOf(contactId),
                            null
                        )
                    }
                } catch (_: Exception) {

                }
            }
            // A failed or skipped query leaves the cursor null and leaves the number view empty; a
            // query with no row shows a toast.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val number =
                        cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER))
                    binding.textDialContactNumber.text = number
                } else {
                    Toast.makeText(activity,
                        activity?.getString(R.string.contact_have_not_number),
                        Toast.LENGTH_SHORT).show()
                }
            }
            cursor?.close()
            // The name is trimmed, and an empty name leaves the name view as cleared above.
            if (!name.isNullOrEmpty()) {
                binding.textDialContactName.text = name.trim()
            }
            // The counter is updated only while the field is non-empty, so a result arriving after
            // the field was cleared does not bring it back.
            if (binding.editTextPhoneNumber.text.toString() != "") {
                // Rows beyond the shown one: 4 matching rows give 3, formatted into
                // plus_contact_more; a single row gives 0 and hides the counter.
                val contactCount = data.count - 1
                if (contactCount >= 1) {
                    binding.textContactCounter.text = activity?.getString(R.string.plus_contact_more)
                        ?.let { String.format(it, contactCount.toString()) }
                    binding.textContactCounter.visibility = View.VISIBLE
                } else {
                    binding.textContactCounter.text = ""
                    binding.textContactCounter.visibility = View.GONE
                }
            }
            binding.textAddNumber.visibility = View.GONE
        } else {
            // No match: every match view is cleared and the add-contact link invites saving the
            // typed number.
            binding.textDialContactName.text = ""
            binding.textDialContactNumber.text = ""
            binding.textContactCounter.text = ""
            binding.textContactCounter.visibility = View.GONE
            binding.textAddNumber.visibility = View.VISIBLE
        }
    }

    override fun onLoaderResetComplete(loader: Loader<Cursor>) {
    }


    /**
     * The query targets phone data rows, so a contact with two matching numbers yields two rows
     * and counts twice in the counter.
     */
    override fun getContentUri(): Uri {
        return CommonDataKinds.Phone.CONTENT_URI
    }

    /**
     * NUMBER is left out, which is why onLoadFinishedComplete runs a second query to read it.
     */
    override fun getProjection(): Array<String> {
        return arrayOf(BaseColumns._ID,
            CommonDataKinds.Phone.CONTACT_ID,
            CommonDataKinds.Phone.DISPLAY_NAME)
    }

    /**
     * A row matches when its display name matches the GLOB pattern in the first argument or its
     * number contains the typed text through LIKE in the second. SQLite GLOB is case-sensitive,
     * which is why getSelectionArgs turns letters into two-case classes.
     */
    override fun getSelection(): String {
        return "(${CommonDataKinds.Phone.DISPLAY_NAME} GLOB ?) OR ("+CommonDataKinds.Phone.NUMBER+" LIKE ?)"
    }

    /**
     * Builds both selection arguments from the trimmed search term; the GLOB pattern ends in "*",
     * so names must start with it. For "a+2" the GLOB argument is "[aA]+" followed by the t9lookup
     * entry at index 2 and "*", and the LIKE argument is "%a+2%".
     */
    override fun getSelectionArgs(): Array<String> {
        val t9lookup = resources.getStringArray(R.array.t9lookup)
        val builder = StringBuilder()
        val mPattern = mSearchTerm?.trim()
        if (mPattern != null) {
            for (i in mPattern.indices) {
                var chr = mPattern[i]
                when {
                    chr in '0'..'9' -> {
                        // chr - '0' gives the digit's value, e.g. '7' - '0' = 7, which indexes the
                        // t9lookup string array.
                        builder.append(t9lookup[chr - '0'])
                    }
                    // '+' is appended unchanged, so it must appear literally in the name.
                    chr == '+' -> {
                        builder.append(chr)
                    }
                    else -> {
                        // Any other character becomes a class of its lower and upper case, e.g.
                        // 'b' becomes "[bB]".
                        builder.append("[" + chr.lowercaseChar() + chr.uppercaseChar() + "]")
                    }
                }
            }
        }
        return arrayOf("$builder*", "%$mPattern%")
    }

    /**
     * Rows come back ordered by display name, so onLoadFinishedComplete shows the first match in
     * that order.
     */
    override fun getSortOrder(): String {
        return CommonDataKinds.Phone.DISPLAY_NAME
    }

    /**
     * Explains why the default-dialer role is needed: the positive button goes to
     * redirectToDefaultAppSettings and the negative one just closes the dialog. Nothing is shown
     * once the fragment is detached or the activity is finishing.
     */
    fun openDefaultDialerInfoDialog() {
        if (!isAdded) return
        val builder = activity?.let {
            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
        }
        builder?.setTitle(getString(R.string.default_dialer_info_title))
        builder?.setMessage(getString(R.string.default_dialer_info_description))
        builder?.setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
            redirectToDefaultAppSettings()
        }
        builder?.setNegativeButton(getString(R.string.default_dialer_negative)) { _, _ ->

        }
        val activityObj = activity
        if (activityObj != null && !activityObj.isFinishing) {
            builder!!.show()
        }
    }

    /**
     * Requests READ_CALL_LOG and WRITE_CALL_LOG with the library's own reason and settings
     * dialogs. When granted, the field is filled with the last outgoing number. When denied,
     * ACTION_CALL_BUTTON is started for result with defaultDialerPermissionCode so
     * onActivityResult can retry, and a missing handler leads to redirectToDefaultAppSettings.
     */
    private fun requestCallAndReadAdnWritePermission() {
        if (!isAdded) return
        activity?.let {
            PermissionX.init(it)
                .permissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
                .onExplainRequestReason { explainScope, deniedList ->
                    explainScope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.permission_all_message),
                        getString(R.string.permission_okay),
                        getString(R.string.permission_cancel)
                    )
                }
                .onForwardToSettings { forwardScope, deniedList ->
                    forwardScope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_all_message),
                        getString(R.string.turn_on_manually),
                        getString(R.string.cancel)
                    )
                }
                .request { areGranted, _, _ ->
                    if (areGranted) {
                        // Any exception while reading the call log or updating the field is only
                        // logged.
                        try {
                            val lastIntent =
                                CallLog.Calls.getLastOutgoingCall(activity?.applicationContext)
                            // Below API level 31 the field is first cut to the text after the
                            // cursor; on newer levels it is replaced directly. Both ways end with
                            // the last number and the cursor at its end.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                val text = binding.editTextPhoneNumber.text.toString()
                                val textField =
                                    text.subSequence(binding.editTextPhoneNumber.selectionEnd,
                                        text.length)

                                binding.editTextPhoneNumber.setText(textField)

                                if (textField.isEmpty()) {
                                    binding.editTextPhoneNumber.isCursorVisible = false
                                }
                            }
                            binding.editTextPhoneNumber.setSelection(0)
                            binding.editTextPhoneNumber.setText(lastIntent)
                            binding.editTextPhoneNumber.setSelection(lastIntent.length)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            startActivityForResult(Intent(Intent.ACTION_CALL_BUTTON),
                                defaultDialerPermissionCode)
                        } catch (e: Exception) {
                            // Only a missing activity redirects to settings; other launch failures
                            // are ignored.
                            if (e is ActivityNotFoundException) {
                                redirectToDefaultAppSettings()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Tries to open a screen where the user can make this app the default dialer, returning at
     * once if it already is. It starts the first intent that resolves: a manufacturer-specific
     * screen chosen from Build.MANUFACTURER, the default-apps settings, the telecom
     * change-default-dialer request, on Android 10 and later the default-apps action by its
     * string, then this app's details page. A null package manager or any exception leads to the
     * general settings screen, which is also the last fallback.
     */
    fun redirectToDefaultAppSettings() {
        try {

            // Already being the telecom default dialer means there is nothing to change.
            if ((activity?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage == activity?.packageName) {

                return
            }
            val myIntent: Intent =
                if (android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("samsung")) {
                    Intent().setComponent(ComponentName("com.android.settings",
                        "com.android.settings.applications.DefaultAppSettings"))
                } else if (android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("xiaomi")) {
                    Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS").apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                } else if (android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("oppo")
                    || android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("realme")
                ) {
                    Intent().setComponent(ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"))
                } else if (android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("vivo")
                    || android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("iqoo")
                ) {
                    Intent().setComponent(ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"))
                } else if (android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei")
                    || android.os.Build.MANUFACTURER.lowercase(Locale.ROOT).contains("honor")
                ) {
                    Intent().setComponent(ComponentName("com.android.settings",
                        "com.android.settings.applications.DefaultAppSettings"))
                } else {
                    Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                }
            // A null package manager jumps straight to the general settings instead of trying
            // further intents.
            val packageManager = activity?.packageManager
            if (packageManager != null) {

                // resolveActivity confirms a handler exists before starting, so an absent
                // manufacturer screen falls through to the next option instead of throwing.
                if (myIntent.resolveActivity(packageManager) != null) {
                    startActivity(myIntent)
                    return
                }
            } else {

                startActivity(Intent(Settings.ACTION_SETTINGS))
                return
            }


            // Generic default-apps settings, tried when the first choice did not resolve.
            val myIntentSecond = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)

            if (packageManager != null) {
                if (myIntentSecond.resolveActivity(packageManager) != null) {
                    startActivity(myIntentSecond)
                    return
                }
            } else {

                startActivity(Intent(Settings.ACTION_SETTINGS))
                return
            }

            // Asks telecom to offer switching the default dialer to this package.
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                activity?.packageName)
            if (packageManager != null) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    return
                }
            } else {
                startActivity(Intent(Settings.ACTION_SETTINGS))
                return
            }

            // The default-apps action string is tried again only on Android 10 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val intentString =
                    "android.settings.MANAGE_DEFAULT_APPS_SETTINGS"
                val intentDefaultApp = Intent(intentString)
                if (packageManager != null) {
                    if (intentDefaultApp.resolveActivity(packageManager) != null) {
                        startActivity(intentDefaultApp)
                        return
                    }
                } else {

                    startActivity(Intent(Settings.ACTION_SETTINGS))
                    return

                }
            }

            // The details page is addressed with a "package:" URI built from this app's package
            // name.
            val intentDetailApp = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intentDetailApp.data = Uri.parse("package:${activity?.packageName}")
            if (packageManager != null) {

                if (intentDetailApp.resolveActivity(packageManager) != null) {
                    startActivity(intentDetailApp)
                    return
                }
            } else {

                startActivity(Intent(Settings.ACTION_SETTINGS))
                return
            }

            // Reached only when no earlier intent resolved.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure above, including a resolved screen that refuses to start, ends at the
            // general settings screen after logging.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

}
