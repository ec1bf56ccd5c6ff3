package com.dorrario.hd.themes.faqs

import android.content.Context
import android.net.ConnectivityManager
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.`WorkerKt$$ExternalSyntheticLambda0`
import androidx.work.impl.constraints.IndividualNetworkCallback
import androidx.work.impl.constraints.TAG
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater

import com.bytedance.sdk.component.ra.vt.`ouw$$ExternalSyntheticOutline0`
import com.dorrario.hd.themes.PhoneApplication
import com.dorrario.hd.themes.`PhoneApplication$AppOpenAdManager$loadAd$1$1`
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity
import com.dorrario.hd.themes.call_button.CallButtonsActivity
import com.dorrario.hd.themes.change_mode.ChangeModeActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.LayoutAdNativeBinding
import com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.fake_call.FakeCallCallerDetailActivity
import com.dorrario.hd.themes.fake_call.FakeCallChooseRingtoneActivity
import com.dorrario.hd.themes.fake_call.FakeCallRingtoneActivity
import com.dorrario.hd.themes.fake_call.FakeCallScheduleActivity
import com.dorrario.hd.themes.fake_call.FakeCallSettingActivity
import com.dorrario.hd.themes.flash_on_call.FlashOnCallSettingActivity
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.`MainActivity$$ExternalSyntheticLambda12`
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
import com.google.android.gms.ads.nativead.NativeAdView
import com.inmobi.media.`Hc$$ExternalSyntheticLambda0`

import java.util.UUID

import kotlin.jvm.internal.Ref
import kotlin.text.performBlocking

