/*
 * Collects stateless helpers for a call-handling app: contact lookups through the contacts
 * provider, permission and role checks, telecom phone-account queries, duration and label
 * formatting, intent resolution and launching, reflection calls, and the layout of app-private
 * folders under filesDir/contacts. The only shared state is a per-MIME-type cache that getEntry
 * fills on the first lookup and that getIcon and the three-argument getLabel then read, so the
 * first intent seen for a MIME type decides its result from then on. Contact-name lookups all
 * encode a phone number into a PhoneLookup filter URI and query it on the calling thread;
 * getContactNameWithCallback runs that query on a new thread and hands the result back on the main
 * looper. Most methods accept a null Context and then return an empty, null or false result
 * instead of throwing.
 */
package com.dorrario.hd.themes.helper

import android.Manifest
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_CALL_LOG
import android.Manifest.permission.WRITE_CONTACTS
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.PhoneLookup
import android.provider.Settings
import android.telecom.Call
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmapOrNull

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.models.Entry
import com.dorrario.hd.themes.select_sim.SelectSIMActivity
import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.text.ParseException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.zeroturnaround.zip.ZipUtil

/**
 * Applies to the whole object, so every Cursor.getColumnIndex call below is used without lint's
 * check for a -1 result; a missing column then makes getString throw, and the callers' catch
 * blocks handle it.
 */
@SuppressLint("Range")
object FunctionHelper {

    /**
     * Maps a MIME type (null allowed as a key) to its resolved handler and icon; entries are added
     * by getEntry and never removed, so one Entry per MIME type lives as long as the process.
     */
    private val mCache = HashMap<String?, Entry>()

    /** Strip digits / symbols and keep letters, apostrophes or dashes */
    private fun cleanName(raw: String?): String? =
        raw?.filter { it.isLetter() || it == '\'' || it == '-' }

    /** True if the token has at least one alphabetic letter */
    private fun isNamePart(token: String) =
        token.any { it.isLetter() }

    /** Throws if the filename contains a NUL byte (\u0000) */
    private fun failIfNullBytePresent(filename: String) {
        // Scans every character so that a NUL anywhere in the name, not only at the end, is
        // rejected before getName splits the path.
        for (c in filename) {
            if (c == '\u0000') {
                throw IllegalArgumentException(
                    "Null byte present in file/path name. There are no " +
                            "known legitimate use cases for such data, but several injection attacks " +
                            "may use it"
                )
            }
        }
    }

    /**
     * Picks one handler out of several candidates: the system's default resolution is kept when it
     * carries a real category match, otherwise the candidate list is scanned.
     */
    private fun getBestResolve(c: Context?, intent: Intent?, result: List<ResolveInfo>?): ResolveInfo? {
        // With no intent or no context there is no default resolution, so the method goes straight
        // to the list scan.
        var resolveInfo = if (intent != null && c != null) {
            c.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        } else {
            null
        }
        // A resolution whose category bits are zero is treated as no usable default and triggers
        // the fallback scan; a non-null result with category bits is returned unchanged at the
        // end.
        if (resolveInfo == null || (resolveInfo.match and IntentFilter.MATCH_CATEGORY_MASK) == 0) {
            var fallback: ResolveInfo? = null
            if (result != null) {
                for (r in result) {
                    val isSystemApp = r.activityInfo.applicationInfo.flags and
                            ApplicationInfo.FLAG_SYSTEM != 0
                    // A candidate from one of these well-known packages wins at once, even if an
                    // earlier candidate in the list was a system app.
                    if (arrayListOf(
                            "com.android.email",
                            "com.google.android.email",
                            "com.android.phone",
                            "com.google.android.apps.maps",
                            "com.android.chrome",
                            "org.chromium.webview_shell",
                            "com.google.android.browser",
                            "com.android.browser"
                        ).contains(r.activityInfo.applicationInfo.packageName)) {
                        return r
                    } else if (isSystemApp && fallback == null) {
                        fallback = r
                    }
                }
            }
            // With no preferred package and no system app, the first candidate is used; getEntry
            // only calls here when the list holds more than one entry.
            if (fallback == null) {
                resolveInfo = result?.get(0)
            } else {
                return fallback
            }
        }
        return resolveInfo
    }

