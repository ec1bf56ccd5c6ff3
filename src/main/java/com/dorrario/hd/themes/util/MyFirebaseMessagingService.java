/*
 * Turns incoming Firebase data messages into a system notification that opens NewHomeActivity.
 * onMessageReceived acts only when the payload has both CallScreenTitle and CallScreenMessage
 * keys, and sendNotification then builds the notification from those two values. Because every
 * notification is posted with id 0, a new message replaces the one still shown rather than
 * stacking beside it.
 */
package com.dorrario.hd.themes.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.dorrario.hd.themes.NewHomeActivity;
import com.dorrario.hd.themes.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.b;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data FCM message data received.
     */
    private void sendNotification(Map<String, String> data) {

        String messageBody = data.get("CallScreenMessage");

        String messageTitle = data.get("CallScreenTitle");

        Intent intent = new Intent(this, NewHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent, and
        // CLEAR_TOP with SINGLE_TOP brings an existing NewHomeActivity forward instead of starting
        // another copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bitmap_image = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        Notification n = new androidx.core.app.NotificationCompat.Builder(this)
                .setTicker(messageTitle)
                .setContentTitle(messageTitle)
                .setContentText(messageBody).setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setColor(ContextCompat.getColor(this, R.color.ColorAccent))
                .setSmallIcon(R.drawable.ic_call_white_24dp)
                .setLargeIcon(bitmap_image).setAutoCancel(true)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel is set again on the built flags, and the sound and vibration defaults are
        // OR-ed in after build so the values the builder set are kept.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(0, n);
    }

    @Override
    public void onMessageReceived(b remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.a().size() > 0) {
            if (remoteMessage.a().containsKey("CallScreenTitle") && remoteMessage.a().containsKey("CallScreenMessage")) {

                Log.d(TAG, "Title" + remoteMessage.a().get("CallScreenTitle"));
                Log.d(TAG, "Message" + remoteMessage.a().get("CallScreenMessage"));
                sendNotification(remoteMessage.a());
            }
        }

    }
}
