/*
 * Hosts a five-tab dialer in which a footer of five buttons swaps one fragment at a time into
 * content_frame, and the field flag remembers which tab is showing so that a repeat tap does
 * nothing. onCreate wires the footer and opens PermissionDialerActivity when required access is
 * missing. It also arms an ad load for the sliding drawer, shows the keypad tab, and then lets
 * parseIntent switch to the call log when the launch intent asks for it. Each tab switch repaints
 * all five icons and labels together, so a tab looks selected only while its fragment is the one
 * attached.
 */
package com.dorrario.hd.themes;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dorrario.hd.themes.dialer.FragmentCallLog;
import com.dorrario.hd.themes.dialer.FragmentDialer1;
import com.dorrario.hd.themes.dialer.Fragment_Favourite1;
import com.dorrario.hd.themes.dialer.Fragment_More;
import com.dorrario.hd.themes.dialer.Fragment_contact1;
import com.dorrario.hd.themes.util.MyPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Set;

public class DialerMainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String ACTION_RECENT_CALLS = "com.android.phone.action.RECENT_CALLS";
    /**
     * The five *_main containers are the tappable footer buttons; the ImageView and TextView
     * fields below are the icon and label inside each one.
     */
    RelativeLayout main_footer, fav_main, rec_main, con_main, pad_main, voice_main, footer;
    ImageView fav, rec, con, pad, voice;

    TextView txt_fav, txt_rec, txt_con, txt_pad, txt_voice;
    /**
     * Index of the tab now shown: 1 keypad, 2 contacts, 3 recent calls, 4 favourites, 0 the more
     * tab. It starts at 1 because onCreate attaches the keypad fragment first, and every tab
     * branch checks it before replacing the fragment, then stores its own value.
     */
    int flag = 1;
    /**
     * Shown on every tab except the keypad, which hides it.
     */
    View view_setting;
    /**
     * Drawer holding the ad view: an ad is requested only when the drawer is opened, and the
     * drawer is hidden when a stored payload exists.
     */
    SlidingDrawer NativeSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialer);
        // Every view is looked up right after setContentView; an id missing from the layout would
        // yield null and fail at the first call made on it below.
        main_footer = (RelativeLayout) findViewById(R.id.main_footer);
        view_setting = (View) findViewById(R.id.view_setting);
        fav_main = (RelativeLayout) findViewById(R.id.fav_main);
        rec_main = (RelativeLayout) findViewById(R.id.rec_main);
        con_main = (RelativeLayout) findViewById(R.id.con_main);
        pad_main = (RelativeLayout) findViewById(R.id.pad_main);
        voice_main = (RelativeLayout) findViewById(R.id.voice_main);
        NativeSlider = (SlidingDrawer) findViewById(R.id.drawer);
        footer = (RelativeLayout) findViewById(R.id.footer);
        // All five footer containers route to onClick, which dispatches on the view id.
        fav_main.setOnClickListener(this);
        rec_main.setOnClickListener(this);
        con_main.setOnClickListener(this);
        pad_main.setOnClickListener(this);
        voice_main.setOnClickListener(this);
        fav = (ImageView) findViewById(R.id.fav);
        rec = (ImageView) findViewById(R.id.rec);
        con = (ImageView) findViewById(R.id.con);
        pad = (ImageView) findViewById(R.id.pad);
        voice = (ImageView) findViewById(R.id.voice);
        txt_fav = (TextView) findViewById(R.id.txt_fav);
        txt_rec = (TextView) findViewById(R.id.txt_rec);
        txt_con = (TextView) findViewById(R.id.txt_con);
        txt_pad = (TextView) findViewById(R.id.txt_pad);
        txt_voice = (TextView) findViewById(R.id.txt_voice);
        // When MyPreferences returns any non-null payload the ad drawer is removed from the
        // layout, so its open listener cannot fire.
        if (MyPreferences.getPayload(this) != null) {
            NativeSlider.setVisibility(View.GONE);
        }
        // Open the permission screen when a permission, overlay or notification access is missing
        if (Build.VERSION.SDK_INT >= 23) {
            // Notification access is detected by looking up this package name in the set of
            // enabled listener packages.
            Set<String> notificationAccessPackages = NotificationManagerCompat.getEnabledListenerPackages(this);
            // On API 23 and up, any one of eight runtime permissions not granted, overlay drawing
            // not allowed, or this package missing from the enabled listeners is enough to open
            // the permission screen. startActivity does not finish this activity, so the rest of
            // onCreate still runs underneath it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || !Settings.canDrawOverlays(this) || !notificationAccessPackages.contains(getPackageName())) {
                startActivity(new Intent(DialerMainActivity.this, PermissionDialerActivity.class));
            }
        } else if (Build.VERSION.SDK_INT >= 22) {
            // On API 22 only notification access is checked, since runtime permissions and
            // Settings.canDrawOverlays arrive with API 23; below 22 nothing is checked.
            Set<String> notificationAccessPackages = NotificationManagerCompat.getEnabledListenerPackages(this);
            // An empty set means no app has listener access, so this package has none either.
            if (notificationAccessPackages.isEmpty()) {
                startActivity(new Intent(DialerMainActivity.this, PermissionDialerActivity.class));
            } else {
                if (!notificationAccessPackages.contains(getPackageName())) {
                    startActivity(new Intent(DialerMainActivity.this, PermissionDialerActivity.class));
                }
            }
        }
        NativeSlider.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // The view is looked up and a fresh request is sent on each opening of the drawer,
                // so repeated openings issue repeated requests.
                final AdView adView = (AdView) findViewById(R.id.NativeadView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                // The ad stays hidden until onAdLoaded shows it; a failed load leaves it hidden,
                // since onAdFailedToLoad only defers to the base class.
                adView.setVisibility(View.GONE);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                    }
                });

            }
        });

        Log.i("ACTION", "----" + getIntent().getAction() + "---" + getIntent().getData());

        // Starting look matches flag == 1: the keypad icon and label are highlighted with #0079FF,
        // the other four labels use #929292, and view_setting is hidden.
        pad.setImageResource(R.drawable.kypad_selected);
        con.setImageResource(R.drawable.contacts);
        rec.setImageResource(R.drawable.recent);
        fav.setImageResource(R.drawable.favorites);
        voice.setImageResource(R.drawable.more_apps);
        txt_fav.setTextColor(Color.parseColor("#929292"));
        txt_rec.setTextColor(Color.parseColor("#929292"));
        txt_con.setTextColor(Color.parseColor("#929292"));
        txt_pad.setTextColor(Color.parseColor("#0079FF"));
        txt_voice.setTextColor(Color.parseColor("#929292"));
        view_setting.setVisibility(View.GONE);

        FragmentDialer1 fr = new FragmentDialer1();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment content_frame holds before adding the new one, so only
        // one tab fragment is attached at a time.
        ft.replace(R.id.content_frame, fr);
        ft.commit();


        // Runs after the keypad commit so that a RecentCall request replaces the keypad with the
        // call log; flag is still 1 here, so the check inside parseIntent passes.
        parseIntent(getIntent());
    }

    /**
     * Switches to the recent-calls tab when the intent carries an ActionView extra equal to
     * RecentCall, compared ignoring case; any other value, or no such extra, leaves the current
     * tab. The body repeats the rec_main branch of onClick, so the two have to change together.
     */
    private void parseIntent(Intent intent) {
        Log.i("ACTION", "----" + Intent.ACTION_GET_CONTENT);
        if (intent.hasExtra("ActionView")) {
            if (intent.getStringExtra("ActionView").equalsIgnoreCase("RecentCall")) {
                if (flag != 3) {
                    rec.setImageResource(R.drawable.recent_selected);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);
                    txt_fav.setTextColor(Color.parseColor("#929292"));
                    txt_rec.setTextColor(Color.parseColor("#0079FF"));
                    txt_con.setTextColor(Color.parseColor("#929292"));
                    txt_pad.setTextColor(Color.parseColor("#929292"));
                    txt_voice.setTextColor(Color.parseColor("#929292"));
                    main_footer.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    view_setting.setVisibility(View.VISIBLE);
                    final FragmentCallLog fr = new FragmentCallLog();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    // Recording 3 makes a later tap on the recent tab a no-op.
                    flag = 3;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case follows one pattern: it skips if flag already names its tab. Otherwise it
        // shows that tab's _selected drawable and #0079FF label, resets the other four, sets
        // main_footer and view_setting, replaces the fragment and stores the tab's flag value. Ids
        // not listed pass through the switch untouched.
        switch (v.getId()) {
            case R.id.fav_main:
                if (flag != 4) {
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites_selected);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);
                    txt_fav.setTextColor(Color.parseColor("#0079FF"));
                    txt_rec.setTextColor(Color.parseColor("#929292"));
                    txt_con.setTextColor(Color.parseColor("#929292"));
                    txt_pad.setTextColor(Color.parseColor("#929292"));
                    txt_voice.setTextColor(Color.parseColor("#929292"));
                    // The four non-keypad tabs set main_footer's background; the keypad case
                    // leaves whatever color it last had.
                    main_footer.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    view_setting.setVisibility(View.VISIBLE);
                    final Fragment_Favourite1 fr = new Fragment_Favourite1();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    flag = 4;
                }

                break;
            case R.id.rec_main:
                if (flag != 3) {
                    rec.setImageResource(R.drawable.recent_selected);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);
                    txt_fav.setTextColor(Color.parseColor("#929292"));
                    txt_rec.setTextColor(Color.parseColor("#0079FF"));
                    txt_con.setTextColor(Color.parseColor("#929292"));
                    txt_pad.setTextColor(Color.parseColor("#929292"));
                    txt_voice.setTextColor(Color.parseColor("#929292"));
                    main_footer.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    view_setting.setVisibility(View.VISIBLE);
                    final FragmentCallLog fr = new FragmentCallLog();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    flag = 3;
                }
                break;
            case R.id.con_main:
                // Example: tapping contacts on the keypad tab finds flag 1, not 2, so the branch
                // runs, contacts_selected is shown and flag becomes 2. A second tap then finds
                // flag == 2 and leaves the fragment alone.
                if (flag != 2) {
                    con.setImageResource(R.drawable.contacts_selected);
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps);
                    txt_fav.setTextColor(Color.parseColor("#929292"));
                    txt_rec.setTextColor(Color.parseColor("#929292"));
                    txt_con.setTextColor(Color.parseColor("#0079FF"));
                    txt_pad.setTextColor(Color.parseColor("#929292"));
                    txt_voice.setTextColor(Color.parseColor("#929292"));
                    main_footer.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    view_setting.setVisibility(View.VISIBLE);
                    final Fragment_contact1 fr = new Fragment_contact1();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    flag = 2;
                }
                break;
            case R.id.pad_main:
                if (flag != 1) {
                    pad.setImageResource(R.drawable.kypad_selected);
                    con.setImageResource(R.drawable.contacts);
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    voice.setImageResource(R.drawable.more_apps);
                    txt_fav.setTextColor(Color.parseColor("#929292"));
                    txt_rec.setTextColor(Color.parseColor("#929292"));
                    txt_con.setTextColor(Color.parseColor("#929292"));
                    txt_pad.setTextColor(Color.parseColor("#0079FF"));
                    txt_voice.setTextColor(Color.parseColor("#929292"));
                    // Keypad is the one tab that hides view_setting, and it does not touch
                    // main_footer's background.
                    view_setting.setVisibility(View.GONE);
                    final FragmentDialer1 fr = new FragmentDialer1();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    flag = 1;
                }
                break;
            case R.id.voice_main:
                if (flag != 0) {
                    rec.setImageResource(R.drawable.recent);
                    fav.setImageResource(R.drawable.favorites);
                    con.setImageResource(R.drawable.contacts);
                    pad.setImageResource(R.drawable.kypad);
                    voice.setImageResource(R.drawable.more_apps_selected);
                    txt_fav.setTextColor(Color.parseColor("#929292"));
                    txt_rec.setTextColor(Color.parseColor("#929292"));
                    txt_con.setTextColor(Color.parseColor("#929292"));
                    txt_pad.setTextColor(Color.parseColor("#929292"));
                    txt_voice.setTextColor(Color.parseColor("#0079FF"));
                    main_footer.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    view_setting.setVisibility(View.VISIBLE);

                    final Fragment_More fr = new Fragment_More();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fr);
                    ft.commit();
                    // 0 marks this tab; since flag starts at 1, the first tap here always goes
                    // through.
                    flag = 0;
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
