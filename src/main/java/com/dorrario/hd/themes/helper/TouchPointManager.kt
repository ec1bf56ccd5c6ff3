/*
 * Keeps one shared touch coordinate, where (0, 0) counts as unset.
 */
package com.dorrario.hd.themes.helper

import android.graphics.Point

class TouchPointManager {
    val point: Point = Point()

    companion object {
        val instance = TouchPointManager()
    }

    fun hasValidPoint(): Boolean {
        return point.x != 0 || point.y != 0
    }

    fun setPoint(x: Int, y: Int) {
        // Index syntax calls Point.set(x, y), which stores both coordinates.
        point[x] = y
    }
}
