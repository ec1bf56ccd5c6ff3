/*
 * Turns Firebase data messages into a notification that opens MainActivity when tapped.
 * onMessageReceived reads the type key and copies it into the launch intent, along with more
 * fields for updates. Only after that does it call showNotification, which wraps the intent in a
 * pending intent and posts it on a high-importance channel. A message with no type, or with a type
 * not listed, posts nothing.
 */
package com.dorrario.hd.themes.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

//Service for extract data from Firebase
// and create custom notification
class ContactsFCMService : FirebaseMessagingService() {

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        val intent = Intent(applicationContext, MainActivity::class.java)
        if (data.containsKey("type")) {


            // The four plain types all build the same intent, which carries only the type extra,
            // and show the message's title and text.
            if (data["type"] == "general") {
                intent.putExtra("type", data["type"])
                showNotification(data["title"], data["message"], intent)
            } else if (data["type"] == "ringtone") {
                intent.putExtra("type", data["type"])
                showNotification(data["title"], data["message"], intent)
            } else if (data["type"] == "background") {
                intent.putExtra("type", data["type"])
                showNotification(data["title"], data["message"], intent)
            } else if (data["type"] == "call_button") {
                intent.putExtra("type", data["type"])
                showNotification(data["title"], data["message"], intent)
            } else if (data["type"] == "update" && data.containsKey("current_version")) {

                var currentVersion = data["current_version"]
                try {
                    // An update notifies only when current_version parses to an integer above 115:
                    // "120" notifies, "115" does not, and "abc" throws NumberFormatException,
                    // which is caught so that nothing is shown.
                    if (currentVersion != null && Integer.parseInt(currentVersion) > 115) {
                        intent.putExtra("type", data["type"])
                        intent.putExtra("current_version", data["current_version"])
                        intent.putExtra("title", data["title"])
                        intent.putExtra("message", data["message"])
                        intent.putExtra("package_name", data["package_name"])
                        showNotification(data["title"], data["message"], intent)
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }
    }



    fun showNotification(title: String?, message: String?, resultIntent: Intent) {

        val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager



        // TaskStackBuilder gives MainActivity a back stack. Request code 0 with
        // FLAG_UPDATE_CURRENT means a newer notification replaces the extras of the earlier
        // pending intent instead of creating a second one.
        val resultPendingIntent = TaskStackBuilder.create(applicationContext)
                .addNextIntent(resultIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Build notification

        val channelID = "Notification"
        val name: CharSequence = "Notification"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelID, name, importance)
        // Creating a channel whose ID already exists does not add another one, so this call can
        // run on every message.
        notificationManager.createNotificationChannel(notificationChannel)
        val builder = NotificationCompat.Builder(applicationContext,channelID)
                .setSmallIcon(R.drawable.ic_call_white_24dp)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);


        // The fixed ID 1 means each new notification replaces the previous one instead of stacking
        // beside it.
        notificationManager.notify(1, builder.build())
    }



}
