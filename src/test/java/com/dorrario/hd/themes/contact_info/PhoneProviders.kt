/*
 * Serves the contacts, call-log and blocked-number authorities from one in-memory SQLite database
 * created in onCreate, so the app's ordinary resolver calls run real SQL. source maps each uri
 * path to a table, view or subquery plus an optional extra condition. query, update and delete
 * combine that condition with the caller's selection, and insert uses the mapping to pick its
 * table. Tests seed rows with addContact and addCall and check blocking with isBlocked; install
 * puts one instance behind all three authorities, and waitFor polls the main looper for the
 * screens' background reads.
 */
package com.dorrario.hd.themes.contact_info

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test double of the system's contacts, call-log and blocked-number providers, on one SQLite database:
 * the paths the app reads map to tables or views, so selections, projections, sort orders and limits
 * behave as on a device.
 */
class PhoneProviders : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lives only as long as this instance, so
        // each install starts empty.
        db = SQLiteDatabase.create(null)
        // The data view joins each data row to its raw contact and contact, which lets reads see
        // contact_id, lookup, display_name, starred and photo_uri directly; writes must target
        // data_rows because the view cannot take them.
        listOf(
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0, photo_uri TEXT, photo_thumb_uri TEXT, photo_id INTEGER, contact_status TEXT)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, deleted INTEGER DEFAULT 0)",
            "CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, account_type_and_data_set TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)",
            "CREATE VIEW data AS SELECT d.*, c._id AS contact_id, c.lookup, c.display_name, c.starred, c.photo_uri FROM data_rows d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN contacts c ON r.contact_id = c._id",
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER, duration INTEGER, new INTEGER, type INTEGER, subscription_id TEXT, subscription_component_name TEXT, numberlabel TEXT)",
            "CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT, e164_number TEXT)"
        ).forEach { db.execSQL(it) }
        return true
    }

    /** The table or view a uri names, and the condition its path adds. */
    private fun source(uri: Uri): Pair<String, String?> {
        val path = uri.pathSegments
        return when {
            // Any calls path, with or without an id segment, reads the whole calls table with no
            // extra condition.
            path.firstOrNull() == "calls" -> "calls" to null
            // as on a device, a lookup without a number is refused
            path == listOf("phone_lookup") -> throw IllegalArgumentException("Phone number missing in URI: $uri")
            // Phone lookup is a subquery over phone rows that renames contact_id to _id and data1
            // to number, and the last segment must equal a stored number exactly; for example,
            // phone_lookup/+1555 adds number = '+1555'.
            path.firstOrNull() == "phone_lookup" -> "(SELECT contact_id AS _id, lookup, display_name, data1 AS number FROM data WHERE mimetype = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}')" to
                "number = " + android.database.DatabaseUtils.sqlEscapeString(uri.lastPathSegment!!)
            // A bare blocked path selects every row, while a second segment n adds _id = n.
            path.firstOrNull() == "blocked" -> "blocked" to uri.lastPathSegment.takeIf { path.size > 1 }?.let { "_id = $it" }
            // Matches names containing the third segment; for example, contacts/filter/ann gives
            // display_name LIKE '%ann%'.
            path.size == 3 && path[1] == "filter" -> "contacts" to "display_name LIKE " + android.database.DatabaseUtils.sqlEscapeString("%" + path[2] + "%")
            // Only the key in the third segment is used; any further segments are ignored.
            path.size >= 3 && path[1] == "lookup" -> "contacts" to "lookup = " + android.database.DatabaseUtils.sqlEscapeString(path[2])
            path == listOf("data", "phones") -> "data" to "mimetype = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'"
            path == listOf("data", "emails") -> "data" to "mimetype = '${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}'"
            else -> path.first() to null
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (table, where) = source(uri)
        val builder = SQLiteQueryBuilder()
        builder.tables = table
        where?.let { builder.appendWhere(it) }
        // The limit query parameter, when present, becomes the SQL LIMIT; when it is absent, null
        // means no limit.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = source(uri)
        // As on a device, blocking a blocked number answers its existing row.
        if (table == "blocked") db.rawQuery("SELECT _id FROM blocked WHERE original_number = ?", arrayOf(values?.getAsString("original_number"))).use {
            if (it.moveToFirst()) return ContentUris.withAppendedId(uri, it.getLong(0))
        }
        // Inserts addressed to data go to data_rows because data is a view; the new row id is
        // appended to the uri.
        return ContentUris.withAppendedId(uri, db.insert(if (table == "data") "data_rows" else table, null, values))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, where) = source(uri)
        // The path condition and caller selection are joined with AND; when neither exists the
        // empty string becomes null, which matches every row.
        return db.update(table, values, listOfNotNull(where, selection).joinToString(" AND ").ifEmpty { null }, selectionArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, where) = source(uri)
        return db.delete(table, listOfNotNull(where, selection).joinToString(" AND ").ifEmpty { null }, selectionArgs)
    }

    /** BlockedNumberContract.isBlocked and unblock come here. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        // Methods other than these two return an empty bundle.
        when (method) {
            // the contract's hidden method names and result keys
            "is_blocked" -> putBoolean("blocked", isBlocked(arg))
            "unblock" -> putInt("num_deleted", db.delete("blocked", "original_number = ?", arrayOf(arg)))
        }
    }

    /**
     * Compares only original_number, by exact string.
     */
    fun isBlocked(number: String?) =
        db.rawQuery("SELECT 1 FROM blocked WHERE original_number = ?", arrayOf(number)).use { it.count > 0 }

    override fun getType(uri: Uri): String? = null

    /** Adds a contact with its phones (number to Phone.TYPE), e-mails and other data rows; returns its lookup key. */
    fun addContact(
        name: String,
        phones: List<Pair<String, Int>> = emptyList(),
        emails: List<String> = emptyList(),
        starred: Boolean = false,
        account: String = "Phone",
        other: List<ContentValues> = emptyList()
    ): String {
        // The key comes from the name with spaces turned into dashes, so two contacts with the
        // same name share a key.
        val lookup = "lookup-" + name.replace(" ", "-")
        val contactId = db.insert("contacts", null, ContentValues().apply {
            put("lookup", lookup); put("display_name", name); put("starred", if (starred) 1 else 0)
            put("has_phone_number", if (phones.isEmpty()) 0 else 1)
        })
        // Each contact gets exactly one raw contact, and all of its data rows hang off it.
        val rawId = db.insert("raw_contacts", null, ContentValues().apply { put("contact_id", contactId); put("account_name", account) })
        phones.forEach { (number, type) -> addData(rawId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number, type) }
        emails.forEach { addData(rawId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, it, ContactsContract.CommonDataKinds.Email.TYPE_HOME) }
        // The caller's ContentValues are copied before raw_contact_id is set, so the passed
        // objects are left unchanged.
        other.forEach { db.insert("data_rows", null, ContentValues(it).apply { put("raw_contact_id", rawId) }) }
        return lookup
    }

    private fun addData(rawId: Long, mimeType: String, value: String, type: Int) {
        db.insert("data_rows", null, ContentValues().apply {
            // data1 holds the value and data2 holds the type code as text.
            put("raw_contact_id", rawId); put("mimetype", mimeType); put("data1", value); put("data2", type.toString())
        })
    }

    fun addCall(number: String, type: Int, date: Long, duration: Long) {
        db.insert("calls", null, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number); put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.DATE, date); put(CallLog.Calls.DURATION, duration)
        })
    }

    companion object {
        /** One database behind the three authorities, as the test sees them through the app's resolver. */
        fun install(): PhoneProviders {
            // The provider is created under the contacts authority, and the same instance is then
            // registered for call log and blocked numbers so all three share one db.
            val provider = Robolectric.setupContentProvider(PhoneProviders::class.java, ContactsContract.AUTHORITY)
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider)
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(BlockedNumberContract.AUTHORITY, provider)
            return provider
        }

        /** Runs the main looper until [done] holds; the screens read the providers on background threads. */
        fun waitFor(done: () -> Boolean) {
            // Gives up silently after 20 s, so a condition that never holds lets the test go on to
            // its assertions, which then report the failure.
            val until = System.currentTimeMillis() + 20_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done() || System.currentTimeMillis() > until) return
                // The short sleep lets background threads run between idles.
                Thread.sleep(10)
            }
        }
    }
}
