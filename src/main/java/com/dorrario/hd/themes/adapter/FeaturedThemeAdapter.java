/*
 * Backs a grid of featured themes from a list of ThemeData, where an entry whose theme ID equals
 * "LoadAd" in any case becomes a banner-ad cell instead of a theme card. Each getView call
 * inflates a new view and ignores convertView, so every bind builds its cell from scratch. Theme
 * cards fill their text fields from the ThemeData and fetch a banner image named after the theme
 * package with Picasso. The cell's spinner is hidden once that image arrives.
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
import com.dorrario.hd.themes.ThemeData;
import com.dorrario.hd.themes.lib.User;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class FeaturedThemeAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly; its size is the cell count.
     */
    public ArrayList<ThemeData> mThemeData = new ArrayList<>();
    /**
     * A shared field overwritten on every getView call; for a theme card the holder is also stored
     * as that view's tag.
     */
    ViewHolderItem viewHolder;
    private Context context;

    public FeaturedThemeAdapter(Context context, ArrayList<ThemeData> mThemeData) {
        this.context = context;
        this.mThemeData = mThemeData;
    }

    public int getCount() {
        return this.mThemeData.size();
    }

    /**
     * No item object or stable ID is exposed, so callers must read mThemeData by position
     * themselves.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ThemeData mThemeDatas = new ThemeData();
        // getThemeID of each entry must be non-null, because equalsIgnoreCase is called on it.
        mThemeDatas = this.mThemeData.get(position);

        View view = new View(context);
        viewHolder = new ViewHolderItem();
        if (mThemeDatas.getThemeID().equalsIgnoreCase("LoadAd")) {
            view = inflater.inflate(R.layout.ad_theme_item, null);
            final AdView adView = (AdView) view.findViewById(R.id.NativeadView);
            AdRequest adLoader= new AdRequest
                    .Builder().build();
            adView.loadAd(adLoader);
            // The banner stays hidden until onAdLoaded shows it; after a failed load the ad cell
            // keeps its banner collapsed.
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

            view = inflater.inflate(R.layout.theme_grid_item, null);


            viewHolder.card = (CardView) view.findViewById(R.id.CardViewTheme);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.ImgThemeItem);
            viewHolder.TxtTitle = (TextView) view.findViewById(R.id.TxtThemeTitle);
            viewHolder.TxtDownload = (TextView) view.findViewById(R.id.TxtThemeDownload);
            viewHolder.TxtView = (TextView) view.findViewById(R.id.TxtThemeView);
            viewHolder.TxtFav = (TextView) view.findViewById(R.id.TxtThemeFav);
            viewHolder.TxtThemeID = (TextView) view.findViewById(R.id.TxtFeaturedThemeID);
            viewHolder.TxtThemePackage = (TextView) view.findViewById(R.id.TxtFeaturedThemePakage);

            final ProgressBar mProgThemeItem = (ProgressBar) view.findViewById(R.id.prog_theme_item);
            // The tag is set before binding, so this view's tag holds the holder whose fields are
            // filled below.
            view.setTag(viewHolder);

            viewHolder.TxtTitle.setText(mThemeDatas.getThemeName());
            viewHolder.TxtDownload.setText(mThemeDatas.getDownloadCount());
            viewHolder.TxtView.setText(mThemeDatas.getViewCount());
            viewHolder.TxtFav.setText(mThemeDatas.getFavCount());
            viewHolder.TxtThemeID.setText(mThemeDatas.getThemeID());
            viewHolder.TxtThemePackage.setText(mThemeDatas.getThemePackage());
            // Example: package "p.q" loads User.getlink() +
            // "vsmode/CallScreenThemes/images/ThemeBanner/p.q.jpg".
            Picasso.with(context)
                    .load(User.getlink()+"vsmode/CallScreenThemes/images/ThemeBanner/"+mThemeDatas.getThemePackage()+".jpg")
                    .into(viewHolder.imageView, new Callback() {
                        // Only success clears the spinner; after an error it keeps spinning over
                        // the empty image.
                        @Override
                        public void onSuccess() {
                            mProgThemeItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        return view;
    }

    /**
     * Holds the child views of a theme card, each looked up once per inflated cell.
     */
    static class ViewHolderItem {
        CardView card;
        ImageView imageView;
        TextView TxtTitle, TxtDownload, TxtView, TxtFav, TxtThemeID, TxtThemePackage;
    }
}
