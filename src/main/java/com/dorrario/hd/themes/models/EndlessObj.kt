package com.dorrario.hd.themes.models

import com.google.gson.annotations.SerializedName

/**
 * Request body of the paged background lists: the page wanted, from 1.
 */
class EndlessObj {
    @SerializedName("page")
    var page: Int = 1
}
