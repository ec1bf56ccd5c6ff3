/*
 * Checks FunctionHelper's text and intent helpers under Robolectric, using the application
 * context. Most tests compare returned values with literals. The call test instead reads the
 * outgoing calls that the shadow TelecomManager records, once before and once after CALL_PHONE is
 * granted.
 */
package com.dorrario.hd.themes.helper

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.FunctionHelper.extractInitials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FunctionHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // the "n units ago" texts of the recents and the after-call screen: each range picks its unit
    @Test
    fun elapsedTimeTextPicksTheUnitOfItsRange() {
        // Takes milliseconds. The covertTimeToText call at the end takes a plain count, and 7200
        // is expected to read as 2 hours, so that count is in seconds.
        fun text(ms: Long) = FunctionHelper.covertMillisTimeToText(context, ms)
        assertEquals("59 seconds", text(TimeUnit.SECONDS.toMillis(59)))
        // At 60 seconds the text switches to minutes, and the unit word stays plural even for 1.
        assertEquals("1 minutes", text(TimeUnit.SECONDS.toMillis(60)))
        assertEquals("23 hours", text(TimeUnit.HOURS.toMillis(23)))
        assertEquals("6 days", text(TimeUnit.DAYS.toMillis(6)))
        // 30 days is expected as whole weeks, truncated: 30 / 7 gives 4. Only the 45-day case
        // reaches months.
        assertEquals("4 weeks", text(TimeUnit.DAYS.toMillis(30)))
        assertEquals("1 months", text(TimeUnit.DAYS.toMillis(45)))
        assertEquals("2 hours", FunctionHelper.covertTimeToText(context, 7200))
    }

    // the avatar letters of contacts without a photo
    @Test
    fun initialsComeFromTheFirstAndLastWordsWithLetters() {
        // "123" has no letters, so it is skipped, and the initials come from bob and smith,
        // upper-cased.
        assertEquals("BS", "123 bob smith".extractInitials())
        // Two identical words are expected to give one letter, not "AA".
        assertEquals("A", "Ann Ann".extractInitials())
        // Blank input gives null rather than an empty string.
        assertNull("  ".extractInitials())
    }

    // the type labels beside numbers and e-mails; an unknown type falls back per kind; a contact source
    // no app handles has no label
    @Test
    fun contactTypeLabelsFallBackPerKind() {
        assertEquals("Work", FunctionHelper.getContactTypeLabel(context, Phone.TYPE_WORK))
        // A null type falls back to the phone label "Mobile", while an unknown e-mail type gives
        // "Other".
        assertEquals("Mobile", FunctionHelper.getContactTypeLabel(context, null))
        assertEquals("Other", FunctionHelper.getContactTypeLabel(context, 99, isEmail = true))
        val source = "vnd.android.cursor.item/vnd.none.profile"
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.android.contacts/data/1"), source)
        // Nothing registered in the test environment handles this MIME type, so no label can be
        // resolved.
        assertNull(FunctionHelper.getLabel(context, source, view))
    }

    // an ACTION_CALL goes to telecom only with the call permission
    @Test
    fun callIntentIsPlacedThroughTelecomOnlyWithPermission() {
        // A started, real activity is passed because the helper takes an activity rather than a
        // bare context.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val telecom = shadowOf(context.getSystemService(TelecomManager::class.java))
        val call = Intent(Intent.ACTION_CALL, Uri.parse("tel:5551234"))

        FunctionHelper.startActivityWithErrorToast(activity, call)
        assertTrue(telecom.allOutgoingCalls.isEmpty())

        // The permission is granted on the same application object whose system service recorded
        // the calls.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CALL_PHONE)
        FunctionHelper.startActivityWithErrorToast(activity, call)
        // single() also fails if the second attempt placed more than one call, and
        // schemeSpecificPart drops the "tel:" prefix.
        assertEquals("5551234", telecom.allOutgoingCalls.single().address.schemeSpecificPart)
    }
}
