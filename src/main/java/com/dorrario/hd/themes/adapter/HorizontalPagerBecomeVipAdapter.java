/*
 * Feeds a ViewPager with "become VIP" pages, each built from one drawable, one title and one
 * background color taken at the same index from three parallel lists. The title list sets the page
 * count, so the drawable and color lists need at least as many entries. Pages are inflated on
 * demand and removed when the pager drops them.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrario.hd.themes.R;

import java.util.ArrayList;

public class HorizontalPagerBecomeVipAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> mTitles;
    private ArrayList<Integer> mDrawables;
    private ArrayList<Integer> mColors;
    private boolean mIsTwoWay;
    private LayoutInflater mLayoutInflater;

    public HorizontalPagerBecomeVipAdapter(Context context, boolean isTwoWay, ArrayList<Integer> mDrawables, ArrayList<String> mTitles, ArrayList<Integer> mColors) {
        this.context = context;
        this.mTitles = mTitles;
        this.mDrawables = mDrawables;
        this.mColors = mColors;
        mIsTwoWay = isTwoWay;

		/* get layoutinflater service. */
        mLayoutInflater = (LayoutInflater) LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, so equality matches a view to its page.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_become_vip, container, false);

        ImageView img_vip_icon;
        TextView txt_vip_details;
        RelativeLayout bg_item;

        img_vip_icon = (ImageView) itemView.findViewById(R.id.img_vip_icon);
        txt_vip_details = (TextView) itemView.findViewById(R.id.txt_vip_details);
        bg_item = (RelativeLayout) itemView.findViewById(R.id.bg_vip_item);

        // Each drawable entry is a resource ID, so Picasso loads it from the app's resources, not
        // the network.
        Picasso.with(context)
                .load(mDrawables.get(position))
                .into(img_vip_icon);
        txt_vip_details.setText(mTitles.get(position));
        // Each color entry is a color int passed directly to the view, not a color resource ID.
        bg_item.setBackgroundColor(mColors.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

		/* remove this page */
        container.removeView((View) object);
    }

}
