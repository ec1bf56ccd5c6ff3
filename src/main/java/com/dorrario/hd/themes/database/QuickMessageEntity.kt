/*
 * Plain serializable holder for a quick message's text, id and static flag.
 */
package com.dorrario.hd.themes.database

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class QuickMessageEntity : Serializable {

    var valueIsStatic: Boolean? = null
    var messageText: String? = null
    var id: Int? = null

}
