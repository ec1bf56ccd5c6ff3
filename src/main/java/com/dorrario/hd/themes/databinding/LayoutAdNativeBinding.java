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

import kotlin.io.CloseableKt;

/**
 * Typed references to every child of layout_ad_native. When built through bind, none of the fields
 * is null.
 */
public final class LayoutAdNativeBinding {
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

    /**
     * attachToRoot is false, so the caller must add rootView to a parent itself. parent only
     * supplies the layout params.
     */
    public static LayoutAdNativeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.layout_ad_native, parent, false));
    }

    /**
     * Looks up the required children in a fixed order. The first lookup that returns null stops
     * the search, and bind throws naming that view. rootView must be a ConstraintLayout, or the
     * final cast fails.
     */
    public static LayoutAdNativeBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.admob_ad_advertiser_shimmer;
        View advertiserShimmer = CloseableKt.findChildViewById(R.id.admob_ad_advertiser_shimmer, rootView);
        if (advertiserShimmer != null) {
            // id is updated before each lookup, so the exception names the view that was not found
            // rather than the previous one.
            id = R.id.admob_ad_app_icon;
            // If the id belongs to a view of another type, this cast throws ClassCastException
            // instead of the missing-view exception.
            AppCompatImageView appIcon = (AppCompatImageView) CloseableKt.findChildViewById(R.id.admob_ad_app_icon, rootView);
            if (appIcon != null) {
                id = R.id.admob_ad_app_icon_shimmer;
                View appIconShimmer = CloseableKt.findChildViewById(R.id.admob_ad_app_icon_shimmer, rootView);
                if (appIconShimmer != null) {
                    id = R.id.admob_ad_body;
                    MaterialTextView body = (MaterialTextView) CloseableKt.findChildViewById(R.id.admob_ad_body, rootView);
                    if (body != null) {
                        id = R.id.admob_ad_call_to_action;
                        MaterialButton callToAction = (MaterialButton) CloseableKt.findChildViewById(R.id.admob_ad_call_to_action, rootView);
                        if (callToAction != null) {
                            id = R.id.admob_ad_call_to_action_shimmer;
                            View callToActionShimmer = CloseableKt.findChildViewById(R.id.admob_ad_call_to_action_shimmer, rootView);
                            if (callToActionShimmer != null) {
                                id = R.id.admob_ad_headline;
                                MaterialTextView headline = (MaterialTextView) CloseableKt.findChildViewById(R.id.admob_ad_headline, rootView);
                                if (headline != null) {
                                    id = R.id.admob_ad_headline_shimmer;
                                    View headlineShimmer = CloseableKt.findChildViewById(R.id.admob_ad_headline_shimmer, rootView);
                                    if (headlineShimmer != null) {
                                        id = R.id.admob_ad_media;
                                        MediaView media = (MediaView) CloseableKt.findChildViewById(R.id.admob_ad_media, rootView);
                                        if (media != null) {
                                            id = R.id.admob_ad_media_shimmer;
                                            View mediaShimmer = CloseableKt.findChildViewById(R.id.admob_ad_media_shimmer, rootView);
                                            if (mediaShimmer != null) {
                                                id = R.id.admob_native_ad_view;
                                                NativeAdView nativeAdView = (NativeAdView) CloseableKt.findChildViewById(R.id.admob_native_ad_view, rootView);
                                                if (nativeAdView != null) {
                                                    id = R.id.divider_bottom;
                                                    View dividerBottom = CloseableKt.findChildViewById(R.id.divider_bottom, rootView);
                                                    if (dividerBottom != null) {
                                                        id = R.id.divider_top;
                                                        View dividerTop = CloseableKt.findChildViewById(R.id.divider_top, rootView);
                                                        if (dividerTop != null) {
                                                            id = R.id.shimmer_layout_native;
                                                            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) CloseableKt.findChildViewById(R.id.shimmer_layout_native, rootView);
                                                            if (shimmerLayout != null) {
                                                                // This is reached only when all fourteen lookups
                                                                // returned non-null views.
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
        // Any missing view ends here. getResourceName turns the int id into its readable resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
