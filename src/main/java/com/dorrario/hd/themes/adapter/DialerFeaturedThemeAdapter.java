package com.dorrario.hd.themes.adapter;

import android.content.Context;

import com.dorrario.hd.themes.ThemeData;

import java.util.ArrayList;

/**
 * The featured dialer themes: the same grid as the featured call-screen themes (cells, ad slots,
 * banners by package).
 */
public class DialerFeaturedThemeAdapter extends FeaturedThemeAdapter {
    public DialerFeaturedThemeAdapter(Context context, ArrayList<ThemeData> mThemeData) {
        super(context, mThemeData);
    }
}
