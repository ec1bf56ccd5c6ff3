/*
 * Binds fragment_call_blocker to typed fields: a nested permission ConstraintLayout with its image
 * and grant button, a LinearLayout and a RecyclerView. Both inflate overloads end in bind, which
 * finds and casts all five child views before the private constructor stores them. The binding
 * only holds these references and sets no view state.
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
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCallBlockerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout inside the root, which is also a ConstraintLayout; getRoot returns the
     * outer one, so the two must not be confused when changing visibility.
     */
    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final AppCompatImageView imageviewPermission;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final LinearLayout noBlockListLayout;

    @NonNull
    public final RecyclerView recyclerviewCallBlocker;

    private FragmentCallBlockerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull AppCompatImageView imageviewPermission,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull LinearLayout noBlockListLayout,
            @NonNull RecyclerView recyclerviewCallBlocker) {
        this.rootView = rootView;
        this.layoutPermission = layoutPermission;
        this.imageviewPermission = imageviewPermission;
        this.buttonGrantPermission = buttonGrantPermission;
        this.noBlockListLayout = noBlockListLayout;
        this.recyclerviewCallBlocker = recyclerviewCallBlocker;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallBlockerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallBlockerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the returned view the layout's top view, which bind casts; the
        // parent, when given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_call_blocker, parent, false);
        // attachToParent true with a null parent throws NullPointerException after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentCallBlockerBinding bind(@NonNull View rootView) {
        // Arguments must keep the constructor's order. A root or child whose class differs from
        // its cast throws ClassCastException, and the root is checked first.
        return new FragmentCallBlockerBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (AppCompatImageView) BindingViews.require(rootView, R.id.imageview_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (LinearLayout) BindingViews.require(rootView, R.id.no_block_list_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_call_blocker));
    }
}
