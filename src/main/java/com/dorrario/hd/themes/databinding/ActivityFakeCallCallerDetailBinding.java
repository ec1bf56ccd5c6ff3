/*
 * Gives typed access to the views of the activity_fake_call_caller_detail layout. These are the
 * caller name and number edit texts, the caller photo with its edit and delete controls, a
 * choose-from-contact row, a done image, the app bar pieces and the nested small-ad binding.
 * inflate creates the tree and bind resolves each id once into public final fields. There is no
 * main field, so the root ConstraintLayout is reached only through getRoot().
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallCallerDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The fields, the constructor parameters and bind's arguments all follow the same alphabetical
     * order. The three lists must stay in step, because values are passed by position.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialButton buttonDeleteImage;

    @NonNull
    public final AppCompatEditText editTextCallerName;

    @NonNull
    public final AppCompatEditText editTextCallerNumber;

    @NonNull
    public final AppCompatImageView imageCallerPhoto;

    @NonNull
    public final AppCompatImageView imageDone;

    @NonNull
    public final AppCompatImageView imageEdit;

    @NonNull
    public final RelativeLayout layoutChooseFromContact;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final View viewBottomLine;

    /**
     * Private; only bind creates instances, so each field holds a view that was found by id.
     */
    private ActivityFakeCallCallerDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialButton buttonDeleteImage,
            @NonNull AppCompatEditText editTextCallerName,
            @NonNull AppCompatEditText editTextCallerNumber,
            @NonNull AppCompatImageView imageCallerPhoto,
            @NonNull AppCompatImageView imageDone,
            @NonNull AppCompatImageView imageEdit,
            @NonNull RelativeLayout layoutChooseFromContact,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonDeleteImage = buttonDeleteImage;
        this.editTextCallerName = editTextCallerName;
        this.editTextCallerNumber = editTextCallerNumber;
        this.imageCallerPhoto = imageCallerPhoto;
        this.imageDone = imageDone;
        this.imageEdit = imageEdit;
        this.layoutChooseFromContact = layoutChooseFromContact;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallCallerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeCallCallerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.activity_fake_call_caller_detail, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallCallerDetailBinding bind(@NonNull View rootView) {
        // The root is cast first, so a non-ConstraintLayout root throws ClassCastException before
        // any lookup. ad_layout_native_small is resolved next, ahead of every other id, so a
        // missing ad block is reported before any other missing view.
        return new ActivityFakeCallCallerDetailBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_delete_image),
                (AppCompatEditText) BindingViews.require(rootView, R.id.edit_text_caller_name),
                (AppCompatEditText) BindingViews.require(rootView, R.id.edit_text_caller_number),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_caller_photo),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_edit),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_choose_from_contact),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
