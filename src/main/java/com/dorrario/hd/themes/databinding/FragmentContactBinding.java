/*
 * Collects the views of the fragment_contact layout as public final fields; the layout's top view
 * must be a CoordinatorLayout. The constructor is private, so instances come only from bind. Bind
 * is reached either directly or through the inflate overloads, which build the tree first. The
 * root is private and is read through getRoot, while each child view is fixed at construction.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.views.side_bar.SideBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentContactBinding {
    /**
     * Kept private, unlike the child views, so outside code reaches the root only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final MaterialTextView toolbarBigTitle;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final AppCompatImageView imageAdd;

    @NonNull
    public final TextInputEditText editTextSearch;

    @NonNull
    public final AppCompatImageView btnClearSearch;

    @NonNull
    public final RecyclerView recyclerviewContacts;

    @NonNull
    public final SideBar sideBar;

    @NonNull
    public final LinearLayout noContactLayout;

    @NonNull
    public final MaterialButton buttonAddContacts;

    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * Typed only as View, so the cast in bind succeeds for whatever widget carries
     * view_bottom_line, but the field exposes no subclass methods.
     */
    @NonNull
    public final View viewBottomLine;

    /**
     * Private, so a binding cannot be assembled from arbitrary views; every instance comes from
     * bind, which finds all children under one root.
     */
    private FragmentContactBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialTextView toolbarBigTitle,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull AppCompatImageView imageAdd,
            @NonNull TextInputEditText editTextSearch,
            @NonNull AppCompatImageView btnClearSearch,
            @NonNull RecyclerView recyclerviewContacts,
            @NonNull SideBar sideBar,
            @NonNull LinearLayout noContactLayout,
            @NonNull MaterialButton buttonAddContacts,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.toolbarBigTitle = toolbarBigTitle;
        this.toolbarTitle = toolbarTitle;
        this.imageAdd = imageAdd;
        this.editTextSearch = editTextSearch;
        this.btnClearSearch = btnClearSearch;
        this.recyclerviewContacts = recyclerviewContacts;
        this.sideBar = sideBar;
        this.noContactLayout = noContactLayout;
        this.buttonAddContacts = buttonAddContacts;
        this.layoutPermission = layoutPermission;
        this.buttonGrantPermission = buttonGrantPermission;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Returns the root that bind received; after inflate(inflater) it has no parent until the
     * caller attaches it.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters during inflation; attaching
        // is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        // Calling this with attachToParent true and a null parent fails here with
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // Lookups run in argument order, so if several ids are absent, the exception names the
        // first one reached, starting with appbar_layout.
        return new FragmentContactBinding(
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_big_title),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_add),
                (TextInputEditText) BindingViews.require(rootView, R.id.edit_text_search),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_clear_search),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_contacts),
                (SideBar) BindingViews.require(rootView, R.id.side_bar),
                (LinearLayout) BindingViews.require(rootView, R.id.no_contact_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_add_contacts),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
