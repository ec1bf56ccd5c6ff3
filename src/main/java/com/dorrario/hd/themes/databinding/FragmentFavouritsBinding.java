/*
 * Binds fragment_favourits, rooted at a CoordinatorLayout, to nine typed child views, among them
 * an AppBarLayout, a RecyclerView and a ConstraintLayout with a grant button. Both inflate
 * overloads pass into bind, which resolves each id under the root and casts it before calling the
 * constructor. Unlike the others in this package, the constructor is public, so a binding can also
 * be built from views the caller already holds, with no lookup at all.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentFavouritsBinding {
    /**
     * A CoordinatorLayout, so getRoot's type differs from the ConstraintLayout roots of the other
     * fragment bindings here.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final AppCompatImageView imageAdd;

    @NonNull
    public final RecyclerView recyclerviewFavourite;

    @NonNull
    public final LinearLayout noFavouriteContactLayout;

    @NonNull
    public final MaterialButton buttonAddFavourite;

    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * Found under R.id.viewBottomLine, an id distinct from the R.id.view_bottom_line used by the
     * dialog bindings; the two names are not interchangeable.
     */
    @NonNull
    public final View viewBottomLine;

    /**
     * Stores the arguments as given, with no lookup and no check that they belong to the same
     * tree. Views from different trees yield a binding whose fields need not be children of
     * getRoot.
     */
    public FragmentFavouritsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull AppCompatImageView imageAdd,
            @NonNull RecyclerView recyclerviewFavourite,
            @NonNull LinearLayout noFavouriteContactLayout,
            @NonNull MaterialButton buttonAddFavourite,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.toolbarTitle = toolbarTitle;
        this.imageAdd = imageAdd;
        this.recyclerviewFavourite = recyclerviewFavourite;
        this.noFavouriteContactLayout = noFavouriteContactLayout;
        this.buttonAddFavourite = buttonAddFavourite;
        this.layoutPermission = layoutPermission;
        this.buttonGrantPermission = buttonGrantPermission;
        this.viewBottomLine = viewBottomLine;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavouritsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavouritsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the CoordinatorLayout root for bind's
        // cast; the parent still sets its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_favourits, parent, false);
        // A true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentFavouritsBinding bind(@NonNull View rootView) {
        // The ids appbarLayout, toolbarTitle and viewBottomLine are camelCase while the rest are
        // snake_case, and each must match the layout exactly. A root that is not a
        // CoordinatorLayout fails on the first cast, before any lookup.
        return new FragmentFavouritsBinding(
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbarLayout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbarTitle),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_add),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_favourite),
                (LinearLayout) BindingViews.require(rootView, R.id.no_favourite_contact_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_add_favourite),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (View) BindingViews.require(rootView, R.id.viewBottomLine));
    }
}
