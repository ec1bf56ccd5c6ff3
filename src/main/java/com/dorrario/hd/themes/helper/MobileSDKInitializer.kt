package com.dorrario.hd.themes.helper

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK once; the ad requests that screens hand to runAfterInit wait until it has
 * initialised and then run on the main thread, in the order they came.
 */
object MobileSDKInitializer {

    fun interface OnPostCallback {
        fun onPost()
    }

    private var started = false
    private var ready = false
    private val waiting = ArrayList<() -> Unit>()

    fun initialize(context: Context) {
        if (started) return
        started = true
        MobileAds.initialize(context.applicationContext) {
            ready = true
            val callbacks = ArrayList(waiting)
            waiting.clear()
            callbacks.forEach { it() }
        }
    }

    fun runAfterInit(context: Context, block: () -> Unit) {
        if (ready) {
            block()
        } else {
            waiting.add(block)
            initialize(context)
        }
    }

    /** The two flags tell that the SDK is initialised and that ads may be requested. */
    fun runAfterInit(context: Context, block: (Boolean?, Boolean?) -> Unit) =
        runAfterInit(context) { block(true, true) }

    fun runAfterInit(context: Context, callback: Runnable) = runAfterInit(context) { callback.run() }

    fun runAfterInit(context: Context, callback: OnPostCallback) = runAfterInit(context) { callback.onPost() }
}
