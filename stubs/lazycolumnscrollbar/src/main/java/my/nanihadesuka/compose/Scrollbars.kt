// Stands in for LazyColumnScrollbar (my.nanihadesuka.compose), which no registry serves here.
// Only the members the app calls, under the real API's names: a thumb drawn along the end edge
// whose size and offset follow the visible part of the list or grid.
package my.nanihadesuka.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How the scrollbar thumb looks.
 */
data class ScrollbarSettings(
    val thumbUnselectedColor: Color = Color(0xFF2A59B6),
    val thumbSelectedColor: Color = Color(0xFF5281CA),
    val enabled: Boolean = true,
    val thumbThickness: Dp = 6.dp,
    val scrollbarPadding: Dp = 8.dp,
    val thumbMinLength: Float = 0.1f,
)

@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    settings: ScrollbarSettings = ScrollbarSettings(),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        Canvas(Modifier.matchParentSize()) {
            val info = state.layoutInfo
            drawThumb(settings, info.totalItemsCount, info.visibleItemsInfo.size, state.firstVisibleItemIndex)
        }
    }
}

@Composable
fun LazyVerticalGridScrollbar(
    state: LazyGridState,
    settings: ScrollbarSettings = ScrollbarSettings(),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        Canvas(Modifier.matchParentSize()) {
            val info = state.layoutInfo
            drawThumb(settings, info.totalItemsCount, info.visibleItemsInfo.size, state.firstVisibleItemIndex)
        }
    }
}

private fun DrawScope.drawThumb(settings: ScrollbarSettings, total: Int, visible: Int, first: Int) {
    // Nothing is drawn while there is nothing to scroll.
    if (!settings.enabled || total == 0 || visible >= total) {
        return
    }
    val lengthFraction = (visible.toFloat() / total).coerceIn(settings.thumbMinLength, 1f)
    val offsetFraction = (first.toFloat() / total).coerceIn(0f, 1f - lengthFraction)
    val thickness = settings.thumbThickness.toPx()
    val padding = settings.scrollbarPadding.toPx()
    drawRoundRect(
        color = settings.thumbUnselectedColor,
        topLeft = Offset(size.width - thickness - padding, offsetFraction * size.height),
        size = Size(thickness, lengthFraction * size.height),
        cornerRadius = CornerRadius(thickness / 2, thickness / 2),
    )
}
