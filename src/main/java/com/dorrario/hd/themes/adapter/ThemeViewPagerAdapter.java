/*
 * Supplies ViewPager pages that each show a theme image, which Picasso loads from User.getlink()
 * plus a fixed folder and the list entry with backslashes turned into slashes. When MyPreferences
 * returns no payload, an ad page is inserted at position 1 and every later page reads its URL one
 * index back; with a payload, positions map straight onto the list. getCount and instantiateItem
 * both read the payload on each call, so it must not change while pages exist or the count and the
 * index shift stop matching. Each inflated view is added to the container and returned as its own
 * page key, which destroyItem later removes.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

public class ThemeViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    private ArrayList<String> mURLs;

    public ThemeViewPagerAdapter(Context context, ArrayList<String> strurl) {
        this.context = context;
        this.mURLs = strurl;
    }

    @Override
    public int getCount() {
        // One extra page for the ad when there is no payload
        if (MyPreferences.getPayload(context) == null) {
            // With three URLs this gives four pages, the ad at position 1. An empty list yields
            // zero pages rather than a lone ad page.
            return mURLs.isEmpty() ? 0 : mURLs.size() + 1;
        } else {
            return mURLs.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity decides the match; the
        // cast needs each inflated layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView;
        if (MyPreferences.getPayload(context) == null) {
            // Position 1 is the ad slot only in this no-payload branch; with a payload it is an
            // ordinary theme page.
            if (position == 1) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.ad_viewpager_item, container, false);

                Handler handler1 = new Handler();
                // The ad request starts one second after the page is built, and the ad view stays
                // hidden until onAdLoaded shows it, so a failed load leaves the page empty.
                handler1.postDelayed(new Runnable() {

                    public void run() {
                        final AdView adView = (AdView) itemView.findViewById(R.id.NativeadView);
                        AdRequest request = new AdRequest.Builder().build();
                        adView.loadAd(request);
                        adView.setVisibility(View.GONE);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError errorCode) {
                                super.onAdFailedToLoad(errorCode);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                adView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 1000);
                ((ViewPager) container).addView(itemView);
            } else {
                // Pages after the ad page are shifted by one
                int URLIndex = position;
                // Pages after the ad map one URL back: position 0 uses index 0, position 2 uses
                // index 1, and position 3 uses index 2.
                if (position > 1) {
                    URLIndex = position - 1;
                }
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.theme_viewpager_item, container, false);
                // Locate the ImageView in theme_viewpager_item.xml
                ImageView imgTheme = (ImageView) itemView.findViewById(R.id.img_theme_item);
                final ProgressBar mProgThemeItem = (ProgressBar) itemView
                        .findViewById(R.id.prog_theme_item);

                // The progress bar is hidden only on success; onError does nothing, so a failed
                // load keeps the spinner showing.
                Picasso.with(context)
                        .load(User.getlink() + "vsmode/CallScreenThemes/" + mURLs.get(URLIndex).replace("\\", "/"))
                        .into(imgTheme, new Callback() {
                            @Override
                            public void onSuccess() {
                                mProgThemeItem.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                            }
                        });
                // Add theme_viewpager_item.xml to ViewPager
                ((ViewPager) container).addView(itemView);
            }
        } else {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.theme_viewpager_item, container, false);
            // Locate the ImageView in theme_viewpager_item.xml
            final ImageView imgTheme = (ImageView) itemView.findViewById(R.id.img_theme_item);
            final ProgressBar mProgThemeItem = (ProgressBar) itemView
                    .findViewById(R.id.prog_theme_item);

            // No ad page exists here, so the position indexes the URL list directly.
            Picasso.with(context)
                    .load(User.getlink() + "vsmode/CallScreenThemes/" + mURLs.get(position).replace("\\", "/"))
                    .into(imgTheme, new Callback() {
                        @Override
                        public void onSuccess() {
                            mProgThemeItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
            // Add theme_viewpager_item.xml to ViewPager
            ((ViewPager) container).addView(itemView);
        }

        return itemView;
    }

    /**
     * The object is the view that instantiateItem returned, so removing it detaches exactly that
     * page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
