/*
 * Builds and posts the app's call notifications: the incoming-call prompt for real and simulated
 * calls, the ongoing-call notification with a hang-up control, the missed-call summary and the
 * call reminder. Each builder method follows the same order. It creates its PendingIntents, fills
 * a NotificationCompat.Builder, creates or refreshes the NotificationChannel, and only then calls
 * notify under a fixed ID, so the channel exists before anything is posted to it. Button taps go
 * to NotificationActionClickService as Intents told apart by their action string. Real incoming
 * and ongoing calls share ID 1008, so each replaces the other, while missed calls use ID 1, which
 * clearMissedCalls cancels after marking the call log.
 */
package com.dorrario.hd.themes.helper

import com.dorrario.hd.themes.services.NotificationActionClickService
import com.dorrario.hd.themes.services.MissedCallNotificationsService
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.CallLog
import android.provider.Settings
import android.telecom.Call
import android.telecom.PhoneAccount
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.UserManagerCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.fake_call.FakeCallScreenActivity
import com.dorrario.hd.themes.main.MainActivity

/**
 * Holds no fields, so nothing carries over between calls. Each method works only from the Context
 * and arguments it is given.
 */
object NotificationHelper {
    /**
     * Posts the incoming-call prompt for a simulated call under ID 1009. It has a custom layout,
     * Accept and Decline buttons, and a full-screen intent to FakeCallScreenActivity. Nothing
     * happens when context is null. A null number only drops the person entry, because the
     * NullPointerException it causes is caught below.
     */
    fun createAcceptDeclineFakeNotification(
        name: String?,
        number: String?,
        context: Context?,
    ) {
        context?.let {
            // One RemoteViews instance is reused as the collapsed, expanded, heads-up and legacy
            // content view, so all four show the same name, number and buttons.
            val customView =
                RemoteViews(
                    context.packageName,
                    R.layout.layout_incoming_call_notification
                )

            // The intent gets an explicit class just below. CLEAR_TOP clears any activities above
            // an existing instance in its task instead of stacking a new one. NO_USER_ACTION keeps
            // the launch from triggering onUserLeaveHint in the activity being paused.
            val fullScreenIntent =
                Intent(Intent.ACTION_MAIN, null).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                )
            fullScreenIntent.setClass(context, FakeCallScreenActivity::class.java)
            // Request code 1 with FLAG_IMMUTABLE. The same PendingIntent is used as the tap target
            // and as the full-screen intent, so tapping the notification opens the same screen the
            // system may launch directly.
            val fullScreenPendingIntent =
                PendingIntent.getActivity(
                    context,
                    1,
                    fullScreenIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

            // The two service intents differ only in their action, "FakeDecline" and "FakeAccept".
            // PendingIntent matching compares actions, so both can use request code 0 without one
            // overwriting the other.
            val intentDecline =
                Intent(context, NotificationActionClickService::class.java).setAction("FakeDecline")

            val intentAccept =
                Intent(context, NotificationActionClickService::class.java).setAction("FakeAccept")

            // FLAG_ONE_SHOT lets each button's PendingIntent fire only once; after it has been
            // sent, it cannot be sent again.
            val declinePendingIntent =
                PendingIntent.getService(
                    context,
                    0,
                    intentDecline,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

            val answerPendingIntent =
                PendingIntent.getService(
                    context,
                    0,
                    intentAccept,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

            // Modify notification content views
            customView.setTextViewText(R.id.textViewContactNameNumber, name)
            customView.setTextViewText(R.id.textViewContactDetail, number)
            // The layout's image buttons and the two actions added below point at the same
            // PendingIntents, so the custom view and the standard action row trigger the same
            // service calls.
            customView.setOnClickPendingIntent(R.id.imageViewAnswer, answerPendingIntent)
            customView.setOnClickPendingIntent(R.id.imageViewDecline, declinePendingIntent)

            // Build the notification
            val notificationBuilder =
                NotificationCompat.Builder(
                    context,
                    Preferences.getCurrentNotificationChannelIDName(context)
                )
                    .setContentTitle(name)
                    .setContentText(number)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_call_white_24dp)
                    .setOngoing(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .addAction(
                        R.drawable.ic_call_end_gray_24dp,
                        getActionText(context, R.string.decline, R.color.red),
                        declinePendingIntent
                    )
                    .addAction(
                        R.drawable.ic_call_gray_24dp,
                        getActionText(context, R.string.accept, R.color.green),
                        answerPendingIntent
                    )
                    .setCustomBigContentView(customView)
                    .setCustomContentView(customView)
                    .setCustomHeadsUpContentView(customView)
                    .setContent(customView)
                    .setContentIntent(fullScreenPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
            // Uri.fromParts throws NullPointerException when the scheme-specific part is null. A
            // null number therefore lands in this catch, and the notification is posted without a
            // person.
            try {
                notificationBuilder.addPerson(
                    Uri.fromParts("tel", number, null).toString()
                )
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            val soundToBePlayed: Uri?
            val fakeCallFile = FunctionHelper.getFakeRingtoneFile(context)
            val fakeCallPath =
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    fakeCallFile
                )
            // The default device ringtone is used when the preference is true or null (the !=
            // false test), or when the fake-ringtone file does not exist. Only an explicit false
            // together with an existing file plays that file, through the FileProvider content URI
            // built with the authority packageName + ".provider".
            soundToBePlayed =
                if (Preferences.isFakeCallDefaultRingtoneSelect(context) != false
                    || !fakeCallFile.exists()
                ) RingtoneManager.getActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE
                )
                else fakeCallPath
            val notificationManager = getNotificationManager(context)
            val notification: Notification
            // Sound, lights and vibration are set on the channel, not on the notification. Android
            // ignores later changes to an existing channel's sound, so a different ringtone takes
            // effect only when Preferences returns a new channel ID. The same ID is used for the
            // builder and for the channel.
            val notificationChannel =
                NotificationChannel(
                    Preferences.getCurrentNotificationChannelIDName(context),
                    "Incoming fake call",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.setSound(
                soundToBePlayed,
                AudioAttributes.Builder()
                // Setting the AudioAttributes is important as it identifies the purpose of your
                // notification sound.
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // wait: 100 off, 200 on, 300 off, 400 on, 500 off, 400 on, 300 off, 200 on, 400 off.
            // That is 2800 ms in all.
            notificationChannel.setVibrationPattern(
                longArrayOf(
                    100, 200, 300, 400, 500,
                    400, 300, 200, 400
                )
            )
            // Repeating this call leaves an existing channel's sound and vibration unchanged and
            // makes sure the channel exists before notify. A null manager skips both the channel
            // and the posting.
            notificationManager?.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId(Preferences.getCurrentNotificationChannelIDName(context))
            notification = notificationBuilder.build()

            // Flags are OR-ed in after build(), so the flags the builder already set stay in
            // place. On SDK versions above R (API 30) a fixed hex mask is OR-ed in; otherwise only
            // FLAG_ONGOING_EVENT is added.
            notification.flags =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) notification.flags or 0x4000002 else notification.flags or Notification.FLAG_ONGOING_EVENT

            // ID 1009 is used only by this prompt in this object, so it never replaces the real
            // call notification at 1008. removeNotificationFromID(context, 1009) clears it.
            getNotificationManager(context)
                ?.notify(1009, notification)
        }
    }

    /**
     * Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to close system dialogs such as the notification
     * shade. Any exception from sendBroadcast, including a SecurityException the platform can
     * raise for this action, is printed and swallowed, so callers never see a failure.
     */
    fun closeSystemDialogs(context: Context) {
        try {
            val closeIntent =
                Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            context.sendBroadcast(closeIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for the ongoing-call notification. On API 34 (UPSIDE_DOWN_CAKE) and later it
     * posts a CallStyle notification; below that it posts a plain one with a Hang up action. Both
     * variants use ID 1008 on the silent, low-importance "Active calls" channel, replacing the
     * incoming prompt posted there. A null call yields the conference-call presentation.
     */
    fun updateNotificationToHangUp(
        call: Call?,
        activity: Activity,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            updateNotificationToHangUpAbove14(call, activity)
        } else {
            updateNotificationToHangUpBelow14(call, activity)
        }
    }

    /**
     * Pre-14 variant. It builds a standard notification whose only action is Hang up, and the
     * connect time runs as a chronometer once the call is active.
     */
    private fun updateNotificationToHangUpBelow14(
        call: Call?,
        activity: Activity,
    ) {
        // Same action, flags, class and request code 1 as the intent in
        // createAcceptDeclineNotification. Both therefore resolve to one PendingIntent that opens
        // CallscreenActivity.
        val fullScreenIntent =
            Intent(Intent.ACTION_MAIN, null).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            )
        fullScreenIntent.setClass(activity, CallscreenActivity::class.java)
        val fullScreenPendingIntent =
            PendingIntent.getActivity(
                activity,
                1,
                fullScreenIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        var contactName = ""
        var contactNum = ""
        var contactThumbnail: Bitmap? = null
        // For a call with a handle, the number is the URI's scheme-specific part, the name arrives
        // through the callback, and the photo is looked up. Assignment is the lambda's last
        // statement, so let returns Unit (not null). The run block therefore executes only when
        // the call, its details or its handle is null. That path uses the conference label and
        // icon and leaves contactNum empty.
        call?.details?.handle?.let { uri ->
            FunctionHelper.getContactNameWithCallback(
                activity,
                uri.schemeSpecificPart
            ) { s -> contactName = s }
            contactNum = uri.schemeSpecificPart
            contactThumbnail = FunctionHelper.getContactBitmapFromURI(activity, uri.schemeSpecificPart)
        } ?: run {
            contactName = activity.getString(R.string.conference_call)
            contactThumbnail = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_conference)
        }
        // The hang-up button sends the same "Decline" action as the incoming prompt's reject
        // button, so both reach NotificationActionClickService through one action string.
        val intentHungUp =
            Intent(activity, NotificationActionClickService::class.java).setAction("Decline")
        val hungUpPendingIntent =
            PendingIntent.getService(
                activity,
                0,
                intentHungUp,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        // The app-name channel ID given to the constructor is replaced by setChannelId("Active
        // calls") before build, so it never becomes the posted channel.
        val channelId = activity.getString(R.string.app_name)
        // setWhen uses the call's connect time, or 0 without details. setUsesChronometer makes
        // that time tick as elapsed duration only while the call is STATE_ACTIVE. The title is the
        // name, or the number when no name was found. The text is the number only when a name took
        // the title. For example, no name and number 5551234 gives title 5551234 and no text.
        val notificationBuilder =
            NotificationCompat.Builder(activity, channelId)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_call_white_24dp)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setContentIntent(fullScreenPendingIntent)
                .setWhen(if (call?.details != null) call.details.connectTimeMillis else 0)
                .setUsesChronometer(call != null && call.state == Call.STATE_ACTIVE)
                .setContentTitle(contactName.ifEmpty { contactNum })
                .setContentText(if (contactName.isEmpty()) null else contactNum)
                .addAction(
                    R.drawable.ic_call_end_gray_24dp,
                    "Hang up",
                    hungUpPendingIntent
                )

        // The person URI is tel:<number> for a normal call and the conference drawable's resource
        // URI when there is no handle. Any exception only skips addPerson.
        try {
            val uri =
                call?.details?.handle?.let { handle ->
                    Uri.fromParts(
                        (PhoneAccount.SCHEME_TEL),
                        (handle.schemeSpecificPart),
                        null
                    ).toString()
                } ?: FunctionHelper.resourceToUri(activity, R.drawable.ic_conference).toString()

            notificationBuilder.addPerson(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The contact photo, or the conference bitmap on the no-handle path, becomes the large
        // icon. With neither, no large icon is set.
        if (contactThumbnail != null) {
            notificationBuilder.setLargeIcon(contactThumbnail)
        }

        // LOW importance keeps the ongoing notification in the shade without a heads-up.
        // setSound(null, null) makes the channel silent, which on channel-based Android also
        // overrides the builder's setSound above.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mNotificationChannel =
            NotificationChannel(
                "Active calls",
                "Active calls",
                importance
            )

        mNotificationChannel.setSound(null, null)

        notificationBuilder.setChannelId("Active calls")

        val notification = notificationBuilder.build()
        // The notification is built first, but createNotificationChannel still runs before notify,
        // so the "Active calls" channel exists when the notification is posted.
        getNotificationManager(activity)?.createNotificationChannel(mNotificationChannel)
        getNotificationManager(activity)
            ?.notify(1008, notification)
    }

    /**
     * API 34+ variant. It uses the same intents and channel as the pre-14 path, but wraps a caller
     * Person in CallStyle.forOngoingCall. It also sets PRIORITY_MAX, CATEGORY_CALL and the
     * full-screen intent, which the pre-14 path leaves out.
     */
    private fun updateNotificationToHangUpAbove14(
        call: Call?,
        activity: Activity,
    ) {
        val fullScreenIntent =
            Intent(Intent.ACTION_MAIN, null).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            )
        fullScreenIntent.setClass(activity, CallscreenActivity::class.java)
        val fullScreenPendingIntent =
            PendingIntent.getActivity(
                activity,
                1,
                fullScreenIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // The name is looked up synchronously before the handle check, so it may be null or empty.
        // A missing handle then overwrites it with the conference label.
        var contactName =
            FunctionHelper.getContactNameBlocking(activity, call?.details?.handle?.schemeSpecificPart)
        var contactNum = ""
        var contactThumbnail: Bitmap? = null
        // apply returns its non-null receiver, so the run block executes only when the call, its
        // details or its handle is null.
        call?.details?.handle?.apply {
            contactNum = schemeSpecificPart
            contactThumbnail = FunctionHelper.getContactBitmapFromURI(activity, schemeSpecificPart)
        } ?: run {
            contactName = activity.getString(R.string.conference_call)
            contactThumbnail = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_conference)
        }

        val intentHungUp =
            Intent(activity, NotificationActionClickService::class.java).setAction("Decline")
        val hungUpPendingIntent =
            PendingIntent.getService(
                activity,
                0,
                intentHungUp,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val channelId = activity.getString(R.string.app_name)
        val notificationBuilder =
            NotificationCompat.Builder(activity, channelId)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_call_white_24dp)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setContentIntent(fullScreenPendingIntent)
                .setWhen(if (call?.details != null) call.details.connectTimeMillis else 0)
                .setUsesChronometer(call != null && call.state == Call.STATE_ACTIVE)
                .setContentTitle(
                    // Title : "caller name" or if not appropriate their phone number
                    if (!contactName.isNullOrEmpty())
                        contactName!!
                    else
                        contactNum
                )
                .setContentText(if (contactName.isNullOrEmpty()) null else contactNum)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .setOngoing(true)
                .setFullScreenIntent(fullScreenPendingIntent, true)

        // messagingStyle is the caller Person passed to CallStyle. Its name falls back to the
        // number. Its icon is the generic unknown-contact drawable for a real caller and the
        // conference drawable otherwise. Its key is the number, which is empty for a conference.
        val messagingStyle =
            Person.Builder()
                .setName(
                    if (!contactName.isNullOrEmpty())
                        contactName!!
                    else
                        contactNum
                )
                .setIcon(
                    if (call?.details?.handle != null)
                        IconCompat.createWithResource(activity, R.drawable.ic_unknown_contact)
                    else
                        IconCompat.createWithResource(activity, R.drawable.ic_conference)
                )
                .setUri(
                    kotlin.runCatching {
                        // runCatching absorbs any exception from building the URI, so building the
                        // Person goes on. Otherwise the URI is tel:<number>, or the conference
                        // drawable's URI when there is no handle.
                        call?.details?.handle?.let { handle ->
                            Uri.fromParts(
                                (PhoneAccount.SCHEME_TEL),
                                (handle.schemeSpecificPart),
                                null
                            )
                        } ?: FunctionHelper.resourceToUri(activity, R.drawable.ic_conference)
                    }.getOrNull().toString()
                )
                .setKey(contactNum)
                .setImportant(true)
                .build()

        contactThumbnail?.apply {
            notificationBuilder.setLargeIcon(this)
        }
        // forOngoingCall pairs the Person with the hang-up PendingIntent, which the style shows as
        // its own hang-up button instead of a separate addAction.
        val style =
            NotificationCompat.CallStyle.forOngoingCall(
                messagingStyle,
                hungUpPendingIntent
            )
        notificationBuilder.setStyle(style)

        // This is the same silent LOW channel as the pre-14 path, so both variants post into
        // "Active calls" and replace each other under ID 1008.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mNotificationChannel =
            NotificationChannel(
                "Active calls",
                "Active calls",
                importance
            )

        mNotificationChannel.setSound(null, null)

        notificationBuilder.setChannelId("Active calls")

        val notification = notificationBuilder.build()
        getNotificationManager(activity)?.createNotificationChannel(mNotificationChannel)
        getNotificationManager(activity)
            ?.notify(1008, notification)
    }

    /**
     * Posts the real incoming-call prompt under ID 1008, with Accept and Decline buttons, the
     * custom layout and a full-screen intent to CallscreenActivity. isImportant picks both the
     * channel ID and its importance: "Incoming call" at HIGH or "Incoming calls" at LOW. A null
     * context or call does nothing. Any exception inside is printed, and the prompt is then not
     * posted.
     */
    fun createAcceptDeclineNotification(
        call: Call?,
        context: Context?,
        isImportant: Boolean,
    ) {
        context?.let {
            call?.let {
                try {
                    // callerNameNum starts as the raw number. It is replaced by the contact name
                    // only when a name is found and is not blank.
                    var callerNameNum =
                        call.details?.handle?.schemeSpecificPart
                    val contactName = FunctionHelper.getContactNameBlocking(context, callerNameNum)
                    contactName?.let {
                        if (it.isNotBlank()) callerNameNum = it
                    }
                    // Without a name, the detail line is just the phone account label. With a
                    // name, the detail line is formatted from phone_account_name_and_number with
                    // the account label and the number, so the number still appears under the
                    // name. A blank but non-empty name takes the formatted branch while the title
                    // keeps the number.
                    var accountLabel =
                        if (contactName.isNullOrEmpty()) {
                            FunctionHelper.getAccountLabel(context, call.details?.accountHandle)
                        } else {
                            String.format(
                                context.getString(R.string.phone_account_name_and_number),
                                FunctionHelper.getAccountLabel(
                                    context,
                                    call.details?.accountHandle
                                ),
                                call.details?.handle?.schemeSpecificPart
                            )
                        }

                    val customView =
                        RemoteViews(
                            context.packageName,
                            R.layout.layout_incoming_call_notification
                        )

                    val fullScreenIntent =
                        Intent(Intent.ACTION_MAIN, null).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        )
                    fullScreenIntent.setClass(context, CallscreenActivity::class.java)
                    // Same intent, flags and request code 1 as the ongoing-call notification, so
                    // both resolve to one PendingIntent that opens CallscreenActivity.
                    val fullScreenPendingIntent =
                        PendingIntent.getActivity(
                            context,
                            1,
                            fullScreenIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )

                    // The actions "Decline" and "Accept" keep the two request-code-0 service
                    // PendingIntents distinct. "Decline" is also what the ongoing call's Hang up
                    // sends.
                    val intentDecline =
                        Intent(context, NotificationActionClickService::class.java).setAction("Decline")
                    val intentAccept =
                        Intent(context, NotificationActionClickService::class.java).setAction("Accept")
                    val declinePendingIntent =
                        PendingIntent.getService(
                            context,
                            0,
                            intentDecline,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        )
                    val answerPendingIntent =
                        PendingIntent.getService(
                            context,
                            0,
                            intentAccept,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        )

                    // Modify notification content views
                    customView.setTextViewText(R.id.textViewContactNameNumber, callerNameNum)
                    // The layout's detail line shows the account label built above rather than the
                    // raw number, unlike the simulated-call prompt.
                    customView.setTextViewText(R.id.textViewContactDetail, accountLabel)
                    customView.setOnClickPendingIntent(R.id.imageViewAnswer, answerPendingIntent)
                    customView.setOnClickPendingIntent(R.id.imageViewDecline, declinePendingIntent)

                    // Build the notification
                    val channelID =
                        if (isImportant) "Incoming call" else "Incoming calls"
                    // The constructor's "Incoming calls" ID is provisional. setChannelId below
                    // switches to the isImportant choice, so important calls go to "Incoming
                    // call". VISIBILITY_PUBLIC shows the caller's full details on the lock screen.
                    val notificationBuilder =
                        NotificationCompat.Builder(context, "Incoming calls")
                            .setContentTitle(callerNameNum)
                            .setContentText(accountLabel)
                            .setAutoCancel(false)
                            .setSmallIcon(R.drawable.ic_call_white_24dp)
                            .setOngoing(true)
                            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                            .addAction(
                                R.drawable.ic_call_end_gray_24dp,
                                getActionText(context, R.string.decline, R.color.red),
                                declinePendingIntent
                            )
                            .addAction(
                                R.drawable.ic_call_gray_24dp,
                                getActionText(context, R.string.accept, R.color.green),
                                answerPendingIntent
                            )
                            .setCustomBigContentView(customView)
                            .setCustomContentView(customView)
                            .setCustomHeadsUpContentView(customView)
                            .setContent(customView)
                            .setContentIntent(fullScreenPendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setCategory(Notification.CATEGORY_CALL)
                            .setFullScreenIntent(fullScreenPendingIntent, true)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                    // A null handle makes Uri.fromParts throw NullPointerException. It is caught,
                    // so the prompt is still posted, just without a person.
                    try {
                        notificationBuilder.addPerson(
                            Uri.fromParts(
                                "tel",
                                call.details?.handle?.schemeSpecificPart, null
                            ).toString()
                        )
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                    val notification: Notification
                    // Android keeps the importance a channel was created with, so HIGH and LOW
                    // need separate channel IDs. Each call creates or refreshes only the channel
                    // that isImportant selects.
                    val importance = if (isImportant) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_LOW
                    val notificationChannel =
                        NotificationChannel(
                            channelID,
                            "Incoming calls",
                            importance
                        )
                    // The channel sound is null, so the prompt plays no sound even on the HIGH
                    // channel. Lights and the 2800 ms vibration pattern stay enabled.
                    notificationChannel.setSound(
                        null,
                        AudioAttributes.Builder()
                            // Setting the AudioAttributes is important as it identifies the purpose of your
                            // notification sound.
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )
                    notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    notificationChannel.enableLights(true)
                    notificationChannel.lightColor = Color.RED
                    notificationChannel.enableVibration(true)
                    notificationChannel.vibrationPattern =
                        longArrayOf(
                            100,
                            200,
                            300,
                            400,
                            500,
                            400,
                            300,
                            200,
                            400
                        )

                    getNotificationManager(context)
                        ?.createNotificationChannel(notificationChannel)
                    // This recomputes the same ID as channelID, so the builder and the channel
                    // created above always match.
                    notificationBuilder.setChannelId((if (isImportant) "Incoming call" else "Incoming calls").toString())
                    notification = notificationBuilder.build()

                    // Same post-build flag widening as the simulated prompt, keyed on SDK versions
                    // above R.
                    notification.flags =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) notification.flags or 0x4000002 else notification.flags or Notification.FLAG_ONGOING_EVENT

                    // ID 1008 is shared with the ongoing-call notification, so a later
                    // updateNotificationToHangUp replaces this prompt in place rather than adding
                    // a second entry.
                    getNotificationManager(context)
                        ?.notify(1008, notification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Cancels a notification posted with a null tag under the given id. Every notify in this
     * object passes no tag, so 1008, 1009, 1 or 1002 clears the matching notification.
     */
    fun removeNotificationFromID(
        activity: Context,
        id: Int,
    ) {
        NotificationManagerCompat.from(activity)
            .cancel(null, id)
    }

    /**
     * Returns null when mContext is null or the service lookup yields null. Callers use ?., so a
     * null result silently skips channel creation and posting.
     */
    fun getNotificationManager(mContext: Context?): NotificationManager? =
        mContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun updateMissedCallNotification(
        mMissedCallCount: Int,
        number: String?,
        mContext: Context,
    ) {
        // A count of -1 asks for the count to be taken from the new missed calls reported by
        // CallLogNotificationsHelper. If that list is null, the method returns without touching
        // the notification. For example, -1 with three new missed calls gives count 3, while an
        // explicit or derived 0 clears everything through clearMissedCalls.
        var count = mMissedCallCount
        val ringtoneSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val missedCalls =
            CallLogNotificationsHelper.getInstance(mContext)?.getNewMissedCalls()
        if (count == -1) {
            if (missedCalls == null) return
            else {
                count = missedCalls.size
            }
        }
        if (count == 0) {
            // Clear notification if [new] is 0
            clearMissedCalls(mContext)
            return
        }
        // The list's first entry supplies the timestamp only when the list size equals the count.
        // For example, count 2 with a list of 3 uses the current time instead of the first entry's
        // dateMs.
        val hasValidMissedCalls =
            missedCalls != null && missedCalls.size == count
        val timestamp: Long?
        var missedCall: CallLogNotificationsHelper.NewCall? = null
        if (hasValidMissedCalls) {
            missedCall = missedCalls?.get(0)
            timestamp = missedCall?.dateMs
        } else {
            timestamp = System.currentTimeMillis()
        }
        // Create the notification
        val notificationBuilder =
            NotificationCompat.Builder(
                mContext,
                mContext.getString(R.string.app_name)
            )
        val title: String?
        val publicTitleRes: Int
        // For one missed call, the text is the caller's name or number, or an empty string if
        // neither resolves. For several, it is notification_missedCallsMsg formatted with the
        // count, so 3 is passed as "3". The builder below shows publicTitleRes as its title and
        // this string as its text.
        if (count == 1) {
            title = FunctionHelper.getContactNameOrNumber(mContext, number) ?: ""
            publicTitleRes = R.string.notification_missedCallTitle
        } else {
            title =
                mContext.getString(
                    R.string.notification_missedCallsMsg,
                    count.toString()
                )
            publicTitleRes = R.string.notification_missedCallsTitle
        }

        // Create a public version of the notification so that it does not show
        // the missed call caller information.
        val publicBuilder =
            NotificationCompat.Builder(
                mContext,
                mContext.getString(R.string.app_name)
            )
                .setContentTitle(mContext.getText(R.string.userCallActivityLabel))
                .setContentText(mContext.getText(publicTitleRes))
        // setWhen falls back to 0 when no timestamp was found. Tapping opens the recent-calls
        // screen and auto-cancels the notification. Swiping it away fires the delete intent to
        // MissedCallNotificationsService.
        notificationBuilder
            .setSmallIcon(android.R.drawable.stat_notify_missed_call)
            .setColor(
                mContext.getColor(R.color.colorAccent)
            )
            .setWhen(timestamp ?: 0L)
            .setContentTitle(mContext.getText(publicTitleRes))
            .setContentText(title)
            .setContentIntent(createCallLogPendingIntent(mContext))
            .setAutoCancel(true)
            .setDeleteIntent(createClearMissedCallsPendingIntent(mContext))
            .setPublicVersion(publicBuilder.build())
        // Display call back and message action buttons for a single missed call from a known Uri
        if (UserManagerCompat.isUserUnlocked(
                mContext
            ) && count == 1 && !TextUtils.isEmpty(number) && !TextUtils.equals(
                number,
                mContext.getString(R.string.handle_restricted)
            )
        ) {
            // The number travels as the "number" extra. With request code 0, FLAG_UPDATE_CURRENT
            // refreshes that extra on an existing matching PendingIntent, so the button dials the
            // latest number.
            val intentCallBack =
                Intent(mContext, NotificationActionClickService::class.java).setAction("CALL_BACK")
                    .putExtra("number", number)
            val pendingIntentCallBack =
                PendingIntent.getService(
                    mContext,
                    0,
                    intentCallBack,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            notificationBuilder.addAction(
                R.drawable.ic_call_gray_24dp, mContext.getString(
                    R.string.notification_missedCall_call_back
                ),
                pendingIntentCallBack
            )
            // The SMS action is skipped when FunctionHelper.isUriNumber returns true. Its
            // PendingIntent shares request code 0 with the call-back one but has a different
            // action, so the two do not collide.
            if (!FunctionHelper.isUriNumber(number)) {
                val intentMessage =
                    Intent(mContext, NotificationActionClickService::class.java).setAction("SMS")
                        .putExtra("number", number)
                val pendingIntentMessage =
                    PendingIntent.getService(
                        mContext,
                        0,
                        intentMessage,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                notificationBuilder.addAction(
                    R.drawable.ic_message_gray_24dp,
                    mContext.getString(R.string.notification_missedCall_message),
                    pendingIntentMessage
                )
            }
        }
        // A null number falls back to the conference drawable's URI. The catch covers a
        // NullPointerException from either branch and only drops the person.
        try {
            notificationBuilder.addPerson(
                if (number != null) Uri.fromParts("tel", number, null)
                    .toString() else FunctionHelper.resourceToUri(
                    mContext,
                    R.drawable.ic_conference
                ).toString()
            )
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // The HIGH missed-call channel uses the default notification sound with speech content
        // type and the 2800 ms vibration pattern. These settings take effect only when the channel
        // is first created.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mNotificationChannel =
            NotificationChannel(
                "Missed calls",
                "Missed calls",
                importance
            )
        mNotificationChannel.enableLights(true)
        mNotificationChannel.lightColor = Color.RED
        mNotificationChannel.enableVibration(true)
        mNotificationChannel.vibrationPattern =
            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

        mNotificationChannel.setSound(
            ringtoneSound,
            AudioAttributes.Builder()
                // Setting the AudioAttributes is important as it identifies the purpose of your
                // notification sound.
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )

        notificationBuilder.setChannelId("Missed calls")
        // setDefaults(DEFAULT_SOUND) matters only without channels. On channel-based Android, the
        // channel sound set above decides what plays.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)

        // Posted under ID 1, the same ID that clearMissedCalls cancels, so each update replaces
        // the previous missed-call summary.
        val notification = notificationBuilder.build()
        getNotificationManager(mContext)?.createNotificationChannel(mNotificationChannel)
        getNotificationManager(
            mContext
        )
            ?.notify(1, notification)
    }

    /**
     * Posts a reminder under ID 1002 for the number and name carried as the NUMBER and NAME
     * extras. It has Call and Message buttons and shows the contact photo when one is found. A
     * missing NUMBER only drops the person entry, through the caught NullPointerException.
     */
    fun showCallReminderNotification(
        context: Context,
        intent: Intent,
    ) {
        val number = intent.getStringExtra("NUMBER")
        val name = intent.getStringExtra("NAME")
        val thumbnail =
            FunctionHelper.getContactBitmapFromURI(
                context,
                number
            )

        val intentMessage =
            Intent(context, NotificationActionClickService::class.java).setAction("SMS")
                .putExtra("number", number)
        // Both buttons use request code 1002 and differ only in action, so they stay separate.
        // FLAG_UPDATE_CURRENT makes an existing one carry the newest number.
        val pendingIntentMessage =
            PendingIntent.getService(
                context,
                1002,
                intentMessage,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val intentCallBack =
            Intent(context, NotificationActionClickService::class.java).setAction("CALL_BACK")
                .putExtra("number", number)
        val pendingIntentCallBack =
            PendingIntent.getService(
                context,
                1002,
                intentCallBack,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // Build the notification
        val channelID = "Remind calls"
        // The later setAutoCancel(true) in this chain replaces the earlier false. The title is
        // call_reminder_notification_title formatted with the name.
        val notificationBuilder =
            NotificationCompat.Builder(context, channelID)
                .setContentTitle(
                    String.format(
                        context.getString(R.string.call_reminder_notification_title),
                        name
                    )
                )
                .setContentText(number)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setSmallIcon(R.drawable.ic_call_white_24dp)
                .addAction(
                    R.drawable.ic_call_gray_24dp,
                    context.getString(R.string.call),
                    pendingIntentCallBack
                )
                .addAction(
                    R.drawable.ic_message_gray_24dp,
                    context.getString(R.string.message),
                    pendingIntentMessage
                )

                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))

        try {
            notificationBuilder.addPerson(
                Uri.fromParts("tel", number, null)
                    .toString()
            )
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        var notification: Notification? = null
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Channel "Remind calls" is labelled with the app name, has HIGH importance and uses the
        // same vibration pattern. No sound is set on it, so the channel keeps its default sound.
        val notificationChannel =
            NotificationChannel(
                channelID,
                context.getString(R.string.app_name),
                importance
            )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern =
            longArrayOf(
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
            )

        if (thumbnail != null) {
            notificationBuilder.setLargeIcon(thumbnail)
        }

        notificationBuilder.setChannelId(channelID)

        notification = notificationBuilder.build()
        getNotificationManager(context)?.createNotificationChannel(notificationChannel)

        // Notification IDs and PendingIntent request codes are separate spaces, so reusing 1002
        // for both causes no clash. A new reminder replaces the previous one.
        getNotificationManager(context)
            ?.notify(1002, notification)
    }

    /**
     * Colours an action label by spanning one ForegroundColorSpan over the whole text, from 0 to
     * length, with no span flags. It gives Decline its red label and Accept its green one.
     */
    private fun getActionText(
        context: Context,
        stringId: Int,
        colorId: Int,
    ): Spannable {
        val text =
            SpannableString(context.getText(stringId))
        text.setSpan(
            ForegroundColorSpan(context.getColor(colorId)),
            0,
            text.length,
            0
        )
        return text
    }

    /**
     * Runs on AsyncTask's serial background executor. It marks every new missed call in the system
     * call log as not new and as read, then cancels the missed-call notification at ID 1. Any
     * exception is printed and swallowed.
     */
    fun clearMissedCalls(mContext: Context) {
        AsyncTask.execute {
            try {
                // The call log is updated only while the user is unlocked. While locked, the
                // update is skipped, but the notification is still removed below.
                if (UserManagerCompat.isUserUnlocked(mContext)) {
                    val values = ContentValues()
                    values.put(CallLog.Calls.NEW, 0)
                    values.put(CallLog.Calls.IS_READ, 1)
                    // Builds "new = 1 AND type = ?" with the MISSED_TYPE value bound as the
                    // argument, so only unseen missed calls change and other call types keep their
                    // flags.
                    val where = StringBuilder()
                    where.append(CallLog.Calls.NEW)
                    where.append(" = 1")
                    where.append(" AND ")
                    where.append(CallLog.Calls.TYPE)
                    where.append(" = ? ")
                    try {
                        mContext.contentResolver.update(
                            CallLog.Calls.CONTENT_URI,
                            values,
                            where.toString(),
                            arrayOf(CallLog.Calls.MISSED_TYPE.toString())
                        )
                    } catch (e: Exception) {
                        // A failed update, for example one rejected by the provider, shows a
                        // toast. It is posted to the main executor because this block runs on a
                        // background thread.
                        ContextCompat.getMainExecutor(mContext).execute {
                            Toast.makeText(
                                mContext,
                                mContext.getString(R.string.this_feature_not_available),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        e.printStackTrace()
                    }
                }
                // Runs whether the call-log update succeeded, failed or was skipped.
                removeNotificationFromID(
                    mContext,
                    1
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Returns an intent to launch call log screen  */
    private fun createCallLogPendingIntent(context: Context): PendingIntent {
        val intent =
            Intent(context, MainActivity::class.java)
                .setAction("com.android.phone.action.RECENT_CALLS")
        // Request code 0 with FLAG_UPDATE_CURRENT. This is an activity PendingIntent, so it does
        // not clash with the service PendingIntents that also use 0.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Returns an intent to take care of post notification dismissal logic  */
    private fun createClearMissedCallsPendingIntent(context: Context): PendingIntent {
        val intent =
            Intent(context, MissedCallNotificationsService::class.java)
        // MissedCallNotificationsService receives this action string when the summary is
        // dismissed. FLAG_ONE_SHOT lets that dismissal be delivered once.
        intent.action = "com.dorrario.hd.themes.services.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD"
        return PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
