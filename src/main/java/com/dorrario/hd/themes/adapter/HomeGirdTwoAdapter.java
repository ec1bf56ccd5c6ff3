/*
 * Binds a home grid in which the first two items are ordinary cells with local image and
 * background resources, and every item from index 2 on is an ad cell. Ad cells get their image
 * from the ad server through Picasso. getItemViewType and the layout choice in getView split at
 * the same index, so views recycled through the view-type system match their position. Unlike
 * HomeGirdAdapter, this split does not depend on any stored preference.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import android.util.Log;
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
import com.dorrario.hd.themes.views.HomeGridView;

import java.util.ArrayList;

public class HomeGirdTwoAdapter extends BaseAdapter {

	ArrayList<HomeGridView> mArrayList = new ArrayList<HomeGridView>();
	Context mContext;
	private LayoutInflater mInflater;

	public HomeGirdTwoAdapter(Context mContext,ArrayList<HomeGridView> mArrayList) {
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
		// Type 0 covers indexes 0 and 1 and type 1 covers all later ones, matching the layouts
		// inflated in getView.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < 2 ? 0 : 1;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // The layout is picked only for a fresh view. A recycled convertView always comes from
        // the same view type, so it already has the layout for its position. Both layouts must
        // contain the three IDs looked up below.
        if (convertView == null) {
            if (position == 0){
                // Each fresh inflation is logged, with the position as the tag and the layout name
                // as the message.
                Log.i("Position "+position,"new_home_grid_item");
                convertView = mInflater.inflate(R.layout.new_home_grid_item, parent, false);
            }else if(position == 1){
                Log.i("Position "+position,"new_home_grid_item");
                convertView = mInflater.inflate(R.layout.new_home_grid_item, parent, false);
            }else if(position == 2){
                Log.i("Position "+position,"new_home_grid_ad_item");
                convertView = mInflater.inflate(R.layout.new_home_grid_ad_item, parent, false);
            }else{
                Log.i("Position "+position,"new_home_grid_ad_item");
                convertView = mInflater.inflate(R.layout.new_home_grid_ad_item, parent, false);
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

        // Example: with five items, 0 and 1 get resource images, while 2, 3 and 4 each request
        // User.getAdlink() + "MyAds/" + their ad icon.
        if (position < 2) {
            holder.ic_image.setImageResource(gridItem.getItem_image());
            holder.ic_background.setBackgroundResource(gridItem.getItem_background());
        } else {

            // Ad cells keep the ad layout's background and take only the fetched image; every item
            // from index 2 on needs a non-null ad icon.
            Picasso.with(mContext)
                    .load(User.getAdlink() + "MyAds/" + gridItem.getAdicon()).into(holder.ic_image);

        }

        // Every cell gets its title, ad or not.
        holder.txt_title.setText(gridItem.getItem_text());
        return convertView;
    }


    public class ViewHolder{

        ImageView ic_image;
        RelativeLayout ic_background;
        TextView txt_title;
    }
}
