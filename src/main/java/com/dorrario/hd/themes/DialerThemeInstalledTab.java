/*
 * Lists the default theme plus every installed app whose package name contains a fixed substring,
 * in a grid. mTitles and mPakages are parallel lists: the same index gives a cell's title and
 * package, including "LoadAd" placeholders. LoadData scans installed applications in the
 * background and builds the adapter when it finishes. Tapping a cell saves that package as the
 * dialer theme, then opens MessageActivity and finishes the current activity.
 */
package com.dorrario.hd.themes;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrario.hd.themes.adapter.DialerInstalledThemeAdapter;
import com.dorrario.hd.themes.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

/************ Get Installed Themes *************/
public class DialerThemeInstalledTab extends Fragment {

    GridView mThemeGrid;
    /**
     * Each add here must be matched by one in mPakages, since onPostExecute and the adapter pair
     * them by index.
     */
    public ArrayList<String> mTitles = new ArrayList<String>();
    public ArrayList<String> mPakages = new ArrayList<String>();
    private List<ApplicationInfo> applist = null;
    private PackageManager packageManager = null;
    DialerInstalledThemeAdapter mGridAdapter;
    ProgressBar prog_progress;
    /**
     * Counts matching themes found so far and decides where ad placeholders go.
     */
    int ThemeCounter=0;
    String mPayload=null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.dialer_theme_installed_tab,container,false);

        mThemeGrid = (GridView) v.findViewById(R.id.myGrid);
        prog_progress = (ProgressBar)v.findViewById(R.id.prog_success);
        packageManager = getActivity().getPackageManager();
        mPayload= MyPreferences.getPayload(getActivity().getApplicationContext());

        // Index 0 is always the default entry, mapped to this app's own package.
        mTitles.add("Default Theme");
        mPakages.add(getActivity().getPackageName());

        new LoadData().execute();
        mThemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TextView mThemePakage = (TextView) v.findViewById(R.id.TxtThemePakage);
                TextView mThemeTitle = (TextView) v.findViewById(R.id.TxtThemeTitle);
                // Stores the tapped cell's package, read from its text view, as the selected theme
                // before the activity is restarted.
                MyPreferences.setDialerThemePackage(getActivity(),mThemePakage.getText().toString());
                mGridAdapter.notifyDataSetChanged();
                Intent intent=new Intent(getActivity(),MessageActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });

        return  v;
    }

    /**
     * Copies every entry into a new list without filtering.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                applist.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    private class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {


            // For get All Installed Apps on Device.
            try {
                // If listing fails, the task returns early and onPostExecute still shows the grid
                // with only the default entry.
                applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            }catch(Exception ex)
            {
                Log.i("",""+ex);
                return null;
            }

            //This Loop Add Third Party And Install Themes To Arraylist
            for (int i = 0; i < applist.size(); i++) {
                ApplicationInfo app = applist.get(i);
                if (app != null) {
                    String pakage = app.packageName.toString();
                    // A substring test, so any package name containing this text counts as a
                    // theme.
                    if(pakage.contains("com.dorrario.hd.dialer")){
                        // Without a payload, an ad row comes before the 1st, 6th, 11th, 16th, 21st
                        // and 26th match (ThemeCounter 0, 5, 10, …); e.g. six matches give
                        // Default,Ad,P1..P5,Ad,P6.
                        if(mPayload==null&&(ThemeCounter==0||ThemeCounter==5||ThemeCounter==10||ThemeCounter==15||ThemeCounter==20||ThemeCounter==25))
                        {
                            mPakages.add("LoadAd");
                            mTitles.add("LoadAd");
                        }
                        mPakages.add(pakage);
                        String name = packageManager.getApplicationLabel(app).toString();
                        mTitles.add(name);
                        ThemeCounter++;
                    }

                }

            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {

            // Reads both lists at index i, which relies on them having the same length.
            for (int i = 0; i < mPakages.size(); i++)
            {
                String Pakage = mPakages.get(i);
                String Title = mTitles.get(i);
                Log.i("Pakage", Pakage + "/" + Title + "/");
            }

            // Kept in a field so the click listener can call notifyDataSetChanged on it.
            mGridAdapter = new DialerInstalledThemeAdapter(getActivity(), mTitles,mPakages);
            mThemeGrid.setAdapter(mGridAdapter);
            prog_progress.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prog_progress.setVisibility(View.VISIBLE);
        }


    }


}
