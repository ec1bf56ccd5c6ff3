/*
 * Gives typed access to the close image and the conference-call list inside the dialog_conference
 * layout, whose root must be a ConstraintLayout. Inflate creates the tree and defers to bind,
 * which finds the two children by id and passes them, with the root, to the constructor.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogConferenceBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final RecyclerView recyclerviewConferenceCall;

  public DialogConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageClose, @NonNull RecyclerView recyclerviewConferenceCall) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.recyclerviewConferenceCall = recyclerviewConferenceCall;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root; when attaching is
        // requested, addView is called below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static DialogConferenceBinding bind(@NonNull View rootView) {
        // The root is cast rather than looked up, so bind must receive the layout's top view and
        // not one of its children.
        return new DialogConferenceBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_conference_call));
    }
}
