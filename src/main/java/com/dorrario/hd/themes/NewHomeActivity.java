/*
 * Serves as the app's home screen and gates its paid features on one shared value: the purchase
 * payload kept in MyPreferences. When that value is null, the screen shows ads, keeps the upgrade
 * item in the drawer, sends the call-blocker item to the upgrade screen, and asks for a rating on
 * back. onCreate sends first-time users to the intro or permission screens and starts a version
 * check when a connection exists. It then starts billing setup, builds a two-page pager and the
 * navigation drawer, and prepares the rate dialog. The inventory listener clears the stored
 * payload when the store reports no remove-ads purchase, and passes a found but unstored payload
 * to testcheckservice.
 */
package com.dorrario.hd.themes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.dorrario.hd.themes.lib.User;
import com.dorrario.hd.themes.call_blocker.CallBlockerActivity;
import com.dorrario.hd.themes.util.IabHelper;
import com.dorrario.hd.themes.util.IabResult;
import com.dorrario.hd.themes.util.Inventory;
import com.dorrario.hd.themes.util.MyPreferences;
import com.dorrario.hd.themes.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity;
import com.dorrario.hd.themes.pro.ProV1Activity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.tappx.sdk.android.TappxBanner;

import java.util.ArrayList;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    ProgressDialog pDialog;
    /**
     * Parser used only by the version-check task, whose background step writes its response into
     * json_reg.
     */
    JSONParser jasonParser_reg = new JSONParser();
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute; it stays null when no request ran or the request returned nothing.
     */
    JSONObject json_reg;
    /**
     * Assigned only when no purchase payload is stored, so onDestroy checks it for null before
     * destroying it.
     */
    TappxBanner banner;

    /**
     * Built once at the end of onCreate and shown from onBackPressed in place of closing the
     * screen.
     */
    AlertDialog.Builder alert_rate;

    /*In-App billing =============================================*/
    // The helper object
    IabHelper mHelper;
    /**
     * Copied from preferences only once, in onCreate, when a purchase is stored; drawer item 2 and
     * the drawer's upgrade item read this copy, so a payload stored later is not seen until the
     * activity is created again.
     */
    String mPayload = null;
    /**
     * Holds the developer payload of the remove-ads purchase found by the inventory query;
     * verifyDeveloperPayload compares against it while preferences hold no payload.
     */
    String payload = "";
    /* SKU for the remove-ads purchase */
    static final String SKU_REMOVE_ADS = "remove_ads";

    Toolbar toolbar;

    /*Drawer*/
    private AccountHeader headerResult = null;
    /**
     * Kept so that the upgrade item can be removed after the drawer is built.
     */
    private Drawer result = null;
    private PackageManager packageManager = null;
    /**
     * Only whether the lookup succeeds matters: a found package returns true, and
     * NameNotFoundException returns false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //For Native Ads
    VideoController mVideoController;

    /**
     * Runs the version check in two steps: it fetches JSON off the main thread, then decides on
     * the main thread whether to offer an update dialog.
     */
    public class BackgroundAsyncTask_versioncheck extends
            AsyncTask<String, Integer, Void> {
        int myProgress;

        @Override
        protected void onPostExecute(Void result) {
            int noti_id = 0;
            try {
                // A null response, for example from a failed request, only logs and shows no
                // dialog.
                if (NewHomeActivity.this.json_reg != null) {
                    // getString and getInt throw JSONException when a key is missing; the catch
                    // below turns a malformed response into a log line.
                    String versioncheck = NewHomeActivity.this.json_reg.getString("latestVersion");
                    int latestVersionCode = Integer.valueOf(NewHomeActivity.this.json_reg.getInt("latestVersionCode")).intValue();

                    // Both tests must pass. Example: version "3.0.9" with code 30 shows the
                    // dialog; "3.0.8" with code 30 does not; "3.1.0" with code 29 does not.
                    if(!versioncheck.equalsIgnoreCase("3.0.8") && latestVersionCode > 29) {
                        // Each release note goes on its own line after a newline; an empty array
                        // leaves the message without notes.
                        JSONArray jArray = NewHomeActivity.this.json_reg.getJSONArray("releaseNotes");
                        String newversionupdate = "";
                        for (int i = 0; i < jArray.length(); i++) {
                            newversionupdate += "\n" + jArray.get(i);
                        }
                        // setCancelable(false) means only the buttons close the dialog; the
                        // negative button has a null listener, so it just dismisses.
                        new LovelyStandardDialog(NewHomeActivity.this)
                                .setTopColorRes(R.color.ColorAccent)
                                .setButtonsColorRes(R.color.ColorAccent)
                                .setIcon(R.drawable.ic_call_white_24dp)
                                .setCancelable(false)
                                .setTitle("New update available")
                                .setMessage("A new Call Screen version (" + versioncheck + ") is available. Would you like to download it and update your application now?\n" + newversionupdate)
                                .setPositiveButton("Download", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // The market scheme opens the store app; when no app
                                            // handles it, ActivityNotFoundException sends the user
                                            // to the web page instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .show();
                    }
                } else {
                    Log.i("Wifi no internet", "Ture");
                }
            } catch (JSONException e) {
                Log.i("Wifi no internet", "Ture" + e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns null because the result travels to onPostExecute through json_reg rather than
         * through the return value.
         */
        protected Void doInBackground(String... arg0) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends a POST with an empty parameter list; the server address comes from
            // User.getAdlink().
            NewHomeActivity.this.json_reg = NewHomeActivity.this.jasonParser_reg.makeHttpRequest(User.getAdlink() + "AppVersionCheck.json", "POST", params);
            return null;
        }
    }


    /**
     * Returns true as soon as any listed network of type WIFI or MOBILE (case-insensitive) is
     * connected; other network types never count. Example: Wi-Fi disconnected and mobile connected
     * gives true.
     */
    public boolean HaveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            Log.d("HaveNetworkConnection()", ni.toString());
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    /*end check net connection*/

    @Override
    public void onBackPressed() {
        // With no purchase stored, back opens the rate dialog instead of leaving; its Exit button
        // calls finish. With a purchase stored, back closes the screen at once.
        if (MyPreferences.getPayload(this) == null){
            alert_rate.show();
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("HD Call Screen OS9");
        setSupportActionBar(toolbar);

        // While the intro flag is set, the intro opens and the permission checks are skipped for
        // this launch; the home screen keeps building underneath either way.
        if (MyPreferences.getIntro(this)){
            Intent i = new Intent(NewHomeActivity.this, AppIntroActivity.class);
            startActivity(i);
        }else if (Build.VERSION.SDK_INT >= 23) {
            Set<String> listeners = NotificationManagerCompat.getEnabledListenerPackages(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED || !Settings.canDrawOverlays(this)
                    || !listeners.contains(getPackageName())) {
                Intent permision = new Intent(this, PermissionDialerActivity.class);
                startActivity(permision);
            }
        }else if (Build.VERSION.SDK_INT >= 22) {
            Set<String> listeners = NotificationManagerCompat.getEnabledListenerPackages(this);
            if (listeners.isEmpty()){
                Intent permision = new Intent(this, PermissionDialerActivity.class);
                startActivity(permision);
            }else if (!listeners.contains(getPackageName())){
                Intent permision = new Intent(this, PermissionDialerActivity.class);
                startActivity(permision);
            }
        }

        // Without a connection the task never starts, so json_reg stays null and no dialog
        // appears.
        if (HaveNetworkConnection()) {
            BackgroundAsyncTask_versioncheck mt = new BackgroundAsyncTask_versioncheck();
            mt.execute(new String[0]);
        }

        /*For in app*/
        String base64EncodedPublicKey = User.getkey();
        // Billing setup is asynchronous. Only a successful setup queries the inventory; a failed
        // setup does nothing, so ad state stays whatever the stored payload says.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                } else {
                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper != null) {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                }
            }
        });

        packageManager = getPackageManager();
        // If the stored call-theme package is no longer installed, the setting is reset to this
        // app's own package so it names an installed package.
        if (!isPackageInstalled(MyPreferences.getCallThemePackage(getApplicationContext()), packageManager)){
            MyPreferences.setCallThemePackage(NewHomeActivity.this, getPackageName());
        }
        // With readAgain set to true, defaults from the settings XML are applied on each launch,
        // but values already present in that preferences file are kept.
        PreferenceManager.setDefaultValues(getApplicationContext(), "PrefCallscreenSetting", MODE_PRIVATE, R.xml.settings, true);
        FirebaseApp.initializeApp(this);
        // Subscribes this device to the "CallScreen" messaging topic so it receives pushes sent to
        // that topic.
        FirebaseMessaging.getInstance().subscribeToTopic("CallScreen");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(NewHomeActivity.this);

        //init ad
        if (MyPreferences.getPayload(this) == null) {
            // The banner is made visible and loaded only on the no-purchase path; the purchased
            // path never touches it.
            banner = (TappxBanner) findViewById(R.id.tappx_banner);
            banner.setVisibility(View.VISIBLE);
            banner.setAdSize(TappxBanner.AdSize.SMART_BANNER);
            banner.loadAd();

            //Native Ads
            // Load ad.
            final AdView adView = (AdView) findViewById(R.id.NativeadView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The ad view is requested but kept GONE until onAdLoaded shows it, so a failed load
            // leaves no empty space.
            adView.loadAd(adRequest);
            adView.setVisibility(View.GONE);

            // The video callback only logs the end of playback.
            mVideoController = adView.getVideoController();
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    Log.d("Ads", "Video playback is finished.");
                    super.onVideoEnd();
                }
            });
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // After a failed load the view stays GONE.
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

        }else {
            // With a purchase stored, mPayload is set here, and later it hides the upgrade item
            // and unlocks the call blocker.
            mPayload = MyPreferences.getPayload(this);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_home);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        // Two pages: getItem maps position 0 to HomeMenuOneFragment and every other position to
        // HomeMenuTowFragment.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), 2));
        indicator.setViewPager(pager);

        /*Drawer*/
        IProfile expandable = new ProfileDrawerItem().withName("Call Screen").withEmail("info@mail.example")
                .withIcon(R.mipmap.ic_launcher).withIdentifier(100L);
        // The header shows one fixed profile; its selection list and image clicks are turned off,
        // so it only displays. The saved instance restores its state when the activity is
        // recreated.
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.drawable.inapp_background)
                .withSelectionListEnabledForSingleProfile(false)
                .withProfileImagesClickable(false)
                .addProfiles(expandable)
                .withSavedInstance(savedInstanceState)
                .build();

        //if you want to update the items at a later time it is recommended to keep it in a variable
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHasStableIds(true)
                .withSelectedItem(-1L)
                .withAccountHeader(headerResult)

                .addDrawerItems(new PrimaryDrawerItem().withName(R.string.nav_become_vip).withIcon(R.drawable.ic_nav_become_vip).withIdentifier(1L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.nav_callblocker).withIcon(R.drawable.ic_nav_callblocker).withIdentifier(2L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.nav_dialer_shortcut).withIcon(R.drawable.ic_nav_dialer_shortcut).withIdentifier(8L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.nav_share).withIcon(R.drawable.ic_nav_share).withIdentifier(7L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.nav_follow_insta).withIcon(R.drawable.ic_nav_instagram).withIdentifier(3L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.nav_like_facebook).withIcon(R.drawable.ic_nav_facebook).withIdentifier(4L).withSelectable(false),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName(R.string.nav_about_us).withIdentifier(5L).withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.nav_privacy_policy).withIdentifier(6L).withSelectable(false)
                )

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Routes by item identifier, not by position, so reordering the items does not
                    // change where they lead. Returning false lets the drawer handle the click
                    // normally.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem != null) {
                            // getIdentifier returns a long; the int literal is widened for the
                            // comparison.
                            if (drawerItem.getIdentifier() == 1) {
                                Intent i = new Intent(getApplicationContext(), ProV1Activity.class);
                                startActivity(i);
                            }else if (drawerItem.getIdentifier() == 2){
                                // Without a purchase, the call-blocker item opens the upgrade
                                // screen instead.
                                if (mPayload != null) {
                                    Intent i = new Intent(getApplicationContext(), CallBlockerActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(getApplicationContext(), ProV1Activity.class);
                                    startActivity(i);
                                }
                            }else if (drawerItem.getIdentifier() == 3){
                                Uri uri = Uri.parse("https://www.instagram.com/_u/sample_page");
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                                // Limiting the intent to the app's package makes startActivity
                                // throw when that app is missing, which falls back to the web
                                // page.
                                likeIng.setPackage("com.instagram.android");
                                try {
                                    startActivity(likeIng);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_page")));
                                }
                            }else if (drawerItem.getIdentifier() == 4){
                                try {
                                    // Any exception, including a missing handler for this custom
                                    // scheme, falls back to the web page.
                                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                                    startActivity(facebookIntent);
                                } catch(Exception e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample_page")));
                                }
                            }else if (drawerItem.getIdentifier() == 5){
                                Intent i = new Intent(getApplicationContext(), AboutActivity.class);
                                startActivity(i);
                            }else if (drawerItem.getIdentifier() == 7){
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // The shared text ends with the store link built from this package
                                // name.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + getResources().getString(R.string.app_name) + ", the free app for customize your call screen. https://play.google.com/store/apps/details?id=" + getPackageName());
                                // The chooser makes the system show the share picker each time
                                // rather than using a default app.
                                Intent chooser = Intent.createChooser(shareIntent, "Share Call Screen");
                                startActivity(chooser);
                            }else if (drawerItem.getIdentifier() == 6){
                                Intent i = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                                startActivity(i);
                            }else if (drawerItem.getIdentifier() == 8){
                                Intent i = new Intent(getApplicationContext(), DialerShortcutActivity.class);
                                startActivity(i);
                            }

                            if (drawerItem != null) {
                                Intent intent = null;
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        }

                        return false;
                    }
                })

                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .build();
        // Uses the mPayload snapshot from onCreate: with a stored purchase, the upgrade item
        // (identifier 1) is removed.
        if (mPayload != null) result.removeItem(1L);
        /*End Drawer*/

        alert_rate = new AlertDialog.Builder(NewHomeActivity.this);
        // set properties for the rate dialog
        alert_rate.setTitle("Like this app?");
        alert_rate.setMessage("Do you have a few seconds to rate this app? We want to hear your opinion.");
        // Opens the store app, and on ActivityNotFoundException opens the store web page, just as
        // the update dialog does.
        alert_rate.setPositiveButton("Rate 5 Star", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        alert_rate.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                // Exit is the only path from the rate dialog that closes the screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only when no payload is stored at the moment of destruction, and
        // only if it was created.
        if (MyPreferences.getPayload(this) == null) {
            if (banner != null) banner.destroy();
        }
    }

    //==================== IN-APP BILLING =====================
    // Listener that's called when we finish querying the items and subscriptions
    // we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs only when the query succeeded and the helper is still set; it brings the stored
        // payload in line with what the store reports.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */

            // Do we have the premium upgrade?
            if (mHelper != null && !result.isFailure()) {

                Purchase removeAdsPurchases = inventory.getPurchase(SKU_REMOVE_ADS);
                // True only when a remove-ads purchase exists and its developer payload matches,
                // according to verifyDeveloperPayload.
                mSubscribedToInfiniteGas = (removeAdsPurchases != null && verifyDeveloperPayload(removeAdsPurchases));

                // If the store reports no remove-ads purchase, the stored payload is cleared, so
                // the next onCreate shows ads and the upgrade item again.
                if (!inventory.hasPurchase(SKU_REMOVE_ADS)){
                    if (MyPreferences.getPayload(NewHomeActivity.this) != null ){
                        MyPreferences.setPayload(getApplicationContext(), null);
                    }
                }

                // When a purchase exists but nothing is stored yet, its payload is sent to
                // testcheckservice in the "UserPayload" extra, and only while online; this
                // listener does not store the payload itself.
                if (removeAdsPurchases != null && MyPreferences.getPayload(NewHomeActivity.this) == null) {
                    payload = removeAdsPurchases.getDeveloperPayload();
                    if (HaveNetworkConnection()){
                        Intent intent = new Intent(NewHomeActivity.this, testcheckservice.class);
                        intent.putExtra("UserPayload", payload);
                        startService(intent);
                    }
                }
            }
        }
    };

    boolean mSubscribedToInfiniteGas = false;
    /**
     * Compares case-insensitively against the stored payload, or against the field payload when
     * none is stored; a null purchase payload makes equalsIgnoreCase return false.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        if (MyPreferences.getPayload(this) == null) {
            return payload.equalsIgnoreCase(p.getDeveloperPayload());
        }else{
            return MyPreferences.getPayload(this).equalsIgnoreCase(p.getDeveloperPayload());
        }
    }

    //==============================================================

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        CharSequence Titles[];
        int NumbOfTabs;

        /**
         * The page count is fixed at construction; getCount returns it, and it is 2 here.
         */
        public ViewPagerAdapter(FragmentManager fm, int mNumbOfTabsumb) {
            super(fm);

            this.NumbOfTabs = mNumbOfTabsumb;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets HomeMenuOneFragment and any other position gets HomeMenuTowFragment,
            // so counts above 2 repeat the second page.
            Fragment fragment = null;
            if (position == 0){
                fragment = new HomeMenuOneFragment();
            }else{
                fragment = new HomeMenuTowFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public int getCount() {
            return NumbOfTabs;
        }
    }
}
