/*
 * Answers one of two contact questions for CallInfoActivity through a single invoke method, and
 * which secondary constructor built the instance decides the question. The starred check returns a
 * Boolean that stays false for a null or blank key, a missing READ_CONTACTS permission, a failed
 * query or no matching row. The raw contact pass reads each matching raw contact row, hands its id
 * and account name to activity.fetchDataForRawContact, and returns every result merged into one
 * list, which is empty on a failed query.
 */
package com.dorrario.hd.themes.call_info

import android.Manifest
import android.database.Cursor
import android.provider.ContactsContract
import com.dorrario.hd.themes.helper.FunctionHelper

// Mode 0 checks whether the contact with the lookup key is starred,
// mode 1 collects the data of all raw contacts of the contact id.
// Runs off the main thread (the body of CallInfoActivity.isFavourites and of the sources lookup).
class LoadFavourites private constructor(
    private val classId: Int,
    private val activity: CallInfoActivity,
    private val lookUpKey: String?
) {

    /**
     * Only the argument order picks the mode: activity first selects mode 1.
     */
    constructor(activity: CallInfoActivity, lookUpKey: String?) : this(1, activity, lookUpKey)

    /**
     * Key first selects mode 0, the starred check.
     */
    constructor(lookUpKey: String?, activity: CallInfoActivity) : this(0, activity, lookUpKey)

    fun invoke(): Any? {
        when (classId) {
            0 -> {
                var isFavourite = false
                lookUpKey?.let { uriString ->
                    if (uriString.isBlank() || !FunctionHelper.hasPermission(
                            activity.applicationContext,
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        // Returns from the let block only, so isFavourite stays false and no query
                        // is made.
                        return@let
                    }
                    var cursor: Cursor? = null

                    try {
                        cursor = activity.contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(ContactsContract.Contacts._ID),
                            "${ContactsContract.Contacts.LOOKUP_KEY} = ? AND ${ContactsContract.Contacts.STARRED} = ?",
                            arrayOf(uriString, "1"),
                            null
                        )
                        // One matching row is enough; a null cursor or zero rows leaves the result
                        // false.
                        if (cursor != null && cursor.moveToFirst()) {
                            isFavourite = true
                        }
                    } catch (e: Exception) {
                    } finally {
                        // Runs even when query or moveToFirst throws; the empty catch means any
                        // failure also yields false.
                        cursor?.close()
                    }
                }
                return isFavourite
            }
            else -> {
                val rawContactsData = ArrayList<Any?>()
                // A throwing query becomes a null cursor, so the method returns an empty list
                // instead of failing.
                val cursor: Cursor? = try {
                    activity.contentResolver?.query(
                        ContactsContract.RawContacts.CONTENT_URI,
                        arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_NAME),
                        "${ContactsContract.RawContacts.CONTACT_ID} = ? AND ${ContactsContract.RawContacts.DELETED} = ?",
                        arrayOf(lookUpKey, "0"),
                        null
                    )
                } catch (e: Exception) {
                    null
                }
                // use closes the cursor after the loop, also when fetchDataForRawContact throws.
                cursor?.use { rawContacts ->
                    val idIndex = rawContacts.getColumnIndex(ContactsContract.RawContacts._ID)
                    val accountNameIndex = rawContacts.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)
                    while (rawContacts.moveToNext()) {
                        // Each raw contact's items are appended to one flat list, so two raw
                        // contacts giving 3 and 2 items yield 5.
                        rawContactsData.addAll(
                            activity.fetchDataForRawContact(
                                if (rawContacts.isNull(idIndex)) null else rawContacts.getString(idIndex),
                                if (rawContacts.isNull(accountNameIndex)) null else rawContacts.getString(accountNameIndex)
                            )
                        )
                    }
                }
                return rawContactsData
            }
        }
    }
}
