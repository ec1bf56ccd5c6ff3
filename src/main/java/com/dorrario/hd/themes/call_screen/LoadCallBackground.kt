/*
 * Picks the call screen background for the caller of call. A stored record from contactPhotoDao,
 * found by the normalized number, comes first, and its flags choose the system background or
 * photoBackgroundLoader. With no record, it needs READ_CONTACTS and the contact photo preference,
 * looks up the contact id through PhoneLookup and loads that contact's display photo. A missing
 * step at any point falls back to loadSelectedBackground. The view loaders switch to
 * Dispatchers.Main.
 */
package com.dorrario.hd.themes.call_screen

import android.Manifest
import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.PhoneLookup
import android.telecom.Call
import android.telephony.PhoneNumberUtils

import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun CallscreenActivity.loadCallBackground(call: Call?) {
    // The DAO is cached on the activity after the first lookup; if the client or database is null
    // it stays null, the record lookup gives null and the contacts path runs.
    if (contactPhotoDao == null) {
        contactPhotoDao = AppDBClient.getInstance(applicationContext)?.appDatabase?.contactPhotoDao()
    }

    val contactPhoto = contactPhotoDao?.getContactPhoto(
        call?.details?.handle?.schemeSpecificPart?.let { number ->
            try {
                // Parsing with the device region lets local numbers parse, and nationalNumber
                // drops the country code, so +1 555 010 0200 becomes 5550100200.
                PhoneNumberUtil.createInstance(applicationContext)
                    .parse(number, Locale.getDefault().country).nationalNumber
            } catch (e: Exception) {
                null
            }.let { phoneNumberUtil ->
                when (phoneNumberUtil) {
                    // A failed parse keys the lookup on the raw number, normalized to dial digits
                    // with no spaces.
                    null -> PhoneNumberUtils.normalizeNumber(number).replace(" ", "")
                    else -> PhoneNumberUtils.normalizeNumber(phoneNumberUtil.toString())
                        .replace(
                            " ",
                            ""
                        )
                }
            }
        }
    )

    if (contactPhoto == null) {
        if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CONTACTS)) {
            if (Preferences.isContactPhotoEnable(applicationContext) == true) {
                var contactId: String? = null
                val cursor = try {
                    contentResolver.query(
                        PhoneLookup.CONTENT_FILTER_URI.let { phoneLookupUri ->
                            Uri.withAppendedPath(
                                phoneLookupUri,
                                Uri.encode(call?.details?.handle?.schemeSpecificPart)
                            )
                        },
                        arrayOf(PhoneLookup.DISPLAY_NAME, PhoneLookup._ID),
                        null,
                        null,
                        null
                    )
                } catch (e: Exception) {
                    null
                }
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.moveToFirst()
                        contactId = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID))
                    }
                    // The cursor is closed before any photo loads; a null or empty cursor leaves
                    // contactId null and leads to the fallback.
                    cursor?.close()

                    if (contactId == null || contactId.isEmpty()) {
                        loadSelectedBackground()
                    } else {
                        Uri.withAppendedPath(
                            ContentUris.withAppendedId(
                                Contacts.CONTENT_URI,
                                contactId.toLong()
                            ),
                            Contacts.Photo.DISPLAY_PHOTO
                        ).let { displayPhotoUri ->
                            withContext(Dispatchers.Main) {
                                // The second argument is the seek bar progress times eight minus
                                // one, e.g. progress 3 gives 23.
                                displayPhotoLoader(
                                    displayPhotoUri,
                                    (selectedBackgroundSeekBar.progress * 8) - 1
                                )
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception here, such as toLong on a non-numeric id, falls back to the
                    // selected background.
                    loadSelectedBackground()
                }
            } else {
                loadSelectedBackground()
            }
        } else {
            loadSelectedBackground()
        }
    } else {
        // backgroundIsSystem is checked first; any non-null backgroundIsPhoto then uses
        // photoBackgroundLoader, and with both flags null nothing is loaded.
        if (contactPhoto.backgroundIsSystem != null && contactPhoto.backgroundIsSystem!!) {
            withContext(Dispatchers.Main) { loadSystemBackground() }
        } else if (contactPhoto.backgroundIsPhoto != null && contactPhoto.backgroundIsPhoto!!) {
            withContext(Dispatchers.Main) { photoBackgroundLoader(contactPhoto) }
        } else if (contactPhoto.backgroundIsPhoto != null && !contactPhoto.backgroundIsPhoto!!) {
            withContext(Dispatchers.Main) { photoBackgroundLoader(contactPhoto) }
        }
    }
}
