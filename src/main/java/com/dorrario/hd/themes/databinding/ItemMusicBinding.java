/*
 * Holds typed references to the views of the item_music layout: a ConstraintLayout root with
 * title, artist and duration text views. Both inflate overloads funnel into bind, the only route
 * to the private constructor, so a binding is built only from a view tree whose three children
 * were all found, and its final fields never change afterward.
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

public final class ItemMusicBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView textMusicTitle;

    @NonNull
    public final MaterialTextView textMusicArtist;

    @NonNull
    public final MaterialTextView textMusicDuration;

    private ItemMusicBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView textMusicTitle,
            @NonNull MaterialTextView textMusicArtist,
            @NonNull MaterialTextView textMusicDuration) {
        this.rootView = rootView;
        this.textMusicTitle = textMusicTitle;
        this.textMusicArtist = textMusicArtist;
        this.textMusicDuration = textMusicDuration;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not
        // attached; the caller has to add it to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params for the root, and
        // attaching is left to the next step; attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.item_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemMusicBinding bind(@NonNull View rootView) {
        return new ItemMusicBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.text_music_title),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_music_artist),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_music_duration));
    }
}
