/*
 * Serves as both the PermissionX callbacks and the AdMob native-ad listener for CallInfoActivity,
 * and works directly on the activity's view binding. When every requested permission is granted,
 * onResult toggles the contact's STARRED flag through the ContentResolver. The direction of the
 * toggle comes from the favourites label's current text, and the label changes only if a row was
 * updated. onNativeAdLoaded registers and fills the native ad's asset views, swaps the banner
 * layout for the native layout, stops the shimmer placeholder and logs an analytics event. If
 * anything throws there, the whole ad area is hidden.
 */
package com.dorrario.hd.themes.call_info

import android.content.ContentValues
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.google.android.gms.ads.nativead.NativeAd
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * kind selects a branch in the two dialog callbacks; CallInfoAdLoader builds this with 0 when it
 * is used as the native-ad listener.
 */
class CallInfoActivityCallbacks(
    private val activity: CallInfoActivity,
    private val kind: Int
) : NativeAd.OnNativeAdLoadedListener, ExplainReasonCallback, ForwardToSettingsCallback, RequestCallback {

    /**
     * PermissionX calls this with the permissions that were denied but can still be explained;
     * passing deniedList makes the dialog's positive button request those again. For any kind, the
     * dialog shows contacts_description with ok and cancel buttons.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        when (kind) {
            1 -> {
                val message = activity.getString(R.string.contacts_description)
                val positiveText = activity.getString(R.string.ok)
                val negativeText = activity.getString(R.string.cancel)
                scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
            }
            else -> {
                val message = activity.getString(R.string.contacts_description)
                val positiveText = activity.getString(R.string.ok)
                val negativeText = activity.getString(R.string.cancel)
                scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
            }
        }
    }

    /**
     * Shown for permissions that can now only be granted from the system settings screen; for any
     * kind, the text is allow_all_permission_from_setting.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        when (kind) {
            2 -> {
                val message = activity.getString(R.string.allow_all_permission_from_setting)
                val positiveText = activity.getString(R.string.ok)
                val negativeText = activity.getString(R.string.cancel)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
            }
            else -> {
                val message = activity.getString(R.string.allow_all_permission_from_setting)
                val positiveText = activity.getString(R.string.ok)
                val negativeText = activity.getString(R.string.cancel)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        try {
            // The ad may arrive after the activity has gone, so it is destroyed to free its
            // resources and no views are touched.
            if (activity.isDestroyed) {
                nativeAd.destroy()
                return
            }

            // Set up the native ad view components
            activity.binding.adLayoutNative.admobNativeAdView.callToActionView = activity.binding.adLayoutNative.admobAdCallToAction
            activity.binding.adLayoutNative.admobNativeAdView.headlineView = activity.binding.adLayoutNative.admobAdHeadline
            activity.binding.adLayoutNative.admobNativeAdView.bodyView = activity.binding.adLayoutNative.admobAdBody
            activity.binding.adLayoutNative.admobNativeAdView.iconView = activity.binding.adLayoutNative.admobAdAppIcon
            activity.binding.adLayoutNative.admobNativeAdView.mediaView = activity.binding.adLayoutNative.admobAdMedia

            // Populate the native ad data
            activity.binding.adLayoutNative.admobAdHeadline.text = nativeAd.headline

            nativeAd.mediaContent?.let { mediaContent ->
                activity.binding.adLayoutNative.admobAdMedia.setMediaContent(mediaContent)
            }

            // Handle body text
            if (nativeAd.body == null) {
                // INVISIBLE keeps the body's space in the layout, so the card's shape stays the
                // same when an ad has no body text.
                activity.binding.adLayoutNative.admobAdBody.visibility = View.INVISIBLE
            } else {
                activity.binding.adLayoutNative.admobAdBody.visibility = View.VISIBLE
                activity.binding.adLayoutNative.admobAdBody.text = nativeAd.body
            }

            // Handle call to action button
            if (nativeAd.callToAction == null) {
                activity.binding.adLayoutNative.admobAdCallToAction.visibility = View.INVISIBLE
            } else {
                activity.binding.adLayoutNative.admobAdCallToAction.visibility = View.VISIBLE
                activity.binding.adLayoutNative.admobAdCallToAction.text = nativeAd.callToAction
            }

            activity.binding.adLayoutNative.admobAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

            // Handle app icon
            if (nativeAd.icon == null) {
                // Unlike the body and button, a missing icon uses GONE, so its space is removed.
                activity.binding.adLayoutNative.admobAdAppIcon.visibility = View.GONE
            } else {
                // Both the memory cache and the disk cache are skipped, so each ad's icon drawable
                // is loaded directly and never reused for another ad.
                Glide.with(activity.binding.adLayoutNative.admobAdAppIcon)
                    .load(nativeAd.icon?.drawable)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(activity.binding.adLayoutNative.admobAdAppIcon)

                activity.binding.adLayoutNative.admobAdAppIcon.visibility = View.VISIBLE
            }

            // Hide banner ad and show native ad
            activity.binding.adLayoutBanner.root.visibility = View.GONE
            activity.binding.adLayoutNative.rootView.visibility = View.VISIBLE
            // setNativeAd runs only after every asset view is filled and visible; the shimmer is
            // hidden and stopped afterwards.
            activity.binding.adLayoutNative.admobNativeAdView.setNativeAd(nativeAd)
            activity.binding.adLayoutNative.shimmerLayoutNative.visibility = View.GONE
            activity.binding.adLayoutNative.admobNativeAdView.visibility = View.VISIBLE
            activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()

            // Log ad shown event
            val logBundle = Bundle().apply {
                putString("isPrecache", "false")
            }
            // If firebaseAnalytics is null, no event is logged.
            activity.firebaseAnalytics?.logEvent("cs_native_ad_shown", logBundle)

        } catch (e: Exception) {
            // Any failure while binding hides mainAdLayout, which removes the banner and native
            // slots together.
            activity.binding.mainAdLayout.visibility = View.GONE
        }
    }

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // If any permission was denied, nothing happens.
        if (allGranted) {
            // Toggle favorites
            val currentText = activity.binding.txtOptionAddFavourites.text.toString()
            // The label decides the direction. For example, "Add to Favourites" matches
            // add_to_favourites ignoring case, so STARRED is set to 1 and the label becomes
            // remove_from_favourites. On the next grant, STARRED is set to 0.
            val shouldAddToFavorites = currentText.equals(activity.getString(R.string.add_to_favourites), ignoreCase = true)

            val contentValues = ContentValues().apply {
                put(ContactsContract.Contacts.STARRED, if (shouldAddToFavorites) 1 else 0)
            }

            // Matches contact rows by lookup key. The label flips only when the update changed a
            // row.
            val updatedRows = activity.contentResolver.update(
                ContactsContract.Contacts.CONTENT_URI,
                contentValues,
                "lookup = ?",
                arrayOf(activity.lookupKey)
            )

            // update returns 0 when no contact has the activity's lookupKey; the label then stays
            // as it was.
            if (updatedRows > 0) {
                activity.binding.txtOptionAddFavourites.text = if (shouldAddToFavorites) {
                    activity.getString(R.string.remove_from_favourites)
                } else {
                    activity.getString(R.string.add_to_favourites)
                }
            }
        }
    }
}
