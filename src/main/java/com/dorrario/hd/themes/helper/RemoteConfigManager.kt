/*
 * Pulls Firebase Remote Config values and copies a fixed set of them into the "preference" shared
 * preferences file under app-side keys. fetch applies the fetch interval and the bundled defaults,
 * then calls fetchAndActivate. applyToPreferences runs only when that succeeds. onDone is called
 * after the preferences are written, or directly on failure.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.content.SharedPreferences
import com.dorrario.hd.themes.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RemoteConfigManager {

    /**
     * Measured in seconds, so this is one hour; fetches made sooner than this after a successful
     * one are served from cached values.
     */
    private const val FETCH_INTERVAL: Long = 3600L

    // --- Public API ---
    fun fetch(
        context: Context?,
        onDone: (() -> Unit)? = null
    ) {
        val rc = Firebase.remoteConfig
        rc.setConfigSettingsAsync(
            remoteConfigSettings {
                fetchSettings(this)
            }
        )
        rc.setDefaultsAsync(R.xml.remote_config_defaults)

        rc.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The preference writes run off the main thread, so on success onDone is
                    // called on an IO thread, while on failure it runs on the task listener's
                    // thread; callers should not assume either thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        applyToPreferences(context?.applicationContext, rc)
                        onDone?.invoke()
                    }
                } else {
                    onDone?.invoke()
                }
            }
    }
    private fun fetchSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = FETCH_INTERVAL
    }

    private fun applyToPreferences(
        context: Context?,
        rc: FirebaseRemoteConfig?
    ) {
        val prefs =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val edit = prefs?.edit()
        putBooleanOrSkip(edit, "PrecacheEnable", rc?.getBoolean("precache_enable"))
        putStringOrSkip(edit, "SplashAdType", rc?.getString("splash_ad_type"))
        putBooleanOrSkip(edit, "OpenAdDisplay", rc?.getBoolean("is_open_app_ad_display"))
        putBooleanOrSkip(edit, "DialerBottomAdDisplay", rc?.getBoolean("is_dialer_bottom_banner_v1"))
        putLongOrSkip(edit, "config_version", rc?.getLong("config_version"))
        // Saves the collected values as a single edit, which is written to disk in the background.
        edit?.apply()
    }

    private fun putStringOrSkip(edit: SharedPreferences.Editor?, key: String, value: String?) {
        value?.let { edit?.putString(key, it) }
    }

    private fun putBooleanOrSkip(edit: SharedPreferences.Editor?, key: String, value: Boolean?) {
        value?.let { edit?.putBoolean(key, it) }
    }

    private fun putLongOrSkip(edit: SharedPreferences.Editor?, key: String, value: Long?) {
        value?.let { edit?.putLong(key, it) }
    }
}
