package com.dorrario.hd.themes.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrario.hd.themes.views.auto_fit_edittext.AutoFitEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the dialer keypad. There is no rootView field, so code holding only this binding
 * cannot reach the root layout through it.
 */
public final class FragmentKeypadBinding {
  @NonNull
  public final AppCompatImageView btnCall;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AutoFitEditText editTextPhoneNumber;

  /**
   * There are twelve key images, imageNumber0 to imageNumber9 plus hash and star, one field per
   * key. All are AppCompatImageView, so two keys passed in swapped positions still compile.
   */
  @NonNull
  public final AppCompatImageView imageNumber0;

  @NonNull
  public final AppCompatImageView imageNumber1;

  @NonNull
  public final AppCompatImageView imageNumber2;

  @NonNull
  public final AppCompatImageView imageNumber3;

  @NonNull
  public final AppCompatImageView imageNumber4;

  @NonNull
  public final AppCompatImageView imageNumber5;

  @NonNull
  public final AppCompatImageView imageNumber6;

  @NonNull
  public final AppCompatImageView imageNumber7;

  @NonNull
  public final AppCompatImageView imageNumber8;

  @NonNull
  public final AppCompatImageView imageNumber9;

  @NonNull
  public final AppCompatImageView imageNumberHash;

  @NonNull
  public final AppCompatImageView imageNumberStar;

  @NonNull
  public final FrameLayout pasteLayout;

  @NonNull
  public final MaterialTextView textAddNumber;

  @NonNull
  public final MaterialTextView textContactCounter;

  @NonNull
  public final MaterialTextView textDialContactName;

  @NonNull
  public final MaterialTextView textDialContactNumber;

  // The root layout is accepted but not kept.
  public FragmentKeypadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCall, @NonNull AppCompatImageView btnCancel,
      @NonNull AutoFitEditText editTextPhoneNumber, @NonNull AppCompatImageView imageNumber0,
      @NonNull AppCompatImageView imageNumber1, @NonNull AppCompatImageView imageNumber2,
      @NonNull AppCompatImageView imageNumber3, @NonNull AppCompatImageView imageNumber4,
      @NonNull AppCompatImageView imageNumber5, @NonNull AppCompatImageView imageNumber6,
      @NonNull AppCompatImageView imageNumber7, @NonNull AppCompatImageView imageNumber8,
      @NonNull AppCompatImageView imageNumber9, @NonNull AppCompatImageView imageNumberHash,
      @NonNull AppCompatImageView imageNumberStar, @NonNull FrameLayout pasteLayout,
      @NonNull MaterialTextView textAddNumber, @NonNull MaterialTextView textContactCounter,
      @NonNull MaterialTextView textDialContactName,
      @NonNull MaterialTextView textDialContactNumber) {
    // Assignments follow parameter order. Every field is final, so each must be assigned exactly
    // once here or the class does not compile.
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.imageNumber0 = imageNumber0;
    this.imageNumber1 = imageNumber1;
    this.imageNumber2 = imageNumber2;
    this.imageNumber3 = imageNumber3;
    this.imageNumber4 = imageNumber4;
    this.imageNumber5 = imageNumber5;
    this.imageNumber6 = imageNumber6;
    this.imageNumber7 = imageNumber7;
    this.imageNumber8 = imageNumber8;
    this.imageNumber9 = imageNumber9;
    this.imageNumberHash = imageNumberHash;
    this.imageNumberStar = imageNumberStar;
    this.pasteLayout = pasteLayout;
    this.textAddNumber = textAddNumber;
    this.textContactCounter = textContactCounter;
    this.textDialContactName = textDialContactName;
    this.textDialContactNumber = textDialContactNumber;
  }
}
