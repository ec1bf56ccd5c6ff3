/*
 * Holds direct references to the views of the fragment_setting layout, so callers reach them
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind can also be called on a tree inflated elsewhere. It finds each child by id, casts
 * it to the declared type and passes all of them positionally to the constructor. The ad section
 * is wrapped in its own nested binding built from the included view. An instance keeps nothing but
 * these final references, so each inflated tree needs its own binding.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Fields are public and final: the constructor sets each once, and they all point into the one
 * tree bind was given, so a binding always refers to that tree.
 */
public final class FragmentSettingBinding {
    /**
     * This is a nested binding rather than a view: bind finds the included ad_layout_native view
     * and lets LayoutAdNativeBinding.bind look up that section's children inside it, so those
     * views are reached through this field.
     */
    public final LayoutAdNativeBinding adLayoutNative;
    public final AppBarLayout appbarLayout;
    /**
     * The three cards are stored as MaterialCardView, so card-specific calls need no cast where
     * they are used; the casts in bind enforce that type on the layout.
     */
    public final MaterialCardView cardBecomePremium;
    public final MaterialCardView cardDefaultCallerId;
    public final MaterialCardView cardDefaultDialer;
    /**
     * The 22 divider fields are typed as plain View, so their (View) casts in bind accept any
     * widget the layout uses. layoutCallSetting, layoutChangeMode, layoutFakeCall and
     * layoutPrivacyPolicy have no matching divider field.
     */
    public final View dividerAccessibility;
    public final View dividerCallBackScreen;
    public final View dividerCallBlocker;
    public final View dividerCallButton;
    public final View dividerCallerIdInfo;
    public final View dividerChangeBackground;
    public final View dividerChangeRingtone;
    public final View dividerDialerSetting;
    public final View dividerEnableContactPhoto;
    public final View dividerEnableDtmfTone;
    public final View dividerFlashOnCall;
    public final View dividerHelp;
    public final View dividerIncomingCallStyle;
    public final View dividerLanguageSelect;
    public final View dividerManageSpeedDial;
    public final View dividerNameAnnouncer;
    public final View dividerPrivacySetting;
    public final View dividerQuickResponse;
    public final View dividerRateNow;
    public final View dividerSimPreference;
    public final View dividerSoundSetting;
    public final View dividerVoiceMailSetting;
    /**
     * Row containers are RelativeLayout except layoutPrivacySetting. bind casts each found view to
     * these types, so if a row's element type changes in fragment_setting while its field here
     * does not, bind throws ClassCastException.
     */
    public final RelativeLayout layoutAccessibility;
    public final RelativeLayout layoutCallBackScreen;
    public final RelativeLayout layoutCallBlocker;
    public final RelativeLayout layoutCallButton;
    public final RelativeLayout layoutCallSetting;
    public final RelativeLayout layoutCallerIdInfo;
    public final RelativeLayout layoutChangeBackground;
    public final RelativeLayout layoutChangeMode;
    public final RelativeLayout layoutChangeRingtone;
    public final RelativeLayout layoutDialerSetting;
    public final RelativeLayout layoutEnableContactPhoto;
    public final RelativeLayout layoutEnableDtmfTone;
    public final RelativeLayout layoutFakeCall;
    public final RelativeLayout layoutFlashOnCall;
    public final RelativeLayout layoutHelp;
    public final RelativeLayout layoutIncomingCallStyle;
    public final RelativeLayout layoutLanguageSelect;
    public final RelativeLayout layoutManageSpeedDial;
    public final RelativeLayout layoutNameAnnouncer;
    public final RelativeLayout layoutPrivacyPolicy;
    /**
     * This is the one row typed ConstraintLayout, and its cast in bind must stay in step with this
     * type.
     */
    public final ConstraintLayout layoutPrivacySetting;
    public final RelativeLayout layoutQuickResponse;
    public final RelativeLayout layoutRateNow;
    public final RelativeLayout layoutSimPreference;
    public final RelativeLayout layoutSoundSetting;
    public final RelativeLayout layoutVoiceMailSetting;
    /**
     * Typed NestedScrollView so its scroll-specific methods can be reached through the binding
     * without a cast.
     */
    public final NestedScrollView nestedScroll;
    /**
     * The root is cast directly from the view given to bind rather than looked up by id, so bind
     * must receive the tree's top view itself, and that view must be a CoordinatorLayout.
     */
    public final CoordinatorLayout rootView;
    /**
     * SwitchButton is the app's own widget class, and only these four rows expose a switch through
     * this binding.
     */
    public final SwitchButton switchCallBackScreen;
    public final SwitchButton switchCallerIdInfo;
    public final SwitchButton switchEnableContactPhoto;
    public final SwitchButton switchEnableDtmfTone;
    /**
     * toolbar and toolbarTitle are separate lookups: the title is a MaterialTextView found by its
     * own id, so setting text on it and on the toolbar are different calls.
     */
    public final MaterialToolbar toolbar;
    public final MaterialTextView toolbarTitle;
    public final View viewBottomLine;

