/*
 * Fills the call info screen's ad slot and makes two small view updates, all chosen by _classId
 * inside one invoke. On the ad path a stored payload hides the whole ad area. Otherwise a
 * preference picks banner or native, and a precached ad is attached at once when ready or activity
 * is asked to load a fresh one. If attaching throws, mainAdLayout is hidden rather than leaving a
 * half-built slot. Every branch returns Unit.
 */
package com.dorrario.hd.themes.call_info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.BannerAdUtils
import com.dorrario.hd.themes.helper.NativeAdUtils
import com.dorrario.hd.themes.helper.Preferences

/**
 * The body of CallInfoActivity.loadAds and of the block-label updates, run on the main thread:
 * _classId 0 shows an ad, 1 and 2 set the block or unblock label, and any other value hides the
 * call log card.
 */
class LoadAds(private val activity: CallInfoActivity, private val _classId: Int) {

    fun invoke(): Any? {
    when (_classId) {
        0 -> {
                // With a payload present, neither ad kind is shown and the whole ad layout is
                // hidden.
                if (Preferences.getPayload(activity.applicationContext) != null) {
                    activity.binding.mainAdLayout.visibility = View.GONE
                } else {
                    val isCallBackBannerShow = Preferences.isCallBackBanner((activity.applicationContext))
                    // The comparison with true sends both false and null to the native ad branch.
                    if (isCallBackBannerShow == true) {
                        val bannerAdView = BannerAdUtils.getBannerAdAllLarge()
                        // The banner's tag acts as a readiness flag: only a Boolean true counts. A
                        // missing tag, a tag that is not a Boolean, or false leads to
                        // loadAndShowFreshBannerAd.
                        val isLoaded = bannerAdView?.tag as? Boolean
                        if (isLoaded == true) {
                            try {
                                // Only one of the two ad layouts is visible at a time.
                                activity.binding.adLayoutBanner.root.visibility = View.VISIBLE
                                activity.binding.adLayoutNative.root.visibility = View.GONE

                                activity.binding.adLayoutBanner.shimmerFrame.startShimmer()
                                // Clears any earlier banner first; if the view still has another
                                // parent, addView throws and the catch hides the ad area.
                                activity.binding.adLayoutBanner.adContainer.removeAllViews()
                                activity.binding.adLayoutBanner.adContainer.addView(bannerAdView)
                                activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
                                activity.binding.adLayoutBanner.shimmerFrame.visibility = View.GONE
                                activity.binding.adLayoutBanner.adContainer.visibility = View.VISIBLE
                                // isPrecache is logged as "true" because this path reuses an
                                // already loaded banner.
                                activity.firebaseAnalytics?.logEvent(
                                    "cs_banner_ad_shown",
                                    Bundle().apply { putString("isPrecache", "true") })
                            } catch (e: Exception) {
                                activity.binding.mainAdLayout.visibility = View.GONE
                            }
                        } else {
                            activity.loadAndShowFreshBannerAd()
                        }
                    } else {
                        // A null here means no cached native ad, which triggers a fresh native
                        // load.
                        val nativeAd = NativeAdUtils.getNativeAd()

                        if (nativeAd != null) {
                            try {
                                with(activity.binding.adLayoutNative) {
                                    // The asset views are registered on the NativeAdView before
                                    // setNativeAd is called below, so each asset is tied to its
                                    // view.
                                    admobNativeAdView.callToActionView =
                                        admobAdCallToAction
                                    admobNativeAdView.headlineView = admobAdHeadline
                                    admobNativeAdView.bodyView = admobAdBody
                                    admobNativeAdView.iconView = admobAdAppIcon
                                    admobNativeAdView.mediaView = admobAdMedia

                                    admobAdHeadline.text = nativeAd.headline

                                    val mediaContent = nativeAd.mediaContent

                                    mediaContent?.let {
                                        admobAdMedia.setMediaContent(it)
                                    }

                                    // A missing body or call to action becomes INVISIBLE and keeps
                                    // its space, while a missing icon becomes GONE.
                                    if (nativeAd.body == null) {

                                        admobAdBody.visibility = View.INVISIBLE

                                    } else {
                                        admobAdBody.visibility = View.VISIBLE
                                        admobAdBody.text = nativeAd.body
                                    }

                                    if (nativeAd.callToAction == null) {

                                        admobAdCallToAction.visibility = View.INVISIBLE

                                    } else {
                                        admobAdCallToAction.visibility = View.VISIBLE
                                        admobAdCallToAction.text = nativeAd.callToAction

                                    }

                                    admobAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

                                    if (nativeAd.icon == null) {
                                        admobAdAppIcon.visibility = View.GONE
                                    } else {
                                        // Both Glide caches are switched off, so the icon drawable
                                        // is loaded fresh each time and nothing is kept.
                                        Glide.with(admobAdAppIcon)
                                            .load(nativeAd.icon?.drawable)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(admobAdAppIcon)

                                        admobAdAppIcon.visibility = View.VISIBLE
                                    }
                                    // Hides the banner layout so only the native layout shows.
                                    activity.binding.adLayoutBanner.root.visibility = View.GONE
                                    root.visibility = View.VISIBLE

                                    // Called after the text, media and icon are filled, so the ad
                                    // is bound to populated views.
                                    admobNativeAdView.setNativeAd(nativeAd)

                                    shimmerLayoutNative.visibility = View.GONE
                                    admobNativeAdView.visibility = View.VISIBLE
                                    shimmerLayoutNative.stopShimmer()
                                    activity.firebaseAnalytics?.logEvent(
                                        "cs_native_ad_shown",
                                        Bundle().apply { putString("isPrecache", "true") })

                                }

                            } catch (e: Exception) {
                                activity.binding.mainAdLayout.visibility = View.GONE
                            }
                        } else {
                            activity.loadAndShowFreshNativeAd()
                        }
                    }

                }
        }
        // Mode 1 sets the block label, mode 2 the unblock label.
        1 -> {

                activity.binding.txtOptionBlockContact.text=activity.getString(R.string.block_number)

        }
        2 -> {

                activity.binding.txtOptionBlockContact.text=activity.getString(R.string.unblock_number)

        }
        else -> {
            // The card is left alone once the activity is finishing.
            if (!activity.isFinishing) {
                activity.binding.cardListCallLogs.visibility=View.GONE
            }
        }
    }
    // Every mode returns the same Unit result.
    return Unit
}
}
