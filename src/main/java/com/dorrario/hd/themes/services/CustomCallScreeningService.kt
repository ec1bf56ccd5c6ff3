/*
 * Screens incoming calls against the system blocked-numbers list. onScreenCall normalizes the
 * caller's number, asks isBlackListed, and responds with either a full silent rejection or a
 * pass-through. isBlackListed loads every blocked entry and compares the caller with each entry's
 * stored forms, using trimToComparableNumber on both sides. It also treats entries that contain *
 * as wildcard patterns.
 */
package com.dorrario.hd.themes.services

import android.database.Cursor
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.CallResponse
import android.telephony.PhoneNumberUtils
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.IncomingCallAlert
import com.dorrario.hd.themes.models.BlockedNumber
import java.text.Normalizer
import java.util.regex.Pattern

class CustomCallScreeningService : CallScreeningService() {

    val callAlert = IncomingCallAlert()


    // Rejects calls from numbers in the system block list, allows all others
    override fun onScreenCall(callDetails: Call.Details) {

        // For a tel: handle, the scheme-specific part is the dialed number. A call with no handle
        // yields null and is never blocked.
        val receivedNumber = callDetails.handle?.schemeSpecificPart

        val normalizedNumber = when {
            receivedNumber == null -> null
            else -> PhoneNumberUtils.normalizeNumber(receivedNumber)
        }

        val isBlackListed = receivedNumber != null && isBlackListed(normalizedNumber)

        val response =
            if (isBlackListed) {
                // A blocked call is rejected without a call-log entry or a notification, so the
                // user sees no trace of it.
                CallResponse.Builder()
                    .setDisallowCall(true)
                    .setRejectCall(true)
                    .setSkipCallLog(true)
                    .setSkipNotification(true)
                    .build()
        } else {
           val default = CallResponse.Builder()
                .setDisallowCall(false)
                .setRejectCall(false)
                .setSkipCallLog(false)
                .setSkipNotification(false)
                .build()
               default

        }

        respondToCall(callDetails, response)
    }

    fun isBlackListed(normalizedNumber: String?): Boolean {
        val fullNumbers = ArrayList<BlockedNumber>()
        // The blocked-numbers provider can be read only by the default dialer; otherwise the list
        // stays empty and the method returns false.
        if (FunctionHelper.isDefaultDialer(this)) {

            val uri = BlockedNumbers.CONTENT_URI
            val projection = arrayOf(
                BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                BlockedNumbers.COLUMN_E164_NUMBER
            )
            try {
                // A null cursor means there is no list to check, so the caller is treated as not
                // blocked. Any exception below is only printed, and whatever rows were already
                // read are kept.
                val cursor = contentResolver.query(uri, projection, null, null, null) ?: return false
                cursor.use {
                    if (it.moveToFirst()) {
                        do {
                            val id = it.getLong(it.getColumnIndex(BlockedNumbers.COLUMN_ID))
                            var number = it.getStringValue(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)
                                ?: ""
                            var normalizedNumber =
                                it.getStringValue(BlockedNumbers.COLUMN_E164_NUMBER) ?: number

                            fullNumbers.add(
                                BlockedNumber(
                                    id,
                                    number,
                                    normalizedNumber,
                                    normalizedNumber.trimToComparableNumber()
                                )
                            )
                        } while (it.moveToNext())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val comparableNumber = normalizedNumber?.trimToComparableNumber()
        var isBlackListed = false

        for (blocked in fullNumbers) {

            // A match on any of the three comparisons ends the search; the last comparison uses
            // the caller's number with separators stripped.
            if (comparableNumber == blocked.numberToCompare || comparableNumber == blocked.number || normalizedNumber?.let {
                    PhoneNumberUtils.stripSeparators(it) } == blocked.number) {
                isBlackListed = true
                break

            } else {

                // isBlackListed is never reset to false, so a wildcard hit here stands even though
                // its break leaves only the inner loop.
                for (phone in fullNumbers) { // blocked numbers containing * are wildcard patterns
                    if (phone.number.contains("*")) {

                        // A stored "+1800*" becomes a regex of the literal "+1800" followed by ".*"
                        // and must match the whole normalized number.
                        val pattern = phone.number.split("*")
                            .joinToString(".*") { part -> Pattern.quote(part) }

                        if (normalizedNumber?.let { Pattern.compile(pattern).matcher(it).matches() } == true) {
                            isBlackListed = true
                            break

                        }

                    }
                }
            }


        }

        return isBlackListed
    }

}
/**
 * Numbers made only of digits, +, -, parentheses, spaces, * and # are cut to their last 9
 * characters, so "+14155550123" becomes "155550123" and matches a stored "4155550123". Shorter
 * strings stay whole, and anything with other characters is returned unchanged.
 */
fun String.trimToComparableNumber(): String {
    return if (Pattern.compile("^[0-9+\\-\\)\\( *#]+\$").matcher(this)
            .matches()
    ) {
        val normalizedNumber = Normalizer.normalize(this, Normalizer.Form.NFD)
        val simplifiedNumber = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(normalizedNumber).replaceAll("")
        simplifiedNumber.substring(Math.max(0, simplifiedNumber.length - 9))
    } else {
        this
    }
}

fun Cursor.getStringValue(key: String) = getString(getColumnIndex(key))
