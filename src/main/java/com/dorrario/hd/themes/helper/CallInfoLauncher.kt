/*
 * Brings up the screen described by the given intent using the strongest route the app is allowed
 * to use. launch first tries starting the activity directly, which needs default-dialer status or
 * overlay permission. Next it tries a full-screen-intent notification, and last an ordinary
 * high-priority notification; without notification permission at that last step nothing is shown.
 * startSafely falls back to the ordinary notification when the direct start throws, and logs the
 * failure to Firebase Analytics.
 */
package com.dorrario.hd.themes.helper

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.dorrario.hd.themes.R
import com.google.firebase.analytics.FirebaseAnalytics

object CallInfoLauncher {

    fun launch(context: Context?, intent: Intent?) {
        when {
            canStartActivityDirectly(context) -> {
                startSafely(context, intent)
            }

            canUseFullScreenIntent(context) -> {
                showFullScreenCallNotification(context, intent)
            }

            else -> {
                if (hasNotificationPermission(context)) {
                    showNormalCallNotification(context, intent)
                }
            }
        }
    }

    private fun canStartActivityDirectly(context: Context?): Boolean {
        return FunctionHelper.isDefaultDialer(context) || Settings.canDrawOverlays(context)
    }

    /**
     * True only on API 29 and up with notification permission, and on API 34 and up the
     * NotificationManager must also allow full-screen intents. A null context or manager makes the
     * let yield null, which the == true check turns into false.
     */
    private fun canUseFullScreenIntent(context: Context?): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                hasNotificationPermission(context) &&
                (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let { manager ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        manager.canUseFullScreenIntent()
                    } else {
                        true
                    }
                } == true
    }

    /**
     * Below API 33 posting needs no runtime permission, so the result is true. Otherwise a null
     * context gives false and the POST_NOTIFICATIONS grant decides.
     */
    private fun hasNotificationPermission(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        if (context == null) return false

        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The activity is started by the notification's full-screen intent, not directly. The extras
     * are added before the PendingIntent is built, so the started activity receives them.
     */
    private fun showFullScreenCallNotification(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        // One timestamp-derived id, truncated to Int, is used as the PendingIntent request code,
        // the notification id and the fsi_notification_id extra, so each launch gets its own
        // PendingIntent and notification.
        val id = System.currentTimeMillis().toInt()
        intent.putExtra("from_fsi", true)
        intent.putExtra("fsi_notification_id", id)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channelId = "Call Info"

        val channel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        // Re-creating an existing channel keeps the user's settings for it, so this runs on every
        // launch without resetting them.
        notificationManager.createNotificationChannel(channel)

        val fullScreenIntent = PendingIntent.getActivity(context,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.outline_info)
            setContentTitle(
                context.getString(R.string.call_info_notification_title)
            )
            setContentText(
                context.getString(R.string.call_info_notification_message)
            )
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(Notification.CATEGORY_CALL)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setFullScreenIntent(fullScreenIntent, true)
            setOngoing(true)
            setAutoCancel(false)
        }.build()

        notificationManager.notify(id, notification)
    }

    /**
     * Assigns the flags rather than adding them, so a NEW_TASK flag set by startSafely is dropped
     * here.
     */
    private fun showNormalCallNotification(context: Context?, intent: Intent?) {
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NO_USER_ACTION

        // Request code for the first content PendingIntent; the task-stack one set below replaces
        // that intent before build.
        val notificationId = 1
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = context?.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager?
        val channel = NotificationChannel(
            "Call Info", "Call Info",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        notificationManager?.createNotificationChannel(channel)

        var callInfoNotification = context?.let {
            NotificationCompat.Builder(it, "Call Info").apply {
                setChannelId("Call Info")
                setSmallIcon(R.drawable.outline_info)
                setContentIntent(pendingIntent)
                setContentTitle(context.getString(R.string.call_info_notification_title))
                setContentText(context.getString(R.string.call_info_notification_message))
                setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.call_info_notification_message)))
                setAutoCancel(true)
                setOngoing(false)
                setPriority(NotificationCompat.PRIORITY_MAX)
            }
        }

        // The later setContentIntent call wins, so this task-stack PendingIntent is the one the
        // notification carries; its timestamp request code keeps it apart from earlier ones.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        val intentPending =
            stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        callInfoNotification?.setContentIntent(intentPending)

        var notification = callInfoNotification?.build()

        if (notification != null) {
            // Applied after build so the builder's flags are kept; adds the ongoing flag on every
            // version and one more flag bit only above API 30.
            notification.flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                notification.flags or 0x04000000 or Notification.FLAG_ONGOING_EVENT
            } else {
                notification.flags or Notification.FLAG_ONGOING_EVENT
            }
        }

        // A timestamp id makes each call post a new notification instead of replacing the last.
        // The notification is null only when context is null, and then notificationManager is null
        // too, so nothing is posted.
        notificationManager?.notify(System.currentTimeMillis().toInt(), notification)
    }

    /**
     * NEW_TASK is added because the context may not be an activity. Any exception while starting
     * falls back to the ordinary notification when permission allows, then logs a cs_start_error
     * event with the exception message, or unknown when there is none.
     */
    private fun startSafely(context: Context?, intent: Intent?) {
        try {
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: Exception) {
            if (hasNotificationPermission(context)) {
                showNormalCallNotification(context, intent)
            }
            context?.let {
                FirebaseAnalytics.getInstance(it)?.also { analytics ->
                    analytics.logEvent("cs_start_error", Bundle().apply {
                        putString("message", e.message ?: "unknown")
                    })
                }
            }
        }
    }
}
