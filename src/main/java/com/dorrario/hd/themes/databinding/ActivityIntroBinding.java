/*
 * Gives typed access to the views of the activity_intro layout: a ViewPager2, a TabLayout, a
 * privacy-policy text, two buttons, and a banner ad area. inflate creates the tree from the
 * resource and passes its root to bind, which resolves each id, casts it, and stores the result
 * through the private constructor. Unlike some sibling bindings, the root has no separate public
 * field and is reached only through getRoot. The pager and the tabs are only located here; nothing
 * in this class connects them.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityIntroBinding {
    /**
     * Private, and exposed only through getRoot. It is the same view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 introViewPager;

    @NonNull
    public final TabLayout intoTabLayout;

    @NonNull
    public final MaterialTextView textPrivacyPolicy;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final MaterialButton buttonSkip;

    /**
     * A nested binding built from the view found under ad_layout_banner, rather than a plain view.
     */
    @NonNull
    public final LayoutAdBannerBinding adLayoutBanner;

    /**
     * Only bind calls this, after every lookup has returned.
     */
    private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 introViewPager,
            @NonNull TabLayout intoTabLayout,
            @NonNull MaterialTextView textPrivacyPolicy,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull MaterialButton buttonSkip,
            @NonNull LayoutAdBannerBinding adLayoutBanner) {
        this.rootView = rootView;
        this.introViewPager = introViewPager;
        this.intoTabLayout = intoTabLayout;
        this.textPrivacyPolicy = textPrivacyPolicy;
        this.buttonGrantPermission = buttonGrantPermission;
        this.buttonSkip = buttonSkip;
        this.adLayoutBanner = adLayoutBanner;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the returned root carries no container-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the inflater returns the layout root. Attachment, if wanted, is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // The lookups run in this argument order, so a missing id stops those after it. A
        // mismatched type at any cast throws ClassCastException.
        return new ActivityIntroBinding(
                (ConstraintLayout) rootView,
                (ViewPager2) BindingViews.require(rootView, R.id.intro_view_pager),
                (TabLayout) BindingViews.require(rootView, R.id.into_tab_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_privacy_policy),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_skip),
                LayoutAdBannerBinding.bind(BindingViews.require(rootView, R.id.ad_layout_banner)));
    }
}
