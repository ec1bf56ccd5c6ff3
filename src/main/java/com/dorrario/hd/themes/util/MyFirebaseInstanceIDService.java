/*
 * When Firebase calls onTokenRefresh, a token string is obtained through FirebaseInstanceId, a
 * fixed log line is written that leaves the token out, and the string is passed to
 * sendRegistrationToServer.
 */
package com.dorrario.hd.themes.util;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.a().d();
        Log.d(TAG, "Refreshedtoken");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {

    }
}
