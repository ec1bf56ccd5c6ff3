package com.dorrario.hd.themes.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Keeps only the root and the show-all button. Both constructors set exactly these two fields, so
 * bindings built either way have the same shape.
 */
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
}
