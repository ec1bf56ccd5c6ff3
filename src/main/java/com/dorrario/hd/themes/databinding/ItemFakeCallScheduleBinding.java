/*
 * Binds item_fake_call_schedule, a ConstraintLayout root with one MaterialTextView, by going from
 * inflate to bind to the private constructor.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemFakeCallScheduleBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView textScheduleCallTime;

    private ItemFakeCallScheduleBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView textScheduleCallTime) {
        this.rootView = rootView;
        this.textScheduleCallTime = textScheduleCallTime;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFakeCallScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not turned into LayoutParams
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFakeCallScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root instead of parent. Attaching is left to
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fake_call_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemFakeCallScheduleBinding bind(@NonNull View rootView) {
        // The root cast is evaluated before the single lookup, so a root that is not a
        // ConstraintLayout fails first with ClassCastException.
        return new ItemFakeCallScheduleBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.text_schedule_call_time));
    }
}
