/*
 * Immutable record of one blocked number in three string forms, with an optional contact name.
 */
package com.dorrario.hd.themes.models

import androidx.annotation.Keep

@Keep
data class BlockedNumber(
    val id: Long,
    val number: String,
    val normalizedNumber: String,
    val numberToCompare: String,
    val contactName: String? = null
)
