/*
 * Binds the views of the contact-detail layout, including an ad section that is itself bound
 * through LayoutAdNativeBinding. inflate builds the tree from R.layout.activity_contact_info and
 * hands the root to bind. bind resolves each id against that root, builds the nested ad binding
 * from the view at R.id.ad_layout_native, and passes everything to the constructor in parameter
 * order. The nested binding and the top-level fields refer to the same tree, so changes made
 * through either are visible through both.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityContactInfoBinding {
  /**
   * Cast from the bound root to ConstraintLayout first in bind, so a root of another type throws
   * ClassCastException before any lookup, including the nested ad binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. bind builds it by passing the view at R.id.ad_layout_native to
   * LayoutAdNativeBinding.bind, so that binding's own lookups run at this argument's position,
   * after the root cast and before app_bar_layout.
   */
  @NonNull
  public final LayoutAdNativeBinding adLayoutNative;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonBack;

  @NonNull
  public final MaterialButton buttonEdit;

  /**
   * The card fields are MaterialCardView containers. cardNativeAd is held separately from
   * adLayoutNative, so both references are available to a caller.
   */
  @NonNull
  public final MaterialCardView cardCall;

  @NonNull
  public final MaterialCardView cardContactPhoto;

  @NonNull
  public final MaterialCardView cardEmail;

  @NonNull
  public final MaterialCardView cardListEmails;

  @NonNull
  public final MaterialCardView cardListPhoneNumbers;

  @NonNull
  public final MaterialCardView cardListSources;

  @NonNull
  public final MaterialCardView cardMessage;

  @NonNull
  public final MaterialCardView cardNativeAd;

  @NonNull
  public final MaterialCardView cardPhotoVideo;

  @NonNull
  public final MaterialCardView cardWhatsapp;

  /**
   * The divider fields are plain View. The binding ties none of them to the txtOption or
   * txtContactDetails views; any change to a row and its divider has to be applied to each view
   * separately.
   */
  @NonNull
  public final View dividerAddContact;

  @NonNull
  public final View dividerBlockContact;

  @NonNull
  public final View dividerCopyNumber;

  @NonNull
  public final View dividerDeleteContact;

  @NonNull
  public final View dividerFavouritesContact;

  @NonNull
  public final View dividerShareContact;

  @NonNull
  public final AppCompatImageView icContactDetailsEmail;

  /**
   * Bound together with videoContactPhotoBackground; both must exist in the layout because bind
   * looks up each of them unconditionally.
   */
  @NonNull
  public final AppCompatImageView imageContactPhotoBackground;

  /**
   * Full-size and Small variants of the initial, the contact image and the name are distinct
   * views. Updating one leaves its counterpart as it was.
   */
  @NonNull
  public final AppCompatImageView imageFirstCharName;

  @NonNull
  public final AppCompatImageView imageFirstCharNameSmall;

  @NonNull
  public final AppCompatImageView imgContactDetailsContact;

  @NonNull
  public final AppCompatImageView imgContactDetailsContactSmall;

  /**
   * The same object as rootView; bind passes the root cast to ConstraintLayout for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * None of the four RecyclerView fields gets an adapter or layout manager from the binding; each
   * stays as the layout declares it until the caller configures it.
   */
  @NonNull
  public final RecyclerView recyclerviewCallLog;

  @NonNull
  public final RecyclerView recyclerviewEmail;

  @NonNull
  public final RecyclerView recyclerviewPhoneNumber;

  @NonNull
  public final RecyclerView recyclerviewSource;

  @NonNull
  public final MaterialTextView textContactName;

  @NonNull
  public final MaterialTextView textContactNameSmall;

  @NonNull
  public final MaterialTextView textFirstCharName;

  @NonNull
  public final MaterialTextView textFirstCharNameSmall;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtContactDetailsAddContact;

  @NonNull
  public final MaterialTextView txtContactDetailsShareNumber;

  @NonNull
  public final MaterialTextView txtOptionAddFavourites;

  @NonNull
  public final MaterialTextView txtOptionBlockContact;

  @NonNull
  public final MaterialTextView txtOptionCopyNumber;

  @NonNull
  public final MaterialTextView txtOptionDeleteContact;

  @NonNull
  public final VideoView videoContactPhotoBackground;

  /**
   * Assigns each argument to its field with no checks. Because many parameters share
   * MaterialCardView, View, AppCompatImageView or MaterialTextView types, misordered arguments
   * compile but wire the wrong views.
   */
  public ActivityContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeBinding adLayoutNative, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton buttonBack, @NonNull MaterialButton buttonEdit,
      @NonNull MaterialCardView cardCall, @NonNull MaterialCardView cardContactPhoto,
      @NonNull MaterialCardView cardEmail, @NonNull MaterialCardView cardListEmails,
      @NonNull MaterialCardView cardListPhoneNumbers, @NonNull MaterialCardView cardListSources,
      @NonNull MaterialCardView cardMessage, @NonNull MaterialCardView cardNativeAd,
      @NonNull MaterialCardView cardPhotoVideo, @NonNull MaterialCardView cardWhatsapp,
      @NonNull View dividerAddContact, @NonNull View dividerBlockContact,
      @NonNull View dividerCopyNumber, @NonNull View dividerDeleteContact,
      @NonNull View dividerFavouritesContact, @NonNull View dividerShareContact,
      @NonNull AppCompatImageView icContactDetailsEmail,
      @NonNull AppCompatImageView imageContactPhotoBackground,
      @NonNull AppCompatImageView imageFirstCharName,
      @NonNull AppCompatImageView imageFirstCharNameSmall,
      @NonNull AppCompatImageView imgContactDetailsContact,
      @NonNull AppCompatImageView imgContactDetailsContactSmall,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerviewCallLog,
      @NonNull RecyclerView recyclerviewEmail, @NonNull RecyclerView recyclerviewPhoneNumber,
      @NonNull RecyclerView recyclerviewSource, @NonNull MaterialTextView textContactName,
      @NonNull MaterialTextView textContactNameSmall,
      @NonNull MaterialTextView textFirstCharName,
      @NonNull MaterialTextView textFirstCharNameSmall, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView txtContactDetailsAddContact,
      @NonNull MaterialTextView txtContactDetailsShareNumber,
      @NonNull MaterialTextView txtOptionAddFavourites,
      @NonNull MaterialTextView txtOptionBlockContact,
      @NonNull MaterialTextView txtOptionCopyNumber,
      @NonNull MaterialTextView txtOptionDeleteContact,
      @NonNull VideoView videoContactPhotoBackground) {
    this.rootView = rootView;
    this.adLayoutNative = adLayoutNative;
    this.appBarLayout = appBarLayout;
    this.buttonBack = buttonBack;
    this.buttonEdit = buttonEdit;
    this.cardCall = cardCall;
    this.cardContactPhoto = cardContactPhoto;
    this.cardEmail = cardEmail;
    this.cardListEmails = cardListEmails;
    this.cardListPhoneNumbers = cardListPhoneNumbers;
    this.cardListSources = cardListSources;
    this.cardMessage = cardMessage;
    this.cardNativeAd = cardNativeAd;
    this.cardPhotoVideo = cardPhotoVideo;
    this.cardWhatsapp = cardWhatsapp;
    this.dividerAddContact = dividerAddContact;
    this.dividerBlockContact = dividerBlockContact;
    this.dividerCopyNumber = dividerCopyNumber;
    this.dividerDeleteContact = dividerDeleteContact;
    this.dividerFavouritesContact = dividerFavouritesContact;
    this.dividerShareContact = dividerShareContact;
    this.icContactDetailsEmail = icContactDetailsEmail;
    this.imageContactPhotoBackground = imageContactPhotoBackground;
    this.imageFirstCharName = imageFirstCharName;
    this.imageFirstCharNameSmall = imageFirstCharNameSmall;
    this.imgContactDetailsContact = imgContactDetailsContact;
    this.imgContactDetailsContactSmall = imgContactDetailsContactSmall;
    this.main = main;
    this.recyclerviewCallLog = recyclerviewCallLog;
    this.recyclerviewEmail = recyclerviewEmail;
    this.recyclerviewPhoneNumber = recyclerviewPhoneNumber;
    this.recyclerviewSource = recyclerviewSource;
    this.textContactName = textContactName;
    this.textContactNameSmall = textContactNameSmall;
    this.textFirstCharName = textFirstCharName;
    this.textFirstCharNameSmall = textFirstCharNameSmall;
    this.toolbar = toolbar;
    this.txtContactDetailsAddContact = txtContactDetailsAddContact;
    this.txtContactDetailsShareNumber = txtContactDetailsShareNumber;
    this.txtOptionAddFavourites = txtOptionAddFavourites;
    this.txtOptionBlockContact = txtOptionBlockContact;
    this.txtOptionCopyNumber = txtOptionCopyNumber;
    this.txtOptionDeleteContact = txtOptionDeleteContact;
    this.videoContactPhotoBackground = videoContactPhotoBackground;
  }

    /**
     * Returns rootView, the same object as main.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, no LayoutParams are built for
     * the root from its layout attributes.
     */
    @NonNull
    public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root rather than parent,
        // which keeps the cast in bind valid.
        View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The root is added before
            // bind runs, so it remains in parent even if bind then throws.
            parent.addView(root);
        }
        // bind runs on the layout root in both branches, so the nested ad binding is built the
        // same way either way.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityContactInfoBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so lookups run in the listed order and the first
        // failure stops the rest. The list must match the constructor's parameter order. A failure
        // inside the nested ad binding surfaces here, during the second argument.
        return new ActivityContactInfoBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native)),
                (AppBarLayout) BindingViews.require(rootView, R.id.app_bar_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_back),
                (MaterialButton) BindingViews.require(rootView, R.id.button_edit),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_call),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_contact_photo),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_email),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_list_emails),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_list_phone_numbers),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_list_sources),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_message),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_native_ad),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_photo_video),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_whatsapp),
                (View) BindingViews.require(rootView, R.id.divider_add_contact),
                (View) BindingViews.require(rootView, R.id.divider_block_contact),
                (View) BindingViews.require(rootView, R.id.divider_copy_number),
                (View) BindingViews.require(rootView, R.id.divider_delete_contact),
                (View) BindingViews.require(rootView, R.id.divider_favourites_contact),
                (View) BindingViews.require(rootView, R.id.divider_share_contact),
                (AppCompatImageView) BindingViews.require(rootView, R.id.ic_contact_details_email),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_contact_photo_background),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_first_char_name),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_first_char_name_small),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_contact_details_contact),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_contact_details_contact_small),
                (ConstraintLayout) rootView,
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_call_log),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_email),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_phone_number),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_source),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_contact_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_contact_name_small),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_first_char_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_first_char_name_small),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_add_contact),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_share_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_add_favourites),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_block_contact),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_copy_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_delete_contact),
                (VideoView) BindingViews.require(rootView, R.id.video_contact_photo_background));
    }
}
