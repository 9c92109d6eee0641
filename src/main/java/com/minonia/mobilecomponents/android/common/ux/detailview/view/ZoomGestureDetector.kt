/*
 * Decides, across the events of one gesture, whether pinch or pan movement has grown past the
 * touch slop. Once it returns true it keeps returning true, so each gesture needs a new instance.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.view

import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.math.abs

class ZoomGestureDetector(private val touchSlop: Float) {

    private var zooming = false
    private var scale = 1f
    private var pan = Offset.Zero

    fun handlePointerEvent(event: PointerEvent): Boolean {
        if (zooming) return true

        val currentZoom = event.calculateCentroidSize(useCurrent = true)
        val previousZoom = event.calculateCentroidSize(useCurrent = false)
        scale *= when {
            currentZoom == 0f || previousZoom == 0f -> 1f
            else -> currentZoom / previousZoom
        }
        pan += event.calculatePan()
        // Scale is the running product of centroid size ratios, and with a single pointer the
        // centroid size is zero, so the factor stays 1. The centroid size turns that scale into
        // pixels: scale 1.1 at 100px gives 10px, which passes a slop of 8.
        val distanceFromPrimeScale = abs(1 - scale) * event.calculateCentroidSize(useCurrent = false)
        zooming = distanceFromPrimeScale > touchSlop || pan.getDistance() > touchSlop
        return zooming
    }
}
