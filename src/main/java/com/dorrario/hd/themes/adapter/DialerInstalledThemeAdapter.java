package com.dorrario.hd.themes.adapter;

import android.content.Context;

import com.dorrario.hd.themes.util.MyPreferences;

import java.util.ArrayList;

/**
 * The installed dialer themes: the installed-theme grid, with the tick on the chosen dialer theme.
 */
public class DialerInstalledThemeAdapter extends InstalledThemeAdapter {
    public DialerInstalledThemeAdapter(Context context, ArrayList<String> mTitles, ArrayList<String> mPakages) {
        super(context, mTitles, mPakages);
    }

    @Override
    protected String getSelectedPackage(Context context) {
        return MyPreferences.getDialerThemePackage(context);
    }
}
