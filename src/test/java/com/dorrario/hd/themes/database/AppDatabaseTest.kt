/*
 * Tests two DAOs of the shared database from AppDBClient. The quick-reply DAO's list query returns
 * LiveData, which awaitValue observes while it idles the main looper. The contact-photo DAO is
 * called directly on Dispatchers.IO. Within each test the steps act on the same rows in order, so
 * each check expects the state left by the write before it.
 */
package com.dorrario.hd.themes.database

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.enums.BackgroundsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * `!!` fails the whole class at construction if getInstance returns null.
     */
    private val db = AppDBClient.getInstance(ApplicationProvider.getApplicationContext())!!.appDatabase

    /** Waits, idling the main looper, until the LiveData holds a value that passes [test]. */
    private fun <T> LiveData<T>.awaitValue(test: (T) -> Boolean): T {
        // Every emission is collected, but only the latest is tested, so a matching value that a
        // newer one has already replaced is not accepted. Idling the looper lets the observer
        // receive values posted to the main thread; the loop retries every 10 ms for up to 5000
        // ms.
        val seen = ArrayList<T>()
        val observer = androidx.lifecycle.Observer<T> { seen.add(it) }
        observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                seen.lastOrNull()?.takeIf(test)?.let { return it }
                Thread.sleep(10)
            }
            throw AssertionError("no matching value; last: ${seen.lastOrNull()}")
        } finally {
            // Runs on both the early return and the throw, so no observer outlives the call.
            removeObserver(observer)
        }
    }

    // quick replies are added, edited, deleted and listed
    @Test
    fun quickRepliesAddEditDeleteList() = runBlocking {
        val dao = db.quickResponseDao()
        // Sorting makes the checks independent of query order; rows with null text are dropped.
        val texts = { list: List<QuickMessageEntity> -> list.mapNotNull { it.messageText }.sorted() }
        dao.insert(QuickMessageEntity().apply { messageText = "On my way"; valueIsStatic = false })
        dao.insert(QuickMessageEntity().apply { messageText = "Call you later"; valueIsStatic = true })
        val added = dao.getAllQuickResponses().awaitValue { it.size == 2 }
        assertEquals(listOf("Call you later", "On my way"), texts(added))

        // Taken from the emitted list, so it carries its stored id, which update and
        // deleteQuickResponseItem both rely on.
        val mine = added.first { it.messageText == "On my way" }
        mine.messageText = "Running late"
        dao.update(mine)
        dao.getAllQuickResponses().awaitValue { texts(it) == listOf("Call you later", "Running late") }

        dao.deleteQuickResponseItem(mine.id)
        dao.getAllQuickResponses().awaitValue { texts(it) == listOf("Call you later") }

        // the seeded replies go before they are seeded again; the user's own stay
        dao.insert(QuickMessageEntity().apply { messageText = "Mine"; valueIsStatic = false })
        // "Call you later" was inserted with valueIsStatic = true and is expected gone, while
        // "Mine" (false) stays.
        dao.deleteSuggestionMessages()
        dao.getAllQuickResponses().awaitValue { texts(it) == listOf("Mine") }
        // Makes runBlocking return Unit, so the test method returns void as JUnit requires,
        // instead of the List from awaitValue.
        Unit
    }

    // a contact's call background is saved by number and found again; a new one replaces it
    @Test
    fun contactBackgroundSavedAndFoundByNumber() = runBlocking(Dispatchers.IO) {
        val dao = db.contactPhotoDao()
        dao.insertOrUpdate("6502530000", BackgroundsType.PHOTO, "beach.jpg", true)
        assertTrue(dao.getContactPhoto("6502530000")!!.backgroundIsPhoto!!)
        dao.insertOrUpdate("6502530000", BackgroundsType.VIDEO, "waves.mp4", false)

        val found = dao.getContactPhoto("6502530000")!!
        assertEquals("waves.mp4", found.fileName)
        assertFalse(found.backgroundIsPhoto!!)
        // One row for the number shows that the second insertOrUpdate replaced the first rather
        // than adding another.
        db.query("SELECT COUNT(*) FROM table_contact_photo WHERE contact_number = ?", arrayOf("6502530000"))
            .use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
        // A number that was never saved is expected to give null.
        assertNull(dao.getContactPhoto("2125550100"))
    }
}
