/*
 * Immutable value grouping an account type/data set, label, MIME type and data ID.
 */
package com.dorrario.hd.themes.models

data class ContactSource(
    val accountTypeDataSet: String?,
    val label: String?,
    val mimeType: String?,
    val contactDataID: Long
)