    /**
     * Builds a copy of the intent restricted to this app's own package, so an activity of this app
     * can handle it in place of an outside app.
     */
    private fun getIntentInAppIfExists(context: Context, intent: Intent?): Intent? {
        try {
            // The copy constructor keeps the caller's intent untouched; only the copy is limited
            // to this package.
            val intentInApp = Intent(intent)
            intentInApp.setPackage(context.packageName)
            val matches = context.packageManager.queryIntentActivities(intentInApp, PackageManager.MATCH_DEFAULT_ONLY)
            if (matches.size != 0) {
                // When the first match names a class, the copy is pinned to it, so the later
                // startActivity cannot show a chooser among this app's own activities.
                if (matches[0].activityInfo != null && !TextUtils.isEmpty(matches[0].activityInfo.name)) {
                    intentInApp.setClassName(context.packageName, matches[0].activityInfo.name)
                }
                return intentInApp
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns the first string of the greatest length, because only a strictly longer string
     * replaces the current one; an empty list gives null.
     */
    private fun getLongestString(array: ArrayList<String>): String? {
        var maxLength = 0
        var longest: String? = null
        for (s in array) {
            if (s.length > maxLength) {
                maxLength = s.length
                longest = s
            }
        }
        return longest
    }

    /**
     * Returns the index of the last dot, but only when no '/' follows it; for example "a/b.txt"
     * gives 3, "a.b/c" gives -1 and "name" gives -1.
     */
    private fun indexOfExtension(filename: String?): Int {
        if (filename != null) {
            val extensionPos = filename.lastIndexOf('.')
            val lastSeparator = filename.lastIndexOf('/')
            if (lastSeparator <= extensionPos) {
                return extensionPos
            }
        }
        return -1
    }

    /**
     * Takes whichever of the last '/' or last '\' comes later, so both separator styles are
     * handled; a name with neither gives -1, and only a null name gives null.
     */
    private fun indexOfLastSeparator(fileName: String?): Int? {
        val lastUnixPos = fileName?.lastIndexOf("/")
        val lastWindowsPos = fileName?.lastIndexOf("\\")
        if (lastUnixPos != null && lastWindowsPos != null) {
            return Math.max(lastUnixPos, lastWindowsPos)
        }
        return null
    }

    /* ------------------------------------------------------------------ */
    /*  Name / initial helper                                             */
    /* ------------------------------------------------------------------ */

    /**
     * Extracts “first + last” initials as uppercase characters.
     * Example: "john michael", → "JM". Returns null when
     * no valid name part found.
     */
    fun String?.extractInitials(): String? {

        /* Split into words, keep only those that contain letters */
        val parts: List<String>? = this
            ?.trim()
            ?.split(Pattern.compile("\\s+"))
            ?.filter { isNamePart(it) }

        // The first word that holds a letter gives the first initial; words made only of digits or
        // symbols, such as "123" in "123 john", are skipped.
        val first = parts?.firstOrNull()
        val last = parts?.takeIf { it.size >= 2 }?.lastOrNull()

        /* Clean each part (keep letters  ‘  -  only) */
        val cleanFirst = cleanName(first)
        // The last word is used only when at least two name words exist, so "john" yields just
        // "J".
        val cleanLast = parts?.takeIf { it.size >= 2 }?.let { cleanName(last) }

        val initial1 = cleanFirst?.firstOrNull()
        // A last word whose cleaned form equals the first one adds nothing, so "anna anna" gives
        // "A", not "AA".
        val initial2 = cleanLast
            ?.takeIf { it != cleanFirst }
            ?.firstOrNull()

        // Null, blank or letter-free input leaves both initials null and the result is null rather
        // than an empty string; for example "  " splits into one empty token that the filter
        // drops.
        return if (initial1 == null && initial2 == null) {
            null
        } else buildString {
            initial1?.let { append(it.uppercaseChar()) }
            initial2?.let { append(it.uppercaseChar()) }
        }
    }


    /**
     * From API 29 background location is its own permission and is checked directly; earlier
     * releases have no such permission, so fine location stands in for it.
     */
    private fun Context.isBackgroundPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        } else {
            isFineLocationPermissionGranted()
        }
    }
    private fun Context.isFineLocationPermissionGranted(): Boolean {

        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    private fun Context.isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * The scheme is parsed as a flattened ComponentName ("package/class"); an empty scheme or id,
     * or a scheme that does not parse, gives null instead of a handle.
     */
    fun composePhoneAccountHandle(scheme: String?, accountId: String?): PhoneAccountHandle? {
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(accountId)) {
            val componentName = ComponentName.unflattenFromString(scheme!!)
            if (componentName != null && accountId != null) {
                return PhoneAccountHandle(
                    componentName,
                    accountId
                )
            }
        }
        return null
    }

    /**
     * Converts a duration in milliseconds into one rounded-down unit with a localized unit name,
     * choosing the largest unit in this order: seconds, minutes, hours, days under 7, months over
     * 30, otherwise weeks. For example 5,400,000 ms is 5,400 s and 90 min, so 1 hour is returned.
     */
    fun covertMillisTimeToText(context: Context?, value: Long): String? {
        return try {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(value)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(value)
            val hours = TimeUnit.MILLISECONDS.toHours(value)
            val days = TimeUnit.MILLISECONDS.toDays(value)
            // Each test uses a truncated whole count, so 59,999 ms is still 59 seconds and 119
            // minutes is still 1 hour.
            if (seconds < 60) {
                "$seconds ${context?.getString(R.string.seconds)}"
            } else if (minutes < 60) {
                "$minutes ${context?.getString(R.string.minutes)}"
            } else if (hours < 24) {
                "$hours ${context?.getString(R.string.hours)}"
            } else if (days < 7) {
                "$days ${context?.getString(R.string.days)}"
            } else if (days > 30) {

                "${days / 30} ${context?.getString(R.string.months)}"
            } else {
                "${days / 7} ${context?.getString(R.string.weeks)}"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same unit ladder as covertMillisTimeToText, but the input is in seconds and a null input
     * counts as zero, giving "0" seconds.
     */
    fun covertTimeToText(context: Context?, dataDate: Long?): String? {
        var convTime: String? = null
        try {
            val seconds = TimeUnit.SECONDS.toSeconds(dataDate ?: 0)
            val minutes = TimeUnit.SECONDS.toMinutes(dataDate ?: 0)
            val hours = TimeUnit.SECONDS.toHours(dataDate ?: 0)
            val days = TimeUnit.SECONDS.toDays(dataDate ?: 0)
            // Worked cases: 90,000 s is 25 hours, so days is 1 and the day label is used; 14 days
            // gives 14/7 = 2 weeks; exactly 30 days falls to weeks as 4; 45 days gives 45/30 = 1
            // month.
            if (seconds < 60) {
                convTime = "$seconds ${context?.getString(R.string.seconds)}"
            } else if (minutes < 60) {
                convTime = "$minutes ${context?.getString(R.string.minutes)}"
            } else if (hours < 24) {
                convTime = "$hours ${context?.getString(R.string.hours)}"
            } else if (days < 7) {
                convTime = "$days ${context?.getString(R.string.days)}"
            } else if (days > 30) {
                convTime = "${days / 30} ${context?.getString(R.string.months)}"
            } else {
                convTime = "${days / 7} ${context?.getString(R.string.weeks)}"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return convTime
    }

    /**
     * Deletes by lookup key through CONTENT_LOOKUP_URI; the row count from delete is not checked,
     * so true only means no exception was thrown, not that a contact was removed.
     */
    fun deleteContact(context: Context, lookupKey: String?): Boolean {
        val cr = context.contentResolver
        return try {
            val uri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, lookupKey)
            cr.delete(uri, null, null)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** A tapped control with no action of its own shrinks a little and springs back. */
    fun applyClickAnimation(view: View) {
        // The spring-back is started from the end action, so it runs only after the 100 ms shrink
        // completes, for 200 ms in total.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }

    /**
     * Formats a millisecond duration as [h:]m:ss, with hours shown only when non-zero and seconds
     * always two digits; for example 3,725,000 ms gives hours 1, minutes 125,000/60,000 = 2 and
     * seconds 5, so "1:2:05", and 65,000 ms gives "1:05".
     */
    fun Long.formatMilliSecond(): String {
        val hours = (this / 3600000).toInt()
        val minutes = (this % 3600000 / 60000).toInt()
        val seconds = (this % 3600000 % 60000 / 1000).toInt()
        val formattedHours = if (hours > 0) "$hours:" else ""
        val formattedMinutes = if (minutes < 10) "$minutes:" else "$minutes:"
        val formattedSeconds = if (seconds < 10) "0$seconds" else "" + seconds
        return formattedHours + formattedMinutes + formattedSeconds
    }


    /**
     * Returns the account's highlight color, or 0 when there is no account or the lookup throws;
     * callers get 0 for "no color" as well as for a real color of value 0.
     */
    fun getAccountColor(context: Context?, phoneAccountHandle: PhoneAccountHandle?): Int {
        return try {
            TelecomHelper.getPhoneAccount(context, phoneAccountHandle)?.highlightColor ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Null when the context is null, no call-capable account exists, or the account has no label.
     */
    fun getAccountLabel(context: Context?, handle: PhoneAccountHandle?): String? {
        return getAccountOrNull(context, handle)?.label?.toString()
    }

    /**
     * The handle is looked up only when the device reports at least one call-capable account; any
     * exception is printed and turned into null.
     */
    fun getAccountOrNull(context: Context?, handle: PhoneAccountHandle?): PhoneAccount? {
        if (context != null) {
            try {
                val callCapablePhoneAccounts = TelecomHelper.getCallCapablePhoneAccounts(context)
                return if (callCapablePhoneAccounts == null || callCapablePhoneAccounts.isEmpty()) {
                    null
                } else {
                    TelecomHelper.getPhoneAccount(context, handle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Width of the whole screen in dp, taken from system resources rather than a window; for
     * example 1080 px at density 2.75 gives 392 dp.
     */
    fun getAdWidthDp(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        return adWidth
    }

    /**
     * The adWidth argument is in pixels; 0 means "not laid out yet" and the display width is used,
     * and without an activity the fixed standard banner size is returned.
     */
    fun getAdaptiveAdSize(activity: Activity?, adWidth: Int): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val display: Display? = activity?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adWidth.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels divided by density gives dp, which is the unit the adaptive-size call expects.
        val adWidthDp = (adWidthPixels / density).toInt()
        val adaptiveSize = if (activity != null) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp)
        } else {
            null
        }

        return adaptiveSize ?: AdSize.BANNER
    }

    /**
     * Returns a new empty list on every call, so no device is registered as a test device.
     */
    fun getAdmobTestDeviceIds(): List<String> {
        return ArrayList()
    }

    /**
     * Creates contacts/ and contacts/background/ if needed but returns contacts/photo/, which sits
     * beside the background folder, not inside it.
     */
    fun getBackgroundPhotoFolder(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }
        val background = File(output, "background")
        if (!background.exists()) {
            background.mkdirs()
        }

        output = File(output, "photo")
        if (!output.exists()) {
            output.mkdirs()
        }
        return output.absoluteFile
    }

    /**
     * Same layout as getBackgroundPhotoFolder; the returned folder is contacts/videos/, and
     * contacts/background/ is created along the way.
     */
    fun getBackgroundVideoFolder(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }

        val background = File(output, "background")
        if (!background.exists()) {
            background.mkdirs()
        }

        output = File(output, "videos")
        if (!output.exists()) {
            output.mkdirs()
        }
        return output.absoluteFile
    }


    /**
     * Creates contacts/call_button/ but not the named entry inside it; a null name gives null.
     */
    fun getCallButtonIDFolder(context: Context?, name: String?): File? {

        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) output.mkdirs()

        output = File(output, "call_button")
        if (!output.exists()) output.mkdirs()

        val finalOutput = name?.let { File(output, it) }
        if (finalOutput != null) {
            return finalOutput.absoluteFile
        }
        return null

    }

    /**
     * Resolves the handlers for an intent once per MIME type and caches the result; an Entry with
     * no resolve and no icon is cached too, so a failed lookup is not retried for that MIME type.
     */
    private fun getEntry(context: Context?, mimeType: String?, intent: Intent?): Entry {
        // The cache key is the MIME type alone, so a later call with the same MIME type but a
        // different intent gets the first intent's result.
        var entry = mCache[mimeType]
        if (entry != null) return entry
        entry = Entry()
        val list: List<ResolveInfo>? = if (intent != null && context != null) {
            context.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        } else {
            null
        }
        val size = list?.size
        // One candidate is used as it is; several go through getBestResolve; none leaves the Entry
        // empty.
        val resolveInfo: ResolveInfo? = if (size == 1) {
            list?.get(0)
        } else if ((size ?: 0) > 1) {
            getBestResolve(context, intent, list)
        } else {
            null
        }
        if (resolveInfo != null) {
            val icon = resolveInfo.loadIcon(context?.packageManager)
            entry.bestResolve = resolveInfo
            entry.icon = icon
        }
        mCache[mimeType] = entry
        return entry
    }

    /**
     * The id argument is encoded into a PhoneLookup filter URI, so it is matched as a phone
     * number; the matching contact's photo is returned as a circular bitmap. Missing permission,
     * no match, or any exception all give the bundled unknown-contact drawable.
     */
    fun getContactBitmapFromURI(context: Context?, id: String?): Bitmap? {
        var cursor: Cursor? = null
        return try {
            if (!hasPermission(context, Manifest.permission.READ_CONTACTS)) {
                BitmapFactory.decodeResource(
                    context?.resources,
                    R.drawable.ic_unknown_contact
                )
            } else {
                val contentResolver = context?.contentResolver
                val uri = Uri.withAppendedPath(
                    PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(id)
                )
                val projection = arrayOf(Contacts.DISPLAY_NAME, Contacts._ID)
                cursor = try {
                    contentResolver?.query(uri, projection, null, null, null)
                } catch (e: Exception) {
                    null
                }
                var contact_id = ""
                // Only the first matching row is read; for several contacts sharing a number, the
                // provider's row order decides whose photo is shown.
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.moveToFirst()
                    contact_id = cursor.getString(cursor.getColumnIndex(Contacts._ID))
                }
                cursor?.close()
                try {
                    // A blank id means no contact matched, so the placeholder is returned before
                    // the photo stream is opened.
                    if (contact_id.isBlank() || contact_id.isEmpty() || contact_id.length <= 0) {
                        return BitmapFactory.decodeResource(
                            context?.resources,
                            R.drawable.ic_unknown_contact
                        )
                    }
                    // The photo stream is closed by use after decoding; contact_id is known to be
                    // non-empty here, and toLong throws for a non-numeric id, which the catch
                    // below turns into the placeholder.
                    val photo = Contacts.openContactPhotoInputStream(
                        context!!.contentResolver,
                        ContentUris.withAppendedId(Contacts.CONTENT_URI, contact_id.toLong())
                    )?.use { BitmapFactory.decodeStream(it) }
                    val resources = context.resources
                    val roundBitmapDrawable = RoundedBitmapDrawableFactory.create(
                        resources,
                        photo
                    )
                    // Making the drawable circular and then rasterizing it yields a round bitmap
                    // with transparent corners.
                    roundBitmapDrawable.isCircular = true
                    roundBitmapDrawable.toBitmapOrNull()
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(
                        context?.resources,
                        R.drawable.ic_unknown_contact
                    )
                }
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(
                context?.resources,
                R.drawable.ic_unknown_contact
            )
        }
    }

    /**
     * Runs the provider query on the calling thread and returns the display name, or "" for a null
     * context, blank number, missing READ_CONTACTS, no match, or any exception.
     */
    fun getContactNameBlocking(context: Context?, number: String?): String {
        // Early validation
        if (context == null || number.isNullOrBlank() || !hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return ""
        }

        return try {
            val contentResolver = context.contentResolver ?: return ""
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
            )

            // The cursor is closed by use on every path; a null cursor gives "" through the elvis
            // operator.
            contentResolver.query(
                uri,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
                    ) ?: ""
                } else {
                    ""
                }
            } ?: ""
        } catch (e: Exception) {
            "" // Fail safely: return empty instead of crashing
        }
    }

    /**
     * Same steps and results as getContactNameBlocking: the display name of the first matching
     * contact or "" in every other case.
     */
    fun getContactNameEmptyIfNotAvailable(context: Context?, number: String?): String {
        // Early validation
        if (context == null || number.isNullOrBlank() || !hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return ""
        }

        return try {
            val contentResolver = context.contentResolver ?: return ""
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
            )

            contentResolver.query(
                uri,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
                    ) ?: ""
                } else {
                    ""
                }
            } ?: ""
        } catch (e: Exception) {
            "" // Fail safely: return empty instead of crashing
        }
    }

    /**
     * Unlike the two methods above, this falls back to the number itself when permission is
     * missing, nothing matches, or the outer block throws.
     */
    fun getContactNameOrNumber(context: Context?, number: String?): String? {
        var cursor: Cursor? = null
        return try {
            if (!hasPermission(context, Manifest.permission.READ_CONTACTS)) {
                number
            } else {
                val contentResolver = context?.contentResolver
                val uri = Uri.withAppendedPath(
                    PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)
                )
                cursor = try {
                    contentResolver?.query(uri, arrayOf(Contacts.DISPLAY_NAME), null, null, null)
                } catch (e: Exception) {
                    null
                }
                // The number is the default, so a query that returns no rows still yields the
                // number.
                var name = number
                if (cursor != null && cursor.moveToFirst()) {
                    // When a row exists but the name column cannot be read, the result is null
                    // rather than the number.
                    name = try {
                        cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME))
                    } catch (e: Exception) {
                        null
                    }
                }
                cursor?.close()
                name
            }
        } catch (e: Exception) {
            e.printStackTrace()
            number
        }
    }

