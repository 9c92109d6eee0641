/*
 * Draws a Material top app bar whose title sits centered (or start-aligned) between a leading
 * navigation icon and trailing actions. CenterTopAppBar renders nothing unless topBarState is
 * true. When it is true, it passes a Box to AppBar, which supplies the surface and a row at least
 * 56dp tall. The left section starts at a fixed width. After layout, the trailing actions report
 * their pixel width, and that callback either widens the left section or pads the right one so the
 * two sides match. The title is held back until this balancing changes one of those values, so it
 * first appears on a later composition.
 */
package com.minonia.composables.topbar

import android.content.res.Resources
import android.util.TypedValue

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

const val ZERO = 0

/** Height of the top bar */
private val AppBarHeight = 56.dp

/**
 * Subtracted from both section widths below, so the navigation section is 68dp and the side
 * padding is 12dp.
 */
private val sideInset = 4.dp

/**
 * Fills the full available height and is the base modifier for the navigation icon row.
 */
private val FillWidthModifier = Modifier.fillMaxHeight(1f)

//total width of start icon and padding
private val NavigationSectionWidth = 72.dp - sideInset

//default padding used in case start button is absent
private val TitleSidePadding = 16.dp - sideInset

/**
 * Wraps the content in a Surface with the given colors, shape and elevation.
 */
@Composable
fun AppBar(
    backgroundColor: Color,
    contentColor: Color,
    elevation: Dp,
    contentPadding: PaddingValues,
    shape: Shape,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // Intrinsic minimum height plus a 56dp floor gives the row a definite height, so children
        // using fillMaxHeight stretch to it instead of collapsing.
        Row(
            modifier = Modifier.fillMaxWidth(1f).padding(contentPadding)
                .height(IntrinsicSize.Min).defaultMinSize(minHeight = AppBarHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

@Composable
fun CenterTopAppBar(
    topBarState: Boolean,
    title: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    textLeftAligned: Boolean = false
) {
    // Initial left width in dp: 12dp without an icon and 68dp with one. It is also the reference
    // value for detecting that balancing has happened.
    val defLeftSectionWidth = if (navigationIcon == null) TitleSidePadding else NavigationSectionWidth
    var leftSectionWidth by remember { mutableStateOf(defLeftSectionWidth) }
    // Width of the actions row in pixels. A value of -1 means it has not been measured yet.
    var rightSectionWidth by remember { mutableFloatStateOf(-1f) }
    // Extra start padding in pixels added to the actions row when the left section is the wider
    // one.
    var rightSectionPadding by remember { mutableFloatStateOf(0f) }

    // Section widths are measured after layout and then used to size the title.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    // Combined width of both side sections in dp. An actions row that measures 0px falls back to
    // the 12dp side padding instead.
    val sectionsWidthDp = leftSectionWidth + with(LocalDensity.current) {
        if (rightSectionWidth != 0f) rightSectionWidth.toDp()
        else TitleSidePadding
    }

    val titleAlignment = if (textLeftAligned) Alignment.CenterStart else Alignment.Center
    if (topBarState) {
        AppBar(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
            contentPadding = AppBarDefaults.ContentPadding,
            shape = RectangleShape,
            modifier = modifier
        ) {
            // The three children are layered in one Box: the left section at the start, the title
            // aligned by titleAlignment, and the actions at the end.
            Box(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.wrapContentSize(Alignment.CenterStart)) {
                    if (navigationIcon == null) {
                        Spacer(modifier = Modifier.width(leftSectionWidth))
                    } else {
                        // The icon row has the current left width, with a 2dp start offset inside
                        // it.
                        val iconModifier = FillWidthModifier.width(leftSectionWidth).padding(start = 2.dp)
                        Row(
                            modifier = if (title == null) iconModifier.fillMaxWidth(1f).weight(1f) else iconModifier,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = navigationIcon)
                        }
                    }
                }
                // The title area is the screen width minus both sections. For example, 360dp minus
                // 68dp on the left and 48dp on the right gives 244dp.
                Row(modifier = Modifier.width(screenWidthDp - sectionsWidthDp).align(titleAlignment)) {
                    if (title != null) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title is shown once the section widths have been balanced
                            if (leftSectionWidth != defLeftSectionWidth || rightSectionPadding != 0f) {
                                // The title gets the h6 text style and full content alpha. Actions
                                // get medium alpha.
                                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = title)
                                }
                            }
                        }
                    }
                }
                Row(modifier = Modifier.wrapContentSize().align(Alignment.CenterEnd)) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        with(LocalDensity.current) {
                            Row(
                                modifier = Modifier.fillMaxHeight(1f)
                                    .padding(start = rightSectionPadding.toDp())
                                    .onGloballyPositioned {
                                        // Runs after every layout pass. The row's start padding is
                                        // placed before this callback in the modifier chain.
                                        rightSectionWidth = it.size.width.toFloat()
                                        //Applying equal width to the left section to keep the title centered
                                        if (leftSectionWidth == defLeftSectionWidth
                                            && rightSectionWidth != -1f && rightSectionPadding == 0f
                                        ) {
                                            // Both widths are compared in pixels. The left width
                                            // is converted using system display metrics, while
                                            // toDp uses the composition's density. For example, at
                                            // density 2 with an icon, left is 136px. If the right
                                            // side is 96px, max is 136, left stays 68dp and the
                                            // padding becomes 40px. If the right side is 160px
                                            // instead, left becomes 80dp and the padding becomes
                                            // 0.
                                            val max = Math.max(
                                                TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP, leftSectionWidth.value,
                                                    Resources.getSystem().displayMetrics
                                                ),
                                                rightSectionWidth
                                            )
                                            // Changing either value fails the guard above on later
                                            // passes, which stops repeated adjustment. It also
                                            // satisfies the title condition.
                                            leftSectionWidth = max.toDp()
                                            rightSectionPadding = Math.abs(rightSectionWidth - max)
                                        }
                                    },
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically,
                                content = actions
                            )
                        }
                    }
                }
            }
        }
    }
}
