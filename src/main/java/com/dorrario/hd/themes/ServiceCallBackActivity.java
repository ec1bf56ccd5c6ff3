/*
 * Shows a full-screen overlay window, drawn over other apps and over the lock screen, that offers
 * actions on one phone number: close, add to a block list, send a message or call back. onCreate
 * builds and attaches the window and wires each button to onClick; onStartCommand then stores the
 * Number and Name extras, which a delayed task copies into the text views. Close, block, message,
 * a permitted call, the back key, a tap on the background and an opened ad all end the same way:
 * finish() detaches the window and stopSelf() ends the service. Users without a stored payload see
 * a banner ad and cannot block numbers.
 */
package com.dorrario.hd.themes;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.hd.themes.util.MyPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class ServiceCallBackActivity extends Service implements View.OnClickListener, View.OnKeyListener {
    /**
     * The inflated overlay view; finish() sets it to null once it is removed, so the removal
     * happens at most once.
     */
    View root;

    /**
     * Filled from the start intent in onStartCommand, which runs after onCreate, so both are still
     * null while onCreate builds the view.
     */
    String Number, Name;
    TextView txt_name, txt_number;
    RelativeLayout btn_close, btn_block, btn_message, btn_callback, lout_main;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;


    /**
     * Detaches the overlay and clears root, so a second call, such as a back key after a button
     * press, does nothing. It does not stop the service, which is why every caller follows it with
     * stopSelf().
     */
    public void finish() {
        if (root != null && mWindowManager != null) {
            mWindowManager.removeView(root);
            root = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_callback_close:
                finish();
                stopSelf();
                break;
            case R.id.ic_callback_block:
                // Blocking is a premium action: only when a payload is stored is Number appended
                // to the comma-separated block string, e.g. "111" with Number "222" becomes
                // "111,222". A number already in the list is appended again. Either way the
                // overlay closes afterwards.
                if (MyPreferences.getPayload(getApplicationContext()) != null) {
                    String blocknumber = MyPreferences.getBlockString(getApplicationContext());
                    blocknumber = blocknumber + "," + Number;
                    MyPreferences.setBlockString(getApplicationContext(), blocknumber);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Buy premium feature", Toast.LENGTH_LONG).show();
                }

                finish();
                stopSelf();
                break;
            case R.id.ic_callback_message:
                try {

                    // Opens a messaging app addressed to Number through an sms: URI with an empty
                    // body. FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity
                    // task to start into. A failure only shows a toast, and the overlay still
                    // closes.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", Number, null));
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "SMS failed, please try again.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                finish();
                stopSelf();
                break;
            case R.id.ic_callback_call:
                // Uri.encode escapes characters such as '+' so the tel: URI stays valid, e.g.
                // "+123" becomes "tel:%2B123".
                Uri number = Uri.parse("tel:" + Uri.encode(Number));
                Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_CALL places the call directly and needs CALL_PHONE. Without it the method
                // returns before finish(), so the overlay stays open and the user can still pick
                // another action.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Call failed, please try again after grant Phone permissions", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    getApplicationContext().startActivity(callIntent);
                    finish();
                    stopSelf();
                }
                break;
            // A tap on the root layout outside the buttons dismisses the overlay.
            case R.id.lout_main:
                finish();
                stopSelf();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // TYPE_APPLICATION_OVERLAY draws over other apps. The lock-screen flags show the window over the
        // keyguard, wake the screen and dismiss the keyguard.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,

                PixelFormat.TRANSLUCENT);

        mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Inflated with no parent because the view becomes its own window in addView at the end of
        // onCreate.
        root = LayoutInflater.from(this).inflate(R.layout.layout_call_back, null);
        // The key listener and focusability let the view receive the back key in onKey.
        root.setOnKeyListener(this);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        btn_close = (RelativeLayout) root.findViewById(R.id.ic_callback_close);
        btn_block = (RelativeLayout) root.findViewById(R.id.ic_callback_block);
        btn_message = (RelativeLayout) root.findViewById(R.id.ic_callback_message);
        btn_callback = (RelativeLayout) root.findViewById(R.id.ic_callback_call);

        lout_main = (RelativeLayout) root.findViewById(R.id.lout_main);

        txt_name = (TextView) root.findViewById(R.id.txt_call_back_contact_name);
        txt_number = (TextView) root.findViewById(R.id.txt_call_back_contact_number);


        btn_close.setOnClickListener(this);
        btn_block.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_callback.setOnClickListener(this);
        lout_main.setOnClickListener(this);


        // For users without a payload the ad is requested at once but kept GONE until onAdLoaded
        // shows it, so a failed load leaves no empty space. Opening the ad closes the overlay,
        // which would otherwise stay drawn above other apps.
        if (MyPreferences.getPayload(getApplicationContext()) == null) {

            final AdView adView = (AdView) root.findViewById(R.id.NativeadView);
            AdRequest request = new AdRequest.Builder()
                    .build();

            adView.loadAd(request);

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

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    finish();
                    stopSelf();
                }

            });
        }


        // Because Number and Name are still null at this point, the text is set one second later,
        // after onStartCommand has stored them if the start intent arrived within that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txt_number.setText(Number);
                txt_name.setText(Name);
            }
        }, 1000);


        // The animation must be set before addView, which attaches the overlay and shows it; all
        // the views and listeners above are ready by then.
        mLayoutParams.windowAnimations = android.R.style.Animation_InputMethod;
        mWindowManager.addView(root, mLayoutParams);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Closes on back but returns false, so the event is not marked as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            stopSelf();
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing key gives null, which leaves the matching text view blank.
        Number = intent.getExtras().getString("Number");
        Name = intent.getExtras().getString("Name");

        // If the process is killed, the service is not recreated until a new start intent arrives.
        return START_NOT_STICKY;
    }
}
