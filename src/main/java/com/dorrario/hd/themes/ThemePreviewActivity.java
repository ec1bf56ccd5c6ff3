/*
 * Shows a remote theme's preview images and lets the user download or like it through one server
 * endpoint. onCreate reads the theme id, package and title from the launching intent and starts a
 * task that loads image URLs into the pager. It also marks the like button as done when the saved
 * like string already contains this package. Each of the three AsyncTasks posts its own flag plus
 * ThemeID, keeps the reply in the shared json_reg field and reads its "success" value on the UI
 * thread. Each task creates the shared pDialog before its request and dismisses it on every
 * outcome path.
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

public class ThemePreviewActivity extends AppCompatActivity {
    public static final String A5 = "77a5eb";
    ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    ThemeViewPagerAdapter mThemeAdapter;
    Toolbar toolbar;
    private ArrayList<String> mURLs = new ArrayList<String>();
    ProgressDialog pDialog;
    /**
     * Shared by all three tasks: each doInBackground overwrites json_reg, and the matching
     * onPostExecute reads it afterwards.
     */
    JSONParser jasonParser_reg = new JSONParser();
    JSONObject json_reg;
    RelativeLayout btn_download,btn_fav;
    ImageView img_btn_theme_fav;
    /**
     * Holds "1" only until onCreate replaces it with the intent extra.
     */
    String ThemeID="1";
    String ThemePackage="";
    String LikePackage="";
    String ThemeTitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ThemeID=getIntent().getStringExtra("ThemeID");
        ThemePackage=getIntent().getStringExtra("ThemePackage");
        ThemeTitle=getIntent().getStringExtra("ThemeTitle");
        getSupportActionBar().setTitle(ThemeTitle);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        btn_download = (RelativeLayout)findViewById(R.id.btn_download);
        btn_fav = (RelativeLayout)findViewById(R.id.btn_fav);
        img_btn_theme_fav = (ImageView)findViewById(R.id.img_btn_theme_fav);




        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Both the filled and the outlined indicator circles are drawn black.
        mIndicator.setFillColor(Color.parseColor("#000000"));
        mIndicator.setStrokeColor(Color.parseColor("#000000"));
        // The image request runs while the rest of onCreate continues, so the like check and
        // listeners are set up before any reply arrives.
        new BackgroundAsyncTask_get_ad().execute();

        LikePackage=MyPreferences.getLikePackage(getApplicationContext());
        // A substring test on the saved string. When this package appears anywhere in it, the like
        // button shows the filled icon and is disabled.
        if(LikePackage.contains(ThemePackage))
        {
            img_btn_theme_fav.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_favorite_white_48dp));
            btn_fav.setEnabled(false);
            btn_fav.setClickable(false);
        }

        // Each tap starts a separate task and a separate request.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The up arrow closes this screen. Other items go to the default handling, and its result
        // is returned.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);

        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // A task that ends after this screen is gone (a rotation) must not dismiss a dialog whose
        // window has been removed; the tasks skip a null pDialog.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Posts ThemeFrame=true with ThemeID and fills the preview pager with the image URLs from the
     * reply.
     */
    public class BackgroundAsyncTask_get_ad extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ThemeFrame", "true"));
            nameValuePairs.add(new BasicNameValuePair("ThemeID", ThemeID));
            // Runs on the worker thread. A null json_reg means no usable reply, and onPostExecute
            // only logs it and dismisses the dialog.
            json_reg = jasonParser_reg.makeHttpRequest(
                    User.getlink() + "vsmode/CallScreenThemes/api.php" , "POST", nameValuePairs);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            try{
                if(json_reg!= null){
                    int Success = json_reg.getInt("success");
                    Log.i("success", String.valueOf(Success));
                    // "success" carries the number of images. For success 3 the reply must hold
                    // objects under keys "1", "2" and "3", each with a ThemeImage URL.
                    if(Success!=0)
                    {

                        for(int i=1;i<=Success;i++)
                        {
                            Log.i("Conter", String.valueOf(i));
                            // A missing key or ThemeImage throws JSONException, which skips the
                            // pager setup and jumps to the catch; URLs added before the failure
                            // stay in mURLs.
                            JSONObject user = json_reg.getJSONObject(String.valueOf(i));
                            String ThemeImage=user.getString("ThemeImage");
                            mURLs.add(ThemeImage);
                        }
                        // The indicator is attached only after the pager has its adapter, because
                        // the indicator reads its page count from that adapter.
                        mViewPager.setAdapter(new ThemeViewPagerAdapter(ThemePreviewActivity.this, mURLs));
                        mIndicator.setViewPager(mViewPager);
                        if (pDialog != null)
                        {
                            pDialog.dismiss();
                        }
                    }
                    else if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }
                else
                {
                    Log.i("Wifi no internet", "Ture");
                    if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }

            }catch(JSONException e){
                Log.i("Wifi no internet", "Ture"+e);
                if(pDialog!=null)
                {
                    pDialog.dismiss();
                }
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog cannot be cancelled, so the screen stays blocked until the reply is
            // handled; the download and like tasks allow cancelling.
            pDialog = new ProgressDialog(ThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }





    }


    /**
     * Posts ThemeDownload=true with ThemeID and, on success, sends the user to the store listing
     * for ThemePackage.
     */
    public class BackgroundAsyncTask_DownloadTheme extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ThemeDownload", "true"));
            nameValuePairs.add(new BasicNameValuePair("ThemeID", ThemeID));
            json_reg = jasonParser_reg.makeHttpRequest(
                    User.getlink() + "vsmode/CallScreenThemes/api.php" , "POST", nameValuePairs);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            try{
                if(json_reg!= null){
                    int Success = json_reg.getInt("success");
                    Log.i("success", String.valueOf(Success));
                    // Only exactly 1 counts as success. Any other value, a null reply or bad JSON
                    // just dismisses the dialog, and no message is shown.
                    if(Success==1)
                    {
                        if (pDialog != null)
                        {
                            pDialog.dismiss();
                        }
                        try {
                            // Opens the store app's details page; when no app handles the market
                            // scheme, the catch opens the web details page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ThemePackage)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ ThemePackage)));
                        }


                    }
                    else if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }
                else
                {
                    Log.i("Wifi no internet", "Ture");
                    if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }

            }catch(JSONException e){
                Log.i("Wifi no internet", "Ture"+e);
                if(pDialog!=null)
                {
                    pDialog.dismiss();
                }
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            // Cancelling only dismisses the dialog; the request still completes and onPostExecute
            // still runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }





    }
    /**
     * Posts ThemeLike=true with ThemeID and, on success, marks this theme as liked both on screen
     * and in preferences.
     */
    public class BackgroundAsyncTask_FavTheme extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ThemeLike", "true"));
            nameValuePairs.add(new BasicNameValuePair("ThemeID", ThemeID));
            json_reg = jasonParser_reg.makeHttpRequest(
                    User.getlink() + "vsmode/CallScreenThemes/api.php" , "POST", nameValuePairs);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            try{
                if(json_reg!= null){
                    int Success = json_reg.getInt("success");
                    Log.i("success", String.valueOf(Success));
                    if(Success==1)
                    {
                        if (pDialog != null)
                        {
                            pDialog.dismiss();
                        }
                        // Uses the same filled icon as onCreate's already-liked branch, so both
                        // paths leave the button looking the same.
                        img_btn_theme_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_white_48dp));
                        btn_fav.setEnabled(false);
                        btn_fav.setClickable(false);
                        // Receives the like string as read in onCreate, not re-read now, together
                        // with this theme's package.
                        MyPreferences.setLikePackage(getApplicationContext(),LikePackage,ThemePackage);


                    }
                    else if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }
                else
                {
                    Log.i("Wifi no internet", "Ture");
                    if(pDialog!=null)
                    {
                        pDialog.dismiss();
                    }

                }

            }catch(JSONException e){
                Log.i("Wifi no internet", "Ture"+e);
                if(pDialog!=null)
                {
                    pDialog.dismiss();
                }
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ThemePreviewActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }





    }




}
