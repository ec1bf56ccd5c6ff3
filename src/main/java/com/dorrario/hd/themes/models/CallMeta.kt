/*
 * Holds a call's number and direction. Its start time, end time and answered flag start unset and
 * can be changed later.
 */
package com.dorrario.hd.themes.models

import androidx.annotation.Keep

@Keep
data class CallMeta(
    val number: String?,
    val direction: Direction,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var wasAnswered: Boolean = false,
)
