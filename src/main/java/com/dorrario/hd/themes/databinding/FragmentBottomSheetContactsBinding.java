/*
 * Binds fragment_bottom_sheet_contacts to a close image and a RecyclerView under a
 * ConstraintLayout root. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, then call bind, which resolves both ids before constructing the object.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;

/**
 * Holds three final references and no other state; it does not configure the RecyclerView.
 */
public final class FragmentBottomSheetContactsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final RecyclerView recyclerviewContacts;

    private FragmentBottomSheetContactsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageClose,
            @NonNull RecyclerView recyclerviewContacts) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.recyclerviewContacts = recyclerviewContacts;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomSheetContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomSheetContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's top view rather than the parent;
        // bind relies on that for its ConstraintLayout cast.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_contacts, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentBottomSheetContactsBinding bind(@NonNull View rootView) {
        // A root of another type fails on the first cast, before either lookup runs.
        return new FragmentBottomSheetContactsBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_contacts));
    }
}
