/*
 * Serves a ViewPager's pages from two parallel lists the caller fills: page i shows fragment i of
 * mFragmentList under title i of mFragmentTitleList. The page count comes from the fragment list
 * alone, so both lists should grow together before the pager reads them.
 */
package com.dorrario.hd.themes.call_background.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabsAdapter extends FragmentStatePagerAdapter {
    public final ArrayList mFragmentList = new ArrayList();
    public final ArrayList mFragmentTitleList = new ArrayList();

    public TabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Page i is fragment i of the list.
     */
    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.mFragmentList.get(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.mFragmentList.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        return (CharSequence) this.mFragmentTitleList.get(i);
    }

    /**
     * Returning null gives the pager no saved adapter state, so nothing from here is restored
     * later.
     */
    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public final Parcelable saveState() {
        return null;
    }
}
