/*
 * Renders a top navigation bar. TopNavigationBarView paints a background colour, places a
 * CenterTopAppBar inside it, and can add a divider underneath. The app bar's title slot is filled
 * by TextTitle only when the title is not blank. TextTitle shows the title on one line, as several
 * lines split at "\n", or on one line with resource-based styling, and it requests focus once on
 * first composition. Toolbar capabilities are sorted by their navigationBarPlacement into the
 * leading navigation-icon slot and the trailing actions row.
 */
package com.minonia.composables.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.style.defaultTextStyle
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.unit.dp

// Start padding of a left-aligned title, the same side padding the app bar gives a centred title.
private val titleStartPadding = 16.dp

/* TextTitle is Composable to display title of navigation Bar */

@Composable
fun TextTitle(
    topBarTitle: String,
    isTextLeftAligned: Boolean,
    topBarTitleMultiLine: Boolean,
    titleTextStyle: TextStyle,
    titleSubTextStyle: TextStyle,
) {
    // the title requests focus once it is first composed
    val focusRequester = remember { FocusRequester() }
    // Because the key is Unit, this effect runs once each time the title enters composition and
    // does not run again on recomposition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
    // options for left-aligned title text
    val modifier = if (isTextLeftAligned) {
        // fillMaxWidth followed by wrapContentWidth(Start) lets the text keep its own measured
        // width while being pinned to the start edge of a full-width box. The padding then shifts
        // it 16dp in from that edge.
        Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.Start)
            .padding(start = titleStartPadding)
    } else {
        // A centred title gets no extra modifier, so the app bar decides where it sits.
        Modifier
    }

    if (topBarTitleMultiLine) {
        // For example, "Inbox\n3 new" splits into two lines: "Inbox" is drawn with titleTextStyle
        // and "3 new" with titleSubTextStyle. A title with no "\n" gives a single element and
        // takes the one-line branch below. Either way, each line is capped at one line and ends in
        // an ellipsis.
        val lines = topBarTitle.split("\n")
        Column(modifier = Modifier) {
            if (lines.size == 1) {
                Text(
                    text = topBarTitle,
                    modifier = modifier
                        .focusRequester(focusRequester)
                        .focusable(true),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleTextStyle
                )
            } else {
                // first line uses the title style, the following lines the sub-title style
                lines.forEachIndexed { index, line ->
                    Text(
                        text = line,
                        modifier = modifier
                            .focusRequester(focusRequester)
                            .focusable(true),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (index == 0) titleTextStyle else titleSubTextStyle,
                    )
                }
            }
        }
    } else {
        // In this path the colour and font size from titleTextStyle are replaced by resource
        // values and the font style is forced to Normal. The multi-line paths use the given styles
        // unchanged.
        Text(
            text = topBarTitle,
            modifier = modifier
                .focusRequester(focusRequester)
                .focusable(true),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleTextStyle.copy(
                color = colorResource(
                    id = R.color.top_navigation_bar_title
                ),
                fontSize = fontSizeResource(R.dimen.title_text_font_size),
                fontStyle = FontStyle.Normal,
            ),
        )
    }
}


// TopNavigationBarView it displays navigation bar component in top navbar of composable
@Composable
fun TopNavigationBarView(
    topBarVisibility: Boolean,
    topBarTitle: String = "",
    navigationBarCapabilities: List<ToolbarCapabilityProvider>,
    isDividerEnable: Boolean = false,
    backgroundColor: Int,
    isTextLeftAligned: Boolean = false,
    topBarTitleMultiLine: Boolean = false,
    titleTextStyle: TextStyle = defaultTextStyle,
    titleSubTextStyle: TextStyle = defaultTextStyle,
) {
    // backgroundColor is a colour resource id, not a colour value. It is resolved here, and
    // because the app bar below is given Color.Transparent, this colour shows through it.
    Column(
        modifier = Modifier
            .background(colorResource(id = backgroundColor)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ){
        // A blank title, such as the default "" or a whitespace-only string, yields null, so the
        // app bar gets no title content.
        val titleComposable: (@Composable () -> Unit)? = if (topBarTitle.isNotBlank()) {
            {
                TextTitle(
                    topBarTitle,
                    isTextLeftAligned,
                    topBarTitleMultiLine,
                    titleTextStyle,
                    titleSubTextStyle
                )
            }
        } else {
            null
        }

        // The filter runs inside the slot lambda, so it is evaluated again whenever the slot
        // recomposes. Leading capabilities are drawn in list order. A capability whose placement
        // is neither LEADING nor TRAILING is shown in neither slot.
        val leadingIconButton: @Composable () -> Unit = {
            navigationBarCapabilities.filter { it.toolbar.navigationBarPlacement == NavigationBarPlacement.LEADING }
                .forEach {
                    it.Content()
                }
        }
        // The RowScope receiver matches the actions slot. Each trailing capability's Content is
        // emitted into that row in list order.
        val trailingTabs: @Composable RowScope.() -> Unit = {
            navigationBarCapabilities.filter { it.toolbar.navigationBarPlacement == NavigationBarPlacement.TRAILING }
                .forEach {
                    it.Content()
                }
        }

        // Left alignment of the text also allows a multi-line title in the app bar, so
        // isTextLeftAligned is passed as textLeftAligned.
        CenterTopAppBar(
            topBarState = topBarVisibility,
            title = titleComposable,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.standard_10dp),
                ),
            navigationIcon = leadingIconButton,
            actions = trailingTabs,
            backgroundColor = Color.Transparent,
            contentColor = colorResource(id = R.color.top_navigation_bar_title),
            textLeftAligned = isTextLeftAligned
        )
          // When enabled, the divider sits below the app bar and inside the coloured column.
          if (isDividerEnable) {
              HorizontalDivider()
          }
    }
}
