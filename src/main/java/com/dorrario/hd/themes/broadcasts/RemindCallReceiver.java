/*
 * Posts a reminder notification from the NAME and NUMBER extras. Its two actions place the call
 * directly or open an SMS compose screen with an empty body.
 */
package com.dorrario.hd.themes.broadcasts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorrario.hd.themes.R;

/**
 * Turns a scheduled alarm into a call-back reminder with Call and Message actions. It reads the
 * "NAME" and "NUMBER" extras. The call screen's remind-me-later sets the alarm.
 */
public class RemindCallReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{			
		// ACTION_CALL places the call without a dialer confirmation step, so it needs the
		// CALL_PHONE permission when fired.
		Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
		phoneCallIntent.setData(Uri.parse("tel:" + intent.getStringExtra("NUMBER")));
		// Both pending intents use request code 0, but their intents differ in action and data, so
		// they remain separate entries.
		PendingIntent pendingintent_call = PendingIntent.getActivity(context, 0, phoneCallIntent, PendingIntent.FLAG_IMMUTABLE);

		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.fromParts("sms", intent.getStringExtra("NUMBER"), null));
		smsIntent.putExtra("sms_body","");
		PendingIntent pendingintent_msg = PendingIntent.getActivity(context, 0, smsIntent, PendingIntent.FLAG_IMMUTABLE);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Remind calls")
				.setContentTitle("Call back reminder for " + intent.getStringExtra("NAME"))
				.setContentText(intent.getStringExtra("NUMBER"))
				.setSmallIcon(R.drawable.ic_call_white_24dp)
				.setLargeIcon(bitmap)
				.setAutoCancel(true)
				.setColor(ContextCompat.getColor(context, R.color.ColorAccent))
				.addAction (R.drawable.ic_call_grey600_24dp, "Call", pendingintent_call)
				.addAction (R.drawable.ic_message_grey600_24dp, "Message", pendingintent_msg);

		Notification notification = notificationBuilder.build();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created before notify; creating an existing channel id again keeps the
		// existing channel, so running this on every reminder does not change it.
		notificationManager.createNotificationChannel(new NotificationChannel("Remind calls", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		// Auto-cancel is set again on the built notification, along with the default sound and
		// vibration.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed id 0 means a new reminder replaces any reminder still showing.
		notificationManager.notify(0, notification);
	}
}
