/*
 * Recent call with number, timestamp, phone account, SIM label, type and a replaceable id list.
 */
package com.dorrario.hd.themes.models

import android.telecom.PhoneAccountHandle

class RecentModel(
    val number:String?,
    val date:Long?,
    val phoneAccountHandle: PhoneAccountHandle?,
    val simType:String?,
    val callType:Int?,
    var ids:ArrayList<String>?) {
}
