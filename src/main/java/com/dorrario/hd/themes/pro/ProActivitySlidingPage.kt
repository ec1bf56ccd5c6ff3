package com.dorrario.hd.themes.pro

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.helper.Constants
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A function to advance the slider (view-pager) to the next page, wrapping around to the first one.
 *
 * @receiver [ProActivity] the Pro/Premium screen.
 */
fun ProActivity.advanceSlidingPage() {
    if (!isDestroyed) {
        currentPage = binding.viewPager.currentItem + 1
        if (currentPage == Constants.premiumFeatureIcons.size) {
            currentPage = 0
        }
        binding.viewPager.setCurrentItem(currentPage++)
    }
}

/**
 * The same for the feature slider of [BecomeProDialog], while its view exists.
 */
fun BecomeProDialog.advanceSlidingPage() {
    if (view != null) {
        currentPage = (binding.viewPager.currentItem + 1) % Constants.premiumFeatureIcons.size
        binding.viewPager.setCurrentItem(currentPage, true)
    }
}

/**
 * A function to show the billing error dialog on [ProActivity].
 *
 * @receiver [ProActivity] the Pro/Premium screen.
 */
fun ProActivity.showBillingErrorDialog() {
    val alertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
    alertDialogBuilder.setTitle(getString(R.string.dialog_bill_error_title))
    alertDialogBuilder.setCancelable(false)
    alertDialogBuilder.setMessage(getString(R.string.dialog_bill_error_description))
    // 1: retry the billing connection
    alertDialogBuilder.setPositiveButton(getString(R.string.refresh),
        ProActivityDialogClickListener(this,
            1
        ))
    // 2: close the screen
    alertDialogBuilder.setNegativeButton(getString(R.string.exit),
        ProActivityDialogClickListener(this,
            2
        ))

    if (!isFinishing) {
        alertDialogBuilder.show()
    }
}
