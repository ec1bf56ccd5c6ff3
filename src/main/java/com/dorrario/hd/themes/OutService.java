/*
 * Draws a custom outgoing-call screen as a system overlay window and keeps it up until the call
 * ends. onCreate builds the views and two sets of window parameters, adds the full-screen view,
 * and schedules a contact-photo load and a call-state listener. onStartCommand runs after it and
 * fills in the dialled number, contact name and call timer from the start intent. Button taps
 * switch audio routing, swap the full screen for a thin strip at the top, or hang up. Hanging up,
 * the listener seeing the phone go idle, and onDestroy all lead to finish(), which removes
 * whichever view is attached, as tracked by isBack.
 */
package com.dorrario.hd.themes;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import androidx.core.content.ContextCompat;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.hd.themes.util.MyPreferences;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OutService extends Service implements View.OnClickListener, View.OnKeyListener {
    /**
     * root is the full call screen and root1 is the status-bar-high strip; at most one of them is
     * attached to the window manager at a time, and finish() sets both to null once it has removed
     * one.
     */
    View root, root1;
    ImageView img_mute, img_speaker, btn_call_decline;
    ImageView img_call_screen_bg;
    CircleImageView img_contact_big;
    RelativeLayout btn_mute, btn_speaker, btn_keypad, btn_addcall, btn_facetime, btn_contact;
    RelativeLayout ic_btn_mute_border, ic_btn_speaker_border;
    RelativeLayout TapToBackLayout;
    String Outgoing_Number,ContactName;
    Chronometer txt_sec;
    TextView txt_outgoing_number,txt_outgoing_name;
    int mAnimation;
    /**
     * isBack is true while root1 is showing instead of root, so finish() knows which view to
     * remove; the other three are read from the start intent's extras in onStartCommand.
     */
    Boolean isBack = false,mBakcpress,mFullscreen = true,mNumberFormt;
    /**
     * Starts true, but once onStartCommand gets an intent with extras it becomes false unless the
     * intent carries CallBack=true, because getBoolean returns false for a missing key.
     */
    Boolean mCallBack = true;
    SharedPreferences preferences;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager.LayoutParams mLayoutParams_back;
    private WindowManager mWindowManager;
    private PhoneStateListener phoneListener;
    /**
     * Kept in a field so that onDestroy can cancel the delayed listener registration if the
     * service stops within its two seconds.
     */
    private final Handler listenHandler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keypad:
            case R.id.btn_addcall:
            case R.id.btn_facetime:
            case R.id.btn_contact:
                // Keypad, add-call, FaceTime and contact buttons all do the same thing: they
                // detach the full overlay and attach only the thin top strip, so the screen
                // underneath can be used until the strip is tapped.
                TapToBackLayout.setVisibility(View.VISIBLE);
                mWindowManager.removeView(root);
                mWindowManager.addView(root1, mLayoutParams_back);
                isBack = true;
                break;
            case R.id.TapToBackLayout:
                TapToBackLayout.setVisibility(View.GONE);
                // The full view is added back before the strip is removed, so some overlay is
                // always attached during the swap.
                mWindowManager.addView(root, mLayoutParams);
                mWindowManager.removeView(root1);
                isBack = false;
                break;
            case R.id.btn_mute:
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                AudioManager audio;
                audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Toggles on the current microphone state: muting also puts the audio mode in-call
                // and shows the filled icon and border, while unmuting returns the mode to normal
                // and shows the outline ones.
                if (audio.isMicrophoneMute() == false) {
                    audio.setMode(AudioManager.MODE_IN_CALL);
                    audio.setMicrophoneMute(true);
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute_select);
                    Bitmap b = drawable.getBitmap();
                    img_mute.setImageBitmap(b);
                    ic_btn_mute_border.setBackgroundResource(R.drawable.number_fill);
                } else {
                    audio.setMicrophoneMute(false);
                    audio.setMode(AudioManager.MODE_NORMAL);
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute);
                    Bitmap b = drawable.getBitmap();
                    img_mute.setImageBitmap(b);
                    ic_btn_mute_border.setBackgroundResource(R.drawable.number_border);
                }
                break;
            case R.id.btn_speaker:
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                AudioManager audioManager;
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Same toggle as mute, driven by the speakerphone state, with its own icon and
                // border.
                if (audioManager.isSpeakerphoneOn() == false) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker_select);
                    Bitmap b = drawable.getBitmap();
                    img_speaker.setImageBitmap(b);
                    ic_btn_speaker_border.setBackgroundResource(R.drawable.number_fill);
                } else {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker);
                    Bitmap b = drawable.getBitmap();
                    img_speaker.setImageBitmap(b);
                    ic_btn_speaker_border.setBackgroundResource(R.drawable.number_border);
                }
                break;
            case R.id.btn_call_decline:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From Android 9 the hidden ITelephony.endCall below is closed to apps.
                    ((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
                } else {
                // Before Android 9 the call is ended through reflection: getITelephony is looked
                // up on the TelephonyManager's runtime class and invoked, and then endCall is
                // looked up and invoked on the object it returned.
                TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
                Class c = null;
                try {
                    c = Class.forName(tm.getClass().getName());
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
                Method m = null;
                try {
                    m = c.getDeclaredMethod("getITelephony");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                m.setAccessible(true);
                Object telephonyService = null;
                try {
                    telephonyService = m.invoke(tm);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                try {
                    c = Class.forName(telephonyService.getClass().getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    m = c.getDeclaredMethod("endCall");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                m.setAccessible(true);
                try {
                    m.invoke(telephonyService);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                AudioManager audioManagera;
                audioManagera = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // After hanging up, the speaker, mute and audio mode changes this screen may have
                // made are all undone.
                audioManagera.setSpeakerphoneOn(false);
                audioManagera.setMicrophoneMute(false);
                audioManagera.setMode(AudioManager.MODE_NORMAL);
                // finish() removes the overlay and sets the views to null, so when stopSelf later
                // triggers onDestroy, its own call to finish() finds nothing left to remove.
                finish();
                stopSelf();
                if(mCallBack) {
                    // ServiceCallBackActivity is started as a service with startService, and it is
                    // handed the dialled number and the looked-up contact name, which may be null.
                    Intent intent = new Intent(getApplicationContext(), ServiceCallBackActivity.class);
                    intent.putExtra("Number", Outgoing_Number);
                    intent.putExtra("Name",ContactName);
                    startService(intent);
                }
                Log.i("LOG", "Button Decline");
                break;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("OnCreate","Called");
        // The BootFull preference chooses between laying the window out over the whole screen,
        // status bar area included, and hiding the status bar with FLAG_FULLSCREEN. Both variants
        // carry the show-when-locked, turn-screen-on and dismiss-keyguard flags, so the overlay
        // also appears over the lock screen.
        if(MyPreferences.getBootFull(getApplicationContext())) {
            this.mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
                            .LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        }else {
            this.mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
                            .LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        this.mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The strip window is the full width and exactly one status bar high, pinned to the top.
        // Because it is not focusable, key events go to whatever is behind it.
        mLayoutParams_back = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mLayoutParams_back.gravity = Gravity.TOP;
        mLayoutParams_back.x = 0;
        mLayoutParams_back.y = 0;
        mLayoutParams_back.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Log.i("mLayoutParams","Done");
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        root = inflater.inflate(R.layout.activity_outgoing_layout1, null);
        root1 = inflater.inflate(R.layout.activity_outgoing_layout_back, null);
        Log.i("mWindowManager","Done");

        root.setOnKeyListener(this);
        // root must be focusable for onKey to receive the back key.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        img_mute = (ImageView) root.findViewById(R.id.ic_btn_mute);
        img_speaker = (ImageView) root.findViewById(R.id.ic_btn_speaker);
        btn_call_decline = (ImageView) root.findViewById(R.id.btn_call_decline);
        img_contact_big = (CircleImageView) root.findViewById(R.id.img_contact);
        btn_mute = (RelativeLayout) root.findViewById(R.id.btn_mute);
        btn_speaker = (RelativeLayout) root.findViewById(R.id.btn_speaker);
        btn_keypad=(RelativeLayout)root.findViewById(R.id.btn_keypad);
        btn_addcall=(RelativeLayout)root.findViewById(R.id.btn_addcall);
        btn_facetime=(RelativeLayout)root.findViewById(R.id.btn_facetime);
        btn_contact=(RelativeLayout)root.findViewById(R.id.btn_contact);
        TapToBackLayout=(RelativeLayout)root1.findViewById(R.id.TapToBackLayout);
        ic_btn_mute_border = (RelativeLayout) root.findViewById(R.id.ic_btn_mute_border);
        ic_btn_speaker_border = (RelativeLayout) root.findViewById(R.id.ic_btn_speaker_border);
        txt_sec = (Chronometer) root.findViewById(R.id.txt_contact_sec);
        txt_outgoing_number = (TextView) root.findViewById(R.id.txt_contact_number);
        txt_outgoing_name = (TextView) root.findViewById(R.id.txt_contact_name);
        btn_call_decline.setOnClickListener(this);
        btn_call_decline.setOnClickListener(this);
        btn_mute.setOnClickListener(this);
        btn_speaker.setOnClickListener(this);
        btn_keypad.setOnClickListener(this);
        btn_addcall.setOnClickListener(this);
        btn_facetime.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
        TapToBackLayout.setOnClickListener(this);
        Log.i("NameSet",""+Outgoing_Number);
        img_call_screen_bg=(ImageView)root.findViewById(R.id.img_call_screen_bg);

        // The photo lookup is delayed by one second because it needs Outgoing_Number, which is
        // only set in onStartCommand, and that runs after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retrieveContactPhoto();
            }
        },1000);

        if(MyPreferences.getBootIsCustomBackground(getApplicationContext())){
            String path = Environment.getExternalStorageDirectory()+"/HDCALLBG.jpg";
            System.out.println("path "+path);
            // The custom background is read from the fixed file name at the external-storage root.
            // NO_CACHE makes Picasso read the file again each time instead of showing an older
            // cached image of it.
            Picasso.with(getApplicationContext()).load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_call_screen_bg);
        }else{
            int Back = MyPreferences.getBackground(getApplicationContext());
            Log.i("Image",""+Back);
            img_call_screen_bg.setImageResource(Back);
        }

        // windowAnimations has to be set before addView for the window to use it. Stored values 0
        // to 4 map to platform animation styles, and any other value falls back to the same style
        // as 0.
        switch (MyPreferences.getAnimation(getApplicationContext())){
            case 0:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_Activity;
                break;
            case 1:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_Toast;
                break;
            case 2:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
                break;
            case 3:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_Translucent;
                break;
            case 4:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_InputMethod;
                break;
            default:
                this.mLayoutParams.windowAnimations = android.R.style.Animation_Activity;
                break;
        }
        if (null != root) {
            mWindowManager.addView(root, this.mLayoutParams);
        }

        // The call-state listener is registered two seconds after creation, on listenHandler so
        // that onDestroy can cancel it.
        listenHandler.postDelayed(new Runnable() {
            public void run() {
                phoneListener = new OutService.MyPhoneStateListener();
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }, 2000);
    }

    public int getStatusBarHeight() {
        // Returns 0 if the platform has no status_bar_height dimension, and the strip window would
        // then have zero height.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Inserts a dash before the last 4 characters, a ')' before the last 8 and a '(' before the
     * last 12. For example, "1234567890" becomes "123456-7890", then "123)456-7890", then
     * "(123)456-7890". A shorter input makes a substring index negative; the exception is caught
     * and the string is returned with whichever insertions had already been made, so "1234567"
     * comes back as ")123-4567".
     */
    public static String formatPhoneNumber(String s) {
        try {
            int len = s.length();
            s = s.substring(0, len - 4) + "-" + s.substring(len - 4, len);
            len = s.length();
            s = s.substring(0, len - 8) + ")" + s.substring(len - 8, len);
            len = s.length();
            s = s.substring(0, len - 12) + "(" + s.substring(len - 12, len);
        } catch (StringIndexOutOfBoundsException e) {
            Log.i("Failed", "Number convert failed " + e);
        }
        return s;
    }

    /**
     * Looks the number up through PhoneLookup and returns the display name of the first matching
     * contact, or null if nothing matches or the query returns no cursor.
     */
    public static String getContactName(Context context, String phone) {
        String name = null;
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone));
        String[] projection = new String[]{PhoneLookup.DISPLAY_NAME};

        Cursor cursor = context.getContentResolver().query(uri,
                projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return name;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes whichever overlay view is currently attached and sets both view fields to null, so
     * that a second call does nothing. The service itself keeps running.
     */
    public void finish() {
        if(isBack) {
            if (root1 != null) {
                if (mWindowManager != null) {
                    mWindowManager.removeView(root1);
                    root1 = null;
                    root = null;
                }
            }
        }else{
            if (root != null) {
                if (mWindowManager != null) {
                    mWindowManager.removeView(root);
                    root = null;
                    root1 = null;
                }
            }
        }
    }

    /**
     * Opens the contact's full-size display photo for reading, or returns null if opening it
     * throws an IOException.
     */
    public InputStream openDisplayPhoto(long contactId) {
        Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, Contacts.Photo.DISPLAY_PHOTO);
        FileInputStream fis = null;
        try {
            fis = getContentResolver().openAssetFileDescriptor(photoUri, "r").createInputStream();
        } catch (IOException e) {
        }
        return fis;
    }

    public class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The values 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook call states.
            switch (state) {
                case 0:
                    Log.d("DEBUG", "IDLE" + incomingNumber);
                    AudioManager audioManagera;
                    audioManagera = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // When the call goes idle, for example because it was ended outside this
                    // screen, audio is reset as it is on decline and the service stops itself.
                    // onDestroy then removes the overlay.
                    audioManagera.setSpeakerphoneOn(false);
                    audioManagera.setMicrophoneMute(false);
                    audioManagera.setMode(AudioManager.MODE_NORMAL);
                    stopSelf();
                    break;
                case 1:
                    Log.d("DEBUG", "RINGING" + incomingNumber);
                    break;
                case 2:
                    Log.d("DEBUG", "OFFHOOK" + incomingNumber);
                    break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Without extras only the number is set; every flag keeps its earlier value, and
        // mNumberFormt and mBakcpress may still be null, which is why they are tested with
        // Boolean.TRUE.equals.
        if(intent!=null && intent.getExtras()!=null){
            Outgoing_Number = intent.getExtras().getString("OutNumber");
            mNumberFormt  =intent.getExtras().getBoolean("NumberFormat");
            mAnimation = intent.getExtras().getInt("Animation");
            mBakcpress =  intent.getExtras().getBoolean("Backpress");
            mFullscreen = intent.getExtras().getBoolean("Fullscreen");
            mCallBack = intent.getExtras().getBoolean("CallBack");
            Log.i("INTENT VALUE", "mFullscreen" + mFullscreen + "--mBakcpress" + mBakcpress + "--mCallBack" + mCallBack);
        }else {
            Outgoing_Number = "0123456789";
        }
        Log.i("NumberOnStart", Outgoing_Number);
        if(Boolean.TRUE.equals(mNumberFormt))
            txt_outgoing_number.setText(formatPhoneNumber(Outgoing_Number));
        else
            txt_outgoing_number.setText(Outgoing_Number);
        Log.i("NumberSet",""+Outgoing_Number);
        // When no contact matches, the screen shows "Unknown", but the callback service still
        // receives null as the name.
        ContactName = getContactName(getApplicationContext(),Outgoing_Number);
        if(ContactName == null)
            txt_outgoing_name.setText("Unknown");
        else
            txt_outgoing_name.setText(ContactName);
        Log.i("NameSet","Done");
        txt_sec.setVisibility(View.VISIBLE);
        // Each start command restarts the timer from zero on the same overlay, because onCreate,
        // and so the view setup, runs only once per service instance.
        txt_sec.setBase(SystemClock.elapsedRealtime());
        txt_sec.start();
        Log.i("Timer","Done");
        // START_NOT_STICKY means the system does not recreate the service, and with it the
        // overlay, if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a listener registration still waiting to run, then unregisters any listener that
        // was already added, so no callback arrives after the service has stopped.
        listenHandler.removeCallbacksAndMessages(null);
        if (phoneListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        finish();
        Log.i("Service","onDestroy");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back removes the overlay only when the Backpress extra was true. The service keeps
            // running, and returning false leaves the key event unconsumed.
            if(Boolean.TRUE.equals(mBakcpress))
                finish();
        }
        return false;
    }

    private void retrieveContactPhoto() {
        Log.i("incoming number down",""+Outgoing_Number);
        Bitmap photo = null;
        try {
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(Outgoing_Number));
            // Finds the contact id for the dialled number; when no contact matches, id stays empty
            // and the photo view is left unchanged.
            Cursor cursor = getContentResolver().query(uri, new String[]{Contacts.DISPLAY_NAME, Contacts._ID}, null, null, null);
            String id="";
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
            }
            cursor.close();
            if(id!="") {
                // openContactPhotoInputStream returns the contact's thumbnail photo, or null when
                // the contact has none, in which case the default account icon is shown instead.
                InputStream inputStream = Contacts.openContactPhotoInputStream(getContentResolver(), ContentUris.withAppendedId(Contacts.CONTENT_URI, new Long(id)));
                Log.i("inputStream", "" + inputStream);
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                    Log.e("bitmap", "" + photo);
                    img_contact_big.setImageBitmap(photo);
                } else {
                    img_contact_big.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_account_circle_white_48dp));
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
