/*
 * Builds the legacy home's first page as a six-cell grid from three parallel arrays, one cell per
 * index, and opens a screen for each tap by grid position. The text array sets the cell count, so
 * the drawable arrays must stay just as long. Cell 5 holds a store package id and an icon tag, and
 * a tap on it opens that app's store listing. The Call Blocker cell opens its screen only when a
 * purchase payload is stored.
 */
package com.dorrario.hd.themes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dorrario.hd.themes.adapter.HomeGirdAdapter;
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity;
import com.dorrario.hd.themes.pro.ProV1Activity;
import com.dorrario.hd.themes.util.MyPreferences;
import com.dorrario.hd.themes.views.HomeGridView;

import java.util.ArrayList;

/**
 * First page of the legacy home: call-screen themes, dialer themes, call-screen settings, call blocker
 * (premium), remove ads, and a promoted app in cell 5 (an ad cell for free users).
 */
public class HomeMenuOneFragment extends Fragment {

    /**
     * Index i of this array, of images and of text together describe cell i, so all three must
     * keep the same order and length.
     */
    int[] images_background = {R.drawable.selector_circle_theme, R.drawable.selector_circle_dialer,
            R.drawable.selector_circle_setting, R.drawable.selector_circle_blocker,
            R.drawable.selector_circle_vip, R.drawable.selector_circle_feedback};
    int[] images = {R.drawable.ic_call_white_24dp, R.drawable.ic_dialpad_white_48dp, R.drawable.ic_settings_white_48dp,
            R.drawable.ic_nav_callblocker, R.drawable.ic_nav_become_vip, R.drawable.ic_lockscreen_offline};
    String[] text = {"Call Screen Themes", "Dialer Themes", "Settings", "Call Blocker", "Remove Ads", "Lockscreen"};

    final ArrayList<HomeGridView> mArrayList = new ArrayList<HomeGridView>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_menu_two, container, false);
        // The field outlives the view, so a second onCreateView would add six more cells (twelve
        // in all) without this clear.
        mArrayList.clear();
        for (int i = 0; i < text.length; i++) {
            HomeGridView cell = new HomeGridView();
            cell.setItem_text(text[i]);
            cell.setItem_background(images_background[i]);
            cell.setItem_image(images[i]);
            mArrayList.add(cell);
        }
        // Index 5 is the sixth cell, the only one with a link; the default branch of the click
        // switch reads this link.
        mArrayList.get(5).setLink("com.photool.lockscreenos10");
        mArrayList.get(5).setAdicon("offline");
        GridView grid = (GridView) view.findViewById(R.id.gridview_home);
        grid.setAdapter(new HomeGirdAdapter(getActivity().getApplicationContext(), mArrayList));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 match the first five cells; only cell 5 reaches the default
                // branch.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), ThemeActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), DialerThemeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), CallscreenSettingActivity.class));
                        break;
                    case 3:
                        // as the drawer's call blocker: payers only, the others go to the purchase screen
                        if (MyPreferences.getPayload(getActivity()) != null) {
                            startActivity(new Intent(getActivity(), CallBlockerActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), ProV1Activity.class));
                        }
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ProV1Activity.class));
                        break;
                    default:
                        // A market: URI needs a store app to handle it; without one,
                        // ActivityNotFoundException falls back to the web page of the same package
                        // id.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mArrayList.get(position).getLink())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + mArrayList.get(position).getLink())));
                        }
                        break;
                }
            }
        });
        return view;
    }
}
