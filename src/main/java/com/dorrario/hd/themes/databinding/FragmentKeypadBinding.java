/*
 * Binds the views of the fragment_keypad layout, whose root is a ConstraintLayout. The bound views
 * are call and cancel images, an AutoFitEditText, twelve image views named for the digits 0 to 9
 * plus hash and star, a FrameLayout, and four text views. Inflate builds the tree and forwards it
 * to bind, which finds each child by id and passes them to the constructor in a fixed order. The
 * root is private and exposed through getRoot. All fields are final, so one binding serves one
 * inflated tree for its whole life.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrario.hd.themes.views.auto_fit_edittext.AutoFitEditText;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentKeypadBinding {
    /**
     * Private, while the constructor is public: any caller may build the binding, but afterwards
     * the root is readable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCall;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AutoFitEditText editTextPhoneNumber;

  /**
   * The twelve key images are separate fields rather than an array, so code handling every key
   * must name each one. Adding a key means adding a field, a constructor parameter, an assignment
   * and a lookup in bind, all in matching order.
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
        // The root is stored here, so getRoot returns the same ConstraintLayout that was passed
        // in.
        this.rootView = rootView;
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

    /**
     * Returns the root given to the constructor; when built through bind, this is the view bind
     * was called with.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached tree: there is no parent to resolve the root's layout
        // parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which bind casts
        // to ConstraintLayout. With true, the inflater would return the parent instead, and bind's
        // cast would fail unless the parent were itself a ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, so a true flag with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentKeypadBinding bind(@NonNull View rootView) {
        // The argument order must match the constructor's parameter order exactly. Many
        // neighbouring parameters share the type AppCompatImageView, so swapping two lookups would
        // still compile, but would, for example, wire image_number_1 into the imageNumber2 field.
        return new FragmentKeypadBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_call),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_cancel),
                (AutoFitEditText) BindingViews.require(rootView, R.id.edit_text_phone_number),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_0),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_1),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_2),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_3),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_4),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_5),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_6),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_7),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_8),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_9),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_hash),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_star),
                (FrameLayout) BindingViews.require(rootView, R.id.paste_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_add_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_contact_counter),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_dial_contact_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_dial_contact_number));
    }
}
