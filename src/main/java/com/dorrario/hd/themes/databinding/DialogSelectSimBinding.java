/*
 * Binds dialog_select_sim, whose root is a LinearLayout, to a label and a RecyclerView. Both
 * inflate overloads end in bind, which resolves the two ids under the root before constructing the
 * object.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogSelectSimBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialTextView labelPhoneAccountChoose;

    @NonNull
    public final RecyclerView recyclerviewPhoneAccounts;

    private DialogSelectSimBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialTextView labelPhoneAccountChoose,
            @NonNull RecyclerView recyclerviewPhoneAccounts) {
        this.rootView = rootView;
        this.labelPhoneAccountChoose = labelPhoneAccountChoose;
        this.recyclerviewPhoneAccounts = recyclerviewPhoneAccounts;
    }

    /**
     * Returns a LinearLayout, not a ConstraintLayout as in several other bindings here, so code
     * handling the root must use that type.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's top view, which bind needs to
        // cast to LinearLayout; adding it to the parent happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_select_sim, parent, false);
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
    public static DialogSelectSimBinding bind(@NonNull View rootView) {
        // If the root is not a LinearLayout, the first cast throws ClassCastException before
        // either id is looked up.
        return new DialogSelectSimBinding(
                (LinearLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.label_phone_account_choose),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_phone_accounts));
    }
}
