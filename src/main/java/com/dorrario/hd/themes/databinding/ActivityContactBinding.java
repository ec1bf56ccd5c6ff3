/*
 * Gives typed access to the views of the contact-list layout, whose root is a CoordinatorLayout.
 * inflate builds the tree from R.layout.activity_contact and passes its root to bind. bind
 * resolves each id against that root and feeds the results to the constructor in parameter order.
 * An instance holds references only; visibility, text and list contents are changed through the
 * views themselves.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.views.side_bar.SideBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityContactBinding {
  /**
   * Cast from the bound root to CoordinatorLayout as the first argument in bind, so a root of
   * another type throws ClassCastException before any id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppCompatImageView btnClearSearch;

  @NonNull
  public final MaterialButton buttonAddContacts;

  @NonNull
  public final MaterialButton buttonGrantPermission;

  @NonNull
  public final TextInputEditText editTextSearch;

  @NonNull
  public final FloatingActionButton fabDialer;

  @NonNull
  public final AppCompatImageView imageAdd;

  @NonNull
  public final ConstraintLayout layoutPermission;

  /**
   * The same object as rootView; bind passes the root for both parameters.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final LinearLayout noContactLayout;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; it is left as the layout
   * declares it.
   */
  @NonNull
  public final RecyclerView recyclerviewContacts;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarBigTitle;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Declared as plain View, so only View methods are available without a further cast; the (View)
   * cast in bind cannot fail.
   */
  @NonNull
  public final View viewBottomLine;

  public ActivityContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull AppCompatImageView btnClearSearch,
      @NonNull MaterialButton buttonAddContacts, @NonNull MaterialButton buttonGrantPermission,
      @NonNull TextInputEditText editTextSearch, @NonNull FloatingActionButton fabDialer,
      @NonNull AppCompatImageView imageAdd, @NonNull ConstraintLayout layoutPermission,
      @NonNull CoordinatorLayout main, @NonNull LinearLayout noContactLayout,
      @NonNull RecyclerView recyclerviewContacts, @NonNull SideBar sideBar,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView toolbarBigTitle,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnClearSearch = btnClearSearch;
    this.buttonAddContacts = buttonAddContacts;
    this.buttonGrantPermission = buttonGrantPermission;
    this.editTextSearch = editTextSearch;
    this.fabDialer = fabDialer;
    this.imageAdd = imageAdd;
    this.layoutPermission = layoutPermission;
    this.main = main;
    this.noContactLayout = noContactLayout;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
    this.toolbarBigTitle = toolbarBigTitle;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent, which keeps
        // the cast in bind valid.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent;
            // otherwise this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView) {
        // Lookups run in argument order and must line up with the constructor's parameters. A view
        // of the wrong class at an id, such as a Button at R.id.fab_dialer, fails its cast here
        // with ClassCastException.
        return new ActivityContactBinding(
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_clear_search),
                (MaterialButton) BindingViews.require(rootView, R.id.button_add_contacts),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (TextInputEditText) BindingViews.require(rootView, R.id.edit_text_search),
                (FloatingActionButton) BindingViews.require(rootView, R.id.fab_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_add),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (CoordinatorLayout) rootView,
                (LinearLayout) BindingViews.require(rootView, R.id.no_contact_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_contacts),
                (SideBar) BindingViews.require(rootView, R.id.side_bar),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_big_title),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
