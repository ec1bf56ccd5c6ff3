package com.dorrario.hd.themes.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences file, the one [Preferences] reads.
 */
val Context.preference: SharedPreferences
    get() = getSharedPreferences(Constants.MAIN_PREFS, Context.MODE_PRIVATE)
