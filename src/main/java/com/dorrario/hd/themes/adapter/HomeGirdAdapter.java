/*
 * Binds a home-screen grid of HomeGridView items, where slot 5 becomes an ad cell when
 * MyPreferences holds no payload. getItemViewType and getView apply the same rule, so a recycled
 * view for slot 5 carries the ad layout and views for other slots carry the normal one. Normal
 * cells show a local image and background resource. The ad cell shows either a bundled image or
 * one loaded from the ad server, depending on the item's ad icon.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;
import com.dorrario.hd.themes.views.HomeGridView;

import java.util.ArrayList;

public class HomeGirdAdapter extends BaseAdapter {

	ArrayList<HomeGridView> mArrayList = new ArrayList<HomeGridView>();
	Context mContext;
	private LayoutInflater mInflater;

	public HomeGirdAdapter(Context mContext,ArrayList<HomeGridView> mArrayList) {
		this.mContext=mContext;
		this.mArrayList = mArrayList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the normal cell and type 1 the ad layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with no payload, position 5 returns 1 and every other position 0; with a
		// payload every position returns 0.
		return (position == 5 && MyPreferences.getPayload(mContext) == null) ? 1 : 0;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Only fresh views pick a layout; the holder lookups below need ic_grid_item_image,
        // ic_grid_item_background and txt_grid_item in both layouts.
        if (convertView == null) {
            boolean isAd = (position == 5);
            boolean isFreeUser = (MyPreferences.getPayload(mContext) == null);
            // The non-short-circuit & evaluates both flags, and for two booleans gives the same
            // result as &&.
            if (isFreeUser & isAd) {
                convertView = mInflater.inflate(R.layout.new_home_grid_ad_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.new_home_grid_item, parent, false);
            }
            holder = new ViewHolder();
            holder.ic_image = (ImageView) convertView.findViewById(R.id.ic_grid_item_image);
            holder.ic_background = (RelativeLayout) convertView.findViewById(R.id.ic_grid_item_background);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_grid_item);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeGridView gridItem = mArrayList.get(position);

        if (position != 5) {
            holder.ic_image.setImageResource(gridItem.getItem_image());
            holder.ic_background.setBackgroundResource(gridItem.getItem_background());
        } else {
            // For the ad cell no background is set, so the ad layout's own background stays.
            if (MyPreferences.getPayload(mContext) == null) {
                // An ad icon of "offline" in any case uses the bundled image; any other value is a
                // file name under the ad server's MyAds path, so the icon must be non-null here.
                if (gridItem.getAdicon().equalsIgnoreCase("offline")) {
                    holder.ic_image.setImageResource(gridItem.getItem_image());
                } else {
                    Picasso.with(mContext)
                            .load(User.getAdlink() + "MyAds/" + gridItem.getAdicon()).into(holder.ic_image);
                }
            } else {
                // With a payload, slot 5 is bound as an ordinary cell.
                holder.ic_image.setImageResource(gridItem.getItem_image());
                holder.ic_background.setBackgroundResource(gridItem.getItem_background());
            }
        }

        holder.txt_title.setText(gridItem.getItem_text());
        return convertView;
    }


    public class ViewHolder{

        ImageView ic_image;
        RelativeLayout ic_background;
        TextView txt_title;
    }
}
