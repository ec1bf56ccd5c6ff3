package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.work.impl.AutoMigration_19_20;

import com.dorrario.hd.themes.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textview.MaterialTextView;

import kotlin.io.CloseableKt;

import org.slf4j.helpers.Util;

/**
 * Fields are typed Object, so one instance can play two roles: a view holder filled by inflate(),
 * or a set of twelve shape parts read by build(). The constructor that made an instance decides
 * which role it has.
 */
public final class ItemRecentBinding {
    public Object groupFirstCharName;
    public Object imageCallContact;
    public Object imageUserProfilePhoto;
    public Object imgCallLogDelete;
    public Object imgCallLogOut;
    public Object rootView;
    public Object rowFG;
    public Object txtCallLogContactDate;
    public Object txtCallLogContactNameNumber;
    public Object txtCallLogType;
    public Object txtPhoneSim;
    public Object view;

    // Defaults used when the fields serve as shape appearance parts for build().
    public ItemRecentBinding() {
        // In build() the first four fields become corner treatments, the next four corner sizes
        // and the last four edges. Putting a value of another type in any of them makes the
        // matching cast there throw.
        rootView = new RoundedCornerTreatment();
        rowFG = new RoundedCornerTreatment();
        groupFirstCharName = new RoundedCornerTreatment();
        imageCallContact = new RoundedCornerTreatment();
        imageUserProfilePhoto = new AbsoluteCornerSize(0.0F);
        imgCallLogDelete = new AbsoluteCornerSize(0.0F);
        imgCallLogOut = new AbsoluteCornerSize(0.0F);
        txtCallLogContactDate = new AbsoluteCornerSize(0.0F);
        txtCallLogContactNameNumber = new AutoMigration_19_20(0);
        txtCallLogType = new AutoMigration_19_20(0);
        txtPhoneSim = new AutoMigration_19_20(0);
        view = new AutoMigration_19_20(0);
    }

    /**
     * Leaves every field null. inflate() uses it and fills the fields right after, so build() must
     * not be called on such an instance.
     */
    public ItemRecentBinding(int unused) {
    }

