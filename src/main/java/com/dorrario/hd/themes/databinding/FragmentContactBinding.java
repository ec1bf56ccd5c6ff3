package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.views.side_bar.SideBar;
import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Most fields are typed View or Object so that each constructor can store a different widget type
 * under the same name. Callers must check and cast before calling a widget-specific method.
 */
public final class FragmentContactBinding {
  @NonNull
  public final ConstraintLayout layoutPermission;

  /**
   * rootView is typed Object because, depending on the constructor, it holds either a
   * CoordinatorLayout or an ActivityCallButtonsBinding, which is not a View.
   */
  @NonNull
  public final Object rootView;

  /**
   * appbarLayout, btnClearSearch, toolbarBigTitle and layoutPermission keep specific types because
   * every constructor passes the same widget type for each of them.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View buttonAddContacts;

  @NonNull
  public final View buttonGrantPermission;

  @NonNull
  public final View editTextSearch;

  @NonNull
  public final AppCompatImageView btnClearSearch;

  /**
   * imageAdd is typed Object because one constructor stores a nested ActivityCallButtonsBinding
   * here, while the others store an image view or a RelativeLayout.
   */
  @NonNull
  public final Object imageAdd;

  @NonNull
  public final MaterialTextView toolbarBigTitle;

  @NonNull
  public final View noContactLayout;

  @NonNull
  public final View recyclerviewContacts;

  @NonNull
  public final View sideBar;

  @NonNull
  public final View toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  /**
   * The five overloads are told apart only by parameter types and order. A name does not fix the
   * widget type. For example, sideBar may be a SideBar, MaterialToolbar, ShimmerFrameLayout or
   * RelativeLayout.
   */
  public FragmentContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull AppCompatImageView btnClearSearch,
      @NonNull MaterialButton buttonAddContacts, @NonNull MaterialButton buttonGrantPermission,
      @NonNull TextInputEditText editTextSearch, @NonNull AppCompatImageView imageAdd,
      @NonNull ConstraintLayout layoutPermission, @NonNull LinearLayout noContactLayout,
      @NonNull RecyclerView recyclerviewContacts, @NonNull SideBar sideBar,
      @NonNull MaterialTextView toolbarBigTitle, @NonNull MaterialTextView toolbarTitle,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnClearSearch = btnClearSearch;
    this.buttonAddContacts = buttonAddContacts;
    this.buttonGrantPermission = buttonGrantPermission;
    this.editTextSearch = editTextSearch;
    this.imageAdd = imageAdd;
    this.layoutPermission = layoutPermission;
    this.noContactLayout = noContactLayout;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.toolbarBigTitle = toolbarBigTitle;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

  /**
   * In this form the root ConstraintLayout is stored in layoutPermission, and rootView holds the
   * nested binding, so rootView is not a View here.
   */
  public FragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout buttonGrantPermission,
      @NonNull MaterialButton buttonAddContacts, @NonNull FrameLayout editTextSearch,
      @NonNull AppCompatImageView btnClearSearch, @NonNull AppCompatImageView imageAdd,
      @NonNull MaterialTextView toolbarBigTitle, @NonNull ConstraintLayout noContactLayout,
      @NonNull ConstraintLayout recyclerviewContacts, @NonNull MaterialToolbar sideBar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
    this.layoutPermission = rootView;
    this.rootView = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.buttonGrantPermission = buttonGrantPermission;
    this.buttonAddContacts = buttonAddContacts;
    this.editTextSearch = editTextSearch;
    this.btnClearSearch = btnClearSearch;
    this.imageAdd = imageAdd;
    this.toolbarBigTitle = toolbarBigTitle;
    this.noContactLayout = noContactLayout;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

  /**
   * Here rootView is the CoordinatorLayout itself, and the nested binding is stored in imageAdd
   * instead.
   */
  public FragmentContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCallButtonsBinding imageAdd, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout buttonAddContacts, @NonNull View viewBottomLine,
      @NonNull View buttonGrantPermission, @NonNull AppCompatImageView btnClearSearch,
      @NonNull ConstraintLayout layoutPermission, @NonNull ConstraintLayout editTextSearch,
      @NonNull CoordinatorLayout noContactLayout, @NonNull SwitchButton recyclerviewContacts,
      @NonNull MaterialToolbar sideBar, @NonNull MaterialTextView toolbarBigTitle,
      @NonNull View toolbarTitle) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.appbarLayout = appbarLayout;
    this.buttonAddContacts = buttonAddContacts;
    this.viewBottomLine = viewBottomLine;
    this.buttonGrantPermission = buttonGrantPermission;
    this.btnClearSearch = btnClearSearch;
    this.layoutPermission = layoutPermission;
    this.editTextSearch = editTextSearch;
    this.noContactLayout = noContactLayout;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.toolbarBigTitle = toolbarBigTitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The first two arguments map as in the second form, to layoutPermission and rootView. imageAdd
   * receives a RelativeLayout.
   */
  public FragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout imageAdd,
      @NonNull MaterialButton buttonAddContacts, @NonNull MaterialCardView buttonGrantPermission,
      @NonNull AppCompatImageView btnClearSearch, @NonNull ConstraintLayout editTextSearch,
      @NonNull ProgressBar noContactLayout, @NonNull RecyclerView recyclerviewContacts,
      @NonNull ShimmerFrameLayout sideBar, @NonNull MaterialToolbar toolbarTitle,
      @NonNull MaterialTextView toolbarBigTitle, @NonNull View viewBottomLine) {
    this.layoutPermission = rootView;
    this.rootView = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.imageAdd = imageAdd;
    this.buttonAddContacts = buttonAddContacts;
    this.buttonGrantPermission = buttonGrantPermission;
    this.btnClearSearch = btnClearSearch;
    this.editTextSearch = editTextSearch;
    this.noContactLayout = noContactLayout;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarBigTitle = toolbarBigTitle;
    this.viewBottomLine = viewBottomLine;
  }

  /**
   * layout is not stored. layoutPermission comes from its own later argument, and rootView again
   * holds the nested binding.
   */
  public FragmentContactBinding(@NonNull ConstraintLayout layout,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout buttonGrantPermission,
      @NonNull MaterialButton buttonAddContacts, @NonNull AppCompatEditText editTextSearch,
      @NonNull AppCompatEditText noContactLayout, @NonNull AppCompatImageView btnClearSearch,
      @NonNull AppCompatImageView imageAdd, @NonNull AppCompatImageView recyclerviewContacts,
      @NonNull RelativeLayout sideBar, @NonNull ConstraintLayout layoutPermission,
      @NonNull MaterialToolbar toolbarTitle, @NonNull MaterialTextView toolbarBigTitle,
      @NonNull View viewBottomLine) {
    this.rootView = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.buttonGrantPermission = buttonGrantPermission;
    this.buttonAddContacts = buttonAddContacts;
    this.editTextSearch = editTextSearch;
    this.noContactLayout = noContactLayout;
    this.btnClearSearch = btnClearSearch;
    this.imageAdd = imageAdd;
    this.recyclerviewContacts = recyclerviewContacts;
    this.sideBar = sideBar;
    this.layoutPermission = layoutPermission;
    this.toolbarTitle = toolbarTitle;
    this.toolbarBigTitle = toolbarBigTitle;
    this.viewBottomLine = viewBottomLine;
  }
}
