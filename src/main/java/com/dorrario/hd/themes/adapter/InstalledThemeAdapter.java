/*
 * Backs a grid of installed themes from two parallel lists, package names and titles, where a
 * package value of "LoadAd" in any case yields a banner-ad cell instead. Every getView call
 * inflates a fresh view and ignores convertView. Theme cells show the title and package and load a
 * banner named after the package with Picasso. A cell is marked with an overlay and a check image
 * when its package matches the one from getSelectedPackage.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class InstalledThemeAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call; for theme cells it also becomes the view's tag.
     */
    ViewHolderItem viewHolder;
    /**
     * Titles at the same index as mPakages; every non-ad position needs an entry here.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Sets the cell count. Each value is compared with "LoadAd" and with the selected package and
     * is used in the banner URL, so entries must be non-null.
     */
    private ArrayList<String> mPakages = new ArrayList<>();
    private Context context;

    public InstalledThemeAdapter(Context context, ArrayList<String> mTitles, ArrayList<String> mPakages) {
        this.context = context;
        this.mTitles = mTitles;
        this.mPakages = mPakages;
    }

    public int getCount() {
        return mPakages.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = new View(context);
        viewHolder = new ViewHolderItem();

        // Ad cells get no tag and never read mTitles at their index.
        if (mPakages.get(position).equalsIgnoreCase("LoadAd")) {
            view = inflater.inflate(R.layout.ad_theme_item, null);
            final AdView adView = (AdView) view.findViewById(R.id.NativeadView);
            AdRequest adLoader= new AdRequest
                    .Builder().build();
            adView.loadAd(adLoader);
            // The banner stays hidden until onAdLoaded shows it; after a failed load it stays
            // collapsed.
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
        } else {
            view = inflater.inflate(R.layout.theme_installed_grid_item, null);
            viewHolder.card = (CardView) view.findViewById(R.id.CardViewTheme);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.ImgThemeItem);
            viewHolder.TxtTitle = (TextView) view.findViewById(R.id.TxtThemeTitle);
            viewHolder.TxtThemePakage = (TextView) view.findViewById(R.id.TxtThemePakage);
            viewHolder.TxtThemePakage = (TextView) view.findViewById(R.id.TxtThemePakage);
            viewHolder.ImgOverlay = (ImageView) view.findViewById(R.id.ImgOverlay);
            viewHolder.ImgCheck = (ImageView) view.findViewById(R.id.ImgCheck);

            final ProgressBar mProgThemeItem = (ProgressBar) view.findViewById(R.id.prog_theme_item);
            view.setTag(viewHolder);

            viewHolder.TxtTitle.setText(mTitles.get(position));
            viewHolder.TxtThemePakage.setText(mPakages.get(position));
            // Example: package "a.b" requests User.getlink() +
            // "vsmode/CallScreenThemes/images/ThemeBanner/a.b.jpg".
            Picasso.with(context)
                    .load(User.getlink() + "vsmode/CallScreenThemes/images/ThemeBanner/" + mPakages.get(position) + ".jpg")
                    .into(viewHolder.imageView, new Callback() {
                        // Only a successful load clears the spinner; after an error it stays
                        // visible.
                        @Override
                        public void onSuccess() {
                            mProgThemeItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

            // The match ignores case, and the selected package must be non-null. Overlay and check
            // are only ever made visible here; because each view is freshly inflated, an unmatched
            // cell keeps the visibility its layout declares.
            if (getSelectedPackage(context).equalsIgnoreCase(mPakages.get(position))) {
                viewHolder.ImgOverlay.setVisibility(View.VISIBLE);
                viewHolder.ImgCheck.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    /** The package that gets the tick: the chosen call-screen theme. */
    protected String getSelectedPackage(Context context) {
        return MyPreferences.getCallThemePackage(context);
    }

    /**
     * Holds the child views of an installed-theme cell, each looked up once per inflated cell.
     */
    static class ViewHolderItem {
        CardView card;
        ImageView imageView, ImgOverlay, ImgCheck;
        TextView TxtTitle, TxtThemePakage;
    }
}