    /**
     * Inflates item_recent without attaching it to viewGroup, which only supplies layout
     * parameters; the caller adds the row. Every listed child is required and is looked up in a
     * fixed order.
     */
    public static ItemRecentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ConstraintLayout constraintLayout;
        View inflate = layoutInflater.inflate(R.layout.item_recent, viewGroup, false);
        // missingId is set before each lookup, so when one returns null the exception names that
        // view, the first absent one in this order.
        int missingId = R.id.group_first_char_name;
        Group group = (Group) CloseableKt.findChildViewById(R.id.group_first_char_name, inflate);
        if (group != null) {
            missingId = R.id.image_call_contact;
            AppCompatImageView imageCallContact = (AppCompatImageView) CloseableKt.findChildViewById(R.id.image_call_contact, inflate);
            if (imageCallContact != null) {
                missingId = R.id.image_first_char_name;
                // Required though never stored. image_first_char_name, image_user_temp, rowBG,
                // text_delete and text_first_char_name are looked up only so that a layout lacking
                // any of them fails here.
                AppCompatImageView imageFirstCharName = (AppCompatImageView) CloseableKt.findChildViewById(R.id.image_first_char_name, inflate);
                if (imageFirstCharName != null) {
                    missingId = R.id.image_user_profile_photo;
                    AppCompatImageView imageUserProfilePhoto = (AppCompatImageView) CloseableKt.findChildViewById(R.id.image_user_profile_photo, inflate);
                    if (imageUserProfilePhoto != null) {
                        missingId = R.id.image_user_temp;
                        AppCompatImageView imageUserTemp = (AppCompatImageView) CloseableKt.findChildViewById(R.id.image_user_temp, inflate);
                        if (imageUserTemp != null) {
                            missingId = R.id.img_call_log_delete;
                            AppCompatImageView imgCallLogDelete = (AppCompatImageView) CloseableKt.findChildViewById(R.id.img_call_log_delete, inflate);
                            if (imgCallLogDelete != null) {
                                missingId = R.id.img_call_log_out;
                                AppCompatImageView imgCallLogOut = (AppCompatImageView) CloseableKt.findChildViewById(R.id.img_call_log_out, inflate);
                                if (imgCallLogOut != null) {
                                    missingId = R.id.rowBG;
                                    ConstraintLayout rowBG = (ConstraintLayout) CloseableKt.findChildViewById(R.id.rowBG, inflate);
                                    if (rowBG != null) {
                                        missingId = R.id.rowFG;
                                        ConstraintLayout rowFG = (ConstraintLayout) CloseableKt.findChildViewById(R.id.rowFG, inflate);
                                        if (rowFG != null) {
                                            missingId = R.id.text_delete;
                                            MaterialTextView textDelete = (MaterialTextView) CloseableKt.findChildViewById(R.id.text_delete, inflate);
                                            if (textDelete != null) {
                                                missingId = R.id.text_first_char_name;
                                                MaterialTextView textFirstCharName = (MaterialTextView) CloseableKt.findChildViewById(R.id.text_first_char_name, inflate);
                                                if (textFirstCharName != null) {
                                                    missingId = R.id.txt_call_log_contact_date;
                                                    MaterialTextView txtCallLogContactDate = (MaterialTextView) CloseableKt.findChildViewById(R.id.txt_call_log_contact_date, inflate);
                                                    if (txtCallLogContactDate != null) {
                                                        missingId = R.id.txt_call_log_contact_name_number;
                                                        MaterialTextView txtCallLogContactNameNumber = (MaterialTextView) CloseableKt.findChildViewById(R.id.txt_call_log_contact_name_number, inflate);
                                                        if (txtCallLogContactNameNumber != null) {
                                                            missingId = R.id.txt_call_log_type;
                                                            MaterialTextView txtCallLogType = (MaterialTextView) CloseableKt.findChildViewById(R.id.txt_call_log_type, inflate);
                                                            if (txtCallLogType != null) {
                                                                missingId = R.id.txt_phone_sim;
                                                                MaterialTextView txtPhoneSim = (MaterialTextView) CloseableKt.findChildViewById(R.id.txt_phone_sim, inflate);
                                                                if (txtPhoneSim != null) {
                                                                    missingId = R.id.view;
                                                                    View bottomView = CloseableKt.findChildViewById(R.id.view, inflate);
                                                                    if (bottomView != null) {
                                                                        // The root of item_recent must be a
                                                                        // ConstraintLayout, or this cast throws
                                                                        // ClassCastException.
                                                                        constraintLayout = (ConstraintLayout)inflate;

                                                                        ItemRecentBinding itemRecentBinding = new ItemRecentBinding(0);
                                                                        itemRecentBinding.rootView = constraintLayout;
                                                                        itemRecentBinding.groupFirstCharName = group;
                                                                        itemRecentBinding.imageCallContact = imageCallContact;
                                                                        itemRecentBinding.imageUserProfilePhoto = imageUserProfilePhoto;
                                                                        itemRecentBinding.imgCallLogDelete = imgCallLogDelete;
                                                                        itemRecentBinding.imgCallLogOut = imgCallLogOut;
                                                                        itemRecentBinding.rowFG = rowFG;
                                                                        itemRecentBinding.txtCallLogContactDate = txtCallLogContactDate;
                                                                        itemRecentBinding.txtCallLogContactNameNumber = txtCallLogContactNameNumber;
                                                                        itemRecentBinding.txtCallLogType = txtCallLogType;
                                                                        itemRecentBinding.txtPhoneSim = txtPhoneSim;
                                                                        itemRecentBinding.view = bottomView;
                                                                        return itemRecentBinding;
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
            }
        }
        // Reached only when a lookup returned null; inflate() never returns null or a partial
        // binding. getResourceName gives the full package:type/name form of the id.
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(missingId));
    }

    /**
     * Only valid on an instance from the no-arg constructor. On one from inflate() the fields hold
     * views, so these casts throw ClassCastException. The fields are assigned by reference, so the
     * model shares these objects with the binding.
     */
    public ShapeAppearanceModel build() {
        ShapeAppearanceModel model = new ShapeAppearanceModel(0);
        model.topLeftCorner = (Util) this.rootView;
        model.topRightCorner = (Util) this.rowFG;
        model.bottomRightCorner = (Util) this.groupFirstCharName;
        model.bottomLeftCorner = (Util) this.imageCallContact;
        model.topLeftCornerSize = (CornerSize) this.imageUserProfilePhoto;
        model.topRightCornerSize = (CornerSize) this.imgCallLogDelete;
        model.bottomRightCornerSize = (CornerSize) this.imgCallLogOut;
        model.bottomLeftCornerSize = (CornerSize) this.txtCallLogContactDate;
        model.topEdge = (AutoMigration_19_20) this.txtCallLogContactNameNumber;
        model.rightEdge = (AutoMigration_19_20) this.txtCallLogType;
        model.bottomEdge = (AutoMigration_19_20) this.txtPhoneSim;
        model.leftEdge = (AutoMigration_19_20) this.view;
        return model;
    }
}
