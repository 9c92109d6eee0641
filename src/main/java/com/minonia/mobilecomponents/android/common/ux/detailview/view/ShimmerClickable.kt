/*
 * Draws a moving highlight over an element and makes it clickable. An infinite transition drives a
 * progress from 0 to 1 over the state's duration and then restarts. On each frame the content is
 * drawn first, and a translucent white diagonal gradient is painted on top at a position derived
 * from that progress.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Makes the element clickable and sweeps a light band across it, one sweep each
 * [ShimmerState.durationInSeconds], the band as wide as the painter.
 */
fun Modifier.shimmerClickable(state: ShimmerState, onClick: () -> Unit): Modifier = composed {
    // composed gives each element its own transition, so separate elements shimmer independently.
    val sweep = rememberInfiniteTransition(label = "shimmer")
    // Linear easing with Restart moves the band at constant speed and sends it back to the left
    // edge each cycle; 1.5 seconds gives a 1500 ms tween.
    val progress by sweep.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween((state.durationInSeconds * 1000).toInt(), easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerProgress",
    )
    this
        .drawWithContent {
            // Drawing the content first puts the band over it rather than under it.
            drawContent()
            val band = if (state.painterSize != Size.Unspecified && state.painterSize.width > 0f) {
                state.painterSize.width
            } else {
                // Without a known positive painter width, the band falls back to a third of the
                // element's width.
                size.width / 3f
            }
            // The band sits fully left of the element at progress 0 and fully past its right edge
            // at 1: with a 300 px element and a 100 px band, start runs from -100 to 300.
            val start = -band + (size.width + band) * progress
            // The gradient runs diagonally from (start, 0) to (start + band, height), transparent
            // at both ends and 40 percent white in the middle, over a rect covering the whole
            // element.
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.4f), Color.Transparent),
                    start = Offset(start, 0f),
                    end = Offset(start + band, size.height),
                ),
            )
        }
        .clickable(onClick = onClick)
}