    /**
     * Parameters are positional and many share a type, so an argument passed in the wrong slot
     * still compiles and binds the wrong view. bind passes them with rootView first and the rest
     * in field-declaration order, and both lists must change together.
     */
    public FragmentSettingBinding(CoordinatorLayout rootView, LayoutAdNativeBinding adLayoutNative,
                                   AppBarLayout appbarLayout, MaterialCardView cardBecomePremium, MaterialCardView cardDefaultCallerId, MaterialCardView cardDefaultDialer, View dividerAccessibility, View dividerCallBackScreen, View dividerCallBlocker, View dividerCallButton, View dividerCallerIdInfo, View dividerChangeBackground, View dividerChangeRingtone, View dividerDialerSetting, View dividerEnableContactPhoto, View dividerEnableDtmfTone, View dividerFlashOnCall, View dividerHelp, View dividerIncomingCallStyle, View dividerLanguageSelect, View dividerManageSpeedDial, View dividerNameAnnouncer, View dividerPrivacySetting, View dividerQuickResponse, View dividerRateNow, View dividerSimPreference, View dividerSoundSetting, View dividerVoiceMailSetting, RelativeLayout layoutAccessibility, RelativeLayout layoutCallBackScreen, RelativeLayout layoutCallBlocker, RelativeLayout layoutCallButton, RelativeLayout layoutCallSetting, RelativeLayout layoutCallerIdInfo, RelativeLayout layoutChangeBackground, RelativeLayout layoutChangeMode, RelativeLayout layoutChangeRingtone, RelativeLayout layoutDialerSetting, RelativeLayout layoutEnableContactPhoto, RelativeLayout layoutEnableDtmfTone, RelativeLayout layoutFakeCall, RelativeLayout layoutFlashOnCall, RelativeLayout layoutHelp, RelativeLayout layoutIncomingCallStyle, RelativeLayout layoutLanguageSelect, RelativeLayout layoutManageSpeedDial, RelativeLayout layoutNameAnnouncer, RelativeLayout layoutPrivacyPolicy, ConstraintLayout layoutPrivacySetting, RelativeLayout layoutQuickResponse, RelativeLayout layoutRateNow, RelativeLayout layoutSimPreference, RelativeLayout layoutSoundSetting, RelativeLayout layoutVoiceMailSetting, NestedScrollView nestedScroll, SwitchButton switchCallBackScreen, SwitchButton switchCallerIdInfo, SwitchButton switchEnableContactPhoto, SwitchButton switchEnableDtmfTone, MaterialToolbar toolbar, MaterialTextView toolbarTitle, View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNative = adLayoutNative;
        this.appbarLayout = appbarLayout;
        this.cardBecomePremium = cardBecomePremium;
        this.cardDefaultCallerId = cardDefaultCallerId;
        this.cardDefaultDialer = cardDefaultDialer;
        this.dividerAccessibility = dividerAccessibility;
        this.dividerCallBackScreen = dividerCallBackScreen;
        this.dividerCallBlocker = dividerCallBlocker;
        this.dividerCallButton = dividerCallButton;
        this.dividerCallerIdInfo = dividerCallerIdInfo;
        this.dividerChangeBackground = dividerChangeBackground;
        this.dividerChangeRingtone = dividerChangeRingtone;
        this.dividerDialerSetting = dividerDialerSetting;
        this.dividerEnableContactPhoto = dividerEnableContactPhoto;
        this.dividerEnableDtmfTone = dividerEnableDtmfTone;
        this.dividerFlashOnCall = dividerFlashOnCall;
        this.dividerHelp = dividerHelp;
        this.dividerIncomingCallStyle = dividerIncomingCallStyle;
        this.dividerLanguageSelect = dividerLanguageSelect;
        this.dividerManageSpeedDial = dividerManageSpeedDial;
        this.dividerNameAnnouncer = dividerNameAnnouncer;
        this.dividerPrivacySetting = dividerPrivacySetting;
        this.dividerQuickResponse = dividerQuickResponse;
        this.dividerRateNow = dividerRateNow;
        this.dividerSimPreference = dividerSimPreference;
        this.dividerSoundSetting = dividerSoundSetting;
        this.dividerVoiceMailSetting = dividerVoiceMailSetting;
        this.layoutAccessibility = layoutAccessibility;
        this.layoutCallBackScreen = layoutCallBackScreen;
        this.layoutCallBlocker = layoutCallBlocker;
        this.layoutCallButton = layoutCallButton;
        this.layoutCallSetting = layoutCallSetting;
        this.layoutCallerIdInfo = layoutCallerIdInfo;
        this.layoutChangeBackground = layoutChangeBackground;
        this.layoutChangeMode = layoutChangeMode;
        this.layoutChangeRingtone = layoutChangeRingtone;
        this.layoutDialerSetting = layoutDialerSetting;
        this.layoutEnableContactPhoto = layoutEnableContactPhoto;
        this.layoutEnableDtmfTone = layoutEnableDtmfTone;
        this.layoutFakeCall = layoutFakeCall;
        this.layoutFlashOnCall = layoutFlashOnCall;
        this.layoutHelp = layoutHelp;
        this.layoutIncomingCallStyle = layoutIncomingCallStyle;
        this.layoutLanguageSelect = layoutLanguageSelect;
        this.layoutManageSpeedDial = layoutManageSpeedDial;
        this.layoutNameAnnouncer = layoutNameAnnouncer;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutPrivacySetting = layoutPrivacySetting;
        this.layoutQuickResponse = layoutQuickResponse;
        this.layoutRateNow = layoutRateNow;
        this.layoutSimPreference = layoutSimPreference;
        this.layoutSoundSetting = layoutSoundSetting;
        this.layoutVoiceMailSetting = layoutVoiceMailSetting;
        this.nestedScroll = nestedScroll;
        this.switchCallBackScreen = switchCallBackScreen;
        this.switchCallerIdInfo = switchCallerIdInfo;
        this.switchEnableContactPhoto = switchEnableContactPhoto;
        this.switchEnableDtmfTone = switchEnableDtmfTone;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Returns the CoordinatorLayout given to bind, the top of the inflated tree and the view to
     * place on screen.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a tree with no parent, so nothing is attached and the root element's layout
     * attributes have no parent to build parameters from.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the addView branch in the
        // three-argument overload never runs on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates without attaching and then attaches by hand when asked. With attachToParent
     * true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent even with attachToRoot false lets the inflater build the root's layout
        // parameters from the parent's type. The call returns the inflated root rather than
        // parent, and bind needs that root to cast it to CoordinatorLayout.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, and its lookups start from root either way, so views in
        // the rest of parent are never matched.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // Arguments are looked up in turn, so the first missing id in this list is the one
        // reported, even when later ones are missing too. A view that exists but has another class
        // makes its cast throw ClassCastException.
        return new FragmentSettingBinding(
                (CoordinatorLayout) rootView,
                LayoutAdNativeBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_become_premium),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_caller_id),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (View) BindingViews.require(rootView, R.id.divider_accessibility),
                (View) BindingViews.require(rootView, R.id.divider_call_back_screen),
                (View) BindingViews.require(rootView, R.id.divider_call_blocker),
                (View) BindingViews.require(rootView, R.id.divider_call_button),
                (View) BindingViews.require(rootView, R.id.divider_caller_id_info),
                (View) BindingViews.require(rootView, R.id.divider_change_background),
                (View) BindingViews.require(rootView, R.id.divider_change_ringtone),
                (View) BindingViews.require(rootView, R.id.divider_dialer_setting),
                (View) BindingViews.require(rootView, R.id.divider_enable_contact_photo),
                (View) BindingViews.require(rootView, R.id.divider_enable_dtmf_tone),
                (View) BindingViews.require(rootView, R.id.divider_flash_on_call),
                (View) BindingViews.require(rootView, R.id.divider_help),
                (View) BindingViews.require(rootView, R.id.divider_incoming_call_style),
                (View) BindingViews.require(rootView, R.id.divider_language_select),
                (View) BindingViews.require(rootView, R.id.divider_manage_speed_dial),
                (View) BindingViews.require(rootView, R.id.divider_name_announcer),
                (View) BindingViews.require(rootView, R.id.divider_privacy_setting),
                (View) BindingViews.require(rootView, R.id.divider_quick_response),
                (View) BindingViews.require(rootView, R.id.divider_rate_now),
                (View) BindingViews.require(rootView, R.id.divider_sim_preference),
                (View) BindingViews.require(rootView, R.id.divider_sound_setting),
                (View) BindingViews.require(rootView, R.id.divider_voice_mail_setting),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_accessibility),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_call_back_screen),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_call_blocker),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_call_button),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_call_setting),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_caller_id_info),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_change_background),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_change_mode),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_change_ringtone),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_dialer_setting),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_enable_contact_photo),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_enable_dtmf_tone),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_fake_call),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_flash_on_call),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_help),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_incoming_call_style),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_language_select),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_manage_speed_dial),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_name_announcer),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_privacy_policy),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_privacy_setting),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_quick_response),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_rate_now),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_sim_preference),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_sound_setting),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_voice_mail_setting),
                (NestedScrollView) BindingViews.require(rootView, R.id.nested_scroll),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_call_back_screen),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_caller_id_info),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_enable_contact_photo),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_enable_dtmf_tone),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
