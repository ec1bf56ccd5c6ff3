// Stand-in for the purchase-verification service the legacy home hands an owned purchase's payload to (its
// server is not rebuilt): it verifies nothing, so it stores no payload and premium stays off; it stops at once.
package com.dorrario.hd.themes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class testcheckservice extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
