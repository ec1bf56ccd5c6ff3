/*
 * Keeps a screen's compact header in step with how far its collapsing app bar has scrolled.
 * AppBarLayout calls onOffsetChanged on every offset change. The destination code fixed at
 * construction picks the one screen class that target is cast to, and then that screen's binding
 * views are switched between two states. When the bar is fully collapsed, the listener shows a
 * small title and/or divider line and may paint the toolbar or app bar colorPrimary; at any other
 * offset it hides them and paints screen_background_color. Code 5 instead swaps a contact screen
 * between a large and a small name and avatar, and nothing is stored between calls, so each
 * callback rewrites the visible state from the current offset alone.
 */
package com.dorrario.hd.themes.pro

import android.view.View
import androidx.core.content.ContextCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * target is typed Any and destination is a plain integer, and the two must agree: onOffsetChanged
 * casts target with an unchecked as to the class that destination selects, so a mismatched pair
 * throws ClassCastException on the first offset callback. Codes 0 to 27 each name one screen
 * class, and any other value falls through to RingtoneActivity. Both values are fixed for the
 * listener's lifetime, so one instance serves exactly one screen.
 */
class ToolbarOffsetListener(
    private val target: Any,
    private val destination: Int
) :
    AppBarLayout.OnOffsetChangedListener {

    /**
     * AppBarLayout passes verticalOffset as 0 when fully expanded, growing more negative as it
     * collapses down to minus totalScrollRange. Every branch except code 5 uses
     * abs(verticalOffset) - totalScrollRange == 0. With a range of 300, an offset of -300 gives 0
     * and counts as collapsed, while -299 gives -1 and counts as expanded, so the compact state
     * appears only at the very end of the scroll. With a range of 0, offset 0 already passes and
     * the collapsed state shows from the start.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The branch is chosen by destination alone, and the offset test is repeated inside each
        // branch. Adding a screen means adding a code and a cast here and passing that code
        // wherever the listener is created.
        when (destination) {
            0 -> {
                // Code 0, ProActivity: collapsed shows toolbarTitle and viewBottomLine and paints
                // the toolbar colorPrimary; otherwise both views are hidden and the toolbar takes
                // screen_background_color. Most later codes repeat this pattern with only the cast
                // class changed.
                val activity = target as ProActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    // Both branches set every view they touch, so repeated callbacks at the same
                    // offset change nothing, and the two states can alternate freely as the user
                    // scrolls back and forth.
                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    // The colour is resolved through the toolbar's own context on each callback
                    // rather than held in a field.
                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    // GONE rather than INVISIBLE, so the hidden title and line take no layout
                    // space while the bar is expanded.
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    // screen_background_color is the expanded colour and colorPrimary the
                    // collapsed one in every branch that recolours anything.
                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }

            }

            1 -> {
                // Same collapse test as case 0; this screen has no small title, so the bottom line
                // is the only view toggled.
                val activity = target as com.dorrario.hd.themes.call_background.CallBackgroundActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    // Only viewBottomLine and the toolbar colour are driven by scrolling here; no
                    // title view is touched in either branch.
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            // Code 2, CallBlockerActivity, is handled exactly like code 1.
            2 -> {
                // This screen's bar has no small title: the line shows and the toolbar recolours.
                val activity = target as com.dorrario.hd.themes.call_blocker.CallBlockerActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            3 -> {
                // Code 3, CallButtonsActivity: title, line and toolbar colour, as in code 0.
                val activity = target as com.dorrario.hd.themes.call_button.CallButtonsActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            4 -> {
                // Code 4, ChangeModeActivity: same three changes as code 0.
                val activity = target as com.dorrario.hd.themes.change_mode.ChangeModeActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            // Code 5, ContactInfoActivity, is the only branch that ignores verticalOffset and
            // reads appBarLayout.y instead, and the only one that swaps content rather than
            // colours. percentage is y / totalScrollRange + 1 in float arithmetic: with a range of
            // 300, y = -300 gives -1 + 1 = 0 (collapsed), y = -150 gives 0.5, and y = 0 gives 1
            // (both expanded). Only an exact 0.0f counts as collapsed. With a range of 0, y = 0
            // gives NaN, which never equals 0.0f, so the expanded layout is kept.
            5 -> {
                val activity =
                    target as com.dorrario.hd.themes.contact_info.ContactInfoActivity
                // Calculate the visibility based on the offset

                val percentage = (appBarLayout.y / appBarLayout.totalScrollRange) + 1
                // Collapsed: the large photo, large initials badge and large name are all hidden
                // before the small set is shown, so only one size of header is visible at a time.
                if (percentage == 0.0f) {
                    activity.binding.imgContactDetailsContact.visibility = View.GONE
                    activity.binding.imageFirstCharName.visibility = View.GONE
                    activity.binding.textFirstCharName.visibility = View.GONE
                    activity.binding.textContactName.visibility = View.GONE

                    // The small name is always shown in this state, whichever avatar form is
                    // chosen below.
                    activity.binding.textContactNameSmall.visibility = View.VISIBLE

                    // extractInitials is an extension declared inside FunctionHelper, which
                    // with(FunctionHelper) brings into scope, and its result is treated as
                    // nullable. The initials badge (image plus letter text) is used only when
                    // thumbUri is null or empty and the initials are non-empty. If a thumbnail
                    // exists, or the initials come out null or empty, the small photo view is
                    // shown instead, so exactly one avatar form is visible.
                    if (activity.thumbUri.isNullOrEmpty() && !with(FunctionHelper) { activity.name.extractInitials() }.isNullOrEmpty()
                    ) {
                        activity.binding.imgContactDetailsContactSmall.visibility = View.GONE
                        // The badge image and its letter text always change together, so the
                        // letters never appear without their background.
                        activity.binding.imageFirstCharNameSmall.visibility = View.VISIBLE
                        activity.binding.textFirstCharNameSmall.visibility = View.VISIBLE
                    } else {
                        // This branch also covers a contact with neither a thumbnail nor usable
                        // initials; the photo view is then shown with whatever content the screen
                        // gave it.
                        activity.binding.imgContactDetailsContactSmall.visibility = View.VISIBLE
                        activity.binding.imageFirstCharNameSmall.visibility = View.GONE
                        activity.binding.textFirstCharNameSmall.visibility = View.GONE
                    }
                } else {
                    // Expanded: the mirror of the collapsed branch, hiding all four small views
                    // first and then choosing the large avatar by the same test.
                    activity.binding.imgContactDetailsContactSmall.visibility = View.GONE
                    activity.binding.imageFirstCharNameSmall.visibility = View.GONE
                    activity.binding.textFirstCharNameSmall.visibility = View.GONE
                    activity.binding.textContactNameSmall.visibility = View.GONE

                    // The large name is shown at every non-collapsed offset, including partly
                    // scrolled ones.
                    activity.binding.textContactName.visibility = View.VISIBLE

                    // thumbUri and name are read from the activity on each callback, so a change
                    // to either takes effect at the next offset change, not immediately.
                    if (activity.thumbUri.isNullOrEmpty() && !with(FunctionHelper) { activity.name.extractInitials() }.isNullOrEmpty()
                    ) {
                        // As in the collapsed case, the badge image and letter text move together,
                        // and the photo view is hidden whenever they are shown.
                        activity.binding.imgContactDetailsContact.visibility = View.GONE
                        activity.binding.imageFirstCharName.visibility = View.VISIBLE
                        activity.binding.textFirstCharName.visibility = View.VISIBLE
                    } else {
                        // A thumbnail, or missing initials, selects the large photo view and hides
                        // both badge views.
                        activity.binding.imgContactDetailsContact.visibility = View.VISIBLE
                        activity.binding.imageFirstCharName.visibility = View.GONE
                        activity.binding.textFirstCharName.visibility = View.GONE
                    }
                }
            }

            6 -> {
                // Code 6, ContactActivity: title, line and toolbar colour, as in code 0.
                val activity = target as com.dorrario.hd.themes.contact_screen.ContactActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            7 -> {
                // This screen's binding has no toolbar, so the app bar itself recolours.
                val activity = target as com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    // The colour goes on the AppBarLayout view from the binding, not on a toolbar;
                    // codes 13, 15, 20 and 22 do the same.
                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            // Codes 8 to 12 cover five fake-call screens, each handled exactly like code 0 and
            // differing only in the class cast to.
            8 -> {
                val activity =
                    target as com.dorrario.hd.themes.fake_call.FakeCallCallerDetailActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            9 -> {
                // Code 9, FakeCallChooseRingtoneActivity: same handling as code 8.
                val activity =
                    target as com.dorrario.hd.themes.fake_call.FakeCallChooseRingtoneActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            10 -> {
                // Code 10, FakeCallRingtoneActivity: same handling as code 8.
                val activity =
                    target as com.dorrario.hd.themes.fake_call.FakeCallRingtoneActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            11 -> {
                // Code 11, FakeCallScheduleActivity: same handling as code 8.
                val activity =
                    target as com.dorrario.hd.themes.fake_call.FakeCallScheduleActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            12 -> {
                // Code 12, FakeCallSettingActivity: the last of the fake-call codes, same handling
                // as code 8.
                val activity =
                    target as com.dorrario.hd.themes.fake_call.FakeCallSettingActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            13 -> {
                // Code 13, FAQsActivity: title and line as in code 0, but the app bar is
                // recoloured as in code 7.
                val activity = target as com.dorrario.hd.themes.faqs.FAQsActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            14 -> {
                // Code 14, FlashOnCallSettingActivity: title, line and toolbar colour, as in code
                // 0.
                val activity =
                    target as com.dorrario.hd.themes.flash_on_call.FlashOnCallSettingActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            15 -> {
                // Code 15, IncomingCallStyleActivity: only toolbarTitle and the app bar colour
                // change; no divider line is touched in either branch.
                val activity =
                    target as com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    // Without a line toggle, the collapsed state here differs from the expanded
                    // one only by the title and the background colour.
                    activity.binding.toolbarTitle.visibility = View.VISIBLE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            16 -> {
                // Code 16: target is ContactsFragment, a fragment held in a variable named
                // activity; its binding is reached the same way. No background colour is set in
                // either branch, so the bar keeps whatever colour its layout gives it.
                val activity =
                    target as com.dorrario.hd.themes.main.fragments.contact.ContactsFragment
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE


                }
            }

            // Code 17, FavouriteFragment: title and line only, with no recolouring, as in code 16.
            17 -> {
                val activity =
                    target as com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE
                }
            }

            // Code 18, RecentFragment: the smallest branch of the fragment codes, toggling only
            // viewBottomLine with no title and no colour change.
            18 -> {
                val activity =
                    target as com.dorrario.hd.themes.main.fragments.recent.RecentFragment
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                } else {
                    activity.binding.viewBottomLine.visibility = View.GONE
                }
            }

            19 -> {
                // Code 19: SettingFragment is the only fragment code that also recolours its
                // toolbar, following code 0 exactly.
                val activity =
                    target as com.dorrario.hd.themes.main.fragments.setting.SettingFragment
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            20 -> {
                // Code 20, NameAnnouncerDurationActivity: title and app bar colour only, with no
                // line, as in code 15.
                val activity =
                    target as com.dorrario.hd.themes.name_announcer.NameAnnouncerDurationActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            21 -> {
                // Code 21, NameAnnouncerLanguageActivity: title, line and toolbar colour, as in
                // code 0.
                val activity =
                    target as com.dorrario.hd.themes.name_announcer.NameAnnouncerLanguageActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            22 -> {
                // Code 22, NameAnnouncerNumberActivity: title and line with the app bar
                // recoloured, as in code 7, unlike its neighbours 21 and 23, which recolour a
                // toolbar.
                val activity =
                    target as com.dorrario.hd.themes.name_announcer.NameAnnouncerNumberActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.appbarLayout.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            23 -> {
                // Code 23, NameAnnouncerSettingActivity: same handling as code 0.
                val activity =
                    target as com.dorrario.hd.themes.name_announcer.NameAnnouncerSettingActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            24 -> {
                // Code 24, PrivacyPolicyActivity: same handling as code 0.
                val activity =
                    target as com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            25 -> {
                // Code 25, PrivacySettingActivity: same handling as code 0.
                val activity =
                    target as com.dorrario.hd.themes.privacy_setting.PrivacySettingActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            26 -> {
                // Code 26, QuickMessageActivity: line and toolbar colour only, as in codes 1 and
                // 2.
                val activity =
                    target as com.dorrario.hd.themes.quick_message.QuickMessageActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    // This screen's bar has no small title: the line shows and the toolbar recolours.
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }

            27 -> {
                // Code 27, RecentFullHistoryActivity: like code 18 but on an activity; only the
                // divider line follows the scroll, and no colour is set.
                val activity =
                    target as com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                } else {
                    activity.binding.viewBottomLine.visibility = View.GONE

                }
            }

            else -> {
                // Every destination not matched above, including negative values and anything from
                // 28 up, lands here. A wrong code therefore shows up as a ClassCastException to
                // RingtoneActivity unless target really is one; otherwise the handling is as in
                // code 0.
                val activity =
                    target as com.dorrario.hd.themes.ringtone.RingtoneActivity
                // Calculate the visibility based on the offset
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {

                    activity.binding.toolbarTitle.visibility = View.VISIBLE
                    activity.binding.viewBottomLine.visibility = View.VISIBLE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    activity.binding.toolbarTitle.visibility = View.GONE
                    activity.binding.viewBottomLine.visibility = View.GONE

                    activity.binding.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity.binding.toolbar.context,
                            R.color.screen_background_color
                        )
                    )
                }
            }
        }
    }
}
