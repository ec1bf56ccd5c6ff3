/*
 * Shows a grid of featured themes fetched from a server, with a retry icon when there is no
 * connection. onCreateView reads the stored payload and the network country ISO, then checks
 * connectivity and, if connected, starts BackgroundAsyncTask_get_ad. That task posts the country
 * code in the background and keeps the reply in json_reg. On the UI thread it then turns the reply
 * into mThemeData rows and sets the grid adapter. Tapping a cell opens the preview activity with
 * the ID, title and package taken from that cell's views.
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

import com.dorrario.hd.themes.adapter.DialerFeaturedThemeAdapter;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/******* Show All Featured Themes Tab ******/
public class DialerThemeFeaturedTab extends Fragment {

    GridView mThemeGrid;
    ImageView ic_no_network;
    TextView txt_no_network;
    ProgressBar prog_progress;
    String countryCodeValue;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs these in that order, so
     * the read sees the finished request.
     */
    JSONObject json_reg;
    JSONParser jasonParser_reg = new JSONParser();
    /**
     * Only appended to by onPostExecute, so the retry path clears it before fetching again to
     * avoid duplicated rows.
     */
    public ArrayList<ThemeData> mThemeData = new ArrayList<ThemeData>();
    /**
     * A null payload turns on the "LoadAd" placeholder rows added while parsing.
     */
    String mPayload=null;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.dialer_theme_featured_tab,container,false);

        mThemeGrid = (GridView) v.findViewById(R.id.myGrid);
        ic_no_network = (ImageView)v.findViewById(R.id.ic_no_network);
        txt_no_network = (TextView)v.findViewById(R.id.txt_no_network);
        prog_progress = (ProgressBar)v.findViewById(R.id.prog_success);

        mPayload= MyPreferences.getPayload(getActivity().getApplicationContext());
        //Get Country Code
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();
        this.countryCodeValue = countryCodeValue;

        // When connected, the fetch starts and the no-network views are hidden; otherwise they
        // stay visible so the icon can be tapped to retry.
        if (HaveNetworkConnection() == true) {
            new BackgroundAsyncTask_get_ad().execute();
            ic_no_network.setVisibility(View.GONE);
            txt_no_network.setVisibility(View.GONE);
        }
        else {
            ic_no_network.setVisibility(View.VISIBLE);
            txt_no_network.setVisibility(View.VISIBLE);
        }

        ic_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HaveNetworkConnection() == true) {
                    // Cleared here because onPostExecute appends to the existing list rather than
                    // replacing it.
                    mThemeData.clear();
                    new BackgroundAsyncTask_get_ad().execute();
                    ic_no_network.setVisibility(View.GONE);
                    txt_no_network.setVisibility(View.GONE);
                }
                else {
                    ic_no_network.setVisibility(View.VISIBLE);
                    txt_no_network.setVisibility(View.VISIBLE);
                }
            }
        });

        mThemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Values come from text views inside the tapped cell, not from mThemeData, so the
                // cell layout must contain these IDs.
                TextView mThemeID = (TextView) v.findViewById(R.id.TxtFeaturedThemeID);
                TextView mThemePackage = (TextView) v.findViewById(R.id.TxtFeaturedThemePakage);
                TextView mThemeTitle = (TextView) v.findViewById(R.id.TxtThemeTitle);


                Intent mint = new Intent(getActivity(),DialerThemePreviewActivityNew.class);
                mint.putExtra("ThemeID", mThemeID.getText().toString());
                mint.putExtra("ThemeTitle", mThemeTitle.getText().toString());
                mint.putExtra("ThemePackage", mThemePackage.getText().toString());
                startActivity(mint);

            }
        });

        return v;
    }

    /******* Gets Featured Themes JSON Data From The REST API ********/
    public class BackgroundAsyncTask_get_ad extends AsyncTask<Void, Integer, Void> {

        int myProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; every branch of onPostExecute hides the
            // bar again.
            prog_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair( "DialerTheme", "true"));
            params.add(new BasicNameValuePair("CountryCode", countryCodeValue));

            // A null result from makeHttpRequest is handled in onPostExecute the same way as
            // having no network.
            json_reg = jasonParser_reg.makeHttpRequest(User.getlink() + "vsmode/CallScreenThemes/api.php", "POST", params);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (json_reg  != null) {

                    // "success" is the theme count, and themes sit under the string keys "1" to
                    // success, e.g. success=3 gives "1", "2", "3". When it is 0, no adapter is set
                    // and the progress bar is hidden.
                    int success =  json_reg.getInt("success");
                    Log.i("success", String.valueOf(success));

                    if( success != 0 ) {

                        for (int Conter = 1; Conter <= success; Conter++)
                        {
                            Log.i("Conter", String.valueOf(Conter));
                            // Without a payload, an ad row goes in before themes 1, 5, 10, 15, 20
                            // and 25; e.g. success=6 gives Ad,T1,T2,T3,T4,Ad,T5,T6, which is 8
                            // rows.
                            if(mPayload==null&&(Conter==1||Conter==5||Conter==10||Conter==15||Conter==20||Conter==25))
                            {
                                ThemeData LoadAdRow = new ThemeData();
                                LoadAdRow.setThemeID("LoadAd");
                                mThemeData.add(LoadAdRow);
                            }

                            // A missing entry or field makes getJSONObject or getString throw
                            // JSONException, which goes to the catch and shows the no-network
                            // views.
                            JSONObject mobj = json_reg.getJSONObject(String.valueOf(Conter));
                            ThemeData newRow = new ThemeData();
                            newRow.setThemeID(mobj.getString("ThemeID"));
                            newRow.setThemeName(mobj.getString("ThemeName"));
                            newRow.setThemePackage(mobj.getString("ThemePackage"));
                            newRow.setDownloadCount(mobj.getString("DownloadCount"));//Download
                            newRow.setFavCount(mobj.getString("FavCount"));//Favorite
                            newRow.setViewCount(mobj.getString("ViewCount"));//views
                            mThemeData.add(newRow);
                        }

                        // A new adapter is built over the same list on each successful fetch.
                        mThemeGrid.setAdapter(new DialerFeaturedThemeAdapter(getActivity(),mThemeData));
                        prog_progress.setVisibility(View.GONE);

                    } else {
                        prog_progress.setVisibility(View.GONE);
                    }
                } else {
                    // A null reply is shown to the user as a lost connection.
                    Log.i("Wifi no internet","Ture");
                    ic_no_network.setVisibility(View.VISIBLE);
                    txt_no_network.setVisibility(View.VISIBLE);
                    prog_progress.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                // A malformed reply is treated the same as no connection, so the user can retry by
                // tapping the icon.
                Log.i("Wifi no internet","Ture" + e);
                ic_no_network.setVisibility(View.VISIBLE);
                txt_no_network.setVisibility(View.VISIBLE);
                prog_progress.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Returns true when any network whose type name is WIFI or MOBILE reports isConnected; other
     * network types are ignored.
     */
    public boolean HaveNetworkConnection() {

        NetworkInfo[] netInfo = ((ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();

        boolean check1 = false, check2 = false;
        for (NetworkInfo ni : netInfo) {
            Log.d("HaveNetworkConnection()", ni.toString());
            // Type names are compared without regard to case.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    check1 = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    check2 = true;
        }
        return check1 || check2;
    }

}
