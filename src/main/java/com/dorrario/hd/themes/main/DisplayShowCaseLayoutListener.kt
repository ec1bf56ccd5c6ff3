/*
 * Starts the dialer's first-run tooltip tour once the tab bar has been laid out. As a global
 * layout listener, it waits until the favourites tab has a nonzero width and height, then
 * unregisters itself. If preferences report the tour as not yet shown, it builds a ShowcaseManager
 * chain that highlights favourites, recents, contacts, keypad and settings in that order. Each
 * step and the finish callback run a MainActivityAction with its own id.
 */
package com.dorrario.hd.themes.main

import android.view.ViewTreeObserver
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.ShowcaseManager

class DisplayShowCaseLayoutListener(private val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Wait until the favourites tab has been measured before showing the tour
        if (activity.binding.viewFavourite.height > 0 && activity.binding.viewFavourite.width > 0) {
            // Global layout fires on every layout pass, so the listener is removed first to keep
            // the tour from being built more than once.
            activity.binding.viewFavourite.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The explicit == false test also works if the getter returns a nullable Boolean; in
            // that case a null result skips the tour.
            if (Preferences.isDialerShowCaseShown(
                    activity.applicationContext
                ) == false
            ) {
                try {
                    // Action 4 goes to runAfterInit apart from the chain, so it is not tied to any
                    // tooltip step.
                    MobileSDKInitializer.runAfterInit(
                        activity.applicationContext,
                        { MainActivityAction(activity, 4)() }
                    )
                    // Each step anchors a tooltip to one tab view with a title, a message and a
                    // button label, and only the last step uses the done label. The chain starts
                    // after a delay of 350L.
                    ShowcaseManager.chain(activity, ShowcaseManager.ShowcaseType.DIALER)
                        .step(
                            activity.binding.viewFavourite,
                            activity.getString(R.string.favourites),
                            activity.getString(R.string.favourites_tooltip_message),
                            activity.getString(R.string.next),
                            { MainActivityAction(activity, 5)() }
                        )
                        .step(
                            activity.binding.viewRecent,
                            activity.getString(R.string.recents),
                            activity.getString(R.string.recents_tooltip_message),
                            activity.getString(R.string.next),
                            { MainActivityAction(activity, 6)() }
                        )
                        .step(
                            activity.binding.viewContacts,
                            activity.getString(R.string.contacts),
                            activity.getString(R.string.contacts_tooltip_message),
                            activity.getString(R.string.next),
                            { MainActivityAction(activity, 7)() }
                        )
                        .step(
                            activity.binding.viewKeypad,
                            activity.getString(R.string.keypad),
                            activity.getString(R.string.keypad_tooltip_message),
                            activity.getString(R.string.next),
                            { MainActivityAction(activity, 8)() }
                        )
                        .step(
                            activity.binding.viewSettings,
                            activity.getString(R.string.setting),
                            activity.getString(R.string.setting_tooltip_message),
                            activity.getString(R.string.done),
                            { MainActivityAction(activity, 9)() }
                        )
                        .onFinished(
                            { MainActivityAction(activity, 10)() }
                        ).startDelayed(350L)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If building or starting the tour throws, the tour is recorded as shown, so
                    // later launches do not try it again.
                    Preferences.setDialerShowCaseShown(
                        activity.applicationContext,
                        true
                    )
                }
            }
        }
    }
}
