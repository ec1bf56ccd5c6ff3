/*
 * Binds the activity_temp layout into one object with a typed, final field per view, so callers
 * skip id lookups. Both inflate overloads end in bind. bind casts the root to CoordinatorLayout
 * and finds each of its nineteen children through BindingViews.require, in the order of the
 * constructor's parameters. The instance exists only after every lookup succeeds, so a caller
 * never sees a partly filled binding. The root is reached only through getRoot, as no public field
 * repeats it.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Written for call_info.TempActivity: the views of its layout activity_temp, one field per view.
 */
public final class ActivityTempBinding {
    /**
     * Not public and not repeated in any public field; getRoot is the only way to reach it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialCardView contactCard;

    @NonNull
    public final AppCompatImageView contactImage;

    @NonNull
    public final AppCompatImageView contactNumberIcon;

    @NonNull
    public final MaterialTextView contactNumberText;

    @NonNull
    public final MaterialTextView contactNameText;

    @NonNull
    public final MaterialTextView phoneNumberText;

    @NonNull
    public final MaterialButton callButton;

    @NonNull
    public final MaterialButton whatsAppButton;

    @NonNull
    public final MaterialButton smsButton;

    @NonNull
    public final MaterialButton moreButton;

    @NonNull
    public final MaterialCardView contactInfoCard;

    @NonNull
    public final MaterialCardView recentCallsCard;

    @NonNull
    public final RecyclerView recentCallsList;

    @NonNull
    public final MaterialTextView blockStatusText;

    /**
     * A ConstraintLayout helper that groups other views by reference; bind finds it by id like any
     * other view, and this class never changes its members or visibility.
     */
    @NonNull
    public final Group blockGroup;

    /**
     * A FrameLayout found by id; this class only holds the reference and never adds views to it.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    private ActivityTempBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView backButton,
            @NonNull MaterialCardView contactCard,
            @NonNull AppCompatImageView contactImage,
            @NonNull AppCompatImageView contactNumberIcon,
            @NonNull MaterialTextView contactNumberText,
            @NonNull MaterialTextView contactNameText,
            @NonNull MaterialTextView phoneNumberText,
            @NonNull MaterialButton callButton,
            @NonNull MaterialButton whatsAppButton,
            @NonNull MaterialButton smsButton,
            @NonNull MaterialButton moreButton,
            @NonNull MaterialCardView contactInfoCard,
            @NonNull MaterialCardView recentCallsCard,
            @NonNull RecyclerView recentCallsList,
            @NonNull MaterialTextView blockStatusText,
            @NonNull Group blockGroup,
            @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.contactCard = contactCard;
        this.contactImage = contactImage;
        this.contactNumberIcon = contactNumberIcon;
        this.contactNumberText = contactNumberText;
        this.contactNameText = contactNameText;
        this.phoneNumberText = phoneNumberText;
        this.callButton = callButton;
        this.whatsAppButton = whatsAppButton;
        this.smsButton = smsButton;
        this.moreButton = moreButton;
        this.contactInfoCard = contactInfoCard;
        this.recentCallsCard = recentCallsCard;
        this.recentCallsList = recentCallsList;
        this.blockStatusText = blockStatusText;
        this.blockGroup = blockGroup;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with no attaching: the root is returned detached and the caller must place
        // it, for example through setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout's own root, which bind needs to
        // cast. Attaching is left to addView below, and it throws if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.activity_temp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityTempBinding bind(@NonNull View rootView) {
        // Arguments run left to right: the root cast first, then nineteen lookups in turn. The
        // first missing id throws and the rest are not searched. A view whose class differs from
        // its cast, such as a non-Group view under block_group, throws ClassCastException at that
        // argument.
        return new ActivityTempBinding(
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.app_bar_layout),
                (ConstraintLayout) BindingViews.require(rootView, R.id.content_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.back_button),
                (MaterialCardView) BindingViews.require(rootView, R.id.contact_card),
                (AppCompatImageView) BindingViews.require(rootView, R.id.contact_image),
                (AppCompatImageView) BindingViews.require(rootView, R.id.contact_number_icon),
                (MaterialTextView) BindingViews.require(rootView, R.id.contact_number_text),
                (MaterialTextView) BindingViews.require(rootView, R.id.contact_name_text),
                (MaterialTextView) BindingViews.require(rootView, R.id.phone_number_text),
                (MaterialButton) BindingViews.require(rootView, R.id.call_button),
                (MaterialButton) BindingViews.require(rootView, R.id.whats_app_button),
                (MaterialButton) BindingViews.require(rootView, R.id.sms_button),
                (MaterialButton) BindingViews.require(rootView, R.id.more_button),
                (MaterialCardView) BindingViews.require(rootView, R.id.contact_info_card),
                (MaterialCardView) BindingViews.require(rootView, R.id.recent_calls_card),
                (RecyclerView) BindingViews.require(rootView, R.id.recent_calls_list),
                (MaterialTextView) BindingViews.require(rootView, R.id.block_status_text),
                (Group) BindingViews.require(rootView, R.id.block_group),
                (FrameLayout) BindingViews.require(rootView, R.id.banner_container));
    }
}
