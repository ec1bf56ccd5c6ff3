/*
 * Holds the title, description and image views of the item_intro layout. The inflate overloads
 * build that layout and pass its root to bind, which finds the three children and stores them with
 * the root.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ItemIntroBinding {
    public final MaterialTextView description;
    public final AppCompatImageView image;
    public final ConstraintLayout rootView;
    public final MaterialTextView title;

    /**
     * The two constructors assign the same fields and differ only in where the image sits among
     * the parameters. Java chooses between them by the static types of the arguments, so the casts
     * in bind (text, image, text) select this one.
     */
    public ItemIntroBinding(ConstraintLayout rootView, MaterialTextView description, AppCompatImageView image, MaterialTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    /**
     * Takes image, description, title in that order. Description and title share a type, so
     * swapping them at a call site compiles and binds the wrong views.
     */
    public ItemIntroBinding(ConstraintLayout rootView, AppCompatImageView image, MaterialTextView description, MaterialTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.description = description;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemIntroBinding bind(@NonNull View rootView) {
        return new ItemIntroBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image),
                (MaterialTextView) BindingViews.require(rootView, R.id.title));
    }
}
