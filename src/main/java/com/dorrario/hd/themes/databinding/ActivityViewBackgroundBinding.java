/*
 * Holds typed references to the views of the activity_view_background layout, so callers can reach
 * them without repeated lookups. The two inflate overloads build the view tree from that layout
 * and pass it to bind. Bind looks up each child by id, casts it to its expected widget type, and
 * passes everything to the constructor. Callers that already have an inflated tree can call bind
 * directly. Every reference is final and set once at construction, so a binding stays tied to the
 * one tree it was built from.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrario.hd.themes.views.slider.SlideToActView;
import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityViewBackgroundBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Produced by passing the view with id ad_layout_native_small to
   * LayoutAdNativeSmallBinding.bind, so this field is a nested binding rather than a view.
   */
  @NonNull
  public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final AppCompatImageView btnIncomingAccept;

  @NonNull
  public final AppCompatImageView btnIncomingDecline;

  @NonNull
  public final MaterialButton buttonSet;

  @NonNull
  public final MaterialCardView cardBlur;

  @NonNull
  public final MaterialCardView cardDefaultDialer;

  @NonNull
  public final AppCompatImageView imageBackground;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final AppCompatImageView imageDone;

  @NonNull
  public final RelativeLayout layoutBlur;

  @NonNull
  public final LottieAnimationView lotteIncomingAccept;

  @NonNull
  public final LottieAnimationView lotteIncomingDecline;

  /**
   * Refers to the same object as rootView, because bind passes the root cast to ConstraintLayout
   * for both arguments; changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SlideToActView slideToAnswerView;

  @NonNull
  public final SwitchButton switchBlur;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtBtnAccept;

  @NonNull
  public final MaterialTextView txtBtnDecline;

  @NonNull
  public final VideoView videoBackground;

  /**
   * Only stores its arguments and does no lookups or checks. A caller building it by hand must
   * supply views from one tree, as bind does by searching a single root for each id.
   */
  public ActivityViewBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
      @NonNull RelativeLayout backLayout, @NonNull AppCompatImageView btnIncomingAccept,
      @NonNull AppCompatImageView btnIncomingDecline, @NonNull MaterialButton buttonSet,
      @NonNull MaterialCardView cardBlur, @NonNull MaterialCardView cardDefaultDialer,
      @NonNull AppCompatImageView imageBackground, @NonNull AppCompatImageView imageClose,
      @NonNull AppCompatImageView imageDone, @NonNull RelativeLayout layoutBlur,
      @NonNull LottieAnimationView lotteIncomingAccept,
      @NonNull LottieAnimationView lotteIncomingDecline, @NonNull ConstraintLayout main,
      @NonNull SlideToActView slideToAnswerView, @NonNull SwitchButton switchBlur,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView txtBtnAccept,
      @NonNull MaterialTextView txtBtnDecline, @NonNull VideoView videoBackground) {
    // These are plain assignments; the @NonNull marks are annotations only and do not reject null
    // at run time.
    this.rootView = rootView;
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.backLayout = backLayout;
    this.btnIncomingAccept = btnIncomingAccept;
    this.btnIncomingDecline = btnIncomingDecline;
    this.buttonSet = buttonSet;
    this.cardBlur = cardBlur;
    this.cardDefaultDialer = cardDefaultDialer;
    this.imageBackground = imageBackground;
    this.imageClose = imageClose;
    this.imageDone = imageDone;
    this.layoutBlur = layoutBlur;
    this.lotteIncomingAccept = lotteIncomingAccept;
    this.lotteIncomingDecline = lotteIncomingDecline;
    this.main = main;
    this.slideToAnswerView = slideToAnswerView;
    this.switchBlur = switchBlur;
    this.toolbar = toolbar;
    this.txtBtnAccept = txtBtnAccept;
    this.txtBtnDecline = txtBtnDecline;
    this.videoBackground = videoBackground;
  }

    /**
     * Returns the same ConstraintLayout that bind received as its root; for a binding made by
     * inflate, this is the newly inflated tree.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the layout parameters of the layout's root are
     * not resolved against any container.
     */
    @NonNull
    public static ActivityViewBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is requested. The parent
        // only supplies layout parameters here, so the inflater returns the layout's own root
        // rather than the parent. Attaching happens afterwards with addView.
        View root = inflater.inflate(R.layout.activity_view_background, parent, false);
        if (attachToParent) {
            // The parent is dereferenced only here, so attachToParent true with a null parent
            // throws NullPointerException, while false with a null parent is allowed.
            parent.addView(root);
        }
        // Binding runs after any addView, so a failed lookup in bind still leaves the new tree
        // attached to the parent.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityViewBackgroundBinding bind(@NonNull View rootView) {
        // Each cast throws ClassCastException if the view with that id has a different type in the
        // layout. Arguments are evaluated left to right, so the first missing or mistyped view
        // stops construction.
        return new ActivityViewBackgroundBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_accept),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_decline),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_blur),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_background),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_blur),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_accept),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_decline),
                (ConstraintLayout) rootView,
                (SlideToActView) BindingViews.require(rootView, R.id.slide_to_answer_view),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_blur),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_accept),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_decline),
                (VideoView) BindingViews.require(rootView, R.id.video_background));
    }
}
