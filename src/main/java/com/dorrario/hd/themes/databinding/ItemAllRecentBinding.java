/*
 * Holds the show-all-history button of a row whose root is a ConstraintLayout. There is no inflate
 * method here, so the caller inflates the row and passes its root to bind.
 */
package com.dorrario.hd.themes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrario.hd.themes.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemAllRecentBinding {
    public final MaterialButton buttonShowAllHistory;
    public final ConstraintLayout rootView;

    public ItemAllRecentBinding(ConstraintLayout rootView, MaterialButton buttonShowAllHistory) {
        this.rootView = rootView;
        this.buttonShowAllHistory = buttonShowAllHistory;
    }

    // The text view is accepted but not kept.
    public ItemAllRecentBinding(ConstraintLayout rootView, MaterialButton buttonShowAllHistory, MaterialTextView textView) {
        this.rootView = rootView;
        this.buttonShowAllHistory = buttonShowAllHistory;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the show-all button by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemAllRecentBinding bind(@NonNull View rootView) {
        // Only the button is looked up, and bind uses the two-argument constructor. The root must
        // itself be a ConstraintLayout or the cast throws.
        return new ItemAllRecentBinding((ConstraintLayout) rootView,
                (MaterialButton) BindingViews.require(rootView, R.id.button_show_all_history));
    }
}
