package com.dorrario.hd.themes.helper

import android.content.Context

import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK once and holds ad work until it has initialised; then each held block
 * runs on the main thread, in the order given. Blocks given after that run at once.
 */
object MobileSDKInitializer {
    private var started = false
    private var initialized = false
    private val waiting = ArrayList<() -> Unit>()

    fun initialize(context: Context) {
        if (started) return
        started = true
        MobileAds.initialize(context.applicationContext) {
            initialized = true
            val blocks = ArrayList(waiting)
            waiting.clear()
            blocks.forEach { it() }
        }
    }

    fun runAfterInit(context: Context?, block: () -> Unit) {
        if (initialized) {
            block()
            return
        }
        waiting.add(block)
        context?.let { initialize(it) }
    }
}
