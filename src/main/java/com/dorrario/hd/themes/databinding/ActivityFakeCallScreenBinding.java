/*
 * Wraps the views of the activity_fake_call_screen layout in one object with a typed final field
 * per child, so screens can reach them without repeated lookups. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds each child id under that root, casts it, and
 * passes the results to the constructor in parameter order; the constructor only stores them. The
 * root appears twice, as the private rootView behind getRoot and as the public main field. Since
 * every field is final, one binding describes one inflated tree, and a fresh inflate gives a fresh
 * binding.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrario.hd.themes.views.slider.SlideToActView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallScreenBinding {
    /**
     * Same object as main; kept private so callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDecline;

  @NonNull
  public final AppCompatImageView btnIncomingAccept;

  @NonNull
  public final AppCompatImageView btnIncomingDecline;

  @NonNull
  public final Group groupCallFunctions;

  @NonNull
  public final Group groupRemindMessage;

  @NonNull
  public final Group groupSingleCallDetails;

  @NonNull
  public final Group groupSlideToAnswerLayout;

  @NonNull
  public final AppCompatImageView imageBackground;

  @NonNull
  public final AppCompatImageView imgFunctionBgAddCallMergeCall;

  @NonNull
  public final AppCompatImageView imgFunctionBgHoldMute;

  @NonNull
  public final AppCompatImageView imgFunctionBgKeypad;

  @NonNull
  public final AppCompatImageView imgFunctionBgSpeaker;

  @NonNull
  public final AppCompatImageView imgFunctionBgSwipeCallFacetime;

  @NonNull
  public final AppCompatImageView imgMessage;

  @NonNull
  public final AppCompatImageView imgRemindMe;

  @NonNull
  public final LottieAnimationView lotteIncomingAccept;

  @NonNull
  public final LottieAnimationView lotteIncomingDecline;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SlideToActView slideToAnswerView;

  @NonNull
  public final MaterialTextView textSingleCallState;

  @NonNull
  public final MaterialTextView textSingleCallerName;

  @NonNull
  public final MaterialTextView textSingleCallerNumber;

  /**
   * Typed as Chronometer despite the text prefix, so the cast for text_single_timer in bind must
   * stay Chronometer or binding throws ClassCastException.
   */
  @NonNull
  public final Chronometer textSingleTimer;

  @NonNull
  public final MaterialTextView txtBtnAccept;

  @NonNull
  public final MaterialTextView txtBtnDecline;

  @NonNull
  public final MaterialTextView txtDecline;

  @NonNull
  public final VideoView videoBackground;

  /**
   * Arguments are matched by position only. There are eleven AppCompatImageView and six
   * MaterialTextView parameters, so swapping two of the same type still compiles and silently
   * wires the wrong view to a field. The order here must match the argument order in bind.
   */
  public ActivityFakeCallScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDecline, @NonNull AppCompatImageView btnIncomingAccept,
      @NonNull AppCompatImageView btnIncomingDecline, @NonNull Group groupCallFunctions,
      @NonNull Group groupRemindMessage, @NonNull Group groupSingleCallDetails,
      @NonNull Group groupSlideToAnswerLayout, @NonNull AppCompatImageView imageBackground,
      @NonNull AppCompatImageView imgFunctionBgAddCallMergeCall,
      @NonNull AppCompatImageView imgFunctionBgHoldMute,
      @NonNull AppCompatImageView imgFunctionBgKeypad,
      @NonNull AppCompatImageView imgFunctionBgSpeaker,
      @NonNull AppCompatImageView imgFunctionBgSwipeCallFacetime,
      @NonNull AppCompatImageView imgMessage, @NonNull AppCompatImageView imgRemindMe,
      @NonNull LottieAnimationView lotteIncomingAccept,
      @NonNull LottieAnimationView lotteIncomingDecline, @NonNull ConstraintLayout main,
      @NonNull SlideToActView slideToAnswerView, @NonNull MaterialTextView textSingleCallState,
      @NonNull MaterialTextView textSingleCallerName,
      @NonNull MaterialTextView textSingleCallerNumber, @NonNull Chronometer textSingleTimer,
      @NonNull MaterialTextView txtBtnAccept, @NonNull MaterialTextView txtBtnDecline,
      @NonNull MaterialTextView txtDecline, @NonNull VideoView videoBackground) {
        // The @NonNull marks are for tools and nothing here checks them, so a null argument would
        // be stored as given and fail only when the field is used.
        this.rootView = rootView;
    this.btnDecline = btnDecline;
    this.btnIncomingAccept = btnIncomingAccept;
    this.btnIncomingDecline = btnIncomingDecline;
    this.groupCallFunctions = groupCallFunctions;
    this.groupRemindMessage = groupRemindMessage;
    this.groupSingleCallDetails = groupSingleCallDetails;
    this.groupSlideToAnswerLayout = groupSlideToAnswerLayout;
    this.imageBackground = imageBackground;
    this.imgFunctionBgAddCallMergeCall = imgFunctionBgAddCallMergeCall;
    this.imgFunctionBgHoldMute = imgFunctionBgHoldMute;
    this.imgFunctionBgKeypad = imgFunctionBgKeypad;
    this.imgFunctionBgSpeaker = imgFunctionBgSpeaker;
    this.imgFunctionBgSwipeCallFacetime = imgFunctionBgSwipeCallFacetime;
    this.imgMessage = imgMessage;
    this.imgRemindMe = imgRemindMe;
    this.lotteIncomingAccept = lotteIncomingAccept;
    this.lotteIncomingDecline = lotteIncomingDecline;
    this.main = main;
    this.slideToAnswerView = slideToAnswerView;
    this.textSingleCallState = textSingleCallState;
    this.textSingleCallerName = textSingleCallerName;
    this.textSingleCallerNumber = textSingleCallerNumber;
    this.textSingleTimer = textSingleTimer;
    this.txtBtnAccept = txtBtnAccept;
    this.txtBtnDecline = txtBtnDecline;
    this.txtDecline = txtDecline;
    this.videoBackground = videoBackground;
  }

    /**
     * Returns the layout root, the very instance also held in main.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup from which to generate layout params. The
     * root's own layout_ attributes are therefore not applied, and the view stays detached until
     * the caller places it.
     */
    @NonNull
    public static ActivityFakeCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, since addView is called
     * on it. Passing parent with false only lends its layout params.
     */
    @NonNull
    public static ActivityFakeCallScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root instead of
        // parent, which is what bind expects; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_fake_call_screen, parent, false);
        if (attachToParent) {
            // addView appends the root after the parent's current children. This happens before
            // bind, so a lookup failure in bind leaves the view already attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallScreenBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right, so lookups run in the listed order and the
        // first failing require or cast stops the rest. Each cast must match the view class
        // declared for that id, and the root itself must be a ConstraintLayout, or a
        // ClassCastException follows. rootView is passed twice, once as the root and once as main.
        return new ActivityFakeCallScreenBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_decline),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_accept),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_decline),
                (Group) BindingViews.require(rootView, R.id.group_call_functions),
                (Group) BindingViews.require(rootView, R.id.group_remind_message),
                (Group) BindingViews.require(rootView, R.id.group_single_call_details),
                (Group) BindingViews.require(rootView, R.id.group_slide_to_answer_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_background),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_add_call_merge_call),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_hold_mute),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_keypad),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_speaker),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_swipe_call_facetime),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_message),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_remind_me),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_accept),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_decline),
                (ConstraintLayout) rootView,
                (SlideToActView) BindingViews.require(rootView, R.id.slide_to_answer_view),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_call_state),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_caller_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_caller_number),
                (Chronometer) BindingViews.require(rootView, R.id.text_single_timer),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_accept),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_decline),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_decline),
                (VideoView) BindingViews.require(rootView, R.id.video_background));
    }
}
