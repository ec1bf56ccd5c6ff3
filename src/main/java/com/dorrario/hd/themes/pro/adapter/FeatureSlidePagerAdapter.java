/*
 * A pager adapter that creates one ProFeatureViewPagerFragment per premium feature and tells each
 * fragment its page index through its arguments.
 */
package com.dorrario.hd.themes.pro.adapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrario.hd.themes.helper.Constants;
import com.dorrario.hd.themes.pro.ProFeatureViewPagerFragment;

public final class FeatureSlidePagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        // The page count follows the size of the premium feature icon list, so adding or removing
        // an icon changes the number of pages.
        return Constants.INSTANCE.getPremiumFeatureIcons().size();
    }

    public FeatureSlidePagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Page i shows premium feature i.
     */
    @Override
    public Fragment createFragment(int position) {
        ProFeatureViewPagerFragment fragment = new ProFeatureViewPagerFragment();
        Bundle args = new Bundle();
        // The index is stored under the key "position", and the fragment must read it with that
        // same key. Arguments are kept when the fragment is recreated, unlike constructor
        // parameters.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
