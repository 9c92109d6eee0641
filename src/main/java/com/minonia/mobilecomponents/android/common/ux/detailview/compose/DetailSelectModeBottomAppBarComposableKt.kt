/*
 * Shows a bottom bar that slides up from below when shown and back down when hidden, with one
 * equal-width clickable column per item holding an icon and a one-line title. Each item's model
 * supplies its icon, tint, alpha when disabled, title style and click action. All titles share one
 * font size held in remembered state. Any title that overflows its line shrinks that shared size,
 * so every label ends up the same size.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.detailview.model.DetailViewBottomBarModel
import com.minonia.mobilecomponents.android.common.ux.style.Dimensions

@Composable
fun DetailSelectModeBottomAppBar(
    isVisible: Boolean,
    items: List<DetailViewBottomBarModel>,
    backgroundColor: Int = R.color.commonux_black,
) {
    // slideInVertically { it } offsets the bar by its full height, so it enters from just below
    // its resting place and leaves the same way.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        BottomAppBar(
            elevation = Dimensions.cornerRadius,
            backgroundColor = colorResource(id = backgroundColor),
            contentPadding = PaddingValues(
                top = Dimensions.borderWidth,
                bottom = Dimensions.borderWidth,
                start = Dimensions.borderWidth,
                end = Dimensions.borderWidth,
            ),
        ) {
            // All titles share the font size taken from the item with the longest title.
            val maxTitleItem = items.maxBy { it.title.length }
            // Keyed on the longest-title item, so an item that differs by data class equality
            // starts again from that item's style size. items must not be empty, since maxBy
            // throws on an empty list.
            var titleFontSize by remember(maxTitleItem) {
                mutableStateOf(maxTitleItem.titleTextStyle?.fontSize ?: TextUnit.Unspecified)
            }
            // Each column has weight 1f, so n items split the width evenly. A disabled item
            // ignores clicks, and a null onItemClick makes a click do nothing.
            items.forEach { item ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(enabled = item.enabled) { item.onItemClick?.invoke() },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Disabled items keep the selection colour but use unSelectedColorAlpha as
                    // alpha, while enabled ones are fully opaque.
                    Icon(
                        painter = painterResource(id = item.icon),
                        contentDescription = item.title,
                        tint = colorResource(id = item.selectionColor)
                            .copy(alpha = if (item.enabled) 1f else item.unSelectedColorAlpha),
                    )
                    Text(
                        text = item.title,
                        style = item.titleTextStyle ?: LocalTextStyle.current,
                        fontSize = titleFontSize,
                        maxLines = 1,
                        onTextLayout = { result ->
                            if (result.hasVisualOverflow && titleFontSize.isSpecified) {
                                // Writing the state lays the text out again, so the size falls by
                                // ten percent per pass until it fits: 16sp becomes 14.4sp, then
                                // 12.96sp. An unspecified size never shrinks, and nothing here
                                // raises it again.
                                titleFontSize *= 0.9f
                            }
                        },
                    )
                }
            }
        }
    }
}
