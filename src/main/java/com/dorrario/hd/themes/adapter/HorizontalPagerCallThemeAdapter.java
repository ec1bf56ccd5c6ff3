/*
 * Feeds a ViewPager with call-screen theme preview images, one page per entry in mURLs. Each image
 * is fetched with Picasso from the server's CallScreenThemes folder, and every page shows a
 * spinner until its image loads. Returning POSITION_NONE from getItemPosition makes the pager
 * rebuild all pages whenever the data set changes.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.lib.User;

import java.util.ArrayList;

public class HorizontalPagerCallThemeAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> mURLs;
    private boolean mIsTwoWay;
    /**
     * Fetched again from the context on every instantiateItem call.
     */
    private LayoutInflater mLayoutInflater;

    public HorizontalPagerCallThemeAdapter(Context context, boolean isTwoWay, ArrayList<String> mURLs) {
        this.context = context;
        this.mURLs = mURLs;
        mIsTwoWay = isTwoWay;
    }

    @Override
    public int getCount() {
        return mURLs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, so equality matches a view to its page.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.item_theme_preview, container, false);

        ImageView theme_image;
        final ProgressBar mProgThemeItem;

        theme_image = (ImageView) itemView.findViewById(R.id.img_theme_item);
        mProgThemeItem = (ProgressBar) itemView.findViewById(R.id.prog_theme_item);

        // Backslashes in a stored path become forward slashes; for example "x\\y.png" requests
        // User.getlink() + "vsmode/CallScreenThemes/x/y.png".
        Picasso.with(context)
                .load(User.getlink() + "vsmode/CallScreenThemes/" + mURLs.get(position).replace("\\", "/"))
                .into(theme_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Only success hides the spinner; after an error it stays visible.
                        mProgThemeItem.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

		/* remove this page */
        container.removeView((View) object);
    }

}
