/*
 * Mutable holder that pairs a drawable icon with a ResolveInfo match.
 */
package com.dorrario.hd.themes.models

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

class Entry {
    var icon: Drawable? = null
    var bestResolve: ResolveInfo? = null

}
