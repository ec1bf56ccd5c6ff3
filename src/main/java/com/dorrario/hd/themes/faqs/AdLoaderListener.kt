/*
 * Hides a screen's native-ad placeholder when its ad request fails. Each screen builds this
 * listener with itself as owner and a fixed integer id. On failure, the id picks a branch that
 * casts owner to that screen's type, stops the shimmer loading animation and sets the ad container
 * to GONE so it no longer takes layout space. The id must match the owner's real type. Ids 0 to 28
 * each name one screen, and any other value is handled as ViewBackgroundActivity. Only the failure
 * callback is overridden, so the other AdListener callbacks run the base class behaviour.
 */
package com.dorrario.hd.themes.faqs

import android.view.View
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
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment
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
import com.dorrario.hd.themes.success.SuccessDialog
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

// Shared ad listener: screenId selects which screen's ad placeholder is hidden on load failure.
class AdLoaderListener(
    private val owner: Any,
    private val screenId: Int
) : AdListener() {
    /**
     * The ads SDK calls this when a request fails. The error details are not read. The only
     * outcome is hiding the placeholder of the screen selected by screenId, and for one screen,
     * showing its success view.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Each branch handles one id. For example, screenId 9 casts owner to
        // FakeCallCallerDetailActivity and hides its adLayoutNativeSmall. If a caller passes an id
        // whose type differs from the owner it passed, the cast throws ClassCastException when a
        // load fails, not when the listener is built.
        when (screenId) {
            0 -> {
                // The bare cast is a statement, not a value. Because owner is a private val,
                // Kotlin smart-casts it, so the following lines can reach the screen's binding
                // without another cast.
                owner as FAQsActivity
                // The shimmer is stopped before the container is hidden so the animation does not
                // keep running inside a view that is no longer visible.
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            1 -> {
                owner as CallBackgroundActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            2 -> {
                owner as CallBlockerActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            3 -> {
                owner as CallButtonsActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            4 -> {
                owner as ChangeModeActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            5 -> {
                owner as ContactInfoActivity
                // The failure callback can arrive after the activity has begun finishing. This
                // branch then returns without touching its views.
                if (owner.isFinishing) {
                    return
                }
                // This screen uses the larger native layout, whose shimmer view is
                // shimmerLayoutNative rather than the small layout's shimmerFrameLayout.
                owner.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                owner.binding.adLayoutNative.root.visibility = View.GONE
                // This screen wraps its ad in a separate card, and the card is hidden too so no
                // empty frame remains after the placeholder goes.
                owner.binding.cardNativeAd.visibility = View.GONE
            }
            6 -> {
                owner as ContactPickActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            7 -> {
                owner as DialerSettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            8 -> {
                owner as DownloadDialog
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            9 -> {
                owner as FakeCallCallerDetailActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            10 -> {
                owner as FakeCallChooseRingtoneActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            11 -> {
                owner as FakeCallRingtoneActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            12 -> {
                owner as FakeCallScheduleActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            13 -> {
                owner as FakeCallSettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            14 -> {
                owner as FlashOnCallSettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            15 -> {
                owner as IncomingCallStyleActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            16 -> {
                owner as LanguageSelectActivity
                // Like id 5, this screen uses the larger native layout and its shimmerLayoutNative
                // view. Unlike id 5, it makes no lifecycle check before touching the binding.
                owner.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                owner.binding.adLayoutNative.root.visibility = View.GONE
            }
            17 -> {
                owner as SettingFragment
                // A fragment's lifecycle can end before the ad callback arrives. When the fragment
                // is no longer added, the branch returns without reaching its binding.
                if (!owner.isAdded) {
                    return
                }
                owner.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                owner.binding.adLayoutNative.root.visibility = View.GONE
            }
            18 -> {
                owner as NameAnnouncerDurationActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            19 -> {
                owner as NameAnnouncerLanguageActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            20 -> {
                owner as NameAnnouncerNumberActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            21 -> {
                owner as NameAnnouncerSettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            22 -> {
                owner as PrivacySettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            23 -> {
                owner as QuickMessageActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            24 -> {
                owner as RecentFullHistoryActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            25 -> {
                owner as RingtoneActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            26 -> {
                owner as SettingActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            27 -> {
                owner as SpeedDialActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            28 -> {
                owner as SuccessDialog
                // This branch applies the same isAdded check as the settings fragment. If the
                // owner has been removed, neither the ad views nor the success view are touched.
                if (!owner.isAdded) {
                    return
                }
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
                // Only this screen does more than hide its ad. After the placeholder is gone it
                // calls showSuccessView with true, so a failed ad still ends with the success
                // content shown.
                owner.showSuccessView(true)
            }
            else -> {
                // This catch-all covers id 29 and every other id not listed above, including
                // negative ones. Any such id must come with a ViewBackgroundActivity owner, or the
                // cast throws.
                owner as ViewBackgroundActivity
                owner.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                owner.binding.adLayoutNativeSmall.root.visibility = View.GONE
                return
            }
        }
    }
}
