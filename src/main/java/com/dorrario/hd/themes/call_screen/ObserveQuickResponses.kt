package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.database.AppDBClient

fun CallscreenActivity.observeQuickResponses (){
    // The observer is bound to this activity's lifecycle and replaces the one of an earlier tap. A
    // null anywhere in the chain skips observing silently.
    quickResponseLiveData?.removeObservers(this)
    quickResponseLiveData = AppDBClient.getInstance(applicationContext)?.appDatabase?.quickResponseDao()?.getAllQuickResponses()?.also {
        it.observe(this, CallscreenObserver(this,3))
    }
}
