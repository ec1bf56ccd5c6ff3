/*
 * Runs one deferred ad-loading action as a no-argument function. classId picks the screen or
 * dialog it serves, and the three other fields carry the values that branch casts back out. Almost
 * every branch follows one path: read the ad unit id, show and start a shimmer placeholder in the
 * slot, build an AdLoader whose native-ad callback fills the slot, set muted video, attach an
 * AdLoaderListener tagged with a number, then start the load. A null or empty id stops the shimmer
 * and collapses the slot instead. Branch 3 asks AppOpenAd for an app-open ad for an app-open
 * manager. All fields are read-only, so one instance runs the same branch with the same captured
 * values on every invoke.
 */
package com.dorrario.hd.themes.faqs

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity
import com.dorrario.hd.themes.PhoneApplication
import com.dorrario.hd.themes.LoadAdCallback
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity
import com.dorrario.hd.themes.call_button.CallButtonsActivity
import com.dorrario.hd.themes.change_mode.ChangeModeActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.fake_call.FakeCallCallerDetailActivity
import com.dorrario.hd.themes.fake_call.FakeCallChooseRingtoneActivity
import com.dorrario.hd.themes.fake_call.FakeCallRingtoneActivity
import com.dorrario.hd.themes.fake_call.FakeCallScheduleActivity
import com.dorrario.hd.themes.fake_call.FakeCallSettingActivity
import com.dorrario.hd.themes.flash_on_call.FlashOnCallSettingActivity
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.name_announcer.NameAnnouncerDurationActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerLanguageActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerNumberActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerSettingActivity
import com.dorrario.hd.themes.privacy_setting.PrivacySettingActivity
import com.dorrario.hd.themes.quick_message.QuickMessageActivity
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.dorrario.hd.themes.setting.SettingActivity
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAdOptions

