/*
 * Shows a preview of one call-screen theme, chosen by the intent's extras, and lets the user
 * download or favourite it. onCreate reads the extras and wires the toolbar, pager, indicator and
 * buttons. It then starts a background POST that fetches the theme's preview image URLs and fills
 * the pager. The download and favourite buttons each start their own task, which POSTs to the same
 * endpoint with a different flag plus the theme ID. All three tasks store their response in the
 * shared json_reg field and replace the shared pDialog in onPreExecute, then read json_reg back on
 * the main thread in onPostExecute.
 */
package com.dorrario.hd.themes;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrario.hd.themes.adapter.ThemeViewPagerAdapter;
import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.util.MyPreferences;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DialerThemePreviewActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Preview image URLs collected from the frame response; the list is only appended to and never
     * cleared.
     */
    private ArrayList<String> mURLs = new ArrayList<String>();
    ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    ThemeViewPagerAdapter mThemeAdapter;
    RelativeLayout btn_download, btn_fav;
    ProgressDialog pDialog;
    /**
     * One parser instance serves every task, and each task writes its result into json_reg.
     */
    JSONParser jasonParser_reg = new JSONParser();
    JSONObject json_reg;
    /**
     * Placeholder only; onCreate overwrites it with the "ThemeID" extra, which every request then
     * sends as DialerThemeID.
     */
    String ThemeID = "1";
    String ThemePackage = "";
    String LikePackage = "";
    String ThemeTitle = "";
    ImageView img_btn_theme_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer_theme_preview);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ThemeID = getIntent().getStringExtra("ThemeID");
        ThemePackage = getIntent().getStringExtra("ThemePackage");
        ThemeTitle = getIntent().getStringExtra("ThemeTitle");
        getSupportActionBar().setTitle(ThemeTitle);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        btn_download = (RelativeLayout) findViewById(R.id.btn_download);
        btn_fav = (RelativeLayout) findViewById(R.id.btn_fav);
        img_btn_theme_fav = (ImageView) findViewById(R.id.img_btn_theme_fav);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setFillColor(Color.BLACK);
        mIndicator.setStrokeColor(Color.BLACK);
        // Started after the pager and indicator are looked up, since onPostExecute binds the
        // adapter and indicator to them.
        new BackgroundAsyncTask_get_ad().execute();

        LikePackage = MyPreferences.getLikePackage(getApplicationContext());
        // Marks the theme as already favourited when the stored liked-packages string contains
        // this package name, and disables the button so the like request is not offered again.
        if (LikePackage.contains(ThemePackage)) {
            img_btn_theme_fav.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white_48dp));
            btn_fav.setEnabled(false);
            btn_fav.setClickable(false);
        }


        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a fresh task instance, because an AsyncTask can be executed
                // only once.
                new BackgroundAsyncTask_DownloadTheme().execute();
            }
        });
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BackgroundAsyncTask_FavTheme().execute();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the preview frames by POSTing DialerThemeFrame=true with the theme ID, then turns the
     * numbered objects in the response into image URLs for the pager.
     */
    public class BackgroundAsyncTask_get_ad extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            // The first parameter selects the frame listing on the shared endpoint; the second
            // names the theme taken from the intent.
            List<NameValuePair> params_reg = new ArrayList<>();
            params_reg.add(new BasicNameValuePair("DialerThemeFrame", "true"));
            params_reg.add(new BasicNameValuePair("DialerThemeID", ThemeID));
            // Runs off the main thread, so only the response is stored here and all view work
            // waits for onPostExecute.
            json_reg = jasonParser_reg.makeHttpRequest(User.getlink() + "vsmode/CallScreenThemes/api.php", "POST",
                    params_reg);


            return null;
        }

        @Override
        protected void onPostExecute(Void file_url) {

            try {
                // A null response is handled like a connection failure: the dialog is dismissed
                // and the pager stays empty.
                if (json_reg != null) {

                    int success = json_reg
                            .getInt("success");

                    Log.i("success", String.valueOf(success));
                    // For example, success = 3 yields URLs from objects "1", "2" and "3". A
                    // negative value also passes this test, but then the loop runs zero times and
                    // an empty adapter is set.
                    if (success != 0) {
                        // "success" holds the number of frames, stored under keys "1".."success"
                        for (int i = 1; i <= success; i++) {

                            Log.i("Conter", String.valueOf(i));

                            // A missing numbered object or ThemeImage field throws JSONException,
                            // which skips the adapter setup and jumps to the catch that only
                            // closes the dialog.
                            JSONObject country = json_reg
                                    .getJSONObject(String.valueOf(i));


                            String ThemeImage = country
                                    .getString("ThemeImage");


                            mURLs.add(ThemeImage);


                        }


                        // The adapter is built after the loop, so it receives the complete list in
                        // one step.
                        mViewPager.setAdapter(new ThemeViewPagerAdapter(DialerThemePreviewActivity.this, mURLs));

// Bind the circle indicator to the view pager
                        mIndicator.setViewPager(mViewPager);


                        // Every branch of this method dismisses the dialog, because onPreExecute
                        // made it non-cancelable and it would otherwise stay over the screen.
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }


                    } else if (pDialog != null) {
                        pDialog.dismiss();
                    }


                } else {
                    Log.i("Wifi no internet", "Ture");

                    if (pDialog != null) {
                        pDialog.dismiss();
                    }


                }
            } catch (JSONException e) {
                // Parse errors are logged under the same tag as a missing response and handled the
                // same way.
                Log.i("Wifi no internet", "Ture" + e);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DialerThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            // Non-cancelable, so the user waits for the frame list; the download and favourite
            // tasks use a cancelable dialog instead.
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    /**
     * Reports a download of this theme to the server with DialerThemeDownload=true and, when the
     * server answers success 1, opens the theme's store listing.
     */
    public class BackgroundAsyncTask_DownloadTheme extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            List<NameValuePair> params_reg = new ArrayList<>();
            params_reg.add(new BasicNameValuePair("DialerThemeDownload", "true"));
            params_reg.add(new BasicNameValuePair("DialerThemeID", ThemeID));
            json_reg = jasonParser_reg.makeHttpRequest(User.getlink() + "vsmode/CallScreenThemes/api.php", "POST",
                    params_reg);


            return null;
        }

        @Override
        protected void onPostExecute(Void file_url) {

            try {
                if (json_reg != null) {

                    int success = json_reg
                            .getInt("success");

                    Log.i("success", String.valueOf(success));
                    // Only exactly 1 counts as success here, unlike the frame task, which accepts
                    // any non-zero count; any other value just closes the dialog.
                    if (success == 1) {

                        if (pDialog != null) {
                            pDialog.dismiss();
                        }


                        try {
                            // Tries the market: URI first, which works only if some installed app
                            // handles that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ThemePackage)));
                        } catch (ActivityNotFoundException anfe) {
                            // When nothing handles market:, the same listing is opened as an http
                            // URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ThemePackage)));
                        }

                    } else if (pDialog != null) {
                        pDialog.dismiss();
                    }


                } else {
                    Log.i("Wifi no internet", "Ture");

                    if (pDialog != null) {
                        pDialog.dismiss();
                    }


                }
            } catch (JSONException e) {
                Log.i("Wifi no internet", "Ture" + e);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DialerThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
    }

    /**
     * Sends a like for this theme with DialerThemeLike=true and, on success 1, switches the button
     * to its favourited state.
     */
    public class BackgroundAsyncTask_FavTheme extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            List<NameValuePair> params_reg = new ArrayList<>();
            params_reg.add(new BasicNameValuePair("DialerThemeLike", "true"));
            params_reg.add(new BasicNameValuePair("DialerThemeID", ThemeID));
            json_reg = jasonParser_reg.makeHttpRequest(User.getlink() + "vsmode/CallScreenThemes/api.php", "POST",
                    params_reg);


            return null;
        }

        @Override
        protected void onPostExecute(Void file_url) {

            try {
                if (json_reg != null) {

                    int success = json_reg
                            .getInt("success");

                    Log.i("success", String.valueOf(success));
                    if (success == 1) {


                        if (pDialog != null) {
                            pDialog.dismiss();
                        }


                        // Applies the same drawable and disabled state that onCreate uses for an
                        // already-liked package.
                        img_btn_theme_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_white_48dp));
                        btn_fav.setEnabled(false);
                        btn_fav.setClickable(false);
                        // Passes the liked-packages string read in onCreate along with this
                        // package name; onCreate reads the stored value back through
                        // getLikePackage on the next launch.
                        MyPreferences.setLikePackage(getApplicationContext(), LikePackage, ThemePackage);


                    } else if (pDialog != null) {
                        pDialog.dismiss();
                    }


                } else {
                    Log.i("Wifi no internet", "Ture");

                    if (pDialog != null) {
                        pDialog.dismiss();
                    }


                }
            } catch (JSONException e) {
                Log.i("Wifi no internet", "Ture" + e);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DialerThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
    }
}
