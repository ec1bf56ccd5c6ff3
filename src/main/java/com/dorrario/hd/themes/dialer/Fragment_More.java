/*
 * Fetches app titles and package ids from a server and shows the titles in a plain list.
 * onCreateView wires the click handler and starts LoadApps. LoadApps posts a form in the
 * background, then on the main thread rebuilds titles and links from the reply and installs a new
 * ArrayAdapter. The two lists share positions: the tap handler reads links at the same index the
 * adapter shows from titles.
 */
package com.dorrario.hd.themes.dialer;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrario.hd.themes.JSONParser;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.lib.User;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialer's "more apps" tab: the house app list of the promo server (as the home screen asks
 * it), a tap opening the app's store listing.
 */
public class Fragment_More extends Fragment {
    ListView appList;
    final ArrayList<String> titles = new ArrayList<String>();
    final ArrayList<String> links = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the ListView, so the inflated view is cast and returned as
        // the fragment's whole view.
        appList = (ListView) inflater.inflate(R.layout.fragment_more, container, false);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The market: scheme needs an installed store app; ActivityNotFoundException
                    // falls back to the web URL for the same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + links.get(position))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + links.get(position))));
                }
            }
        });
        // The package name is read here on the main thread and handed to the task, so the
        // background step never touches the fragment's activity.
        new LoadApps(getActivity().getPackageName()).execute();
        return appList;
    }

    class LoadApps extends AsyncTask<Void, Void, JSONObject> {
        final String packageName;

        LoadApps(String packageName) {
            this.packageName = packageName;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("Ads", "true"));
            form.add(new BasicNameValuePair("Limit", "10"));
            form.add(new BasicNameValuePair("Package", packageName));
            return new JSONParser().makeHttpRequest(User.getAdlink() + "MyAds/api_call.php", "POST", form);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A null reply, or a fragment that has lost its activity by the time the task ends,
            // leaves the list as it was.
            if (json == null || getActivity() == null) return;
            titles.clear();
            links.clear();
            try {
                // success gives the entry count, and entries are keyed by 1-based position
                // strings: success 3 reads keys "1", "2" and "3", and 0 gives an empty list. A
                // missing success key throws before any entry is read.
                for (int i = 1; i <= json.getInt("success"); i++) {
                    JSONObject app = json.getJSONObject(String.valueOf(i));
                    titles.add(app.getString("AdTitle"));
                    links.add(app.getString("AdLink"));
                }
            } catch (JSONException e) {
                // a list cut short shows what came before the fault
            }
            appList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
