/*
 * getInt wraps one key in a LiveData that listens for changes only while it has an active
 * observer.
 */
package com.dorrario.hd.themes.helper

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * Shared preferences as LiveData: a value follows every later write of its key while observed.
 */
class LiveSharedPreferences(private val preferences: SharedPreferences) {
    fun getInt(key: String, defaultValue: Int): LiveData<Int> = object : LiveData<Int>() {
        // Writes to other keys are ignored.
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
            if (changed == key) value = prefs.getInt(key, defaultValue)
        }

        override fun onActive() {
            // Read again on each activation, so writes made while it was inactive still reach the
            // observer.
            value = preferences.getInt(key, defaultValue)
            preferences.registerOnSharedPreferenceChangeListener(listener)
        }

        override fun onInactive() {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
