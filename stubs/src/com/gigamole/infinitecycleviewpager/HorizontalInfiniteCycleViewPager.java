// Stand-in for the infinite-cycle ViewPager library (not on Maven Central): a ViewPager whose pages
// go round endlessly (the adapter's pages repeated, starting in the middle); none of its effects.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    private static final int ROUNDS = 1000;

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final PagerAdapter pages) {
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.getCount() < 2 ? pages.getCount() : pages.getCount() * ROUNDS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return pages.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return pages.instantiateItem(container, position % pages.getCount());
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.destroyItem(container, position % pages.getCount(), object);
            }
        });
        if (pages.getCount() > 1) setCurrentItem(pages.getCount() * ROUNDS / 2, false);
    }
}
