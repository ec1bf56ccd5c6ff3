/*
 * Builds a two-cell grid menu with a feedback action and a store-rating action. When a network is
 * up and no stored payload exists, it then fetches up to four promoted apps from a remote endpoint
 * and appends them as extra cells. getitems fills the shared mArrayList from parallel arrays, the
 * adapter displays that list, and BackgroundAsyncTask_load_ad later adds to the same list and
 * tells the adapter to refresh. The click listener maps a cell's position to an action, so
 * positions 2 to 5 depend on ad items having been appended in that order.
 */
package com.dorrario.hd.themes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorrario.hd.themes.adapter.HomeGirdTwoAdapter;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;
import com.dorrario.hd.themes.views.HomeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMenuTowFragment extends Fragment {

    /**
     * Backing list for the grid, read or changed by the adapter, the click handler and the ad
     * task; an item's index here is its grid position.
     */
    ArrayList<HomeGridView> mArrayList = new ArrayList<HomeGridView>();
    HomeGirdTwoAdapter mGridAdapter;
    private GridView mGridView;

    /**
     * images_background, images, text, adicon and link are parallel arrays where entry i of each
     * describes grid cell i; getitems walks them by text.length, so the others must be at least
     * that long.
     */
    int[] images_background = {R.drawable.selector_circle_feedback,
            R.drawable.selector_circle_theme};
    int[] images = {R.drawable.ic_message_white_48dp,
            R.drawable.ic_star_white_48dp};
    String[] text = {"Feedback", "Rate 5 Star"};
    String[] adicon = {"", ""};
    String[] link = {"", ""};
    /**
     * Uppercases the first letter at the start and the first letter after each whitespace, leaving
     * other characters unchanged; "samsung galaxy" becomes "Samsung Galaxy", and "1abc" becomes
     * "1Abc" because a leading non-letter keeps capitalizeNext set. Null and empty input come back
     * as given.
     */
    private static String capitalize(String s) {
        if (s == null || TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                // continue skips the append at the bottom so the uppercased letter is not added a
                // second time.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Avoids repeating the maker when the model already starts with it: maker "acme" with model
     * "acme X1" gives capitalize("acme X1") = "Acme X1", while model "X1" gives "Acme" + " " +
     * "X1"; in the second case only the manufacturer part is capitalized.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Returns true when any network reported by the ConnectivityManager has type name WIFI or
     * MOBILE and is connected, logging each network on the way; networks with any other type name
     * never count.
     */
    public boolean HaveNetworkConnection() {
        boolean Wifi_Internet = false, Mobile_Internet = false;
        ConnectivityManager conmgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conmgr.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            Log.d("HaveNetworkConnection()", netInfo.toString());
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    Wifi_Internet = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    Mobile_Internet = true;
        }
        if (Wifi_Internet || Mobile_Internet)
            return true;
        else
            return false;
    }
    /**
     * Refills mArrayList instead of returning a new list. The adapter, the click handler and
     * the ad task therefore all share one list.
     */
    public  ArrayList<HomeGridView> getitems() {
        // Clearing first keeps a recreated view from doubling the two fixed cells; it also drops
        // ad cells appended earlier, which come back only if the ad task runs again.
        mArrayList.clear();

        for (int i = 0; i < text.length; i++) {
            HomeGridView homeGridView = new HomeGridView();
            homeGridView.setItem_text(text[i]);
            homeGridView.setItem_background(images_background[i]);
            homeGridView.setItem_image(images[i]);
            homeGridView.setLink(link[i]);
            homeGridView.setAdicon(adicon[i]);
            mArrayList.add(homeGridView);
        }
        return mArrayList;
    }

    public HomeMenuTowFragment() {
        // Required empty public constructor
    }

    String countryCodeValue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_home_menu_two, container, false);
        // A non-null stored payload suppresses the ad request further down.
        mPayload = MyPreferences.getPayload(getActivity().getApplicationContext());
        mGridView = (GridView) view.findViewById(R.id.gridview_home);
        // The adapter holds the list returned by getitems, which is mArrayList itself, so later
        // appends by the ad task show up once notifyDataSetChanged is called.
        mGridAdapter = new HomeGirdTwoAdapter(getActivity().getApplicationContext(), getitems());
        mGridView.setAdapter(mGridAdapter);
        // Must be set before the ad task starts, because doInBackground sends it as the Package
        // parameter.
        mPackageName = getActivity().getPackageName();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Context context = getActivity().getApplicationContext();
                        PackageManager manager = context.getPackageManager();
                        PackageInfo info = null;
                        try {
                            info = manager.getPackageInfo(
                                    getActivity().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String version = info.versionName;
                        // The subject carries the app version and the body carries the device name
                        // from getDeviceName plus the SDK level; the message/rfc822 type narrows
                        // the chooser to apps that handle mail.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Call Screen Themes "+ version);
                        i.putExtra(Intent.EXTRA_TEXT, "Device:" + getDeviceName() + "\nSystemVersion:"+Build.VERSION.SDK_INT );
                        startActivity(Intent.createChooser(i, "Send Email"));


                        break;
                    case 1:
                        // Tries the store app's market scheme first; if no activity handles it,
                        // the ActivityNotFoundException branch opens the same page over the web.
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + getActivity().getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getActivity().getPackageName())));
                        }
                        break;

                    // Positions 2 to 5 are ad cells appended after the two fixed cells, one per ad
                    // in reply order, and the request asks for at most four, so the cases stop at
                    // 5; each opens the store page for the package name stored as that cell's
                    // link.
                    case 2:
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + mArrayList.get(2).getLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mArrayList.get(2).getLink())));
                        }
                        break;
                    case 3:
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + mArrayList.get(3).getLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mArrayList.get(3).getLink())));
                        }
                        break;
                    case 4:
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + mArrayList.get(4).getLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mArrayList.get(4).getLink())));
                        }
                        break;
                    case 5:
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + mArrayList.get(5).getLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mArrayList.get(5).getLink())));
                        }
                        break;
                }
            }
        });

        // The request is made only with a connected network and no stored payload, once per view
        // creation.
        if (HaveNetworkConnection()) {

            Log.i("success_ad", "Called");
            if(mPayload == null) {
               new BackgroundAsyncTask_load_ad().execute();
            }
        }
        return view;
    }

    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
     * AsyncTask runs those two steps in that order.
     */
    JSONObject json_ad;
    JSONParser jasonParser_ad = new JSONParser();
    /**
     * Starting values for the ad fields; each parsed ad overwrites them, so after the loop they
     * hold the last ad's values.
     */
    String link1 ="com.photool.lockscreenos10";
    String title1="Lockscreen";
    String icon1 = "offline";

    String mPackageName = null;
    String mPayload = null;



    /**
     * Posts the ad query off the main thread, then parses the reply and appends one grid cell per
     * ad in onPostExecute, which runs on the main thread where the list and adapter may be
     * changed.
     */
    public class BackgroundAsyncTask_load_ad extends AsyncTask<Void, Integer, Void>
    {

        int myProgress;

        @Override
        protected Void doInBackground(Void... params)

        {


            // Form fields sent with the POST: the Ads flag, a limit of four, the country value and
            // this app's package name.
            List<NameValuePair> params_ad = new ArrayList<NameValuePair>();
            params_ad.add(new BasicNameValuePair("Ads","true"));
            params_ad.add(new BasicNameValuePair("Limit", "4"));
            params_ad.add(new BasicNameValuePair("Country",countryCodeValue));
            params_ad.add(new BasicNameValuePair("Package", mPackageName));

            json_ad = jasonParser_ad
                    .makeHttpRequest(
                            User.getAdlink() + "MyAds/api_call.php",
                            "POST", params_ad);

            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {

            try {
                if (json_ad != null )
                {

                    // success is taken as the number of ads, which sit under keys "1" through
                    // success; with success 3, keys "1", "2" and "3" are read and cells land at
                    // grid positions 2, 3 and 4, while zero or less adds nothing.
                    int success = json_ad.getInt("success");


                    if (success >= 1) {

                        JSONObject json_1 = null;
                        for(int i =1; i<= success;i++)

                        {
                            // A missing key or field throws JSONException into the catch below;
                            // cells appended before that stay in the list, but
                            // notifyDataSetChanged is skipped.
                            json_1 = json_ad.getJSONObject(String.valueOf(i));
                            icon1 = json_1.getString("AdIcon");
                            link1 = json_1.getString("AdLink");
                            title1 = json_1.getString("AdTitle");

                            // Turns escaped slashes into plain ones, so a\/b becomes a/b.
                            icon1 = icon1.replace("\\/", "/");
                            // Ad cells get only text, icon and link; no background or image
                            // resource is set on them.
                            HomeGridView homeGridView = new HomeGridView();
                            homeGridView.setItem_text(title1);
                            homeGridView.setAdicon(icon1);
                            homeGridView.setLink(link1);
                            mArrayList.add(homeGridView);
                        }
                        mGridAdapter.notifyDataSetChanged();
                    }
                }

                else
                {
                    // A null reply leaves the grid with only the cells already in the list.
                    Log.i("success_ad", "Ture");

                }
            }
            catch (JSONException e) {
                // No internet Connection Found or Wifi Has no Internet Connection
                Log.i("Wifi but no internet", "Ture");


            }

        }
    }




}