    /**
     * Runs getContactNameBlocking on a new thread and posts the name to the main looper, so the
     * callback always runs on the UI thread and receives "" when nothing is found.
     */
    fun getContactNameWithCallback(context: Context?, number: String?, callback: (String) -> Unit) {
        val t = Thread(Runnable {
            val name = getContactNameBlocking(context, number)
            Handler(Looper.getMainLooper()).post { callback(name) }
        })
        t.start()
    }

    /**
     * Same layout as the other background folders; returns contacts/contact_photo/ and also makes
     * contacts/background/.
     */
    fun getContactPhotoFolder(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }
        val background = File(output, "background")
        if (!background.exists()) {
            background.mkdirs()
        }

        output = File(output, "contact_photo")
        if (!output.exists()) {
            output.mkdirs()
        }
        return output.absoluteFile
    }

    /**
     * Maps a provider type constant to a localized label, using the email table or the phone
     * table; a null or unmapped type gives "other" for email and "mobile" for phone.
     */
    fun getContactTypeLabel(context: Context, type: Int?, isEmail: Boolean = false): String {
        val labels = if (isEmail) {
            mapOf(
                Email.TYPE_HOME to R.string.type_home,
                Email.TYPE_MOBILE to R.string.type_mobile,
                Email.TYPE_WORK to R.string.type_work,
                Email.TYPE_OTHER to R.string.type_other,
                Email.TYPE_CUSTOM to R.string.type_custom
            )
        } else {
            mapOf(
                Phone.TYPE_HOME to R.string.type_home,
                Phone.TYPE_MOBILE to R.string.type_mobile,
                Phone.TYPE_WORK to R.string.type_work,
                Phone.TYPE_FAX_HOME to R.string.type_home_fax,
                Phone.TYPE_FAX_WORK to R.string.type_work_fax,
                Phone.TYPE_MAIN to R.string.type_main,
                Phone.TYPE_OTHER to R.string.type_other,
                Phone.TYPE_CUSTOM to R.string.type_custom,
                Phone.TYPE_PAGER to R.string.type_pager,
                Phone.TYPE_ASSISTANT to R.string.type_assistant,
                Phone.TYPE_CALLBACK to R.string.type_call_back,
                Phone.TYPE_CAR to R.string.type_car,
                Phone.TYPE_COMPANY_MAIN to R.string.type_company_main,
                Phone.TYPE_ISDN to R.string.type_isdn,
                Phone.TYPE_MMS to R.string.type_mms,
                Phone.TYPE_OTHER_FAX to R.string.type_other_fax,
                Phone.TYPE_RADIO to R.string.type_radio,
                Phone.TYPE_TELEX to R.string.type_telex,
                Phone.TYPE_TTY_TDD to R.string.type_tty_tdd,
                Phone.TYPE_WORK_MOBILE to R.string.type_work_mobile,
                Phone.TYPE_WORK_PAGER to R.string.type_work_pager
            )
        }
        // The elvis operator also covers a map miss, so unknown types such as a future phone type
        // get the fallback label, not an exception.
        val labelRes = type?.let { labels[it] }
            ?: if (isEmail) R.string.type_other else R.string.mobile
        return context.getString(labelRes)
    }

    /**
     * Returns contacts/contact_videos/, creating it and contacts/background/ if absent.
     */
    fun getContactVideoFolder(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }

        val background = File(output, "background")
        if (!background.exists()) {
            background.mkdirs()
        }

        output = File(output, "contact_videos")
        if (!output.exists()) {
            output.mkdirs()
        }
        return output.absoluteFile
    }

    /**
     * Both READ_EXTERNAL_STORAGE and WRITE_SETTINGS must be granted; without either, "" is
     * returned without touching RingtoneManager.
     */
    fun getCurrentRingtoneTitle(context: Context): String {
        val hasReadStoragePermission = hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        val hasWriteSettingsPermission = hasPermission(context, Manifest.permission.WRITE_SETTINGS)

        if (hasReadStoragePermission && hasWriteSettingsPermission) {
            val actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            // The actual default ringtone URI can be null when none is set, so the system's
            // generic default ringtone URI is used instead.
            val ringtoneUri = actualDefaultRingtoneUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
            return ringtone?.getTitle(context)?: ""
        }
        return ""
    }


    /**
     * Returns a new empty collection on every call.
     */
    fun getFacebookTestDeviceIds(): Collection<String> {
        return ArrayList()
    }

    /**
     * Returns contacts/fake_call_audio/ as a possibly relative File, unlike the background
     * folders, which return absoluteFile.
     */
    fun getFakeAudioFolder(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }

        output = File(output, "fake_call_audio")
        if (!output.exists()) {
            output.mkdirs()
        }
        return output
    }

    /**
     * Names the file after the current time in milliseconds plus ".wav", so each call gives a new
     * path; the file itself is not created here.
     */
    fun getFakeCallAudioFile(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }

        output = File(output, "fake_call_audio")
        if (!output.exists()) {
            output.mkdir()
        }
        return File(output, System.currentTimeMillis().toString() + ".wav")
    }

    /**
     * Always returns the same fake_call_image.png path inside contacts/fake_call/, so saving a new
     * image replaces the old one.
     */
    fun getFakeCallerImage(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }

        output = File(output, "fake_call")
        if (!output.exists()) {
            output.mkdir()
        }
        return File(output, "fake_call_image.png")
    }

    /**
     * Always returns the same fake_ringtone.mp3 path inside contacts/fake_call_ringtone/; the file
     * itself is not created.
     */
    fun getFakeRingtoneFile(context: Context?): File {
        var output = File(context?.filesDir, "contacts")
        if (!output.exists()) {
            output.mkdirs()
        }
        output = File(output, "fake_call_ringtone")
        if (!output.exists()) {
            output.mkdirs()
        }
        return File(output, "fake_ringtone.mp3")
    }

    /**
     * Reads an ISO 8601 duration code such as "P3D" or "P6M" and returns a localized period text;
     * any code not listed here, such as "P2W", gives "".
     */
    fun String.getHumanReadableNewSubscriptionString(context: Context): String {
        when (this) {
            "P7D" -> return String.format(context.getString(R.string.days_count), "7")
            "P6D" -> return String.format(context.getString(R.string.days_count), "6")
            "P5D" -> return String.format(context.getString(R.string.days_count), "5")
            "P4D" -> return String.format(context.getString(R.string.days_count), "4")
            "P3D" -> return String.format(context.getString(R.string.days_count), "3")
            "P2D" -> return String.format(context.getString(R.string.days_count), "2")
            "P1D" -> return String.format(context.getString(R.string.days_count), "1")
            "P1W" -> return "1 " + context.getString(R.string.week)
            "P1M" -> return context.getString(R.string.month)
            "P6M" -> return String.format(context.getString(R.string.monthly_count), "6")
            "P3M" -> return String.format(context.getString(R.string.monthly_count), "3")
            "P1Y" -> return context.getString(R.string.yearly)
            else -> {}
        }
        return ""
    }

    /**
     * Goes through the MIME-type cache, so the intent is resolved only on the first call for that
     * MIME type.
     */
    fun getIcon(context: Context?, mimeType: String?, intent: Intent?): Drawable? {
        return getEntry(context, mimeType, intent).icon
    }

    /**
     * Drops null and empty strings and returns the longest remaining one; for example [null,
     * "Bob", "Robert", "Rob"] gives "Robert", and an all-empty array gives null.
     */
    fun getLabel(args: Array<String?>): String? {
        val nonNullStrings = ArrayList<String>()
        for (s in args) {
            if (!s.isNullOrEmpty()) {
                nonNullStrings.add(s)
            }
        }
        return getLongestString(nonNullStrings)
    }

    /**
     * Asks the call log for newest-first rows limited to one through the "limit" query parameter
     * and returns that row's number; no rows gives "", while a query failure gives null.
     */
    fun getLastCall(context: Context?): String? {
        var cursor: Cursor? = null
        try {
            cursor = context?.contentResolver?.query(
                CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(),
                arrayOf(CallLog.Calls.NUMBER),
                null,
                null,
                CallLog.Calls.DATE + " DESC"
            )
            if (cursor != null && cursor.moveToFirst()) {
                val number = cursor.getString(0)
                return number
            }
        } catch (e: Exception) {
            return null
        } finally {
            cursor?.close()
        }
        return ""
    }

    /**
     * Guesses the MIME type from the file name's extension, lowercased first so "TONE.MP3" and
     * "tone.mp3" match the same entry; "audio/mp3" is returned when nothing is found.
     */
    fun File.getMimeType(context: Context?): String {
        val uri = Uri.fromFile(this)
        val mimeType: String?
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr = context?.contentResolver
            mimeType = cr?.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
        return mimeType ?: "audio/mp3"
    }

    /**
     * Returns the text after the last '/' or '\'; a name with neither separator comes back whole,
     * because the index is -1 and substring(0) is used, and a null name gives "".
     */
    fun getName(filename: String?): String? {
        if (filename == null) {
            return ""
        }
        // A NUL character makes this throw IllegalArgumentException instead of returning a name.
        failIfNullBytePresent(filename)
        val index = indexOfLastSeparator(filename)
        return if (index != null) {
            filename.substring(index + 1)
        } else null
    }

    /**
     * App-specific external ringtone folder; getExternalFilesDir returns null when shared storage
     * is unavailable, so callers must handle null even with a context.
     */
    fun getRingtoneFolder(context: Context?): File? {
        if (context != null) {
            return context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)
        }
        return null
    }

    /**
     * Returns the running API level; defaultValue is not read.
     */
    fun getSdkVersion(defaultValue: Int): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * An "sms:" URI with ACTION_SENDTO opens a messaging app with the recipient already filled in.
     */
    fun getSendSmsIntent(number: CharSequence): Intent {
        return Intent(Intent.ACTION_SENDTO, Uri.parse("sms:$number"))
    }

    /**
     * Maps a telecom Call state constant to a localized name; null or any unlisted value gives the
     * unknown-state text, and a null context gives null.
     */
    fun getStateName(context: Context?, state: Int?): String? {
        return when (state) {
            Call.STATE_NEW -> context?.getString(R.string.call_type_new)
            Call.STATE_RINGING -> context?.getString(R.string.call_type_incoming)
            Call.STATE_DIALING -> context?.getString(R.string.call_type_dialing)
            Call.STATE_ACTIVE -> context?.getString(R.string.call_type_active)
            Call.STATE_PULLING_CALL -> context?.getString(R.string.call_type_pulling)
            Call.STATE_HOLDING -> context?.getString(R.string.call_type_hold)
            Call.STATE_DISCONNECTED -> context?.getString(R.string.call_type_disconnected)
            Call.STATE_DISCONNECTING -> context?.getString(R.string.call_type_disconnecting)
            Call.STATE_CONNECTING -> context?.getString(R.string.call_type_connecting)
            Call.STATE_SELECT_PHONE_ACCOUNT -> context?.getString(R.string.select_phone_account)
            else -> context?.getString(R.string.unknown_call_state)
        }
    }

    /** Returns `true` if the notification channel `"Call Info"` exists and has importance `IMPORTANCE_HIGH`. */
    fun hasFullScreenNotificationPermission(context: Context?): Boolean {
        // Check if notifications are enabled
        if (context != null) {
            // Notifications turned off for the whole app make the channel check pointless, so
            // false is returned first.
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (!notificationManagerCompat.areNotificationsEnabled()) {
                return false
            }
        }

        // Check if there is a channel "Call Info" with IMPORTANCE_HIGH
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (manager != null) {
            // The channel is looked up by its id "Call Info"; a channel that does not exist, or
            // one the user has lowered below high importance, gives false.
            val channel = manager.getNotificationChannel("Call Info")
            if (channel != null && channel.importance == NotificationManager.IMPORTANCE_HIGH) {
                return true
            }
        }
        return false
    }

    /**
     * Only fine location is checked; coarse-only access counts as not granted.
     */
    fun hasLocationPermission(context: Context?): Boolean {
        return context?.let { it.isFineLocationPermissionGranted() } ?: false
    }

    /**
     * A null context gives false, so callers cannot tell a missing context from a denied
     * permission.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        return context?.let { context ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * From API 33 the call permissions are treated as present and POST_NOTIFICATIONS is required
     * instead; earlier releases require CALL_PHONE and READ_PHONE_STATE. Both branches require
     * READ_PHONE_NUMBERS and both contacts permissions.
     */
    fun haveNormalPermissions(activity: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasCallPermissions = true
            val hasPhoneNumberPermission = hasPermission(activity, READ_PHONE_NUMBERS)
            val hasContactPermissions = hasPermission(activity, READ_CONTACTS) && hasPermission(activity, WRITE_CONTACTS)
            val hasNotificationPermission = hasPermission(activity, POST_NOTIFICATIONS)
            hasCallPermissions && hasPhoneNumberPermission && hasContactPermissions && hasNotificationPermission
        } else {
            // for other versions
            val hasCallPermissions = hasPermission(activity, CALL_PHONE) && hasPermission(activity, READ_PHONE_STATE)
            val hasPhoneNumberPermission = hasPermission(activity, READ_PHONE_NUMBERS)
            val hasContactPermissions = hasPermission(activity, READ_CONTACTS) && hasPermission(activity, WRITE_CONTACTS)
            hasCallPermissions && hasPhoneNumberPermission && hasContactPermissions
        }
    }


    /**
     * A stricter set than haveNormalPermissions: call-log read and write are always required, and
     * from API 33 notification posting is required too.
     */
    fun haveRequiredPermissions(activity: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission(activity, CALL_PHONE) &&
                    hasPermission(activity, READ_PHONE_STATE) &&
                    hasPermission(activity, READ_PHONE_NUMBERS) &&
                    hasPermission(activity, READ_CONTACTS) &&
                    hasPermission(activity, WRITE_CONTACTS) &&
                    hasPermission(activity, READ_CALL_LOG) &&
                    hasPermission(activity, WRITE_CALL_LOG) &&
                    hasPermission(activity, POST_NOTIFICATIONS)
        } else {
            hasPermission(activity, CALL_PHONE) &&
                    hasPermission(activity, READ_PHONE_STATE) &&
                    hasPermission(activity, READ_PHONE_NUMBERS) &&
                    hasPermission(activity, READ_CONTACTS) &&
                    hasPermission(activity, WRITE_CONTACTS) &&
                    hasPermission(activity, READ_CALL_LOG) &&
                    hasPermission(activity, WRITE_CALL_LOG)
        }
    }


    /**
     * Looks up a public method, inherited ones included, on the object's runtime class and invokes
     * it; any failure is logged at verbose level and gives null, so null can mean failure, a void
     * method, or a real null result.
     */
    private fun tryInvoke(
        `object`: Any,
        methodName: String?,
        argTypes: Array<Class<*>>,
        values: Array<Any?>
    ): Any? {
        val className = `object`.javaClass.name
        return try {
            // Class.forName on the object's own class name reloads the class the object already
            // has; getMethod only finds public methods.
            Class.forName(className).getMethod(
                methodName,
                *argTypes
            ).invoke(`object`, *values)
        } catch (e: Exception) {
            Log.v(
                javaClass.simpleName,
                "Could not invoke method: $className#$methodName"
            )
            null
        }
    }

    /**
     * Inserts ch before every character whose index is a multiple of n, starting at index 0; for
     * example n = 3, "1234567" and '-' give "-123-456-7". n must be positive, since j % 0 throws.
     */
    fun insertCharacterForEveryNDistance(
        context: Context?,
        n: Int,
        str: String?,
        ch: Char
    ): String? {
        // Null or empty input is shown as the localized private-number text instead of being
        // formatted.
        return if (str.isNullOrEmpty()) {
            context?.getString(R.string.private_number)
        } else {
            val sb = StringBuilder()
            val arrayOfChar = str.toCharArray()
            val i = arrayOfChar.size
            for (j in 0 until i) {
                val c1 = arrayOfChar[j]
                if (j % n == 0) {
                    sb.append(ch)
                    sb.append(c1)
                } else sb.append(c1)
            }
            sb.toString()
        }
    }


    /**
     * A null object or an empty method name gives null without any reflection; otherwise the call
     * goes through tryInvoke.
     */
    fun invokeMethod(
        `object`: Any?,
        methodName: String?,
        argTypes: Array<Class<*>>,
        values: Array<Any?>
    ): Any? {
        if (`object` == null) {
            return null
        }
        return if (TextUtils.isEmpty(methodName)) null else tryInvoke(
            `object`,
            methodName,
            argTypes,
            values
        )
    }

    /**
     * @return whether this app holds the dialer or the call-screening (caller ID) role, or null when
     * no RoleManager can be obtained.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun isDefaultCallerId(context: Context?): Boolean? {
        // Local extension so the role-manager lookup can be written against a nullable context.
        fun Context?.roleManager(): RoleManager? = this?.getSystemService(RoleManager::class.java)

        val roleManager = context?.roleManager()

        // The onboarding asks for either role, so holding either one counts.
        return roleManager?.let {
            it.isRoleHeld(RoleManager.ROLE_DIALER) || it.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
        }
    }


    /**
     * True only when the telecom service reports a default dialer package and it equals this app's
     * package name; a null context gives false.
     */
    fun isDefaultDialer(context: Context?): Boolean {
        val callingPackage = (context?.getSystemService(
            Context.TELECOM_SERVICE
        ) as? TelecomManager)?.defaultDialerPackage

        return callingPackage != null && context?.packageName == callingPackage
    }

    /**
     * True when at least one activity can handle the intent with MATCH_DEFAULT_ONLY; a null intent
     * gives false.
     */
    fun isIntentRegistered(context: Context, intent: Intent?): Boolean {
        val resolveInfos = intent?.let {
            context.packageManager?.queryIntentActivities(
                it,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }
        return !(resolveInfos == null || resolveInfos.isEmpty())
    }

    /**
     * True only when an active network exists and reports itself connected; a null context or a
     * missing service gives false.
     */
    fun isInternetConnected(context: Context?): Boolean {
        val connec = context?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager

        return connec?.activeNetworkInfo != null &&
                connec.activeNetworkInfo?.isConnected == true

    }

    /**
     * A contact is local when its lookup key still names a contact of this device's contacts
     * provider; only such a contact is offered for deletion.
     */
    fun isLocalContact(activity: ContactInfoActivity): Boolean {
        // A contact without a lookup key has nothing to match against, so the query is skipped.
        val lookUpKey = activity.lookUpKey
        if (lookUpKey.isNullOrBlank()) return false
        // Counts the rows whose LOOKUP_KEY equals the key; the cursor is closed by use, and a null
        // cursor gives false.
        return activity.contentResolver.query(
            Contacts.CONTENT_URI, arrayOf(Contacts._ID), Contacts.LOOKUP_KEY + " = ?", arrayOf(lookUpKey), null
        )?.use { it.count > 0 } ?: false
    }

    /**
     * Returns true when the class can be loaded and has a public method of that name and parameter
     * list; an empty name, a missing class or a missing method gives false and a verbose log line.
     */
    fun isMethodAvailable(
        className: String?,
        methodName: String?,
        vararg parameterTypes: Class<*>?
    ): Boolean {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return false
        }
        return try {
            Class.forName(className!!).getMethod(methodName!!, *parameterTypes)
            true
        } catch (e: Exception) {
            Log.v(
                javaClass.simpleName,
                "Could not find method: $className#$methodName"
            )
            false
        }
    }

    /**
     * A '@', raw or URL-encoded as "%40", marks the number as a URI-style address rather than a
     * dialable number.
     */
    fun isUriNumber(number: String?): Boolean {
        return number != null && (number.contains("@") || number.contains("%40"))
    }

    /**
     * Returns false for the built-in contact data kinds listed here and true for everything else,
     * including null; so only rows of other data kinds pass as valid.
     */
    fun isValidMimeType(mimeType: String?): Boolean {
        val invalidMimeTypes: ArrayList<String?> = arrayListOf(
            "vnd.android.cursor.item/contact_position",
            "vnd.android.cursor.item/phone_v2",
            "vnd.android.cursor.item/group_membership",
            "vnd.android.cursor.item/photo",
            "vnd.android.cursor.item/identity",
            "vnd.android.cursor.item/email_v2",
            "vnd.android.cursor.item/note",
            "vnd.android.cursor.item/nickname",
            "vnd.android.cursor.item/group_membership",
            "vnd.android.cursor.item/name",
            "vnd.android.cursor.item/postal-address_v2",
            "vnd.android.cursor.item/website",
            "vnd.android.cursor.item/im",
            "vnd.android.cursor.item/organization",
            "vnd.android.cursor.item/relation",
            "vnd.android.cursor.item/contact_event",
            "vnd.android.cursor.item/sip_address",
            "vnd.com.google.cursor.item/contact_user_defined_field",
            "vnd.com.google.cursor.item/contact_misc"
        )
        return !invalidMimeTypes.contains(mimeType)
    }

    /**
     * Opens the app's setting
     */
    fun openAppSetting(applicationContext: Context?) {
        // Builds an intent that opens the system details page for this app's package so the user
        // can change its permissions.
        val i: Intent = Intent()
        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        i.addCategory(Intent.CATEGORY_DEFAULT)
        i.data = Uri.parse("package:" + applicationContext?.packageName)
        // NEW_TASK is needed because the context may not be an Activity; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // A null context leaves the intent unsent.
        applicationContext?.startActivity(i)
    }

    /**
     * Reads a text file and joins its lines with no separator, since readLine strips the line
     * endings; a file holding "a" and "b" on two lines gives "ab". A null path or any read error
     * gives "".
     */
    fun readFromFile(path1: String?): String {
        var input: InputStream? = null
        try {
            input = path1?.let { FileInputStream(File(it)) }
            if (input != null) {
                val streamReader = InputStreamReader(input)
                val bufferedReader = BufferedReader(streamReader)
                val stringBuilder = StringBuilder()
                var line: String? = null
                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                input.close()
                val ret = stringBuilder.toString()
                return ret
            }
        } catch (e: Exception) {
            Log.e(
                "FileToJson", "File not found: $e"
            )
        }
        return ""
    }

    /**
     * Cuts the text from the last dot onward, but only when the dot is in the last path segment;
     * "dir/file.tar.gz" gives "dir/file.tar" and "a.b/c" is returned unchanged.
     */
    fun removeExtension(filename: String?): String? {
        if (filename == null) {
            return null
        }
        val index = indexOfExtension(filename)
        return if (index == -1) {
            filename
        } else {
            filename.substring(0, index)
        }
    }

    fun resourceToUri(context: Context, resID: Int): Uri {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.resources.getResourcePackageName(resID)
                + '/'.toString() + context.resources.getResourceTypeName(resID) + '/'.toString() + context.resources.getResourceEntryName(
                resID
            )
        )
    }


    /**
     * Opens the SMS composer for the number in a new task; when no activity can be started, a long
     * toast shows the no-number message.
     */
    fun sendSMS(context: Context?, mContactNumber: String?) {
        try {
            context?.startActivity(getSendSmsIntent(mContactNumber.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Toast.makeText(
                context,
                context?.getString(R.string.contact_have_not_number),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Copies each remote config value into Preferences under its own setter, then calls result
     * synchronously after the last write, so the callback sees every value stored.
     */
    fun setFirebaseParams(
        context: Context,
        mFirebaseRemoteConfig: FirebaseRemoteConfig,
        result: () -> Unit
    ) {
        // getString and getLong return the config's default or static default when a key is
        // missing, so these writes always store a value rather than skipping the key.
        Preferences.setAdmobAdJsonV5(
            context,
            mFirebaseRemoteConfig.getString("ad_units_v5")
        )
        Preferences.setAPIUrl(
            context,
            mFirebaseRemoteConfig.getString(
                "web_service_url"
            )
        )
        Preferences.setADLoadCapSeconds(
            context,
            mFirebaseRemoteConfig.getLong(
                "int_cap"
            )
        )
        Preferences.setOpenAdDisplay(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_open_app_ad_display"
            )
        )
        Preferences.setDialerBottomAdDisplay(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_dialer_bottom_banner_v1"
            )
        )
        Preferences.setPremiumScreenOpenCount(
            context,
            mFirebaseRemoteConfig.getLong(
                "premium_screen_open_count"
            )
        )
        Preferences.setSplashAdEnable(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_splash_ad_enable"
            )
        )
        Preferences.setOverlayAdEnable(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_overlay_ad_enable"
            )
        )
        Preferences.setCallBackBanner(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_call_back_banner"
            )
        )
        Preferences.setCSFullScreen(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "is_cs_fullscreen"
            )
        )
        Preferences.setDialerAppOpenAd(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "dialer_app_open_ad"
            )
        )
        Preferences.setPrecacheEnable(
            context,
            mFirebaseRemoteConfig.getBoolean(
                "precache_enable"
            )
        )
        Preferences.setSplashAdType(
            context,
            mFirebaseRemoteConfig.getString(
                "splash_ad_type"
            )
        )
        result()
    }

    /**
     * Marks one contact data row as both primary and super-primary; an id of -1 returns at once
     * and a null id sends no update.
     */
    fun setSuperPrimary(context: Context, id: Long?) {
        if (id != null && id == -1L) {
            return
        }
        val values = ContentValues(2)
        values.put(Data.IS_SUPER_PRIMARY, 1)
        values.put(Data.IS_PRIMARY, 1)
        if (id != null) {
            context.contentResolver.update(
                ContentUris.withAppendedId(Data.CONTENT_URI, id),
                values,
                null,
                null
            )
        }
    }

    /**
     * Prefers a handler inside this app, otherwise starts the intent as given; any failure,
     * including no handler at all, shows the missing-app toast.
     */
    fun startActivityInAppIfPossible(context: Context, intent: Intent?) {
        try {
            val newIntent = getIntentInAppIfExists(context, intent)
            if (newIntent != null) {
                context.startActivity(newIntent)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(context, R.string.missing_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Call intents from an Activity are placed through TelecomHelper instead of startActivity;
     * every other intent is started directly.
     */
    fun startActivityWithErrorToast(context: Context, intent: Intent) {
        try {
            // Check if this is a call intent and context is an Activity
            if (Intent.ACTION_CALL == intent.action && context is Activity) {
                // Pass the last touch point along with the outgoing call extras
                val point = TouchPointManager.instance.point
                // A touch point of (0, 0) is treated as "no touch recorded", so no point is
                // attached.
                if (point.x != 0 || point.y != 0) {
                    var extras: Bundle? = null
                    // Existing outgoing-call extras are reused so the touch point is added
                    // alongside them rather than replacing them.
                    if (intent.hasExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS)) {
                        extras = intent.getParcelableExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS)
                    } else {
                        extras = Bundle()
                    }
                    extras?.putParcelable("touchPoint", point)
                    intent.putExtra(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, extras)
                }

                // Place the call via TelecomHelper
                if (!TelecomHelper.placeCall(context, intent)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.can_not_place_call_without_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the SIM chooser for the number only when READ_PHONE_STATE is granted, otherwise shows
     * a toast; a null context does nothing.
     */
    fun startPhoneAccountChooseActivity(mContext: Context?, mContactNumber: String?) {
        if (mContext != null) {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_PHONE_STATE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // NEW_TASK lets a non-Activity context start the chooser; the number travels under
                // the "contactNumber" extra.
                val intent = Intent(
                    mContext,
                    SelectSIMActivity::class.java
                ).putExtra("contactNumber", mContactNumber)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            } else {
                mContext.toast(mContext.getString(R.string.call_permission_is_not_granted))
            }
        }
    }

    /**
     * Uses the cached best handler for the MIME type and returns its label; null when there is no
     * context or no handler was resolved.
     */
    fun getLabel(context: Context?, mimeType: String?, intent: Intent?): String? {
        val packageManager = context?.packageManager ?: return null
        val resolveInfo = getEntry(context, mimeType, intent).bestResolve
        return resolveInfo?.loadLabel(packageManager)?.toString()
    }

    /**
     * Overload chosen when the argument's static type is Activity: it skips the permission check
     * and does nothing for a null or finishing activity.
     */
    fun startPhoneAccountChooseActivity(mContext: Activity?, mContactNumber: String?) {

        if (mContext != null && !mContext.isFinishing) {
            val intent = Intent(
                mContext,
                SelectSIMActivity::class.java
            ).putExtra("contactNumber", mContactNumber)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }

    /**
     * Shows a short toast; it must be called on a thread with a looper, normally the main thread.
     */
    fun Context.toast(mssg: String) {
        Toast.makeText(this, mssg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unpacks the archive on the IO dispatcher, so the calling coroutine does not block its own
     * thread; any exception from the unpack gives false instead of being thrown.
     */
    suspend fun unzip(source: String?, destination: String?): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val sourceFile = source?.let { File(it) }
                val destinationFile = destination?.let { File(it) }

                // ZipUtil.unpack writes every entry of the archive under the destination folder.
                ZipUtil.unpack(sourceFile, destinationFile)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
}
