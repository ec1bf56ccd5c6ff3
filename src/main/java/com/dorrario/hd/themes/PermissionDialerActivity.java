/*
 * Introduction screen that adds only the slides for setup still missing: one slide for all eight
 * runtime permissions on Android 6 and later, one for drawing over other apps, and one for
 * notification listener access. Finishing the slides simply closes the activity, while pressing
 * back sends the user to the home screen and ends the whole process.
 */
package com.dorrario.hd.themes;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrario.hd.themes.intro.IntroSlide8;
import com.dorrario.hd.themes.intro.IntroSlide9;
import com.dorrario.hd.themes.intro.PermissionSlide;

import java.util.Set;

public class PermissionDialerActivity extends MaterialIntroActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A single missing permission among the eight is enough to add the permission slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.PROCESS_OUTGOING_CALLS)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                addSlide(new PermissionSlide());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                addSlide(new IntroSlide8());
            }
        }

        // Both branches add the notification-access slide whenever this package is not among the
        // enabled listeners, including when no listener is enabled at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Set<String> notificationListeners = NotificationManagerCompat.getEnabledListenerPackages(this);
            if(notificationListeners.isEmpty()){
                addSlide(new IntroSlide9());
            }else {
                if(!notificationListeners.contains(getPackageName()))
                    addSlide(new IntroSlide9());
            }
        }

    }

    @Override public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to a previous screen. It brings up the home screen, finishes this
        // activity, and System.exit(0) then ends the app's process.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

}
