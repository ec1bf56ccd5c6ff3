/*
 * Tests CustomCallScreeningService against a fake system block list. BlockedNumbersProvider serves
 * whatever rows sit in its companion list, so setUp clears and refills them before it registers
 * the provider under the block-list authority and makes this app the default dialer. The tests
 * then pass ringing call details to onScreenCall and read the response that the shadow service
 * recorded, or they call isBlackListed and trimToComparableNumber directly.
 */
package com.dorrario.hd.themes.services

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telecom.Call
import android.telecom.ParcelableCall
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The system block list as the default dialer reads it: original number and E.164 form. */
class BlockedNumbersProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query returns all rows whatever the uri, projection or selection, with ids counted
     * from 1; a null E.164 column stands for entries such as patterns that have no normalised
     * form.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_E164_NUMBER)).apply {
            rows.forEachIndexed { i, (original, e164) -> addRow(arrayOf<Any?>(i + 1L, original, e164)) }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /**
     * Shared across tests because Robolectric creates the provider instance itself; setUp clears
     * it so that rows added by one test, such as the "(555*" pattern, don't leak into another.
     */
    companion object { val rows = mutableListOf<Pair<String, String?>>() }
}

@RunWith(RobolectricTestRunner::class)
class CallScreeningTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        BlockedNumbersProvider.rows.clear()
        // The blocked test caller "+44 7555 123 4567" shares only its last nine digits, 551234567,
        // with this entry ("0555 123 4567" gives 05551234567, whose last nine digits are also
        // 551234567).
        BlockedNumbersProvider.rows += "0555 123 4567" to "+15551234567"
        // The trailing '*' makes this a prefix pattern, so "+18005550100" matches it and
        // "+18015550100" does not.
        BlockedNumbersProvider.rows += "+1800*" to null
        Robolectric.setupContentProvider(BlockedNumbersProvider::class.java, BlockedNumberContract.AUTHORITY)
        val telecom = context.getSystemService(TelecomManager::class.java)
        // The list is read only while this app is the default dialer, as the second test checks by
        // switching it away.
        shadowOf(telecom).setDefaultDialerPackage(context.packageName)
    }

    /**
     * Builds ringing call details from a parcelable call; a null number gives a call with no
     * handle, which stands for a hidden caller.
     */
    private fun details(number: String?) = Call.Details.createFromParcelableCall(
        ParcelableCall.ParcelableCallBuilder().setId("1").setState(Call.STATE_RINGING)
            .setHandle(number?.let { Uri.fromParts("tel", it, null) }).setChildCallIds(emptyList())
            .setConferenceableCallIds(emptyList()).createParcelableCall()
    )

    // the system binds the screening service; a blocked caller is rejected silently
    @Test
    fun blockedCallerIsRejectedSilentlyAndOthersRing() {
        val service = Robolectric.setupService(CustomCallScreeningService::class.java)
        val blocked = details("+44 7555 123 4567")
        service.onScreenCall(blocked)
        // lastRespondToCallInput holds only the most recent response, so each screening is checked
        // before the next call replaces it.
        val response = shadowOf(service).lastRespondToCallInput.get().callResponse
        assertTrue(response.disallowCall && response.rejectCall && response.skipCallLog && response.skipNotification)

        service.onScreenCall(details("+15550000000"))
        assertFalse(shadowOf(service).lastRespondToCallInput.get().callResponse.disallowCall)
        service.onScreenCall(details(null)) // hidden caller
        assertFalse(shadowOf(service).lastRespondToCallInput.get().callResponse.disallowCall)
    }

    // The match rules: the last nine digits, a trailing '*' as a prefix pattern (the rest taken literally); only the
    // default dialer reads the list
    @Test
    fun blockListMatchesLastNineDigitsAndWildcards() {
        // The '(' is taken literally, so "5551234567" can't match this prefix and must match the
        // first row through the nine-digit rule.
        BlockedNumbersProvider.rows += "(555*" to null
        val service = Robolectric.setupService(CustomCallScreeningService::class.java)
        assertTrue(service.isBlackListed("5551234567"))
        assertTrue(service.isBlackListed("+18005550100"))
        assertFalse(service.isBlackListed("+18015550100"))
        // Worked example: "+15551234567" keeps its last nine digits, 551234567, while a number
        // shorter than nine digits, such as "12345", comes back unchanged.
        assertEquals("551234567", "+15551234567".trimToComparableNumber())
        assertEquals("12345", "12345".trimToComparableNumber())

        // Once another package is the default dialer the list is not read, so the number that
        // matched above now passes.
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("other.dialer")
        assertFalse(service.isBlackListed("5551234567"))
    }
}
