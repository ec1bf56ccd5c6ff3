package com.dorrario.hd.themes;

import com.dorrario.hd.themes.util.MyPreferences;

/**
 * First-run intro of the legacy home: the permission wizard's steps still missing; once through them
 * the intro is done and the home opens without it.
 */
public class AppIntroActivity extends PermissionDialerActivity {

    @Override
    public void onFinish() {
        MyPreferences.setIntro(this, false);
        super.onFinish();
    }
}
