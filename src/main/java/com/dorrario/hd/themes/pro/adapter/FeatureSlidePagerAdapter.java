package com.dorrario.hd.themes.pro.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrario.hd.themes.helper.Constants;

public final class FeatureSlidePagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        // The page count is read from the premium feature icon list on every call.
        return Constants.INSTANCE.getPremiumFeatureIcons().size();
    }

    /**
     * Pages are hosted as fragments tied to the activity's FragmentManager and lifecycle.
     */
    public FeatureSlidePagerAdapter(AppCompatActivity activity) {
        super(activity);
    }
}
