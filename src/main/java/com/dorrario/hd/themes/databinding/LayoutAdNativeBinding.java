/*
 * Holds typed references to the native ad layout's root, its ad container, app icon, headline,
 * body, media and call-to-action views, a companion view for each id ending in shimmer, two
 * dividers and the shimmer wrapper. Both inflate overloads lead into bind, which looks up all
 * fourteen children by id and builds an instance only when every one is found. A missing id stops
 * the lookup and throws, so a returned binding never has a null field. Callers read the public
 * fields after construction, and the class keeps no other state.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutAdNativeBinding {
    /**
     * This is the layout's top view, cast in bind, so the layout file's root element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final View admobAdAdvertiserShimmer;
    public final AppCompatImageView admobAdAppIcon;
    public final View admobAdAppIconShimmer;
    public final MaterialTextView admobAdBody;
    public final MaterialButton admobAdCallToAction;
    public final View admobAdCallToActionShimmer;
    public final MaterialTextView admobAdHeadline;
    public final View admobAdHeadlineShimmer;
    public final MediaView admobAdMedia;
    public final View admobAdMediaShimmer;
    public final NativeAdView admobNativeAdView;
    public final View dividerBottom;
    public final View dividerTop;
    public final ShimmerFrameLayout shimmerLayoutNative;

    /**
     * Stores the references exactly as given without checking them; bind is the path that ensures
     * none is null.
     */
    public LayoutAdNativeBinding(ConstraintLayout rootView, View admobAdAdvertiserShimmer, AppCompatImageView admobAdAppIcon, View admobAdAppIconShimmer, MaterialTextView admobAdBody, MaterialButton admobAdCallToAction, View admobAdCallToActionShimmer, MaterialTextView admobAdHeadline, View admobAdHeadlineShimmer, MediaView admobAdMedia, View admobAdMediaShimmer, NativeAdView admobNativeAdView, View dividerBottom, View dividerTop, ShimmerFrameLayout shimmerLayoutNative) {
        this.rootView = rootView;
        this.admobAdAdvertiserShimmer = admobAdAdvertiserShimmer;
        this.admobAdAppIcon = admobAdAppIcon;
        this.admobAdAppIconShimmer = admobAdAppIconShimmer;
        this.admobAdBody = admobAdBody;
        this.admobAdCallToAction = admobAdCallToAction;
        this.admobAdCallToActionShimmer = admobAdCallToActionShimmer;
        this.admobAdHeadline = admobAdHeadline;
        this.admobAdHeadlineShimmer = admobAdHeadlineShimmer;
        this.admobAdMedia = admobAdMedia;
        this.admobAdMediaShimmer = admobAdMediaShimmer;
        this.admobNativeAdView = admobNativeAdView;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.shimmerLayoutNative = shimmerLayoutNative;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout parameters from a container and is
     * not attached; the caller adds it to the hierarchy itself.
     */
    public static LayoutAdNativeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    public static LayoutAdNativeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters here. Because attachToRoot is false, the root
        // is never added to parent, and a caller that wants it attached must call addView.
        return bind(inflater.inflate(R.layout.layout_ad_native, parent, false));
    }

    /**
     * Lookups run in a fixed order, from the advertiser shimmer to the shimmer layout, and each
     * one is nested inside the previous success. As a result, only the first missing view is ever
     * reported.
     */
    public static LayoutAdNativeBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.admob_ad_advertiser_shimmer;
        View advertiserShimmer = ViewBindings.findChildViewById(rootView, R.id.admob_ad_advertiser_shimmer);
        if (advertiserShimmer != null) {
            id = R.id.admob_ad_app_icon;
            // The cast happens before the null check. A view that exists with this id but is of
            // another class throws ClassCastException instead of the missing-view error.
            AppCompatImageView appIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.admob_ad_app_icon);
            if (appIcon != null) {
                id = R.id.admob_ad_app_icon_shimmer;
                View appIconShimmer = ViewBindings.findChildViewById(rootView, R.id.admob_ad_app_icon_shimmer);
                if (appIconShimmer != null) {
                    id = R.id.admob_ad_body;
                    MaterialTextView body = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.admob_ad_body);
                    if (body != null) {
                        id = R.id.admob_ad_call_to_action;
                        MaterialButton callToAction = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.admob_ad_call_to_action);
                        if (callToAction != null) {
                            id = R.id.admob_ad_call_to_action_shimmer;
                            View callToActionShimmer = ViewBindings.findChildViewById(rootView, R.id.admob_ad_call_to_action_shimmer);
                            if (callToActionShimmer != null) {
                                id = R.id.admob_ad_headline;
                                MaterialTextView headline = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.admob_ad_headline);
                                if (headline != null) {
                                    id = R.id.admob_ad_headline_shimmer;
                                    View headlineShimmer = ViewBindings.findChildViewById(rootView, R.id.admob_ad_headline_shimmer);
                                    if (headlineShimmer != null) {
                                        id = R.id.admob_ad_media;
                                        MediaView media = (MediaView) ViewBindings.findChildViewById(rootView, R.id.admob_ad_media);
                                        if (media != null) {
                                            id = R.id.admob_ad_media_shimmer;
                                            View mediaShimmer = ViewBindings.findChildViewById(rootView, R.id.admob_ad_media_shimmer);
                                            if (mediaShimmer != null) {
                                                id = R.id.admob_native_ad_view;
                                                NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, R.id.admob_native_ad_view);
                                                if (nativeAdView != null) {
                                                    id = R.id.divider_bottom;
                                                    View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
                                                    if (dividerBottom != null) {
                                                        id = R.id.divider_top;
                                                        View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);
                                                        if (dividerTop != null) {
                                                            id = R.id.shimmer_layout_native;
                                                            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.shimmer_layout_native);
                                                            if (shimmerLayout != null) {
                                                                // rootView is cast only after every child was found,
                                                                // so a root that is not a ConstraintLayout fails
                                                                // with ClassCastException here.
                                                                return new LayoutAdNativeBinding((ConstraintLayout) rootView, advertiserShimmer, appIcon, appIconShimmer, body, callToAction, callToActionShimmer, headline, headlineShimmer, media, mediaShimmer, nativeAdView, dividerBottom, dividerTop, shimmerLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first one missing. For example, if the
        // advertiser shimmer and app icon are present but the app icon shimmer is absent, id was
        // last set to R.id.admob_ad_app_icon_shimmer. getResourceName then turns it into its full
        // package:id/admob_ad_app_icon_shimmer form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
