/*
 * Gson model of a paged ringtone response. It holds a status string, an integer next-page flag and
 * a list of entries, each with a path, a name and a premium flag.
 */
package com.dorrario.hd.themes.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RingtoneEntity : Serializable {
    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("have_next_page")
    var haveNextPage: Int? = null

    @Expose
    @SerializedName("data")
    var data: List<Data>? = null

    class Data {
        @Expose
        @SerializedName("path")
        var path: String? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("is_premium")
        var isPremium: Int? = null

    }

}
