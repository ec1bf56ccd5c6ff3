/*
 * Holds typed references to the views of the activity_call_info layout: caller header images and
 * texts, option rows with their dividers, two lists, cards and two nested ad bindings. Both
 * inflate overloads build the tree and forward its root to bind, which finds each view by id,
 * casts it and passes all of them, in a fixed order, to the constructor. Unlike
 * ActivityCallButtonsBinding, the constructor here is public, so a binding can also be assembled
 * from views the caller already holds.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityCallInfoBinding {
    /**
     * Same object as main, because bind passes the root view for both; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the view under ad_layout_banner; its children are reached through
     * it, not through fields here.
     */
    public final LayoutAdBannerBinding adLayoutBanner;
    /**
     * Nested binding for the view under ad_layout_native, set up the same way as adLayoutBanner.
     */
    public final LayoutAdNativeBinding adLayoutNative;
    public final MaterialCardView cardFunctions;
    public final MaterialCardView cardListCallLogs;
    public final MaterialCardView cardSource;
    /**
     * Dividers are held as plain Views, and nothing here ties a divider to a text row, so a caller
     * changes each one on its own.
     */
    public final View dividerAddContact;
    public final View dividerBlockContact;
    public final View dividerCopyNumber;
    public final View dividerDeleteContact;
    public final View dividerFavouritesContact;
    public final View dividerShareContact;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references in the layout, so
     * changing it shows or hides those views together rather than one at a time.
     */
    public final Group groupBlockCaller;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView imageBlockCaller;
    public final AppCompatImageView imageCallCaller;
    public final AppCompatImageView imageCaller;
    public final AppCompatImageView imageCloseDialog;
    public final AppCompatImageView imageInfoCaller;
    public final AppCompatImageView imageMessageCaller;
    public final AppCompatImageView imageWhatsappCaller;
    /**
     * The root view again, exposed as a public field; it is the same object getRoot returns.
     */
    public final ConstraintLayout main;
    public final RelativeLayout mainAdLayout;
    /**
     * bind sets no adapter or layout manager on either list, so the caller must supply both before
     * any rows appear.
     */
    public final RecyclerView recyclerviewCallLog;
    public final RecyclerView recyclerviewSource;
    public final MaterialTextView textBlockCaller;
    public final MaterialTextView textCallerName;
    public final MaterialTextView textCallerNumber;
    public final MaterialTextView txtContactDetailsAddContact;
    public final MaterialTextView txtContactDetailsShareNumber;
    public final MaterialTextView txtOptionAddFavourites;
    public final MaterialTextView txtOptionBlockContact;
    public final MaterialTextView txtOptionCopyNumber;
    public final MaterialTextView txtOptionDeleteContact;
    public final View viewBottomLine;

    /**
     * Takes its 35 arguments by position and stores each one as given, with no checks. Many share
     * a type: seven View arguments (six dividers and viewBottomLine), seven image views and nine
     * text views. Swapping two of the same type in a call still compiles but wires the wrong
     * views.
     */
    public ActivityCallInfoBinding(ConstraintLayout constraintLayout, LayoutAdBannerBinding adLayoutBanner, LayoutAdNativeBinding adLayoutNative, MaterialCardView cardFunctions, MaterialCardView cardListCallLogs, MaterialCardView cardSource, View dividerAddContact, View dividerBlockContact, View dividerCopyNumber, View dividerDeleteContact, View dividerFavouritesContact, View dividerShareContact, Group groupBlockCaller, ConstraintLayout headerLayout, AppCompatImageView imageBlockCaller, AppCompatImageView imageCallCaller, AppCompatImageView imageCaller, AppCompatImageView imageCloseDialog, AppCompatImageView imageInfoCaller, AppCompatImageView imageMessageCaller, AppCompatImageView imageWhatsappCaller, ConstraintLayout main, RelativeLayout mainAdLayout, RecyclerView recyclerviewCallLog, RecyclerView recyclerviewSource, MaterialTextView textBlockCaller, MaterialTextView textCallerName, MaterialTextView textCallerNumber, MaterialTextView txtContactDetailsAddContact, MaterialTextView txtContactDetailsShareNumber, MaterialTextView txtOptionAddFavourites, MaterialTextView txtOptionBlockContact, MaterialTextView txtOptionCopyNumber, MaterialTextView txtOptionDeleteContact, View viewBottomLine) {
        this.rootView = constraintLayout;
        this.adLayoutBanner = adLayoutBanner;
        this.adLayoutNative = adLayoutNative;
        this.cardFunctions = cardFunctions;
        this.cardListCallLogs = cardListCallLogs;
        this.cardSource = cardSource;
        this.dividerAddContact = dividerAddContact;
        this.dividerBlockContact = dividerBlockContact;
        this.dividerCopyNumber = dividerCopyNumber;
        this.dividerDeleteContact = dividerDeleteContact;
        this.dividerFavouritesContact = dividerFavouritesContact;
        this.dividerShareContact = dividerShareContact;
        this.groupBlockCaller = groupBlockCaller;
        this.headerLayout = headerLayout;
        this.imageBlockCaller = imageBlockCaller;
        this.imageCallCaller = imageCallCaller;
        this.imageCaller = imageCaller;
        this.imageCloseDialog = imageCloseDialog;
        this.imageInfoCaller = imageInfoCaller;
        this.imageMessageCaller = imageMessageCaller;
        this.imageWhatsappCaller = imageWhatsappCaller;
        this.main = main;
        this.mainAdLayout = mainAdLayout;
        this.recyclerviewCallLog = recyclerviewCallLog;
        this.recyclerviewSource = recyclerviewSource;
        this.textBlockCaller = textBlockCaller;
        this.textCallerName = textCallerName;
        this.textCallerNumber = textCallerNumber;
        this.txtContactDetailsAddContact = txtContactDetailsAddContact;
        this.txtContactDetailsShareNumber = txtContactDetailsShareNumber;
        this.txtOptionAddFavourites = txtOptionAddFavourites;
        this.txtOptionBlockContact = txtOptionBlockContact;
        this.txtOptionCopyNumber = txtOptionCopyNumber;
        this.txtOptionDeleteContact = txtOptionDeleteContact;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Returns the ConstraintLayout passed as the first constructor argument, which bind sets to
     * the inflated root.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout params and nothing is added, so placing the
        // root is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the root take layout params from it,
        // while the flag below alone decides whether it is attached.
        View root = inflater.inflate(R.layout.activity_call_info, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the root whether or not it was attached, so the result is the same
        // either way.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityCallInfoBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right, so the two nested ad bindings are looked
        // up first, and the first id absent from the tree, in this order, is the one reported. The
        // root fills both the first slot and the main slot, and it must be a ConstraintLayout or
        // the cast throws ClassCastException.
        return new ActivityCallInfoBinding(
                (ConstraintLayout) rootView,
                LayoutAdBannerBinding.bind(BindingViews.require(rootView, R.id.ad_layout_banner)),
                LayoutAdNativeBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native)),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_functions),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_list_call_logs),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_source),
                (View) BindingViews.require(rootView, R.id.divider_add_contact),
                (View) BindingViews.require(rootView, R.id.divider_block_contact),
                (View) BindingViews.require(rootView, R.id.divider_copy_number),
                (View) BindingViews.require(rootView, R.id.divider_delete_contact),
                (View) BindingViews.require(rootView, R.id.divider_favourites_contact),
                (View) BindingViews.require(rootView, R.id.divider_share_contact),
                (Group) BindingViews.require(rootView, R.id.group_block_caller),
                (ConstraintLayout) BindingViews.require(rootView, R.id.header_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_block_caller),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_call_caller),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_caller),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close_dialog),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_info_caller),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_message_caller),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_whatsapp_caller),
                (ConstraintLayout) rootView,
                (RelativeLayout) BindingViews.require(rootView, R.id.main_ad_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_call_log),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_source),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_block_caller),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_caller_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_caller_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_add_contact),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_share_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_add_favourites),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_block_contact),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_copy_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_option_delete_contact),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
