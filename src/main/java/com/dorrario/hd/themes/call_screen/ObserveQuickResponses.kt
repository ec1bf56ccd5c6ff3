package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.database.AppDBClient

fun CallscreenActivity.observeQuickResponses (){
    // The observer is bound to this activity's lifecycle. A null anywhere in the chain skips
    // observing silently.
    AppDBClient.getInstance(applicationContext)?.appDatabase?.quickResponseDao()?.getAllQuickResponses()?.observe(
        this,
        CallscreenObserver(this,3))
}
