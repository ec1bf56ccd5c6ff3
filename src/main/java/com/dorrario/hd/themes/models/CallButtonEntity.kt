/*
 * Gson model for a JSON object whose data array holds call-button entries. Both classes implement
 * Serializable, so an entity can be written out with Java serialization as a whole.
 */
package com.dorrario.hd.themes.models

import com.dorrario.hd.themes.enums.CallButtonsType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CallButtonEntity : Serializable {
    @SerializedName("data")
    @Expose
    var data: List<Data>? = null

    class Data : Serializable {

        @SerializedName("answer")
        @Expose
        var answer: String? = null

        @SerializedName("decline")
        @Expose
        var decline: String? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("id")
        @Expose
        var id: String? = null

        /**
         * Nullable, so a missing is_premium key gives null rather than 0.
         */
        @SerializedName("is_premium")
        @Expose
        var isPremium: Int? = null

        @SerializedName("zip")
        @Expose
        var zip: String? = null

        var callButton: CallButtonsType? = null
    }
}
