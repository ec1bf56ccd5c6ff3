/*
 * Fetches the featured theme list from a server, shows it in a grid and opens a preview screen
 * when a theme is tapped. onCreateView checks for a connected Wi-Fi or mobile network and, if
 * there is one, runs BackgroundAsyncTask_get_ad. Otherwise, and whenever the fetch returns nothing
 * or JSON that cannot be read, a no-network icon and text are shown, and tapping the icon tries
 * again. The task posts a theme flag and the network country code and keeps the reply in json_reg.
 * onPostExecute then rebuilds mThemeData from that reply, inserting ad placeholder entries for
 * users without a stored payload.
 */
package com.dorrario.hd.themes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrario.hd.themes.adapter.FeaturedThemeAdapter;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFeaturedTab extends Fragment {

    GridView mThemeGrid;
    ImageView ic_no_network;
    TextView txt_no_network;
    ProgressBar prog_progress;
    JSONObject json_reg;
    JSONParser jasonParser_reg = new JSONParser();
    public ArrayList<ThemeData> mThemeData = new ArrayList<>();
    String countryCodeValue;

    String mPayload = null;


    /**
     * Scans every network that getAllNetworkInfo returns and reports true if any network of type
     * WIFI or MOBILE is connected. Other network types are ignored, so a device connected only
     * through one of them counts as offline.
     */
    public boolean HaveNetworkConnection() {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            Log.d("HaveNetworkConnection()", ni.toString());
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.theme_featured_tab, container, false);

        mThemeGrid = (GridView) v.findViewById(R.id.myGrid);
        ic_no_network = (ImageView) v.findViewById(R.id.ic_no_network);
        txt_no_network = (TextView) v.findViewById(R.id.txt_no_network);
        prog_progress = (ProgressBar) v.findViewById(R.id.prog_success);

        mPayload = MyPreferences.getPayload(getActivity().getApplicationContext());


        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO country code of the current mobile network, sent unchanged with every fetch.
        countryCodeValue = tm.getNetworkCountryIso();

        // Only the no-network views are toggled here; the progress bar is shown by the task itself
        // in onPreExecute.
        if (HaveNetworkConnection()) {
            new BackgroundAsyncTask_get_ad().execute();
            ic_no_network.setVisibility(View.GONE);
            txt_no_network.setVisibility(View.GONE);
        } else {
            ic_no_network.setVisibility(View.VISIBLE);
            txt_no_network.setVisibility(View.VISIBLE);
        }

        ic_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap while connected starts a new fetch, and its results replace the
                // entries in mThemeData.
                if (HaveNetworkConnection()) {
                    new BackgroundAsyncTask_get_ad().execute();
                    ic_no_network.setVisibility(View.GONE);
                    txt_no_network.setVisibility(View.GONE);
                } else {
                    ic_no_network.setVisibility(View.VISIBLE);
                    txt_no_network.setVisibility(View.VISIBLE);
                }
            }
        });

        mThemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The theme's values are read back from TextViews inside the tapped item view, so
                // the adapter's item layout must contain these three views filled with the theme's
                // data. The preview screen receives them as plain strings.
                TextView ThemeID = (TextView) view.findViewById(R.id.TxtFeaturedThemeID);
                TextView ThemePackage = (TextView) view.findViewById(R.id.TxtFeaturedThemePakage);
                TextView ThemeName = (TextView) view.findViewById(R.id.TxtThemeTitle);

                Intent mPreviewScreen = new Intent(getActivity(), ThemePreviewActivity.class);
                mPreviewScreen.putExtra("ThemeID", ThemeID.getText().toString());
                mPreviewScreen.putExtra("ThemeTitle", ThemeName.getText().toString());
                mPreviewScreen.putExtra("ThemePackage", ThemePackage.getText().toString());
                startActivity(mPreviewScreen);
            }
        });

        return v;
    }


    /**
     * Sends the request off the UI thread and updates the views on it. It reads countryCodeValue
     * and mPayload from the fragment and writes json_reg and mThemeData.
     */
    public class BackgroundAsyncTask_get_ad extends AsyncTask<Void, Integer, Void> {
        int myProgress;

        @Override
        protected Void doInBackground(Void... arg0) {

            // Sent as POST parameters to api.php under the base address from User.getlink(). The
            // reply is left in json_reg, and onPostExecute treats a null reply as a failed fetch.
            List<NameValuePair> params_reg = new ArrayList<>();
            params_reg.add(new BasicNameValuePair("Theme", "true"));
            params_reg.add(new BasicNameValuePair("CountryCode", countryCodeValue));
            json_reg = jasonParser_reg.makeHttpRequest(User.getlink() + "vsmode/CallScreenThemes/api.php",
                    "POST", params_reg);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (json_reg != null) {

                    // success holds the number of themes, and each theme is the object stored
                    // under its 1-based index as a string key, "1" up to success.
                    int success = json_reg.getInt("success");
                    Log.i("success", String.valueOf(success));

                    mThemeData.clear();

                    // A count of 0 shows an empty grid.
                    if (success != 0) {

                        for (int Conter = 1; Conter <= success; Conter++) {
                            Log.i("Conter", String.valueOf(Conter));

                            // For example, with no payload and success equal to 6, the list
                            // becomes LoadAd, 1, 2, 3, 4, LoadAd, 5, 6: eight entries. Marker
                            // slots stop after index 25, so later themes get no further ad slots.
                            if (mPayload == null) {

                                // Ad placeholder slots for non-premium users
                                if (Conter == 1 || Conter == 5 || Conter == 10 || Conter == 15 || Conter == 20 || Conter == 25) {
                                    ThemeData ThemeObj = new ThemeData();
                                    ThemeObj.setThemeID("LoadAd");
                                    mThemeData.add(ThemeObj);
                                }
                            }

                            // A missing key throws JSONException, which reaches the catch below
                            // and shows the no-network views.
                            JSONObject json_prod = json_reg.getJSONObject(String.valueOf(Conter));
                            ThemeData ThemeObj = new ThemeData();
                            ThemeObj.setThemeID(json_prod.getString("ThemeID"));
                            ThemeObj.setThemeName(json_prod.getString("ThemeName"));
                            ThemeObj.setThemePackage(json_prod.getString("ThemePackage"));
                            ThemeObj.setDownloadCount(json_prod.getString("DownloadCount"));
                            ThemeObj.setFavCount(json_prod.getString("FavCount"));
                            ThemeObj.setViewCount(json_prod.getString("ViewCount"));
                            mThemeData.add(ThemeObj);
                        }
                    }

                    // A new adapter is created after each successful fetch, wrapping the shared
                    // mThemeData list.
                    mThemeGrid.setAdapter(new FeaturedThemeAdapter(getActivity(), mThemeData));

                    prog_progress.setVisibility(View.GONE);
                } else {
                    Log.i("Wifi no internet", "Ture");
                    ic_no_network.setVisibility(View.VISIBLE);
                    txt_no_network.setVisibility(View.VISIBLE);
                    prog_progress.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // Reply data that cannot be read is shown to the user the same way as having no
                // network.
                Log.i("Wifi no internet", "Ture" + e);
                ic_no_network.setVisibility(View.VISIBLE);
                txt_no_network.setVisibility(View.VISIBLE);
                prog_progress.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here on the UI thread; every branch of onPostExecute hides it again.
            prog_progress.setVisibility(View.VISIBLE);
        }
    }


}
