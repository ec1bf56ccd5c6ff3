/*
 * Binds item_contact_info_call_log: a ConstraintLayout root with three MaterialTextViews, an
 * AppCompatImageView and a plain View found under view_divider. Inflation goes through the static
 * inflate overloads into bind, which resolves the five children by id and casts them. The private
 * constructor then stores them in final fields.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemContactInfoCallLogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView callType;

    @NonNull
    public final MaterialTextView callDate;

    @NonNull
    public final MaterialTextView callDuration;

    @NonNull
    public final AppCompatImageView imgCallLogOut;

    /**
     * Typed only as View, so any widget class under view_divider passes the cast.
     */
    @NonNull
    public final View viewDivider;

    private ItemContactInfoCallLogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView callType,
            @NonNull MaterialTextView callDate,
            @NonNull MaterialTextView callDuration,
            @NonNull AppCompatImageView imgCallLogOut,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.callType = callType;
        this.callDate = callDate;
        this.callDuration = callDuration;
        this.imgCallLogOut = imgCallLogOut;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInfoCallLogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no LayoutParams from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactInfoCallLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the call return the row root; attaching is a separate addView
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_contact_info_call_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemContactInfoCallLogBinding bind(@NonNull View rootView) {
        // view_divider also appears in ItemContactInfoNumberEmailBinding and
        // ItemContactInfoSourceBinding. Each bind passes its own root to the lookup. Lookups run
        // in argument order after the root cast.
        return new ItemContactInfoCallLogBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.call_type),
                (MaterialTextView) BindingViews.require(rootView, R.id.call_date),
                (MaterialTextView) BindingViews.require(rootView, R.id.call_duration),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_call_log_out),
                (View) BindingViews.require(rootView, R.id.view_divider));
    }
}
