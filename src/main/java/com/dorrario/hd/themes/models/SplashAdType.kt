/*
 * Three ad-kind choices, including NONE; @Keep protects them from shrinking.
 */
package com.dorrario.hd.themes.models

import androidx.annotation.Keep

@Keep
enum class SplashAdType {
    APP_OPEN,
    INTERSTITIAL,
    NONE
}
