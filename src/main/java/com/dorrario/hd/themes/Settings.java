/*
 * Preference screen backed by its own private preferences file, with entries for theme settings,
 * the call blocker and the call-back screen. What each entry allows depends on whether a payload
 * is stored. Without one, the call-back checkbox is forced on and locked and the blocker entry
 * opens a purchase screen. With one, the checkbox is editable and the blocker opens. The theme
 * entry launches a settings activity inside the chosen theme package.
 */
package com.dorrario.hd.themes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dorrario.hd.themes.pro.ProV1Activity;
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity;
import com.dorrario.hd.themes.util.MyPreferences;

public class Settings extends PreferenceFragment {


    String mPayload = null;
    public static final String CONFIG_NAME = "PrefCallscreenSetting";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PreferenceManager prefMgr = getPreferenceManager();

        // The file name and mode must be set before addPreferencesFromResource, so that the
        // inflated preferences read and write this file.
        prefMgr.setSharedPreferencesName(CONFIG_NAME);
        prefMgr.setSharedPreferencesMode(Activity.MODE_PRIVATE);

        addPreferencesFromResource(R.xml.settings);

        Preference prefThemes = findPreference("prefthemesetting");
        Preference prefblocker = findPreference("prefcallblocker");
        CheckBoxPreference prefcallback = (CheckBoxPreference) findPreference("prefcallback");

        // Read once when the fragment is created; both click listeners use this cached value
        // rather than reading it again.
        mPayload = MyPreferences.getPayload(getActivity().getApplicationContext());
        // Without premium the call-back screen is forced on and locked
        if (mPayload == null) {

            // Writes true to the preferences file as well as checking the box, so the stored value
            // matches what the disabled box shows.
            SharedPreferences pref = prefcallback.getSharedPreferences();
            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("prefcallback", true);
            ed.apply();
            prefcallback.setChecked(true);
            prefcallback.setEnabled(false);

        } else {

            prefcallback.setEnabled(true);
        }


        prefThemes.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {


                Intent i = new Intent();
                Context context = getActivity().getApplicationContext();

                // Targets an activity named ThemeSettingsActivity inside the stored theme package.
                // For example, package "a.b" gives the class "a.b.ThemeSettingsActivity". The
                // payload, which may be null, is passed along as an extra.
                ComponentName componentName = new ComponentName(MyPreferences.getCallThemePackage(context),
                        MyPreferences.getCallThemePackage(context) + ".ThemeSettingsActivity");

                i.setComponent(componentName);
                i.putExtra("Payload", mPayload);
                startActivity(i);
                return true;
            }
        });

        prefblocker.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                if (mPayload != null) {
                    Intent i = new Intent(getActivity(), CallBlockerActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), ProV1Activity.class);
                    startActivity(i);
                }
                // Returns false even though an activity has already been started.
                return false;
            }
        });


    }


}
