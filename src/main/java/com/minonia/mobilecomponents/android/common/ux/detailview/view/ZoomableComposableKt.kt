/*
 * Adds pinch zoom and panning to an element. A pointer input loop feeds each gesture into a fresh
 * ZoomGestureDetector and the shared ZoomState, and a graphics layer draws the content with the
 * state's scale and offsets. Once movement passes the slop and the state accepts the gesture,
 * position changes are consumed and scale and offsets are snapped in coroutines. After release the
 * offsets fling with the tracked velocity and a scale below 1 animates back to 1. A gesture ends
 * when every pointer lifts or another handler consumes a change.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.view

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The container size is read once, when this block starts under its zoomState key.
 */
private fun zoomableGestureBlock(zoomState: ZoomState): suspend PointerInputScope.() -> Unit = {
    zoomState.updateContainerSize(size.toSize())
    val touchSlop = viewConfiguration.touchSlop

    coroutineScope {
        awaitEachGesture {
            // The detector keeps its state, so every gesture gets a new one.
            val zoomGestureDetector = ZoomGestureDetector(touchSlop)
            var zoomWasUsed = false
            zoomState.reset()

            // requireUnconsumed = false lets a gesture start even if another handler, such as the
            // tap detector, consumed the down.
            awaitFirstDown(requireUnconsumed = false)

            forEachPointerEventUntilReleased { event ->
                event.changes.firstOrNull()?.let { change ->
                    zoomState.velocityTracker.addPosition(change.uptimeMillis, change.position)
                }
                if (zoomGestureDetector.handlePointerEvent(event)) {
                    val zoom = event.calculateZoom()
                    val pan = event.calculatePan()
                    // Velocity is tracked from the first pointer on every event, even before the
                    // slop is passed. canConsumeFling caches its answer, so the first event past
                    // the slop decides for the whole gesture.
                    if (zoomState.canConsumeFling(zoom, pan)) {
                        event.consumeAllChanges()
                        zoomWasUsed = true
                        launch {
                            // Scale is snapped first so that the bounds below follow the new
                            // scale.
                            zoomState.scaleAnimatable.snapTo(zoomState.scale * zoom)
                            // The content may move only as far as its scaled size exceeds the container.
                            val scaledSize = zoomState.fittedSize * zoomState.scale
                            // For example, fitted 100x50 at scale 2 becomes 200x100 in a 100x100
                            // container, giving an x bound of 50 and a y bound of 0, so vertical
                            // pans stay at zero.
                            val boundX = max((scaledSize.width - zoomState.containerSize.width) / 2f, 0f)
                            val boundY = max((scaledSize.height - zoomState.containerSize.height) / 2f, 0f)
                            zoomState.offsetXAnimatable.updateBounds(-boundX, boundX)
                            zoomState.offsetYAnimatable.updateBounds(-boundY, boundY)
                            // snapTo clamps to the bounds just set, so offsets stay within the
                            // content's overflow.
                            zoomState.offsetXAnimatable.snapTo(zoomState.offsetX + pan.x)
                            zoomState.offsetYAnimatable.snapTo(zoomState.offsetY + pan.y)
                        }
                    }
                }
            }

            if (zoomWasUsed) {
                val velocity = zoomState.velocityTracker.calculateVelocity()
                // animateDecay stops at the offsets' bounds, and the x fling, the y fling and the
                // scale reset run as separate coroutines.
                launch { zoomState.offsetXAnimatable.animateDecay(velocity.x, zoomState.velocityDecay) }
                launch { zoomState.offsetYAnimatable.animateDecay(velocity.y, zoomState.velocityDecay) }
                if (zoomState.scale < 1f) {
                    launch { zoomState.scaleAnimatable.animateTo(1f) }
                }
            }
        }
    }
}

/**
 * Marks only moved changes as consumed, so other pointer handlers can see that this gesture used
 * them.
 */
private fun PointerEvent.consumeAllChanges() =
    changes.forEach { if (it.positionChanged()) it.consume() }

internal suspend fun AwaitPointerEventScope.forEachPointerEventUntilReleased(
    block: (PointerEvent) -> Unit,
) {
    do {
        // Events are read in the Main pass. The loop ends once no pointer is pressed, so block
        // still receives the release event itself.
        val event = awaitPointerEvent(PointerEventPass.Main)
        // If any change is consumed by another pointer input, break the gesture.
        if (event.changes.any { it.isConsumed }) {
            break
        }
        block(event)
    } while (event.changes.any { it.pressed })
}

private fun Modifier.zoomable(
    zoomState: ZoomState,
    onTap: (Offset) -> Unit,
    enabled: Boolean = true,
    pointerInputBlock: suspend PointerInputScope.() -> Unit,
): Modifier = composed {
    // When disabled the receiver is returned unchanged, with no tap handling, zoom or transform.
    if (!enabled) {
        this
    } else {
        // Both pointer inputs are keyed on zoomState, so a new state restarts them. The
        // graphicsLayer block reads the state, so value changes update the layer without
        // recomposition.
        this
            .pointerInput(zoomState) { detectTapGestures(onTap = onTap) }
            .pointerInput(zoomState, pointerInputBlock)
            .graphicsLayer {
                scaleX = zoomState.scale
                scaleY = zoomState.scale
                translationX = zoomState.offsetX
                translationY = zoomState.offsetY
            }
    }
}

/**
 * Public entry point: taps do nothing and zoom is enabled.
 */
fun Modifier.Companion.zoomable(zoomState: ZoomState): Modifier = zoomable(
    zoomState = zoomState,
    onTap = {},
    pointerInputBlock = zoomableGestureBlock(zoomState),
)
