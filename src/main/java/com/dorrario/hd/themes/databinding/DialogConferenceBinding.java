package com.dorrario.hd.themes.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * All three references are final and set only by the constructor. Callers read them directly
 * instead of looking views up.
 */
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
}
