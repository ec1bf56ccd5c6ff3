/*
 * Pairs a telecom Call with a nullable integer state; both can be reassigned.
 */
package com.dorrario.hd.themes.models

import android.telecom.Call

class CallObject(var call: Call?, var state: Int?)