// Shared deferred action; classId selects which of the captured-value actions runs.
class FAQsActivityExternalSyntheticLambda3 : () -> Any? {
    /**
     * Selects the branch in invoke(). Every value from 0 to 28 has its own branch, and any other
     * value falls through to the SpeedDialActivity branch at the end.
     */
    val classId: Int
    /**
     * Holds the ad unit id in the ad branches, a Ref.BooleanRef in branch 1, and the
     * WorkProgressUpdater in branch 2. Branch 3 is the exception: it reads its context from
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
        this.second = context
        this.first = str
        this.third = appOpenAdManager
    }

    /**
     * General form. The caller must pair classId with values of the exact types that branch casts
     * to. A mismatched type throws ClassCastException inside invoke(), and so does a null where
     * the branch casts to a non-null type. The class never checks this at construction.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Returns Unit from every branch except 2, which returns null once its transaction has ended.
     * Each ad branch runs its view changes straight from invoke(), so it must be invoked on the
     * thread that owns those views.
     */
    override fun invoke(): Any? {
        when (this.classId) {
            // Native ad flow shared by most branches. A null or empty ad unit id means no request
            // is made and the ad container is collapsed. Otherwise the placeholder shimmer is
            // shown and started, and the ad view is hidden before the request is built.
            24 -> {
                val str = first as String?
                val activity = second as PrivacySettingActivity
                val activity1 = third as PrivacySettingActivity
                var localAdLoader: AdLoader? = null
                // An empty string counts the same as null, so a blank configured id hides the ad
                // slot instead of making a request with it.
                if (str != null && str.length != 0) {
                    ((activity.binding.imageAdd as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.imageAdd as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.imageAdd as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    // The third captured activity is the loader's Context. The second owns the
                    // binding whose views are toggled above.
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(13, activity1, activity))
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
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 22))
                    // No loader is handed on unless both the listener step and build() return a
                    // value. If either gives null, nothing further happens and the shimmer keeps
                    // running.
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        // Receives the finished loader. This is the only place the built loader
                        // leaves the branch.
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.imageAdd as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.imageAdd as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                // The ad request, if any, has only been built and passed on here. Its outcome
                // reaches the screen later through the two callbacks, not through this return
                // value.
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.adLayoutBanner.
            25 -> {
                val str = first as String?
                val activity = second as QuickMessageActivity
                val activity1 = third as QuickMessageActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.adLayoutBanner as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.adLayoutBanner as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.adLayoutBanner as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(16, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Pairs with branch 25. The number differs from every other branch's listener
                    // number.
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 23))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.adLayoutBanner as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.adLayoutBanner as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.adLayoutNativeSmall, cast to
            // ActivityCallButtonsBinding.
            26 -> {
                val str = first as String?
                val activity = second as RecentFullHistoryActivity
                val activity1 = third as RecentFullHistoryActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(17, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 24))
                    if (builder3 != null) {
                        localAdLoader = builder3.build()
                    }
                    if (localAdLoader != null) {
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                    }
                } else {
                    ((activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.rootView, cast to
            // ActivityCallButtonsBinding.
            27 -> {
                val str = first as String?
                val activity = second as RingtoneActivity
                val activity1 = third as RingtoneActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.rootView as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(18, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 25))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.rootView as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.diskCacheExecutor, cast to
            // ActivityCallButtonsBinding.
            28 -> {
                val str = first as String?
                val activity = second as SettingActivity
                val activity1 = third as SettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.diskCacheExecutor as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.diskCacheExecutor as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.diskCacheExecutor as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(20, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 26))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.diskCacheExecutor as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.diskCacheExecutor as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.cardSixMonthly.
            23 -> {
                val str = first as String?
                val activity = second as NameAnnouncerSettingActivity
                val activity1 = third as NameAnnouncerSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.cardSixMonthly as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.cardSixMonthly as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.cardSixMonthly as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(8, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 21))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.cardSixMonthly as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.cardSixMonthly as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Here adLayoutNativeSmall is used without the ActivityCallButtonsBinding cast. Its
            // fields are cast straight to ShimmerFrameLayout and NativeAdView.
            22 -> {
                val str = first as String?
                val activity = second as NameAnnouncerNumberActivity
                val activity1 = third as NameAnnouncerNumberActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(7, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 20))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Stores progress for a running worker. The WorkSpec lookup and the progress write
            // share one database transaction, so the state check and the write see the same rows.
            2 -> {
                val workProgressUpdater = this.first as WorkProgressUpdater
                val uuid = this.second as UUID
                val data = this.third as Data
                // Rows are keyed by the UUID's string form. The same string is used for the lookup
                // and for the WorkProgress row.
                val uuid2 = uuid.toString()
                Logger.LogcatLogger.get().debug(
                    WorkProgressUpdater.TAG,
                    "Updating progress for $uuid ($data)"
                )
                // Only setTransactionSuccessful below can commit this transaction. If any path
                // ends without that call, endTransaction rolls everything back.
                val workDatabase = workProgressUpdater.mWorkDatabase
                workDatabase.beginTransaction()
                try {
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(uuid2)
                    if (workSpec != null) {
                        // Progress is written only while the work is RUNNING. In any other state,
                        // such as ENQUEUED or SUCCEEDED, the update is logged and dropped, and the
                        // caller gets no error.
                        if (workSpec.state === WorkInfo.State.RUNNING) {
                            val workProgress = WorkProgress(uuid2, data)
                            val workProgressDao = workDatabase.workProgressDao()
                            // The write happens inside the transaction opened above, so it commits
                            // or rolls back together with the state check.
                            performBlocking(
                                workProgressDao.__db, false, true,
                                `Hc$$ExternalSyntheticLambda0`(5, workProgressDao, workProgress)
                            )
                        } else {
                            Logger.LogcatLogger.get().warning(
                                WorkProgressUpdater.TAG, "Ignoring setProgressAsync(...). " +
                                        "WorkSpec ($uuid2) is not in a RUNNING state."
                            )
                        }
                        // Reached in both the RUNNING and the non-RUNNING paths. As a result, a
                        // missing WorkSpec is the only case that rolls the transaction back.
                        workDatabase.setTransactionSuccessful()
                    } else {
                        // A missing WorkSpec is treated as misuse. The message states the rule:
                        // progress calls must complete before the worker returns its Result. The
                        // exception passes through the catch below before it reaches the caller.
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                } catch (e: Throwable) {
                    // Every failure is logged and then rethrown unchanged, including the
                    // missing-WorkSpec case and any database error. Nothing is swallowed here.
                    Logger.LogcatLogger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", e)
                    throw e
                } finally {
                    // Runs on success and on failure alike, so the transaction never stays open.
                    // If success was not marked first, this call rolls it back.
                    workDatabase.endTransaction()
                }
                // Null, not Unit, is this branch's result. The caller receives nothing else from a
                // successful update.
                return null
            }
            // Starts an app-open ad load. A null context or a null id skips the load with no
            // error, and an empty id returns early the same way.
            3 -> {
                val context = this.second as Context?
                val string = first as String?
                val appOpenAdManager = this.third as PhoneApplication.AppOpenAdManager?
                if (context != null && string != null) {
                    if (string.length == 0)
                        return Unit
                    // AppOpenAd.load returns at once, and the result arrives later through the
                    // callback. The callback is built around appOpenAdManager even when that
                    // manager is null, because only context and id are checked above.
                    AppOpenAd.load(
                        context, string, AdRequest.Builder().build(),
                        `PhoneApplication$AppOpenAdManager$loadAd$1$1`(appOpenAdManager)
                    )
                }
                return Unit
            }
            // Same flow as branch 24, with the ad views under binding.buttonPurchase. From this
            // branch onward, the native-ad callback comes from the WorkerKt lambda class instead
            // of the MainActivity one.
            4 -> {
                val str = first as String?
                val activity = second as CallBackgroundActivity
                val activity1 = third as CallBackgroundActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`WorkerKt$$ExternalSyntheticLambda0`(5, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 1))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.buttonPurchase as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.rootView, cast to
            // ActivityCallButtonsBinding.
            5 -> {
                val str = first as String?
                val activity = second as CallBlockerActivity
                val activity1 = third as CallBlockerActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.rootView as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`WorkerKt$$ExternalSyntheticLambda0`(6, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 2))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.rootView as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }
            // Ad views sit under binding.adLayoutNativeSmall. This branch only shows and starts
            // the shimmer before building the loader.
            6 -> {
                val str = this.first as String?
                val activity = second as CallButtonsActivity
                val activity1 = third as CallButtonsActivity
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    var shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    // The binding is read again for each view change. Every read is the same cast
                    // of the same property.
                    shimmerFrameLayout =
                        activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()

                    val builder2 = AdLoader.Builder(activity1, str)

                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            7,
                            activity1,
                            activity
                        )
                    )

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder2.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            3
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null) {
                        `ouw$$ExternalSyntheticOutline0`.m(builder)
                    }
                } else {
                    // When there is no id, the shimmer is stopped before the container is hidden.
                    // This leaves nothing animating inside a GONE view.
                    val localHomeBinding =
                        (activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding)
                    (localHomeBinding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    val localHomeBinding1 =
                        (activity.binding.adLayoutNativeSmall as ActivityCallButtonsBinding)
                    localHomeBinding1.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.buttonPurchase. The binding
            // is re-read before each of the three view changes.
            7 -> {
                val str = this.first as String?
                val activity = second as ChangeModeActivity
                val activity1 = third as ChangeModeActivity
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    var shimmerFrameLayout =
                        activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    shimmerFrameLayout =
                        activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    shimmerFrameLayout =
                        activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder2 = AdLoader.Builder(activity1, str)

                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            12,
                            activity1,
                            activity
                        )
                    )

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder2.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            4
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null) {
                        `ouw$$ExternalSyntheticOutline0`.m(builder)
                    }
                } else {
                    val localHomeBinding =
                        (activity.binding.buttonPurchase as ActivityCallButtonsBinding)
                    (localHomeBinding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    val localHomeBinding1 =
                        (activity.binding.buttonPurchase as ActivityCallButtonsBinding)
                    localHomeBinding1.rootView.visibility = View.GONE
                }
                return Unit
            }
            // This screen uses the LayoutAdNative view names (shimmerLayoutNative,
            // admobNativeAdView) rather than shimmerFrameLayout and cardDefaultDialer.
            8 -> {
                val str = this.first as String?
                val activity = second as ContactInfoActivity
                val activity1 = third as ContactInfoActivity
                var builder: AdLoader? = null
                if (str != null && str.length != 0) {
                    activity.binding.adLayoutNative.shimmerLayoutNative.visibility = View.VISIBLE
                    activity.binding.adLayoutNative.shimmerLayoutNative.startShimmer()
                    activity.binding.adLayoutNative.admobNativeAdView.visibility = View.GONE

                    val builder2 = AdLoader.Builder(activity1, str)

                    // The two activities are passed here as second then third, the reverse of the
                    // order most other branches give their native-ad callback.
                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            13,
                            activity,
                            activity1
                        )
                    )

                    builder2.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder2.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            5
                        )
                    )
                    if (builder3 != null) {
                        builder = builder3.build()
                    }
                    if (builder != null)
                        `ouw$$ExternalSyntheticOutline0`.m(builder)
                } else {
                    // When there is no id, the surrounding cardNativeAd is hidden as well as the
                    // ad layout root. No other ad branch hides an outer card.
                    activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    activity.binding.adLayoutNative.rootView.visibility = View.GONE
                    activity.binding.cardNativeAd.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 24, with the ad views under binding.mSpanFactory, cast to
            // ActivityCallButtonsBinding.
            9 -> {
                val str = first as String?
                val activity = second as ContactPickActivity
                val activity1 = third as ContactPickActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.mSpanFactory as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.mSpanFactory as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.mSpanFactory as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`WorkerKt$$ExternalSyntheticLambda0`(14, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 6))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.mSpanFactory as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.mSpanFactory as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 24, with the ad views under binding.rowFG, cast to
            // ActivityCallButtonsBinding.
            10 -> {
                val str = first as String?
                val activity = second as DialerSettingActivity
                val activity1 = third as DialerSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.rowFG as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.rowFG as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.rowFG as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`WorkerKt$$ExternalSyntheticLambda0`(17, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 7))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.rowFG as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.rowFG as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            // Tears down a network callback. Nothing else happens in this branch.
            1 -> {
                // A Ref holds a shared mutable value, so element is read when invoke() runs, not
                // when this object was built. A change made to the flag after construction still
                // takes effect.
                val ref = first as Ref.BooleanRef
                val connectivityManager = second as ConnectivityManager
                val networkCallback = third as IndividualNetworkCallback
                // When the flag is false, nothing is unregistered. ConnectivityManager throws
                // IllegalArgumentException if asked to unregister a callback it does not hold.
                if (ref.element) {
                    Logger.LogcatLogger.get().debug(TAG, "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
                return Unit
            }
            // The ad views here belong to a dialog, not an activity. The views come from
            // downloadDialog.binding, and the FragmentActivity serves only as the loader's
            // Context.
            11 -> {
                val s = first as String?
                val downloadDialog = second as DownloadDialog
                val activity = third as FragmentActivity
                if (s != null && s.length != 0) {
                    val shimmerFrameLayout =
                        downloadDialog.binding.workTaskExecutor as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    val shimmerFrameLayout2 =
                        downloadDialog.binding.workTaskExecutor as ActivityCallButtonsBinding
                    (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    val localHomeBinding2 =
                        downloadDialog.binding.workTaskExecutor as ActivityCallButtonsBinding
                    (localHomeBinding2.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    // The activity, not the dialog, is the Context for the loader.
                    val builder2 = AdLoader.Builder(activity, s)
                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            18,
                            downloadDialog,
                            activity
                        )
                    )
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
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            downloadDialog,
                            8
                        )
                    )
                    // Null stays null here. Without a builder there is no loader, and nothing is
                    // passed on.
                    val loader: AdLoader? = if (builder3 != null) {
                        builder3.build()
                    } else {
                        null
                    }
                    if (loader != null) {
                        `ouw$$ExternalSyntheticOutline0`.m(loader)
                    }
                } else {
                    val binding2 =
                        downloadDialog.binding.workTaskExecutor as ActivityCallButtonsBinding
                    (binding2.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (downloadDialog.binding.workTaskExecutor as ActivityCallButtonsBinding).rootView.visibility =
                        View.GONE
                }
                return Unit
            }

            // Same outcome as the other ad branches, written as a guard with an early return. Ad
            // views sit under binding.rootView, cast to ActivityCallButtonsBinding.
            12 -> {
                val str = first as String?
                val fakeCallCallerDetailActivity =
                    second as FakeCallCallerDetailActivity
                val fakeCallCallerDetailActivity2 =
                    third as FakeCallCallerDetailActivity
                // A null or empty id stops the shimmer and collapses the container, and no request
                // is built.
                if (str == null || str.length == 0) {
                    val shimmerFrameLayout =
                        fakeCallCallerDetailActivity.binding.rootView as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    val localHomeBinding =
                        fakeCallCallerDetailActivity.binding.rootView as ActivityCallButtonsBinding
                    localHomeBinding.rootView.visibility = View.GONE
                    return Unit
                }
                // Past the guard, str is non-null and non-empty. The three view changes below
                // prepare the placeholder before the request is built.
                val shimmerFrameLayout2 =
                    fakeCallCallerDetailActivity.binding.rootView as ActivityCallButtonsBinding
                (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).visibility =
                    View.VISIBLE
                val shimmerFrameLayout3 =
                    fakeCallCallerDetailActivity.binding.rootView as ActivityCallButtonsBinding
                (shimmerFrameLayout3.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                val localHomeBinding2 =
                    fakeCallCallerDetailActivity.binding.rootView as ActivityCallButtonsBinding
                (localHomeBinding2.cardDefaultDialer as NativeAdView).visibility = View.GONE
                val builder2 =
                    AdLoader.Builder(fakeCallCallerDetailActivity2, str)
                builder2.forNativeAd(
                    `WorkerKt$$ExternalSyntheticLambda0`(
                        19,
                        fakeCallCallerDetailActivity2,
                        fakeCallCallerDetailActivity
                    )
                )
                builder2.withNativeAdOptions(
                    NativeAdOptions.Builder().setVideoOptions(
                        VideoOptions.Builder().setStartMuted(
                            true
                        ).build()
                    ).build()
                )
                val builder = builder2.withAdListener(
                    `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                        fakeCallCallerDetailActivity,
                        9
                    )
                )
                // A null builder gives a null loader, and nothing further is done.
                val loader: AdLoader? = if (builder != null) builder.build() else null
                if (loader != null) {
                    `ouw$$ExternalSyntheticOutline0`.m(loader)
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.buttonPurchase. The no-id
            // path returns early, and the result is the same as reaching the final return.
            13 -> {
                val str = first as String?
                val activity = second as FakeCallChooseRingtoneActivity
                val activity1 = third as FakeCallChooseRingtoneActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    var shimmerFrameLayout = activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE

                    shimmerFrameLayout = activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    shimmerFrameLayout = activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            21, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    val adListener = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            10
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    var shimmerFrameLayout = activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    shimmerFrameLayout = activity.binding.buttonPurchase as ActivityCallButtonsBinding
                    shimmerFrameLayout.rootView.visibility = View.GONE
                    return Unit
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            14 -> {
                val str = first as String?
                val activity = second as FakeCallRingtoneActivity
                val activity1 = third as FakeCallRingtoneActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            22, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    val adListener = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            11
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            15 -> {
                val str = first as String?
                val activity = second as FakeCallScheduleActivity
                val activity1 = third as FakeCallScheduleActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            23, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                    )
                    val adListener = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            12
                        )
                    )
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Ad views for the FAQ screen sit under binding.configuration, cast to
            // ActivityCallButtonsBinding. Its listener number is 0.
            0 -> {
                val str = first as String?
                val activity = second as FAQsActivity
                val activity1 = third as FAQsActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    // Show and start the shimmer, then hide the ad view, all before the request is
                    // built. Until a load result arrives, only the placeholder is visible.
                    val shimmerFrameLayout = activity.binding.configuration as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    val shimmerFrameLayout2 = activity.binding.configuration as ActivityCallButtonsBinding
                    (shimmerFrameLayout2.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    val shimmerFrameLayout3 = activity.binding.configuration as ActivityCallButtonsBinding
                    (shimmerFrameLayout3.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            25, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    // Listener number 0 belongs only to this branch.
                    val builder3 = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            0
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    // When there is no id, the shimmer is stopped first and then the container
                    // root is collapsed.
                    val shimmerFrameLayout = activity.binding.configuration as ActivityCallButtonsBinding
                    (shimmerFrameLayout.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    val shimmerFrameLayout2 = activity.binding.configuration as ActivityCallButtonsBinding
                    shimmerFrameLayout2.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            16 -> {
                val str = first as String?
                val activity = second as FakeCallSettingActivity
                val activity1 = third as FakeCallSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            24, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            13
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            17 -> {
                val str = first as String?
                val activity = second as FlashOnCallSettingActivity
                val activity1 = third as FlashOnCallSettingActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            26, activity1, activity
                        )
                    )
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val builder3 = builder.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            14
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, with the ad views under adLayoutNativeSmall, no cast
            // needed.
            18 -> {
                val str = first as String?
                val activity = second as IncomingCallStyleActivity
                val activity1 = third as IncomingCallStyleActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE

                    val builder2 = AdLoader.Builder(activity1, str)
                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            28, activity1, activity
                        )
                    )
                    builder2.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    val builder3 = builder2.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            15
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
            // Here binding.configuration is cast to LayoutAdNativeBinding, not
            // ActivityCallButtonsBinding, so the view names are shimmerLayoutNative and
            // admobNativeAdView.
            19 -> {
                val str = first as String?
                val activity = second as LanguageSelectActivity
                val activity1 = third as LanguageSelectActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.configuration as LayoutAdNativeBinding).shimmerLayoutNative.visibility = View.VISIBLE
                    (activity.binding.configuration as LayoutAdNativeBinding).shimmerLayoutNative.startShimmer()
                    (activity.binding.configuration as LayoutAdNativeBinding).admobNativeAdView.visibility = View.GONE

                    val builder2 = AdLoader.Builder(activity1, str)
                    builder2.forNativeAd(
                        `WorkerKt$$ExternalSyntheticLambda0`(
                            29, activity1, activity
                        )
                    )
                    builder2.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    val builder3 = builder2.withAdListener(
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            16
                        )
                    )
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.configuration as LayoutAdNativeBinding).shimmerLayoutNative.stopShimmer()
                    (activity.binding.configuration as LayoutAdNativeBinding).rootView.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as branch 269, but the native-ad callback comes from the MainActivity
            // lambda class, with 5 as its number.
            20 -> {
                val str = first as String?
                val activity = second as NameAnnouncerDurationActivity
                val activity1 = third as NameAnnouncerDurationActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE
                    val builder = AdLoader.Builder(activity1, str)

                    builder.forNativeAd(
                        `MainActivity$$ExternalSyntheticLambda12`(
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
                        `FAQsActivity$showAdmobNativeAd$1$adLoader$1`(
                            activity,
                            18
                        )
                    )
                    if (builder3 != null) {
                        localAdLoader = builder3.build()
                    }
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }

            // Same flow as branch 24, with the ad views under binding.buttonPurchase, cast to
            // ActivityCallButtonsBinding.
            21 -> {
                val str = first as String?
                val activity = second as NameAnnouncerLanguageActivity
                val activity1 = third as NameAnnouncerLanguageActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).visibility =
                        View.VISIBLE
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).startShimmer()
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).cardDefaultDialer as NativeAdView).visibility =
                        View.GONE
                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(6, activity1, activity))
                    builder.withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    val adListener = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 19))
                    if (adListener != null)
                        localAdLoader = adListener.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    ((activity.binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    (activity.binding.buttonPurchase as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                }
                return Unit
            }

            else -> {
                // Any classId outside 0 to 28 lands here. A wrong id therefore fails with a
                // ClassCastException on the SpeedDialActivity cast instead of doing nothing.
                val str = first as String?
                val activity = second as SpeedDialActivity
                val activity1 = third as SpeedDialActivity
                var localAdLoader: AdLoader? = null
                if (str != null && str.length != 0) {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.VISIBLE

                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).startShimmer()

                    (activity.binding.adLayoutNativeSmall.cardDefaultDialer as NativeAdView).visibility = View.GONE

                    val builder = AdLoader.Builder(activity1, str)
                    builder.forNativeAd(`MainActivity$$ExternalSyntheticLambda12`(21, activity1, activity))
                    builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
                    // Listener number 27 is the highest one used by any branch.
                    val builder3 = builder.withAdListener(`FAQsActivity$showAdmobNativeAd$1$adLoader$1`(activity, 27))
                    if (builder3 != null)
                        localAdLoader = builder3.build()
                    if (localAdLoader != null)
                        `ouw$$ExternalSyntheticOutline0`.m(localAdLoader)
                } else {
                    (activity.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()

                    // With no id, the container collapses after the shimmer stops. This is the
                    // same end state as every other ad branch.
                    activity.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
                return Unit
            }
        }
    }
}
