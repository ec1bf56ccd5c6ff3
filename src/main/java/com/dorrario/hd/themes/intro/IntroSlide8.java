/*
 * Fills the shared intro_slide layout with the overlay texts and a button that opens the system
 * overlay-permission screen for this package. canMoveFurther checks the permission each time the
 * wizard asks.
 */
package com.dorrario.hd.themes.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrario.hd.themes.R;

import agency.tango.materialintroscreen.SlideFragment;

/** Wizard page for drawing over other apps (the call screens are overlays); passable once it is allowed. */
public class IntroSlide8 extends SlideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide, container, false);
        ((TextView) view.findViewById(R.id.txt_intro_title)).setText(R.string.legacy_intro_overlay_title);
        ((TextView) view.findViewById(R.id.txt_intro_message)).setText(R.string.legacy_intro_overlay_message);
        Button open = (Button) view.findViewById(R.id.btn_intro_action);
        open.setText(R.string.legacy_intro_open_settings);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so nothing comes back; the grant is seen only through
                // canMoveFurther.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())));
            }
        });
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        // False keeps the wizard on this page. Once the user grants the permission in settings and
        // returns, the next check lets them pass.
        return Settings.canDrawOverlays(getActivity());
    }
}
