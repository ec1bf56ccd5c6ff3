/*
 * Keeps at most one overlay view in window; showWindow adds it to the WindowManager and
 * closeWindow removes it. showWindow closes any earlier window first, so repeated calls replace
 * the view instead of stacking. A failed addView leaves window null, so a later closeWindow does
 * nothing.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dorrario.hd.themes.R

/**
 * The caller-ID window over other apps while a call rings or starts: the caller's name (or number)
 * and the call's direction. Shown only when caller ID is switched on and the app may draw overlays.
 */
class IncomingCallAlert {
    /**
     * Non-null only while a view is attached to the WindowManager.
     */
    private var window: View? = null

    fun showWindow(context: Context?, number: String?, callType: String?) {
        // "!= true" also rejects a null setting.
        if (context == null || Preferences.isCallerIdEnable(context) != true || !Settings.canDrawOverlays(context)) {
            return
        }
        closeWindow(context)
        // No parent, because the view becomes a top-level window; its size comes from params.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_incoming_call_alert, null)
        view.findViewById<TextView>(R.id.text_caller_name).text =
            FunctionHelper.getContactNameOrNumber(context, number)
        view.findViewById<TextView>(R.id.text_call_type).text = callType
        // NOT_FOCUSABLE keeps key input with whatever is behind the overlay. SHOW_WHEN_LOCKED lets
        // it appear over the lock screen.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        try {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
            // Set only once addView succeeds.
            window = view
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun closeWindow(context: Context?) {
        val view = window ?: return
        // Cleared before removal, so a removal that throws is not retried.
        window = null
        try {
            (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.removeView(view)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
