package com.dorrario.hd.themes.models

import kotlinx.serialization.Serializable

/**
 * The remote-config "APIURL" value, {"url": "..."}: the media API's base URL.
 */
@Serializable
data class FirebaseApiUrlEntity(val url: String? = null)
