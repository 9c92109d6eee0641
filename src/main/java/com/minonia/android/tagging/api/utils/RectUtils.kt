/*
 * Converts a Rect to a comma-separated left,top,right,bottom string and parses that string back.
 */
package com.minonia.android.tagging.api.utils

import android.graphics.Rect

object RectUtils {

  fun toString(coordinates: Rect): String {
    return "${coordinates.left},${coordinates.top},${coordinates.right},${coordinates.bottom}"
  }

  fun parseCoordinates(coordinates: String): Rect {
    val parts = coordinates.split(",")
    // Other part counts give an empty Rect, and non-numeric parts make toInt throw.
    return if (parts.size == 4) {
      Rect(
        parts[0].toInt(), parts[1].toInt(),
        parts[2].toInt(), parts[3].toInt()
      )
    } else {
      Rect()
    }
  }
}
