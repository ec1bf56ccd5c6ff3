/*
 * Lists installed theme packages in a grid and hands the chosen one to the message screen.
 * onCreateView seeds two parallel lists with the app's own package as the default entry, then
 * starts LoadData. LoadData scans installed applications on a background thread and appends each
 * matching package with its label. Back on the UI thread, it builds the adapter from those lists.
 * Tapping a cell saves that cell's package to preferences, opens MessageActivity with its title
 * and finishes the host activity.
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

import com.dorrario.hd.themes.adapter.InstalledThemeAdapter;
import com.dorrario.hd.themes.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class ThemeInstalledTab extends Fragment {
    GridView mThemeGrid;
    /**
     * Parallel to mPakages: index i of both lists describes the same grid cell, so every add must
     * go to both lists in the same order.
     */
    public ArrayList<String> mTitles = new ArrayList<String>();
    public ArrayList<String> mPakages = new ArrayList<String>();
    InstalledThemeAdapter mGridAdapter;
    private List<ApplicationInfo> applist = null;
    private PackageManager packageManager = null;
    /**
     * Counts real theme entries found during the scan, never ad placeholders, and decides where
     * placeholders are inserted.
     */
    int ThemeCounter=0;
    /**
     * Saved payload read in onCreateView; while it is null the scan interleaves ad placeholders
     * with the themes.
     */
    String mPayload=null;
    ProgressBar prog_progress;
    /**
     * Copies every entry of the given list into a new ArrayList unchanged; no entry is filtered
     * out.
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

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_installed_tab, container, false);
        mThemeGrid = (GridView) view.findViewById(R.id.myGrid);
        prog_progress = (ProgressBar)view.findViewById(R.id.prog_success);
        packageManager = getActivity().getPackageManager();
        mPayload=MyPreferences.getPayload(getActivity().getApplicationContext());
        
        
        // Clearing both lists and resetting the counter keeps a recreated view from appending a
        // second copy of every entry to lists held by the same fragment instance.
        mTitles.clear();
        mPakages.clear();
        ThemeCounter=0;
        mTitles.add("Default Theme");
        mPakages.add(getActivity().getPackageName());
        // The grid has no adapter, and so stays empty, until this task's onPostExecute runs.
        new LoadData().execute();
        mThemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Package and title are read back from the tapped cell's views, so they are
                // whatever the adapter bound at that position.
                TextView mThemePakage = (TextView) view.findViewById(R.id.TxtThemePakage);
                TextView mThemeTitle = (TextView) view.findViewById(R.id.TxtThemeTitle);
                MyPreferences.setCallThemePackage(getActivity(), mThemePakage.getText().toString());

                mGridAdapter.notifyDataSetChanged();
                Intent i = new Intent(getActivity(), MessageActivity.class);
                i.putExtra("ThemeName", mThemeTitle.getText());
                startActivity(i);
                // Finishing the host activity means Back from the message screen does not return
                // to this grid.
                getActivity().finish();
            }
        });
        return view;
    }


    private class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // On failure the task returns early with applist unchanged; onPostExecute still
                // runs and shows only entries already in the lists, such as the default theme.
                applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                Log.i("", "" + e);
                return null;
            }
            for (int i = 0; i < applist.size(); i++) {
                ApplicationInfo info = applist.get(i);
                if(info!=null)
                {
                    String PakgeName = info.packageName;
                    // Only packages whose name contains this string become theme entries; all
                    // others are skipped.
                    if(PakgeName.contains("com.dorrario.hd.ios"))
                    {
                        if(mPayload==null)
                        {
                            // With no payload, a placeholder pair goes before the 1st, 6th, 11th,
                            // 16th, 21st and 26th theme: with 7 themes the lists become default,
                            // ad, T1 to T5, ad, T6, T7.
                            if(ThemeCounter==0||ThemeCounter==5||ThemeCounter==10||ThemeCounter==15||ThemeCounter==20||ThemeCounter==25)
                            {
                                mPakages.add("LoadAd");
                                mTitles.add("LoadAd");
                            }
                        }
                        mPakages.add(PakgeName);
                        mTitles.add(packageManager.getApplicationLabel(info).toString());
                        ThemeCounter++;
                    }

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Logs each pair by index, which relies on both lists having the same length.
            for(int i=0;i<mPakages.size();i++)
            {
                Log.i("Pakage",mPakages.get(i)+"/"+mTitles.get(i)+"/");
            }

            // The adapter is created only here, after all background adds have finished, so it
            // never reads the lists mid-scan.
            mGridAdapter = new InstalledThemeAdapter(getActivity(),mTitles,mPakages);
            mThemeGrid.setAdapter(mGridAdapter);
            prog_progress.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again in onPostExecute once the adapter is set.
            prog_progress.setVisibility(View.VISIBLE);

        }
    }
}
