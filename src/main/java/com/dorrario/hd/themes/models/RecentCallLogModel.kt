/*
 * Immutable call log row with date text, an integer call type and duration text.
 */
package com.dorrario.hd.themes.models

class RecentCallLogModel(val date:String?,val callType:Int?,val callDuration:String?) {
}
