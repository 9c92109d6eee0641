package com.minonia.mobilecomponents.android.common.ux.util

import android.annotation.SuppressLint
import android.os.Build
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * Composable modifier extension
 */
fun Modifier.detectSwipe(
    onSwipeUp: () -> Unit,
    onSwipeDown: () -> Unit,
    onSwipeRight: () -> Unit = {},
    onSwipeLeft: () -> Unit = {}
): Modifier {

    // Keying on the callbacks restarts the gesture detector when new lambdas are passed on
    // recomposition, so the running detector always uses the current ones.
    return pointerInput(onSwipeUp, onSwipeDown, onSwipeRight, onSwipeLeft) {
        // Drag deltas are summed and the callback runs once, when the swipe ends.
        var totalX = 0f
        var totalY = 0f
        detectDragGestures(
            onDragStart = {
                totalX = 0f
                totalY = 0f
            },
            onDragEnd = {
                val x = totalX
                val y = totalY
                // A swipe only counts when one axis clearly dominates the other
                if (abs(x) > abs(y) * 2.0f) {
                    if (x > 0) {
                        onSwipeRight()
                    } else if (x < 0) {
                        onSwipeLeft()
                    }
                } else if (abs(y) > abs(x) * 2.0f) {
                    if (y > 0) {
                        onSwipeDown()
                    } else if (y < 0) {
                        onSwipeUp()
                    }
                }
            }
        ) { change, offset ->
            change.consume()
            val (x, y) = offset
            totalX += x
            totalY += y
        }
    }
}

/**
 * Returns a dimension resource as an sp text size.
 */
@SuppressLint("NewApi")
@Composable
fun dimensionResource(id: Int): TextUnit {
    // deriveDimension exists only from API 34, which is why the NewApi lint warning is suppressed
    // above.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val resources = LocalContext.current.resources
        TypedValue.deriveDimension(
            TypedValue.COMPLEX_UNIT_SP,
            resources.getDimension(id),
            resources.displayMetrics
        ).sp
    } else {
        // Older devices convert the dp dimension to sp through the current density and font scale
        // instead.
        LocalDensity.current.run { androidx.compose.ui.res.dimensionResource(id).toSp() }
    }
}

/**
 * Returns a dimension resource as an sp font size.
 */
@Composable
fun fontSizeResource(id: Int): TextUnit = dimensionResource(id)

/**
 * Returns a dimension resource as an sp text size.
 */
@Composable
fun textSizeResource(id: Int): TextUnit = dimensionResource(id)

/**
 * Returns a dimension resource as an sp text unit, for font sizes and line heights.
 */
@Composable
fun textUnitResource(id: Int): TextUnit = dimensionResource(id)

/**
 * Exposing test tags as resource ids lets UI Automator find the node by the given tag.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.setTestId(tag: String): Modifier = semantics {
    testTagsAsResourceId = true
}.testTag(tag)

@Composable
fun Modifier.testIdFromResource(@StringRes id: Int): Modifier = then(Modifier.setTestId(stringResource(id)))

/**
 * Tags the node for UI tests, the tag also exposed as its resource id.
 */
fun Modifier.testId(tag: String): Modifier = setTestId(tag)

/**
 * The same as [Modifier.testId], with the modifier passed as an argument.
 */
@JvmName("testIdOf")
fun testId(modifier: Modifier, tag: String): Modifier = modifier.testId(tag)

/**
 * Tags the node for UI tests, the tag also exposed as its resource id.
 */
fun Modifier.addTestId(tag: String): Modifier = setTestId(tag)

/**
 * Returns a dimension resource as an sp text unit.
 */
@Composable
fun spDimensionResource(id: Int): TextUnit = dimensionResource(id)
