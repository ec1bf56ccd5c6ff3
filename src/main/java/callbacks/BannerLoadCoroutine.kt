package callbacks

import android.view.View
import com.dorrario.hd.themes.call_info.TempActivity
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope

/**
 * Written for call_info.TempActivity: loads its banner (unit activity.adId) into the banner
 * container on the main thread. A paid user (a payload is stored), a missing unit id or a failed
 * load hides the container.
 */
class BannerLoadCoroutine(private val activity: TempActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val container = activity.binding.bannerContainer
        val adUnitId = activity.adId
        if (activity.isFinishing || Preferences.getPayload(activity.applicationContext) != null || adUnitId.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.setAdSize(AdSize.getPortraitInlineAdaptiveBannerAdSize(activity, FunctionHelper.getAdWidthDp()))
        adView.adUnitId = adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                container.visibility = View.GONE
            }
        }
        activity.bannerAdView = adView
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
