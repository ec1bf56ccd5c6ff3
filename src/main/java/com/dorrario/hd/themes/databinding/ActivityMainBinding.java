/*
 * Binds the activity_main layout: a banner ad include, a container frame, and footer entries with
 * icon, label and an unread missed-call counter. Its one static factory, inflate, inflates the
 * layout without a parent. Inside a labelled block it then looks up each child in turn, recording
 * the id being sought before each lookup. The first null result breaks out of the block, and the
 * recorded id is turned into a resource name for the exception message. If every lookup succeeds,
 * the constructor receives all views in parameter order, with the root passed both as rootView and
 * as main.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  /**
   * Public here, so callers may read the root directly as well as through getRoot; it is the same
   * instance as main.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * adLayoutBanner is the banner include's binding built around the child found under
   * ad_layout_banner, not that raw view.
   */
  @NonNull
  public final LayoutAdBannerBinding adLayoutBanner;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final Group groupSettings;

  @NonNull
  public final AppCompatImageView imageviewContact;

  @NonNull
  public final AppCompatImageView imageviewFavourite;

  @NonNull
  public final AppCompatImageView imageviewKeypad;

  @NonNull
  public final AppCompatImageView imageviewRecent;

  @NonNull
  public final AppCompatImageView imageviewSetting;

  @NonNull
  public final RelativeLayout layoutUnreadMissedCallCount;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout mainFooter;

  @NonNull
  public final MaterialTextView textContact;

  @NonNull
  public final MaterialTextView textFavourite;

  @NonNull
  public final MaterialTextView textKeypad;

  @NonNull
  public final MaterialTextView textRecent;

  @NonNull
  public final MaterialTextView textSetting;

  @NonNull
  public final MaterialTextView textUnreadMissedCallCount;

  @NonNull
  public final RelativeLayout viewContacts;

  @NonNull
  public final RelativeLayout viewFavourite;

  @NonNull
  public final RelativeLayout viewKeypad;

  @NonNull
  public final RelativeLayout viewRecent;

  /**
   * viewSetting and viewSettings are distinct ids; the first is a plain View found without a cast,
   * the second a RelativeLayout.
   */
  @NonNull
  public final View viewSetting;

  @NonNull
  public final RelativeLayout viewSettings;

  /**
   * Fields are matched by position. With seven RelativeLayout, six MaterialTextView and five
   * AppCompatImageView parameters, a swap among same-typed ones compiles and silently misroutes a
   * view.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdBannerBinding adLayoutBanner, @NonNull FrameLayout containerLayout,
      @NonNull Group groupSettings, @NonNull AppCompatImageView imageviewContact,
      @NonNull AppCompatImageView imageviewFavourite, @NonNull AppCompatImageView imageviewKeypad,
      @NonNull AppCompatImageView imageviewRecent, @NonNull AppCompatImageView imageviewSetting,
      @NonNull RelativeLayout layoutUnreadMissedCallCount, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout mainFooter, @NonNull MaterialTextView textContact,
      @NonNull MaterialTextView textFavourite, @NonNull MaterialTextView textKeypad,
      @NonNull MaterialTextView textRecent, @NonNull MaterialTextView textSetting,
      @NonNull MaterialTextView textUnreadMissedCallCount, @NonNull RelativeLayout viewContacts,
      @NonNull RelativeLayout viewFavourite, @NonNull RelativeLayout viewKeypad,
      @NonNull RelativeLayout viewRecent, @NonNull View viewSetting,
      @NonNull RelativeLayout viewSettings) {
    // Plain stores in declaration order; no argument is checked for null here.
    this.rootView = rootView;
    this.adLayoutBanner = adLayoutBanner;
    this.containerLayout = containerLayout;
    this.groupSettings = groupSettings;
    this.imageviewContact = imageviewContact;
    this.imageviewFavourite = imageviewFavourite;
    this.imageviewKeypad = imageviewKeypad;
    this.imageviewRecent = imageviewRecent;
    this.imageviewSetting = imageviewSetting;
    this.layoutUnreadMissedCallCount = layoutUnreadMissedCallCount;
    this.main = main;
    this.mainFooter = mainFooter;
    this.textContact = textContact;
    this.textFavourite = textFavourite;
    this.textKeypad = textKeypad;
    this.textRecent = textRecent;
    this.textSetting = textSetting;
    this.textUnreadMissedCallCount = textUnreadMissedCallCount;
    this.viewContacts = viewContacts;
    this.viewFavourite = viewFavourite;
    this.viewKeypad = viewKeypad;
    this.viewRecent = viewRecent;
    this.viewSetting = viewSetting;
    this.viewSettings = viewSettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the whole binding in one pass. There is no parent parameter, so the root is never
   * attached here and gets no parent layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This view is the root that every later lookup searches under and that is passed as both
    // rootView and main.
    View view = inflater.inflate(R.layout.activity_main, null, false);
    // Holds the id of the lookup in progress. Because it is set before each find, it names the
    // failing view when the block is left by break.
    int id;
    // Java labels live in a separate namespace from variables, so this label and the String
    // missingId below do not clash. break missingId jumps to the line after the block.
    missingId: {
      View ad_layout_banner;
      id = R.id.ad_layout_banner;
      // The raw view is null-checked before the include is bound, so a missing banner is reported
      // by its id like any other child.
      ad_layout_banner = ViewBindings.findChildViewById(view, id);
      if (ad_layout_banner == null) {
        break missingId;
      }
      // The include is bound right after its raw view is found, before any later child is sought.
      LayoutAdBannerBinding bindingAdLayoutBanner = LayoutAdBannerBinding.bind(ad_layout_banner);

      id = R.id.container_layout;
      // findChildViewById returns null when no child carries the id. The cast to FrameLayout still
      // throws ClassCastException if a view of another class holds that id, since that is not a
      // null result.
      FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.group_settings;
      Group groupSettings = (Group) ViewBindings.findChildViewById(view, id);
      if (groupSettings == null) {
        break missingId;
      }

      id = R.id.imageview_contact;
      AppCompatImageView imageviewContact = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageviewContact == null) {
        break missingId;
      }

      id = R.id.imageview_favourite;
      AppCompatImageView imageviewFavourite = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageviewFavourite == null) {
        break missingId;
      }

      id = R.id.imageview_keypad;
      AppCompatImageView imageviewKeypad = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageviewKeypad == null) {
        break missingId;
      }

      id = R.id.imageview_recent;
      AppCompatImageView imageviewRecent = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageviewRecent == null) {
        break missingId;
      }

      id = R.id.imageview_setting;
      AppCompatImageView imageviewSetting = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imageviewSetting == null) {
        break missingId;
      }

      id = R.id.layout_unread_missed_call_count;
      RelativeLayout layoutUnreadMissedCallCount = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (layoutUnreadMissedCallCount == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly. id still holds the previous id, which is
      // harmless because it is reset before the next break.
      ConstraintLayout main = (ConstraintLayout) view;

      id = R.id.main_footer;
      RelativeLayout mainFooter = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (mainFooter == null) {
        break missingId;
      }

      id = R.id.text_contact;
      MaterialTextView textContact = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textContact == null) {
        break missingId;
      }

      id = R.id.text_favourite;
      MaterialTextView textFavourite = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textFavourite == null) {
        break missingId;
      }

      id = R.id.text_keypad;
      MaterialTextView textKeypad = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textKeypad == null) {
        break missingId;
      }

      id = R.id.text_recent;
      MaterialTextView textRecent = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textRecent == null) {
        break missingId;
      }

      id = R.id.text_setting;
      MaterialTextView textSetting = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textSetting == null) {
        break missingId;
      }

      id = R.id.text_unread_missed_call_count;
      MaterialTextView textUnreadMissedCallCount = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (textUnreadMissedCallCount == null) {
        break missingId;
      }

      id = R.id.view_contacts;
      RelativeLayout viewContacts = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewContacts == null) {
        break missingId;
      }

      id = R.id.view_favourite;
      RelativeLayout viewFavourite = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewFavourite == null) {
        break missingId;
      }

      id = R.id.view_keypad;
      RelativeLayout viewKeypad = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewKeypad == null) {
        break missingId;
      }

      id = R.id.view_recent;
      RelativeLayout viewRecent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewRecent == null) {
        break missingId;
      }

      id = R.id.view_setting;
      // No cast, so any view class under view_setting is accepted.
      View viewSetting = ViewBindings.findChildViewById(view, id);
      if (viewSetting == null) {
        break missingId;
      }

      id = R.id.view_settings;
      RelativeLayout viewSettings = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewSettings == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root cast here is the same
      // object as main.
      return new ActivityMainBinding((ConstraintLayout) view, bindingAdLayoutBanner,
          containerLayout, groupSettings, imageviewContact, imageviewFavourite, imageviewKeypad,
          imageviewRecent, imageviewSetting, layoutUnreadMissedCallCount, main, mainFooter,
          textContact, textFavourite, textKeypad, textRecent, textSetting, textUnreadMissedCallCount,
          viewContacts, viewFavourite, viewKeypad, viewRecent, viewSetting, viewSettings);
    }
    // Example: if text_keypad is absent, id equals R.id.text_keypad at the break, so
    // getResourceName returns its full resource name and the message ends with it.
    String missingId = view.getResources().getResourceName(id);
    // Failing inflation surfaces as NullPointerException rather than a checked exception, so
    // callers see it at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
