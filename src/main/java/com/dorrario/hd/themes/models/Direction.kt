/*
 * Two call directions; @Keep stops shrinking tools from removing or renaming them.
 */
package com.dorrario.hd.themes.models

import androidx.annotation.Keep

@Keep
enum class Direction {
    INCOMING,
    OUTGOING
}
