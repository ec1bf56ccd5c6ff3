package com.dorrario.hd.themes.databinding;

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

/**
 * Final holder for the contact detail screen's views. Each reference is set once in the
 * constructor and not changed afterwards.
 */
public final class ActivityContactInfoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * adLayoutNative is itself a binding of type LayoutAdNativeBinding, not a view, so its views are
   * reached through that object. It is distinct from the cardNativeAd field.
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
   * The eleven MaterialCardView parameters come in one run of the same type. Their position in the
   * constructor is the only thing that maps each card to its field.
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
   * The six divider fields are plain View and are passed consecutively, so the same ordering rule
   * applies to them.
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
   * imageContactPhotoBackground and videoContactPhotoBackground are both kept; this holder does
   * not decide which one is shown.
   */
  @NonNull
  public final AppCompatImageView imageContactPhotoBackground;

  /**
   * The first-character and contact images each come as a full-size view and a Small view. These
   * are distinct views, so updating one leaves the other unchanged.
   */
  @NonNull
  public final AppCompatImageView imageFirstCharName;

  @NonNull
  public final AppCompatImageView imageFirstCharNameSmall;

  @NonNull
  public final AppCompatImageView imgContactDetailsContact;

  @NonNull
  public final AppCompatImageView imgContactDetailsContactSmall;

  @NonNull
  public final ConstraintLayout main;

  /**
   * None of the four RecyclerView fields gets an adapter or layout manager here; each must be set
   * up separately before it shows anything.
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
   * No argument is checked for null; each is stored exactly as given.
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
}
