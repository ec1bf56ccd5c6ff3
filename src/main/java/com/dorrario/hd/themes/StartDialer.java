/*
 * Forwards a start request to DialerMainActivity and then stops at once. The ActionView extra is
 * copied across, and the Number extra only when ActionView is "Dial". FLAG_ACTIVITY_NEW_TASK is
 * set because the activity is started from a service.
 */
package com.dorrario.hd.themes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class StartDialer extends Service {
    String ActionV = null, Number = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("SERVICE_CALLED", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("SERVICE_CALLED", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("SERVICE_CALLED", "onStartCommand");
        if (intent.hasExtra("ActionView")) {
            ActionV = intent.getStringExtra("ActionView");

            // The comparison ignores case, so "dial" also matches; any other action forwards
            // ActionView without Number.
            if (ActionV.equalsIgnoreCase("Dial")) {
                Number = intent.getStringExtra("Number");
            }
        }

        Intent i = new Intent(this, DialerMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActionV != null)
            i.putExtra("ActionView", ActionV);

        if (Number != null)
            i.putExtra("Number", Number);

        startActivity(i);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
