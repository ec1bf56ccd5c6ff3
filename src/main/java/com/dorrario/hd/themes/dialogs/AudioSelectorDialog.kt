/*
 * Shows a bottom sheet for picking a call's audio route from a CallAudioState passed in the
 * arguments under "audio_state". onViewCreated builds the Bluetooth rows first: one per device on
 * API 28 and up, or one generic row below that. It then hands the fixed speaker, wired headset and
 * earpiece rows to initItem. initItem hides routes the state does not support, highlights the
 * active route, and makes a tap pass the choice to TelecomAdapter and close the sheet. The window
 * can show over the lock screen, and it becomes an application overlay when overlay permission is
 * granted.
 */
package com.dorrario.hd.themes.dialogs

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.CallAudioState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.TelecomAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.lang.reflect.Method

class AudioSelectorDialog : BottomSheetDialogFragment() {


    fun initItem(item: TextView?, route: Int, callAudioState: CallAudioState?) {
        // callAudioState must be non-null or this throws. The mask is a bit set, so for example a
        // mask of earpiece|speaker (1|8 = 9) ANDed with ROUTE_WIRED_HEADSET (4) gives 0, and the
        // headset row is hidden.
        val routeMask = callAudioState!!.supportedRouteMask
        if (routeMask and route == 0) {
            item?.visibility = View.GONE
        } else if (callAudioState.route == route) {
            // Only the current route is tinted with the accent colour. Supported but inactive rows
            // keep their default look.
            item?.isSelected = true
            activity?.let {
                item?.setTextColor(it.getColor(R.color.colorAccent))
            }
            item?.compoundDrawableTintMode = PorterDuff.Mode.SRC_ATOP
            item?.compoundDrawableTintList =
                activity?.let { ColorStateList.valueOf(it.getColor(R.color.colorAccent)) }
        }
        // The listener is attached in every branch. A hidden row simply cannot be tapped.
        item?.setOnClickListener {
            val adapter = TelecomAdapter.getInstance()
            adapter?.setAudioRoute(route)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets the sheet appear above the lock screen.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        // The overlay window type is set only when the user has granted draw-over-apps permission.
        // Otherwise the default dialog type is kept.
        if (Settings.canDrawOverlays(context))
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_audio_selector, container, false)
        return v
    }

    /**
     * Does not call super, so nothing is written to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callers must supply this argument, because initItem dereferences it with !!.
        val callAudioState = this.arguments?.getParcelable<CallAudioState>("audio_state")


        // On API 28 and up, each Bluetooth device gets its own row. Older versions get one generic
        // Bluetooth row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val supportedBluetoothDevices = callAudioState?.supportedBluetoothDevices

            if (supportedBluetoothDevices != null) {
                // Each row is inserted at index 0, so devices end up above the fixed rows in
                // reverse iteration order.
                for (device in supportedBluetoothDevices) {
                    // A device is highlighted only while audio goes to Bluetooth and it is either
                    // the sole device or the active one. With devices A and B and B active, only B
                    // is highlighted.
                    val single =
                        callAudioState!!.route == CallAudioState.ROUTE_BLUETOOTH && (supportedBluetoothDevices.size == 1 || device == callAudioState.activeBluetoothDevice)
                    val element =
                        layoutInflater.inflate(R.layout.audio_route_item, null, false)
                    // The audio_route_item layout root must be a TextView, or this cast throws.
                    val btItem = element as TextView

                    var name: String?
                    try {
                        // The alias name is read through reflection
                        val method: Method? = device?.javaClass?.getDeclaredMethod("getAliasName")
                        method?.isAccessible = true
                        name = method?.invoke(device) as String?
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()

                        // Falls back to the plain device name. Any exception while reading it
                        // yields the generic Bluetooth label.
                        try {
                            name = device?.name
                        } catch (e1: Exception) {
                            name = getString(R.string.audio_route_bluetooth)
                        }
                    }

                    // Both the alias and the name can come back null, so a label is still
                    // guaranteed here.
                    if (name == null)
                        name = getString(R.string.audio_route_bluetooth)

                    btItem.setText(name)
                    if (single) {
                        btItem.isSelected = true
                        activity?.let {
                            btItem.setTextColor(
                                it.getColor(
                                    R.color.colorAccent
                                )
                            )
                        }
                        btItem.compoundDrawableTintList =
                            activity?.let {
                                ColorStateList.valueOf(
                                    it.getColor(
                                        R.color.colorAccent
                                    )
                                )
                            }
                        btItem.compoundDrawableTintMode = PorterDuff.Mode.SRC_ATOP
                    }

                    btItem.setOnClickListener {
                        // Connects to this specific device rather than setting a route bit.
                        TelecomAdapter.getInstance()?.bluetoothConnect(device)
                        dismiss()
                    }
                    (view as LinearLayout).addView(btItem, 0)
                }
            }
        } else {
            val element =
                layoutInflater.inflate(R.layout.audio_route_item, null, false)
            val btItem = element as TextView
            btItem.setText(getString(R.string.audio_route_bluetooth))
            // Below API 28 the Bluetooth row goes through the same mask and active-route logic as
            // the other routes.
            initItem(btItem, CallAudioState.ROUTE_BLUETOOTH, callAudioState)
            (view as LinearLayout).addView(btItem, 0)
        }

        // initItem tolerates a missing row through its null-safe calls, but it still needs
        // callAudioState.
        val speakerItem = view.findViewById<View>(R.id.audio_route_speaker) as TextView?
        initItem(speakerItem, CallAudioState.ROUTE_SPEAKER, callAudioState)

        val headsetItem = view.findViewById<View>(R.id.audio_route_headset) as TextView?
        initItem(headsetItem, CallAudioState.ROUTE_WIRED_HEADSET, callAudioState)

        val earpieceItem = view.findViewById<View>(R.id.audio_route_earpiece) as TextView?
        initItem(earpieceItem, CallAudioState.ROUTE_EARPIECE, callAudioState)
    }

}
