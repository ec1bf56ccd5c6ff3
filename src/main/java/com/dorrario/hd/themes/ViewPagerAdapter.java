package com.dorrario.hd.themes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Supplies the call-screen theme tabs of ThemeActivity: the dialer theme pager's titles and count, with the
 * call-screen theme tabs as its pages. A new fragment is built each time the pager asks for a page.
 */
public class ViewPagerAdapter extends DialerViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm, mTitles, mNumbOfTabsumb);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ThemeFeaturedTab() : new ThemeInstalledTab();
    }
}
