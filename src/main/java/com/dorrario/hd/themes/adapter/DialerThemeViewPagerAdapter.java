/*
 * Pages through call-screen theme preview images fetched from the server, and inserts one
 * banner-ad page at index 1 when MyPreferences has no stored payload. getCount and instantiateItem
 * each read the payload on every call, so they agree on whether the ad page exists only while the
 * payload stays unchanged. Theme pages map the pager position back to an index in mURLs and load
 * the image with Picasso. Each page shows a spinner until its image arrives.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class DialerThemeViewPagerAdapter extends PagerAdapter {
    /**
     * Context for preference lookups, the inflater service and Picasso; the adapter holds it for
     * its whole lifetime.
     */
    Context context;
    /**
     * Fetched again from the context on every instantiateItem call, and assigned before each use
     * there.
     */
    LayoutInflater inflater;
    /**
     * Relative image paths under the server's CallScreenThemes folder; backslashes in them become
     * forward slashes when the URL is built.
     */
    private ArrayList<String> mURLs;

    // constructor
    public DialerThemeViewPagerAdapter(Context context, ArrayList<String> mURLs) {
        this.context = context;
        this.mURLs = mURLs;
    }

    public int getCount() {
        // users without a payload get one extra page for the ad
        int count = 0;
        // Example: three URLs and no payload give four pages; with a payload, three.
        if (MyPreferences.getPayload(context) == null) {
            count = mURLs.size() + 1;
        } else {
            count = mURLs.size();
        }

        return count;
    }

    /**
     * The object returned by instantiateItem is the page's root view itself, so identity matches a
     * view to its page.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        ImageView theme_image;
        ProgressBar mProgThemeItem;
        if (MyPreferences.getPayload(context) == null) {
            // Only index 1 is the ad page, so it exists only when mURLs has at least one entry,
            // which makes the count two or more.
            if (position == 1) {
                View itemView;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.ad_viewpager_item, container,
                        false);

                final View finalItemView = itemView;
                // The ad request is deferred by one second on a Handler bound to the calling
                // thread's looper, so the page is added and returned before loading starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {



                        final AdView adView = (AdView) finalItemView.findViewById(R.id.NativeadView);
                        AdRequest adLoader= new AdRequest
                                .Builder().build();
                        adView.loadAd(adLoader);
                        // The banner stays GONE until onAdLoaded makes it visible; after a failed
                        // load it stays hidden and the page shows only the rest of its layout.
                        adView.setVisibility(View.GONE);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                adView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 1000);
                container.addView(itemView);
                return itemView;

            } else {

                // pages after the ad page are shifted back by one
                int pos;
                // Trace with mURLs = [a, b, c]: position 0 shows a, 1 is the ad, 2 shows b, 3
                // shows c.
                if (position >= 2) {
                    pos = position - 1;
                } else {
                    pos = position;
                }
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.theme_viewpager_item,
                        container, false);

                theme_image = (ImageView) itemView
                        .findViewById(R.id.img_theme_item);
                mProgThemeItem = (ProgressBar) itemView
                        .findViewById(R.id.prog_theme_item);
                // Example: an entry "set1\\bg.jpg" is requested as User.getlink() +
                // "vsmode/CallScreenThemes/set1/bg.jpg".
                Picasso.with(context)
                        .load(User.getlink() + "vsmode/CallScreenThemes/"
                                + mURLs.get(pos).replace("\\", "/"))
                        .into(theme_image, new Callback() {
                            // Only a successful load hides the spinner; after an error it stays
                            // visible over the empty image.
                            @Override
                            public void onSuccess() {
                                mProgThemeItem.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                container.addView(itemView);
                return itemView;
            }

        } else {

            // With a payload there is no ad page, so the position indexes mURLs directly.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.theme_viewpager_item, container,
                    false);

            theme_image = (ImageView) itemView.findViewById(R.id.img_theme_item);
            mProgThemeItem = (ProgressBar) itemView
                    .findViewById(R.id.prog_theme_item);
            Picasso.with(context)
                    .load(User.getlink() + "vsmode/CallScreenThemes/"
                            + mURLs.get(position).replace("\\", "/"))
                    .into(theme_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            mProgThemeItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

            container.addView(itemView);
            return itemView;
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem added; the cast requires the root of
        // each page layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
