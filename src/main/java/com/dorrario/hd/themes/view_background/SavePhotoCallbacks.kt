/*
 * Finishes a per-contact save started by savePhotoToLookUpKey on the main thread. Success opens
 * the success screen and closes the activity; failure shows a long toast and keeps the activity
 * open.
 */
package com.dorrario.hd.themes.view_background

import android.content.Intent
import android.widget.Toast

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.success.SuccessActivity

fun ViewBackgroundActivity.onSavePhotoSucceeded() {
    with(Intent(applicationContext, SuccessActivity::class.java)) {
        putExtra("success_type", 1)
        startActivity(this)
        showInterstitialAd()
        this@onSavePhotoSucceeded.finish()
    }
}

fun ViewBackgroundActivity.onSavePhotoFailed() {
    Toast.makeText(
        applicationContext,
        getString(R.string.something_went_wrong),
        Toast.LENGTH_LONG
    ).show()
}
