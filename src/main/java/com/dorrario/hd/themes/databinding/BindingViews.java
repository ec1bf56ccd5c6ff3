package com.dorrario.hd.themes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * The one lookup every binding class uses: a view of the layout by its id, or an exception that names
 * the missing id.
 */
final class BindingViews {
    private BindingViews() {
    }

    @NonNull
    static View require(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