// Shared deferred action; classId selects which of the captured-value actions runs.
class AdLoadAction : () -> Unit {
    /**
     * Selects the branch in invoke(). Every value from 0 to 28 but 1 and 2 has its own branch, and any other
     * value falls through to the SpeedDialActivity branch at the end.
     */
    val classId: Int
    /**
     * Holds the ad unit id in the ad branches. Branch 3 is the exception: it reads its context from
     * second, not first.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(context: Context?, str: String?, appOpenAdManager: PhoneApplication.AppOpenAdManager?) {
        // This constructor always selects the app-open branch. The string goes into first and the
        // context into second, so the parameter order differs from the field order. Branch 3 reads
        // the fields back in that same swapped order, so the constructor and branch 3 must be
        // changed together.
        this.classId = 3
        // second is typed Any?, so a null context is stored as it is. Branch 3 checks it for null
        // and then skips the load rather than failing.
        this.second = context
        // A null id here ends branch 3 with no load. An empty id ends it through that branch's
        // early return.
        this.first = str
        // The manager is stored as given, and branch 3 is the only branch that reads a manager
        // from third. That branch treats the value as required, even though this parameter is
        // nullable.
        this.third = appOpenAdManager
    }

    /**
     * General form. The caller must pair classId with values of the exact types that branch casts
     * to. A mismatched type throws ClassCastException inside invoke(), and so does a null where
     * the branch casts to a non-null type. The class never checks this at construction.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        // Nothing here ties classId to the three values. An unknown classId is stored as well and
        // is sent to the else branch only when invoke() runs.
        this.classId = classId
        // In every native-ad branch this is the ad unit id, read as String?. Null is a legal value
        // there and leads to the collapse path, not to an exception.
        this.first = first
        // In the native-ad branches this is the screen or dialog whose binding holds the ad slot.
        // It is also the object handed to AdLoaderListener.
        this.second = second
        // In the native-ad branches this is the Context given to AdLoader.Builder. Where a
        // MainActivityCallbacks is built, it is passed before second.
        this.third = third
    }

    /**
     * Each ad branch runs its view changes straight from invoke(), so it must be invoked on the
     * thread that owns those views.
     */
    override fun invoke() {
        // Each case matches one exact classId, so their order in the source does not matter; only
        // unmatched values reach else. For example, classId 1 or 2 has no case, so it falls to
        // else and casts second to SpeedDialActivity. classId 3 matches its own case, even though
        // that case appears after 22.
        when (this.classId) {
            // Native ad flow shared by most branches. A null or empty ad unit id means no request
            // is made and the ad container is collapsed. Otherwise the placeholder shimmer is
            // shown and started, and the ad view is hidden before the request is built.
            24 -> {
                // The id is cast before anything else. A non-String first throws here, before any
                // view has changed, while null passes the cast and takes the else path below.
                val str = first as String?
                val activity = second as PrivacySettingActivity
                // Both screen casts also run before any view change, so a wrong type never leaves
                // the slot half switched.
                val activity1 = third as PrivacySettingActivity
                // This stays null unless the id check passes and both builder steps return a
                // value. The final loadAd is guarded on it.
                var localAdLoader: AdLoader? = null
                // An empty string counts the same as null, so a blank configured id hides the ad
                // slot instead of making a request with it.
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    // The ad view is hidden while the shimmer runs, so until a result arrives the
                    // placeholder is the only visible part of the slot.
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    // The third captured activity is the loader's Context. The second owns the
                    // binding whose views are toggled above.
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 13, with the third value first and the second after it. What
                    // the callback does with a loaded ad is decided inside MainActivityCallbacks,
                    // not here.
                    builder.forNativeAd(MainActivityCallbacks(13, activity1, activity))
                    // Video assets in the native ad start muted. Every ad branch sets this same
                    // option.
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // The integers given to this listener are distinct across the ad branches: 0
                    // to 16 and 18 to 27 appear, and 17 is not used here. When adding a branch,
                    // pick a number that no other branch already uses.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 22))
                    // No loader is handed on unless both the listener step and build() return a
                    // value. If either gives null, nothing further happens and the shimmer keeps
                    // running.
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        // Receives the finished loader. This is the only place the built loader
                        // leaves the branch.
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // GONE removes the whole small ad layout from the layout pass, shimmer and ad
                    // view together. The screen closes up around the slot instead of leaving an
                    // empty gap.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                // The ad request, if any, has only been built and passed on here. Its outcome
                // reaches the screen later through the two callbacks, not through this return
                // value.
                return Unit
            }

            // Same flow as branch 24.
            25 -> {
                // This is the QuickMessageActivity screen. The id is read first, and both later
                // casts expect that same screen type.
                val str = first as String?
                val activity = second as QuickMessageActivity
                val activity1 = third as QuickMessageActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 16, in the same third-then-second order as branch 24.
                    builder.forNativeAd(MainActivityCallbacks(16, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Pairs with branch 25. The number differs from every other branch's listener
                    // number.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 23))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // With no id the shimmer has already been stopped, so the collapsed root holds
                    // nothing still animating.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            26 -> {
                // This is the RecentFullHistoryActivity screen, with callback 17 and listener 24.
                val str = first as String?
                val activity = second as RecentFullHistoryActivity
                val activity1 = third as RecentFullHistoryActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // The callback receives both captured activities. The ad is routed through
                    // MainActivityCallbacks, not stored directly on the screen.
                    builder.forNativeAd(MainActivityCallbacks(17, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // builder3 holds whatever withAdListener returns. Only a non-null result is
                    // built, so the load starts only when both steps give a value.
                    val builder3 = builder.withAdListener(AdLoaderListener(activity, 24))
                    if (builder3 != null) {
                        localAdLoader = builder3.build()
                    }
                    if (localAdLoader != null) {
                        localAdLoader.loadAd(AdRequest.Builder().build())
                    }
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // This is the no-id path. The slot is collapsed and no AdLoader is created for
                    // this screen.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            27 -> {
                // This is the RingtoneActivity screen, with callback 18 and listener 25.
                val str = first as String?
                val activity = second as RingtoneActivity
                val activity1 = third as RingtoneActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 18, in the same third-then-second argument order.
                    builder.forNativeAd(MainActivityCallbacks(18, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 25 is classId 27 minus 2. The same offset holds for every branch
                    // from 20 to 28.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 25))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            28 -> {
                // This is the SettingActivity screen, with callback 20 and listener 26.
                val str = first as String?
                val activity = second as SettingActivity
                val activity1 = third as SettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 20. 19 is skipped here, because no shown branch passes 19 to
                    // MainActivityCallbacks.
                    builder.forNativeAd(MainActivityCallbacks(20, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 26 goes with classId 28, again classId minus 2.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 26))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            23 -> {
                // This is the NameAnnouncerSettingActivity screen, with callback 8 and listener
                // 21.
                val str = first as String?
                val activity = second as NameAnnouncerSettingActivity
                val activity1 = third as NameAnnouncerSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 8, third then second, as in the other MainActivityCallbacks
                    // branches.
                    builder.forNativeAd(MainActivityCallbacks(8, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 21 goes with classId 23. The offset of 2 matches branches 20 to 28.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 21))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // This is the NameAnnouncerNumberActivity screen. It follows branch 24's flow, with
            // callback 7 and listener 20.
            22 -> {
                val str = first as String?
                val activity = second as NameAnnouncerNumberActivity
                // Both second and third must be this screen type. A mismatch throws before the id
                // check.
                val activity1 = third as NameAnnouncerNumberActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 7. Numbers 5 to 8 go to the classIds 20 to 23 in rising
                    // order.
                    builder.forNativeAd(MainActivityCallbacks(7, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 20 is classId 22 minus 2.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 20))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Starts an app-open ad load. A null context or a null id skips the load with no
            // error, and an empty id returns early the same way.
            3 -> {
                // The context comes from second, matching the app-open constructor that swaps
                // context and string.
                val context = this.second as Context?
                val string = first as String?
                val appOpenAdManager = this.third as PhoneApplication.AppOpenAdManager
                // For example, a valid context with id "" passes this check, then returns at the
                // next line. A null context with a non-empty id skips straight to the final
                // return, and no load starts in either case.
                if (context != null && string != null) {
                    if (string.length == 0)
                        return Unit
                    // AppOpenAd.load returns at once, and the result arrives later through the
                    // callback, which stores the ad in appOpenAdManager.
                    AppOpenAd.load(
                        context, string, AdRequest.Builder().build(),
                        LoadAdCallback(appOpenAdManager)
                    )
                }
                // Every path through this branch yields Unit. Any loaded ad reaches the manager
                // only later, through the callback.
                return Unit
            }
            // Same flow as branch 24. From this
            // branch onward, the loaded ad is stored on the screen and drawn into its slot by
            // Admobv5Connection instead of a MainActivityCallbacks branch.
            4 -> {
                // This is the CallBackgroundActivity screen, the first of the branches whose
                // native-ad lambda stores the ad on the screen itself.
                val str = first as String?
                val activity = second as CallBackgroundActivity
                val activity1 = third as CallBackgroundActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // The lambda runs when a native ad arrives. It first sets the screen's
                    // admobNativeAdView, then passes the ad and the small slot binding to
                    // Admobv5Connection.show, so the field already holds the ad when show runs.
                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 1 goes with classId 4, which shows that listener numbers and
                    // classIds are separate schemes. There is no classId 1 branch, yet 1 is a
                    // listener number.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 1))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // This is the no-id path: stop the shimmer, then collapse the root. The same
                    // order is used in every small-slot branch.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            5 -> {
                // This is the CallBlockerActivity screen, with listener 2.
                val str = first as String?
                val activity = second as CallBlockerActivity
                val activity1 = third as CallBlockerActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 2 goes with classId 5. From branch 4 through 19 the listener number
                    // is classId minus 3, so 5 gives 2 and 19 gives 16.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 2))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // This branch only shows and starts
            // the shimmer before building the loader.
            6 -> {
                // This is the CallButtonsActivity screen. It reads first through this, which
                // behaves the same as the bare first in other branches.
                val str = this.first as String?
                val activity = second as CallButtonsActivity
                val activity1 = third as CallButtonsActivity
                // Despite the name, this holds the built AdLoader or null, not a builder.
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    // The binding is fetched once per view change. Each fetch returns the same
                    // slot, so the extra reads do not change the result.
                    var shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    // The binding is read again for each view change. Every read is the same cast
                    // of the same property.
                    shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()

                    // This is the Context for the loader, the third value. The ad view was never
                    // hidden above, so its visibility during the load is whatever it was before
                    // this branch ran.
                    val builder2 = AdLoader.Builder(activity1, str)

                    builder2.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 3 goes with classId 6, classId minus 3.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            activity,
                            3
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null) {
                        builder.loadAd(AdRequest.Builder().build())
                    }
                } else {
                    // When there is no id, the shimmer is stopped before the container is hidden.
                    // This leaves nothing animating inside a GONE view.
                    val localHomeBinding =
                        activity.binding.adLayoutNativeSmall
                    (localHomeBinding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    // The root is read from a fresh binding access, after the shimmer was stopped
                    // on the previous one.
                    val localHomeBinding1 =
                        activity.binding.adLayoutNativeSmall
                    localHomeBinding1.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24. The binding
            // is re-read before each of the three view changes.
            7 -> {
                // This is the ChangeModeActivity screen, with listener 4.
                val str = this.first as String?
                val activity = second as ChangeModeActivity
                val activity1 = third as ChangeModeActivity
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    var shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall
                    // The ad view is hidden only after the shimmer is visible and running, the
                    // same order as branch 24.
                    shimmerFrameLayout.nativeAdView.visibility = View.GONE
                    val builder2 = AdLoader.Builder(activity1, str)

                    builder2.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 4 is classId 7 minus 3.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            activity,
                            4
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null) {
                        builder.loadAd(AdRequest.Builder().build())
                    }
                } else {
                    val localHomeBinding =
                        activity.binding.adLayoutNativeSmall
                    (localHomeBinding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    val localHomeBinding1 =
                        activity.binding.adLayoutNativeSmall
                    localHomeBinding1.rootView.visibility = View.GONE
                }
                return Unit
            }
            // This screen has the larger LayoutAdNative slot (shimmerLayoutNative,
            // admobNativeAdView), drawn by the screen's own displayNativeAd.
            8 -> {
                // This is the ContactInfoActivity screen. Its large slot is reached through
                // adLayoutNative, not adLayoutNativeSmall.
                val str = this.first as String?
                val activity = second as ContactInfoActivity
                val activity1 = third as ContactInfoActivity
                // This holds the built loader or null, and only a non-null value is loaded.
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    // shimmerLayoutNative is used directly, with no ShimmerFrameLayout cast as in
                    // the small-slot branches.
                    activity.binding.adLayoutNative.shimmerLayoutNative.visibility = View.VISIBLE
                    activity.binding.adLayoutNative.shimmerLayoutNative.startShimmer()
                    activity.binding.adLayoutNative.admobNativeAdView.visibility = View.GONE

                    // The third value is the loader Context. The second supplies the views and the
                    // listener target.
                    val builder2 = AdLoader.Builder(activity1, str)

                    // The two activities are passed here as second then third, the reverse of the
                    // order most other branches give their native-ad callback.
                    builder2.forNativeAd { activity.admobNativeAdView = it; activity.displayNativeAd() }

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 5 is classId 8 minus 3.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            activity,
                            5
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null)
                        builder.loadAd(AdRequest.Builder().build())
                } else {
                    // When there is no id, the surrounding cardNativeAd is hidden as well as the
                    // ad layout root. No other ad branch hides an outer card.
                    activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    // The layout root and the outer card are both set to GONE, so neither the slot
                    // nor its frame keeps space.
                    activity.binding.adLayoutNative.rootView.visibility = View.GONE
                    activity.binding.cardNativeAd.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 24.
            9 -> {
                // This is the ContactPickActivity screen, with listener 6.
                val str = first as String?
                val activity = second as ContactPickActivity
                val activity1 = third as ContactPickActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // The ad is stored on the screen before Admobv5Connection.show receives it
                    // with the small slot.
                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 6 is classId 9 minus 3.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 6))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 24.
            10 -> {
                // This is the DialerSettingActivity screen, with listener 7.
                val str = first as String?
                val activity = second as DialerSettingActivity
                val activity1 = third as DialerSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // The ad is stored first, then drawn by Admobv5Connection.show into
                    // adLayoutNativeSmall.
                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 7 is classId 10 minus 3.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 7))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // The ad views here belong to a dialog, not an activity. The views come from
            // downloadDialog.binding, and the FragmentActivity serves only as the loader's
            // Context.
            11 -> {
                // The id is read as String?. Null or empty takes the else path, which touches only
                // the dialog's views.
                val s = first as String?
                val downloadDialog = second as DownloadDialog
                // third must be a FragmentActivity. Unlike the screen branches, it is not the
                // object that owns the views.
                val activity = third as FragmentActivity
                if (s != null && s.length != 0) {
                    val shimmerFrameLayout =
                        downloadDialog.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    // Each view change re-reads the dialog binding. All reads reach the same small
                    // slot.
                    val shimmerFrameLayout2 =
                        downloadDialog.binding.adLayoutNativeSmall
                    (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    val localHomeBinding2 =
                        downloadDialog.binding.adLayoutNativeSmall
                    localHomeBinding2.nativeAdView.visibility = View.GONE
                    // The activity, not the dialog, is the Context for the loader.
                    val builder2 = AdLoader.Builder(activity, s)
                    // The ad is stored on the dialog's own admobNativeAdView field, then drawn
                    // into the dialog's slot.
                    builder2.forNativeAd { downloadDialog.admobNativeAdView = it; Admobv5Connection.show(it, downloadDialog.binding.adLayoutNativeSmall) }
                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(
                                true
                            ).build()
                        ).build()
                    )
                    // The listener receives the dialog rather than an activity, so its callbacks
                    // act on the dialog's views.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            downloadDialog,
                            8
                        )
                    )
                    // Null stays null here. Without a builder there is no loader, and nothing is
                    // passed on.
                    val loader: AdLoader? = if (builder3 != null) {
                        // build() runs only on a non-null builder.
                        builder3.build()
                    } else {
                        null
                    }
                    if (loader != null) {
                        loader.loadAd(AdRequest.Builder().build())
                    }
                } else {
                    // The dialog binding is read for the stop and again for the collapse. Both
                    // reach the same small slot.
                    val binding2 =
                        downloadDialog.binding.adLayoutNativeSmall
                    (binding2.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    downloadDialog.binding.adLayoutNativeSmall.rootView.visibility =
                        View.GONE
                }
                return Unit
            }

            // Same outcome as the other ad branches, written as a guard with an early return.
            12 -> {
                // This is the FakeCallCallerDetailActivity screen, with listener 9. It is the only
                // branch whose id check is a guard ahead of the load code.
                val str = first as String?
                val fakeCallCallerDetailActivity =
                    second as FakeCallCallerDetailActivity
                // The third value is used only as the AdLoader Context further down.
                val fakeCallCallerDetailActivity2 =
                    third as FakeCallCallerDetailActivity
                // A null or empty id stops the shimmer and collapses the container, and no request
                // is built.
                if (str == null || str.length == 0) {
                    val shimmerFrameLayout =
                        fakeCallCallerDetailActivity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    val localHomeBinding =
                        fakeCallCallerDetailActivity.binding.adLayoutNativeSmall
                    localHomeBinding.rootView.visibility = View.GONE
                    return Unit
                }
                // Past the guard, str is non-null and non-empty. The three view changes below
                // prepare the placeholder before the request is built.
                val shimmerFrameLayout2 =
                    fakeCallCallerDetailActivity.binding.adLayoutNativeSmall
                (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                    View.VISIBLE
                val shimmerFrameLayout3 =
                    fakeCallCallerDetailActivity.binding.adLayoutNativeSmall
                (shimmerFrameLayout3.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                val localHomeBinding2 =
                    fakeCallCallerDetailActivity.binding.adLayoutNativeSmall
                localHomeBinding2.nativeAdView.visibility = View.GONE
                // The Context is the third value. The views toggled above belong to the second.
                val builder2 =
                    AdLoader.Builder(fakeCallCallerDetailActivity2, str)
                builder2.forNativeAd { fakeCallCallerDetailActivity.admobNativeAdView = it; Admobv5Connection.show(it, fakeCallCallerDetailActivity.binding.adLayoutNativeSmall) }
                builder2.withNativeAdOptions(
                    NativeAdOptions.Builder().setVideoOptions(
                        VideoOptions.Builder().setStartMuted(
                            true
                        ).build()
                    ).build()
                )
                // Listener 9 is classId 12 minus 3.
                val builder = builder2.withAdListener(
                    AdLoaderListener(
                        fakeCallCallerDetailActivity,
                        9
                    )
                )
                // A null builder gives a null loader, and nothing further is done.
                val loader: AdLoader? = if (builder != null) builder.build() else null
                // loadAd is reached only when both withAdListener and build() gave a value.
                // Otherwise the shimmer keeps running.
                if (loader != null) {
                    loader.loadAd(AdRequest.Builder().build())
                }
                return Unit
            }

            // Same flow as branch 24. The no-id
            // path returns early, and the result is the same as reaching the final return.
            13 -> {
                // This is the FakeCallChooseRingtoneActivity screen, with listener 10.
                val str = first as String?
                val activity = second as FakeCallChooseRingtoneActivity
                val activity1 = third as FakeCallChooseRingtoneActivity
                var localAdLoader: AdLoader? = null
                // A non-empty id goes on to build the loader. For example, an id of length 0 takes
                // the else path and returns there.
                if (str != null && str.length != 0) {
                    var shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE

                    shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    shimmerFrameLayout.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    val adListener = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            10
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    // One binding variable is reused for both steps. Reassigning it reads the same
                    // slot again.
                    var shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    shimmerFrameLayout.rootView.visibility = View.GONE
                    return Unit
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            14 -> {
                // This is the FakeCallRingtoneActivity screen, with listener 11.
                val str = first as String?
                val activity = second as FakeCallRingtoneActivity
                val activity1 = third as FakeCallRingtoneActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    // The screen keeps the ad in admobNativeAdView, and Admobv5Connection.show
                    // draws it.
                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    // Listener 11 is classId 14 minus 3.
                    val adListener = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            11
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            15 -> {
                // This is the FakeCallScheduleActivity screen, with listener 12.
                val str = first as String?
                val activity = second as FakeCallScheduleActivity
                val activity1 = third as FakeCallScheduleActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    // Listener 12 is classId 15 minus 3.
                    val adListener = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            12
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // The FAQ screen's slot. Its listener number is 0.
            0 -> {
                // FAQsActivity is used without an import, so it resolves to this same faqs
                // package.
                val str = first as String?
                val activity = second as FAQsActivity
                // Both FAQ casts run before the id is checked, so a wrong type throws even when
                // the id is empty.
                val activity1 = third as FAQsActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    // Show and start the shimmer, then hide the ad view, all before the request is
                    // built. Until a load result arrives, only the placeholder is visible.
                    val shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    val shimmerFrameLayout2 = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    val shimmerFrameLayout3 = activity.binding.adLayoutNativeSmall
                    shimmerFrameLayout3.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener number 0 belongs only to this branch.
                    val builder3 = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            0
                        )
                    )
                    // The builder is built only if withAdListener gave a value.
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    // When there is no id, the shimmer is stopped first and then the container
                    // root is collapsed.
                    val shimmerFrameLayout = activity.binding.adLayoutNativeSmall
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // The root is collapsed after the shimmer has stopped.
                    val shimmerFrameLayout2 = activity.binding.adLayoutNativeSmall
                    shimmerFrameLayout2.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            16 -> {
                // This is the FakeCallSettingActivity screen, with listener 13.
                val str = first as String?
                val activity = second as FakeCallSettingActivity
                val activity1 = third as FakeCallSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 13 is classId 16 minus 3.
                    val builder3 = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            13
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            17 -> {
                // This is the FlashOnCallSettingActivity screen, with listener 14.
                val str = first as String?
                val activity = second as FlashOnCallSettingActivity
                val activity1 = third as FlashOnCallSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 14 is classId 17 minus 3, so listener 17 never appears because
                    // classId 20 switches to the minus-2 offset.
                    val builder3 = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            14
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            18 -> {
                // This is the IncomingCallStyleActivity screen, with listener 15.
                val str = first as String?
                val activity = second as IncomingCallStyleActivity
                val activity1 = third as IncomingCallStyleActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE

                    val builder2 = AdLoader.Builder(activity1, str)
                    builder2.forNativeAd { activity.admobNativeAdView = it; Admobv5Connection.show(it, activity.binding.adLayoutNativeSmall) }
                    // This sets the same muted-video options as every other ad branch, written on
                    // one line.
                    builder2.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    // Listener 15 is classId 18 minus 3.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            activity,
                            15
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // This screen has the larger LayoutAdNative slot, so the view names are
            // shimmerLayoutNative and admobNativeAdView.
            19 -> {
                // This is the LanguageSelectActivity screen, the second branch that uses the large
                // adLayoutNative slot.
                val str = first as String?
                val activity = second as LanguageSelectActivity
                val activity1 = third as LanguageSelectActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    // The large slot's shimmer view needs no cast, as in branch 8.
                    activity.binding.adLayoutNative.shimmerLayoutNative.visibility = View.VISIBLE
                    activity.binding.adLayoutNative.shimmerLayoutNative.startShimmer()
                    activity.binding.adLayoutNative.admobNativeAdView.visibility = View.GONE

                    val builder2 = AdLoader.Builder(activity1, str)
                    // displayNativeAd takes no argument, so the ad reaches it only through the
                    // field set just before it. The assignment must stay first.
                    builder2.forNativeAd { activity.admobNativeAdView = it; activity.displayNativeAd() }
                    builder2.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    // Listener 16 is classId 19 minus 3, the last branch on that offset.
                    val builder3 = builder2.withAdListener(
                        AdLoaderListener(
                            activity,
                            16
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    // Unlike branch 8, this no-id path collapses only the ad layout root and
                    // leaves any outer card alone.
                    activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    activity.binding.adLayoutNative.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, but the native-ad callback comes from the MainActivity
            // lambda class, with 5 as its number.
            20 -> {
                // This is the NameAnnouncerDurationActivity screen. It is the first branch where
                // the listener number is classId minus 2.
                val str = first as String?
                val activity = second as NameAnnouncerDurationActivity
                val activity1 = third as NameAnnouncerDurationActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    // Callback number 5, the lowest MainActivityCallbacks number used by any
                    // branch.
                    builder.forNativeAd(
                        MainActivityCallbacks(
                            5,
                            activity1,
                            activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // This branch passes 18 to its listener. Branch 17 does not follow on from 16
                    // in these numbers.
                    val builder3 = builder.withAdListener(
                        AdLoaderListener(
                            activity,
                            18
                        )
                    )
                    if (builder3 != null) {
                        localAdLoader = builder3.build()
                    }
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24.
            21 -> {
                // This is the NameAnnouncerLanguageActivity screen, with callback 6 and listener
                // 19.
                val str = first as String?
                val activity = second as NameAnnouncerLanguageActivity
                val activity1 = third as NameAnnouncerLanguageActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 6, third then second.
                    builder.forNativeAd(MainActivityCallbacks(6, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener 19 is classId 21 minus 2.
                    val adListener = builder.withAdListener(AdLoaderListener(activity, 19))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            else -> {
                // Any classId outside 0 to 28 lands here. A wrong id therefore fails with a
                // ClassCastException on the SpeedDialActivity cast instead of doing nothing.
                val str = first as String?
                val activity = second as SpeedDialActivity
                // For example, classId 1, 2 or 29 all reach these casts. They succeed only if the
                // stored values really are SpeedDialActivity.
                val activity1 = third as SpeedDialActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE

                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()

                    activity.binding.adLayoutNativeSmall.nativeAdView.visibility = View.GONE

                    val builder = AdLoader.Builder(activity1, str)
                    // Callback number 21, the highest MainActivityCallbacks number passed by any
                    // branch.
                    builder.forNativeAd(MainActivityCallbacks(21, activity1, activity))
                    builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    // Listener number 27 is the highest one used by any branch.
                    val builder3 = builder.withAdListener(AdLoaderListener(activity, 27))
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        localAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    // With no id, the container collapses after the shimmer stops. This is the
                    // same end state as every other ad branch.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                // The else branch also yields Unit. Its loaded ad is drawn later through the
                // callback.
                return Unit
            }
        }
    }
}
