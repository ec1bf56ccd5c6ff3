/*
 * Gson model of a paged photo background response. It holds a status string, an integer next-page
 * flag and a list of entries, each with a thumbnail, an image and a premium flag.
 */
package com.dorrario.hd.themes.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PhotoBackgroundEntity : Serializable {
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("have_next_page")
    @Expose
    var haveNextPage: Int? = null

    @SerializedName("data")
    @Expose
    var data: List<Data>? = null

    class Data {
        @SerializedName("thumbnail")
        @Expose
        var thumbnail: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("is_premium")
        @Expose
        var isPremium: Int? = null

    }

}
