package com.dorrario.hd.themes;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The default (built-in) call-screen theme's own settings, opened by the call-screen settings'
 * "Theme settings" row as <theme package>.ThemeSettingsActivity: full screen, swipe to answer and
 * the window animation, kept in "PrefCallscreenThemeDefault" where MyPreferences reads them.
 */
public class ThemeSettingsActivity extends AppCompatActivity {

    public static class ThemeSettings extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getPreferenceManager().setSharedPreferencesName("PrefCallscreenThemeDefault");
            getPreferenceManager().setSharedPreferencesMode(Activity.MODE_PRIVATE);
            addPreferencesFromResource(R.xml.theme_settings);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new ThemeSettings()).commit();
        }
    }
}
