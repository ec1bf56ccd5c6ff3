/*
 * Holds typed references to the views of the call-screen layout so callers reach them as fields
 * instead of looking each one up by id. An instance comes from one of the inflate methods, which
 * build the tree from R.layout.activity_callscreen and pass its root to bind, or from bind called
 * directly on a tree that already exists. bind resolves every id against that root and passes the
 * results to the constructor in a fixed order. All fields are final, so an instance reflects the
 * tree as it was when bound; views added or replaced afterwards are not picked up.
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
import com.dorrario.hd.themes.views.auto_fit_edittext.AutoFitEditText;
import com.dorrario.hd.themes.views.slider.SlideToActView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The set of views is fixed per instance. Reaching a new view in the layout takes three matching
 * edits: a field, a constructor parameter, and a lookup in bind at the same position in the
 * argument list.
 */
public final class ActivityCallscreenBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout as its first argument, so a tree whose root is another type fails with
   * ClassCastException before any id lookup runs.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The btn fields are AppCompatImageView, not Button subclasses. The binding registers no
   * listeners on them, so any click behaviour has to be attached to these views by the caller.
   */
  @NonNull
  public final AppCompatImageView btnConferenceInfo;

  @NonNull
  public final AppCompatImageView btnDecline;

  @NonNull
  public final AppCompatImageView btnIncomingAccept;

  @NonNull
  public final AppCompatImageView btnIncomingDecline;

  @NonNull
  public final AppCompatImageView btnIncomingDeclineAccept;

  @NonNull
  public final AppCompatImageView btnIncomingHoldAccept;

  /**
   * The Group fields are ConstraintLayout helpers rather than drawn widgets. Setting the
   * visibility of a Group applies it to every view the Group references, so these fields show or
   * hide whole sections in one call.
   */
  @NonNull
  public final Group groupCallDetails;

  @NonNull
  public final Group groupCallFunctions;

  @NonNull
  public final Group groupHoldDetails;

  @NonNull
  public final Group groupIncomingButtonTwo;

  @NonNull
  public final Group groupKeypad;

  @NonNull
  public final Group groupRemindMessage;

  @NonNull
  public final Group groupSingleCallDetails;

  @NonNull
  public final Group groupSlideToAnswerLayout;

  /**
   * Bound together with videoBackground. Both views must exist in the layout whichever one a
   * caller actually shows, because bind looks up each of them unconditionally.
   */
  @NonNull
  public final AppCompatImageView imageBackground;

  /**
   * The multi-call and single-call sets are bound side by side, each with its own SIM image,
   * state, name, number and timer fields. Both sets must be present in the layout even if only one
   * is visible at a time.
   */
  @NonNull
  public final AppCompatImageView imageMultiSim;

  @NonNull
  public final AppCompatImageView imageSingleSim;

  /**
   * Each function slot is built from separate views in separate fields: an icon, an imgFunctionBg
   * backdrop and, for some slots, a txtFunction label. Changing one of these views leaves the
   * others as they were.
   */
  @NonNull
  public final AppCompatImageView imgFunctionAddCallMergeCall;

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
  public final AppCompatImageView imgFunctionHoldMute;

  @NonNull
  public final AppCompatImageView imgFunctionSpeaker;

  @NonNull
  public final AppCompatImageView imgFunctionSwipeCallFacetime;

  @NonNull
  public final AppCompatImageView imgMessage;

  /**
   * The keypad digits, hash and star are plain image views with one field each. Nothing in the
   * binding links them to txtKeypadDial; any text entry triggered by a key must be done by the
   * caller.
   */
  @NonNull
  public final AppCompatImageView imgNum0;

  @NonNull
  public final AppCompatImageView imgNum1;

  @NonNull
  public final AppCompatImageView imgNum2;

  @NonNull
  public final AppCompatImageView imgNum3;

  @NonNull
  public final AppCompatImageView imgNum4;

  @NonNull
  public final AppCompatImageView imgNum5;

  @NonNull
  public final AppCompatImageView imgNum6;

  @NonNull
  public final AppCompatImageView imgNum7;

  @NonNull
  public final AppCompatImageView imgNum8;

  @NonNull
  public final AppCompatImageView imgNum9;

  @NonNull
  public final AppCompatImageView imgNumHash;

  @NonNull
  public final AppCompatImageView imgNumStar;

  @NonNull
  public final AppCompatImageView imgNumber;

  @NonNull
  public final AppCompatImageView imgRemindMe;

  /**
   * The binding only holds these LottieAnimationView references. Animation state, such as whether
   * playback is running, lives in the views themselves.
   */
  @NonNull
  public final LottieAnimationView lotteIncomingAccept;

  @NonNull
  public final LottieAnimationView lotteIncomingDecline;

  /**
   * Holds the same object as rootView, because bind passes the root cast to ConstraintLayout for
   * both parameters. Code may use either name.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as the app's SlideToActView. bind casts the found view to that class, so the layout must
   * declare that class or a subclass at this id.
   */
  @NonNull
  public final SlideToActView slideToAnswerView;

  @NonNull
  public final MaterialTextView textHoldCallerName;

  /**
   * Pairs with textSingleCallState. The Multi and Single variants of state, name, number and timer
   * are distinct views, and the binding does not keep them in sync.
   */
  @NonNull
  public final MaterialTextView textMultiCallState;

  @NonNull
  public final MaterialTextView textMultiCallerName;

  @NonNull
  public final MaterialTextView textMultiCallerNumber;

  /**
   * A Chronometer, not a MaterialTextView like its neighbours, so it carries its own base time and
   * start and stop methods. The layout view at R.id.text_multi_timer must be a Chronometer or the
   * cast in bind throws.
   */
  @NonNull
  public final Chronometer textMultiTimer;

  @NonNull
  public final MaterialTextView textSingleCallState;

  @NonNull
  public final MaterialTextView textSingleCallerName;

  @NonNull
  public final MaterialTextView textSingleCallerNumber;

  @NonNull
  public final Chronometer textSingleTimer;

  /**
   * Button labels are separate MaterialTextView fields from the image buttons they sit next to.
   * Changing a button's image leaves its label text untouched.
   */
  @NonNull
  public final MaterialTextView txtBtnAccept;

  @NonNull
  public final MaterialTextView txtBtnDecline;

  @NonNull
  public final MaterialTextView txtDecline;

  @NonNull
  public final MaterialTextView txtFunctionAddCallMergeCall;

  @NonNull
  public final MaterialTextView txtFunctionHoldMute;

  @NonNull
  public final MaterialTextView txtFunctionSwipeCallFacetime;

  @NonNull
  public final MaterialTextView txtHideKeypad;

  /**
   * Typed as the app's AutoFitEditText. bind casts to that class, so a plain EditText at
   * R.id.txt_keypad_dial would fail with ClassCastException.
   */
  @NonNull
  public final AutoFitEditText txtKeypadDial;

  @NonNull
  public final VideoView videoBackground;

  public ActivityCallscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnConferenceInfo, @NonNull AppCompatImageView btnDecline,
      @NonNull AppCompatImageView btnIncomingAccept, @NonNull AppCompatImageView btnIncomingDecline,
      @NonNull AppCompatImageView btnIncomingDeclineAccept,
      @NonNull AppCompatImageView btnIncomingHoldAccept, @NonNull Group groupCallDetails,
      @NonNull Group groupCallFunctions, @NonNull Group groupHoldDetails,
      @NonNull Group groupIncomingButtonTwo, @NonNull Group groupKeypad,
      @NonNull Group groupRemindMessage, @NonNull Group groupSingleCallDetails,
      @NonNull Group groupSlideToAnswerLayout, @NonNull AppCompatImageView imageBackground,
      @NonNull AppCompatImageView imageMultiSim, @NonNull AppCompatImageView imageSingleSim,
      @NonNull AppCompatImageView imgFunctionAddCallMergeCall,
      @NonNull AppCompatImageView imgFunctionBgAddCallMergeCall,
      @NonNull AppCompatImageView imgFunctionBgHoldMute,
      @NonNull AppCompatImageView imgFunctionBgKeypad,
      @NonNull AppCompatImageView imgFunctionBgSpeaker,
      @NonNull AppCompatImageView imgFunctionBgSwipeCallFacetime,
      @NonNull AppCompatImageView imgFunctionHoldMute,
      @NonNull AppCompatImageView imgFunctionSpeaker,
      @NonNull AppCompatImageView imgFunctionSwipeCallFacetime,
      @NonNull AppCompatImageView imgMessage, @NonNull AppCompatImageView imgNum0,
      @NonNull AppCompatImageView imgNum1, @NonNull AppCompatImageView imgNum2,
      @NonNull AppCompatImageView imgNum3, @NonNull AppCompatImageView imgNum4,
      @NonNull AppCompatImageView imgNum5, @NonNull AppCompatImageView imgNum6,
      @NonNull AppCompatImageView imgNum7, @NonNull AppCompatImageView imgNum8,
      @NonNull AppCompatImageView imgNum9, @NonNull AppCompatImageView imgNumHash,
      @NonNull AppCompatImageView imgNumStar, @NonNull AppCompatImageView imgNumber,
      @NonNull AppCompatImageView imgRemindMe,
      @NonNull LottieAnimationView lotteIncomingAccept,
      @NonNull LottieAnimationView lotteIncomingDecline, @NonNull ConstraintLayout main,
      @NonNull SlideToActView slideToAnswerView,
      @NonNull MaterialTextView textHoldCallerName, @NonNull MaterialTextView textMultiCallState,
      @NonNull MaterialTextView textMultiCallerName,
      @NonNull MaterialTextView textMultiCallerNumber, @NonNull Chronometer textMultiTimer,
      @NonNull MaterialTextView textSingleCallState,
      @NonNull MaterialTextView textSingleCallerName,
      @NonNull MaterialTextView textSingleCallerNumber, @NonNull Chronometer textSingleTimer,
      @NonNull MaterialTextView txtBtnAccept, @NonNull MaterialTextView txtBtnDecline,
      @NonNull MaterialTextView txtDecline,
      @NonNull MaterialTextView txtFunctionAddCallMergeCall,
      @NonNull MaterialTextView txtFunctionHoldMute,
      @NonNull MaterialTextView txtFunctionSwipeCallFacetime,
      @NonNull MaterialTextView txtHideKeypad, @NonNull AutoFitEditText txtKeypadDial,
      @NonNull VideoView videoBackground) {
    // Order among these assignments does not matter. Each final field is written exactly once and
    // cannot be reassigned afterwards.
    this.rootView = rootView;
    this.btnConferenceInfo = btnConferenceInfo;
    this.btnDecline = btnDecline;
    this.btnIncomingAccept = btnIncomingAccept;
    this.btnIncomingDecline = btnIncomingDecline;
    this.btnIncomingDeclineAccept = btnIncomingDeclineAccept;
    this.btnIncomingHoldAccept = btnIncomingHoldAccept;
    this.groupCallDetails = groupCallDetails;
    this.groupCallFunctions = groupCallFunctions;
    this.groupHoldDetails = groupHoldDetails;
    this.groupIncomingButtonTwo = groupIncomingButtonTwo;
    this.groupKeypad = groupKeypad;
    this.groupRemindMessage = groupRemindMessage;
    this.groupSingleCallDetails = groupSingleCallDetails;
    this.groupSlideToAnswerLayout = groupSlideToAnswerLayout;
    this.imageBackground = imageBackground;
    this.imageMultiSim = imageMultiSim;
    this.imageSingleSim = imageSingleSim;
    this.imgFunctionAddCallMergeCall = imgFunctionAddCallMergeCall;
    this.imgFunctionBgAddCallMergeCall = imgFunctionBgAddCallMergeCall;
    this.imgFunctionBgHoldMute = imgFunctionBgHoldMute;
    this.imgFunctionBgKeypad = imgFunctionBgKeypad;
    this.imgFunctionBgSpeaker = imgFunctionBgSpeaker;
    this.imgFunctionBgSwipeCallFacetime = imgFunctionBgSwipeCallFacetime;
    this.imgFunctionHoldMute = imgFunctionHoldMute;
    this.imgFunctionSpeaker = imgFunctionSpeaker;
    this.imgFunctionSwipeCallFacetime = imgFunctionSwipeCallFacetime;
    this.imgMessage = imgMessage;
    this.imgNum0 = imgNum0;
    this.imgNum1 = imgNum1;
    this.imgNum2 = imgNum2;
    this.imgNum3 = imgNum3;
    this.imgNum4 = imgNum4;
    this.imgNum5 = imgNum5;
    this.imgNum6 = imgNum6;
    this.imgNum7 = imgNum7;
    this.imgNum8 = imgNum8;
    this.imgNum9 = imgNum9;
    this.imgNumHash = imgNumHash;
    this.imgNumStar = imgNumStar;
    this.imgNumber = imgNumber;
    this.imgRemindMe = imgRemindMe;
    this.lotteIncomingAccept = lotteIncomingAccept;
    this.lotteIncomingDecline = lotteIncomingDecline;
    this.main = main;
    this.slideToAnswerView = slideToAnswerView;
    this.textHoldCallerName = textHoldCallerName;
    this.textMultiCallState = textMultiCallState;
    this.textMultiCallerName = textMultiCallerName;
    this.textMultiCallerNumber = textMultiCallerNumber;
    this.textMultiTimer = textMultiTimer;
    this.textSingleCallState = textSingleCallState;
    this.textSingleCallerName = textSingleCallerName;
    this.textSingleCallerNumber = textSingleCallerNumber;
    this.textSingleTimer = textSingleTimer;
    this.txtBtnAccept = txtBtnAccept;
    this.txtBtnDecline = txtBtnDecline;
    this.txtDecline = txtDecline;
    this.txtFunctionAddCallMergeCall = txtFunctionAddCallMergeCall;
    this.txtFunctionHoldMute = txtFunctionHoldMute;
    this.txtFunctionSwipeCallFacetime = txtFunctionSwipeCallFacetime;
    this.txtHideKeypad = txtHideKeypad;
    this.txtKeypadDial = txtKeypadDial;
    this.videoBackground = videoBackground;
  }

    /**
     * Returns rootView, which is the same object as the main field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater builds no
     * LayoutParams for the root from its layout attributes, so a container that later receives the
     * root supplies its own.
     */
    @NonNull
    public static ActivityCallscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, is used by the inflater to build LayoutParams for the root.
     * attachToParent true requires a non-null parent; with null, parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityCallscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout root itself. With true it
        // would return parent, and bind would then cast and search from the wrong view.
        View root = inflater.inflate(R.layout.activity_callscreen, parent, false);
        // Attaching happens before bind. If bind throws on a missing id or a bad cast, the root
        // stays added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the layout root in both branches, so the resulting binding is the same
        // whether or not the root was attached.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityCallscreenBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the lookups run in the listed order and the
        // first failing id or cast stops the rest. The list must match the constructor's parameter
        // order exactly. Each require result is cast to its field type. For example, if the view
        // at R.id.text_single_timer were a MaterialTextView, every earlier lookup would succeed
        // and the Chronometer cast would then throw ClassCastException.
        return new ActivityCallscreenBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_conference_info),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_decline),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_accept),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_decline),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_decline_accept),
                (AppCompatImageView) BindingViews.require(rootView, R.id.btn_incoming_hold_accept),
                (Group) BindingViews.require(rootView, R.id.group_call_details),
                (Group) BindingViews.require(rootView, R.id.group_call_functions),
                (Group) BindingViews.require(rootView, R.id.group_hold_details),
                (Group) BindingViews.require(rootView, R.id.group_incoming_button_two),
                (Group) BindingViews.require(rootView, R.id.group_keypad),
                (Group) BindingViews.require(rootView, R.id.group_remind_message),
                (Group) BindingViews.require(rootView, R.id.group_single_call_details),
                (Group) BindingViews.require(rootView, R.id.group_slide_to_answer_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_background),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_multi_sim),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_single_sim),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_add_call_merge_call),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_add_call_merge_call),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_hold_mute),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_keypad),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_speaker),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_bg_swipe_call_facetime),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_hold_mute),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_speaker),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_function_swipe_call_facetime),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_message),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num0),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num1),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num2),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num3),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num4),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num5),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num6),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num7),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num8),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num9),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num_hash),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_num_star),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_number),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_remind_me),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_accept),
                (LottieAnimationView) BindingViews.require(rootView, R.id.lotte_incoming_decline),
                (ConstraintLayout) rootView,
                (SlideToActView) BindingViews.require(rootView, R.id.slide_to_answer_view),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_hold_caller_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_multi_call_state),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_multi_caller_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_multi_caller_number),
                (Chronometer) BindingViews.require(rootView, R.id.text_multi_timer),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_call_state),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_caller_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_single_caller_number),
                (Chronometer) BindingViews.require(rootView, R.id.text_single_timer),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_accept),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_btn_decline),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_decline),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_function_add_call_merge_call),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_function_hold_mute),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_function_swipe_call_facetime),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_hide_keypad),
                (AutoFitEditText) BindingViews.require(rootView, R.id.txt_keypad_dial),
                (VideoView) BindingViews.require(rootView, R.id.video_background));
    }
}
