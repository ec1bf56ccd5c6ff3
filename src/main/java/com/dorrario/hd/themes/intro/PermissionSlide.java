/*
 * Builds a wizard page on the same intro_slide layout, with a button that asks for every
 * permission in PERMISSIONS in one request. The gate in canMoveFurther checks each permission
 * against the system on every call, so a grant in the dialog or later in system settings both
 * unlock the page. No permission result is handled in this class.
 */
package com.dorrario.hd.themes.intro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrario.hd.themes.R;

import agency.tango.materialintroscreen.SlideFragment;

/** Wizard page for the runtime permissions the legacy dialer and call screens use; passable once all are granted. */
public class PermissionSlide extends SlideFragment {
    /**
     * Both the request and the gate walk this one array, so adding an entry both asks for it and
     * blocks the page until it is granted.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide, container, false);
        ((TextView) view.findViewById(R.id.txt_intro_title)).setText(R.string.legacy_intro_permissions_title);
        ((TextView) view.findViewById(R.id.txt_intro_message)).setText(R.string.legacy_intro_permissions_message);
        Button ask = (Button) view.findViewById(R.id.btn_intro_action);
        ask.setText(R.string.legacy_intro_allow);
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fragment.requestPermissions is used, so the result returns to this fragment,
                // which does not read it; request code 1 is matched nowhere here.
                requestPermissions(PERMISSIONS, 1);
            }
        });
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        for (String permission : PERMISSIONS) {
            // Stops at the first missing permission; for example, with all granted except
            // CALL_PHONE the loop reaches the last entry and returns false.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
