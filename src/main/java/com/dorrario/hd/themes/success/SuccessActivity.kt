/*
 * Shows a SuccessDialog over this activity and finishes the activity when the dialog closes. The
 * integer "success_type" extra is copied into the dialog's arguments, and the dialog is added
 * without a container. The dialog reports its dismissal back through onDialogClose.
 */
package com.dorrario.hd.themes.success

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrario.hd.themes.listeners.OnDialogCloseListener

class SuccessActivity : AppCompatActivity(), OnDialogCloseListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing || isDestroyed || !intent.hasExtra("success_type")) return
        // After recreation the fragment manager has already restored the dialog.
        if (supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.name) != null) return
        // The default of 1 is not reached here, because the extra's presence was checked above; it
        // matches the dialog's own default.
        val successType = intent.getIntExtra("success_type", 1)
        val newInstance = SuccessDialog()
        val bundle = Bundle()
        bundle.putInt("success_type", successType)
        newInstance.setArguments(bundle)
        val successDialog = SuccessDialog::class.java.name
        try {
            // The class name is also the tag checked above, so a recreated activity does not add a
            // second dialog.
            supportFragmentManager.beginTransaction().add(newInstance, successDialog).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SuccessDialog.onDismiss calls this, so closing the sheet also closes this activity.
     */
    override fun onDialogClose() {
        if (!isFinishing) {
            finish()
        }
    }
}
