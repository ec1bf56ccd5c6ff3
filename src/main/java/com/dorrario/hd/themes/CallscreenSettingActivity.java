package com.dorrario.hd.themes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the call-screen settings (the Settings preference page) for the legacy home's Settings cell. */
public class CallscreenSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new Settings()).commit();
        }
    }
}
