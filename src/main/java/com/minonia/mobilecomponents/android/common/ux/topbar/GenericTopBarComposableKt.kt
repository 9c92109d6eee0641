/*
 * Renders a Material 3 top app bar from a TopBarState and draws its title, which may span several
 * lines. The layout is one of three, chosen by the search flag and by whether any capabilities
 * exist. GenericTopBar sorts the capabilities into leading and trailing groups by their toolbar
 * placement. It then hands the state to DrawTitle for the title slot. Each capability draws itself
 * through its Content composable.
 */
package com.minonia.mobilecomponents.android.common.ux.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.util.testId

/**
 * With search enabled and some capabilities, the bar is centered with a navigation icon and
 * actions. With search enabled and no capabilities, it shows a centered title only. With search
 * disabled, it is a start-aligned bar with icon, actions and the state's own background color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenericTopBar(topAppBarData: TopBarState) {
    // When the bar is hidden, nothing is emitted, so it takes no space.
    if (topAppBarData.isVisible) {
        val navbarActions = topAppBarData.capabilities.filter { it.toolbar.navigationBarPlacement == NavigationBarPlacement.LEADING }
        val actions = topAppBarData.capabilities.filter { it.toolbar.navigationBarPlacement == NavigationBarPlacement.TRAILING }
        if (topAppBarData.capabilities.isNotEmpty() && topAppBarData.isSearchEnabled) {
            CenterAlignedTopAppBar(
                title = {
                    DrawTitle(topAppBarData)
                },
                navigationIcon = {
                    // only the first leading capability is shown as navigation icon
                    if (navbarActions.isNotEmpty()) {
                        navbarActions[0].Content()
                    }
                },
                actions = {
                    actions.forEach {
                        it.Content()
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = colorResource(R.color.commonux_topbar_background_color),
                )
            )
        } else if (topAppBarData.capabilities.isEmpty() && topAppBarData.isSearchEnabled) {
            CenterAlignedTopAppBar(
                title = {
                    DrawTitle(topAppBarData)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = colorResource(R.color.commonux_topbar_background_color),
                )
            )
        } else {
            // Here backgroundColor is turned into a ULong and passed to Color's packed-value
            // constructor, while the two centered branches use the color resource.
            TopAppBar(
                title = {
                    DrawTitle(topAppBarData)
                },
                navigationIcon = {
                    if (navbarActions.isNotEmpty()) {
                        navbarActions[0].Content()
                    }
                },
                actions = {
                    actions.forEach {
                        it.Content()
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color(topAppBarData.backgroundColor.toULong()),
                )
            )
        }
    }
}

@Composable
fun DrawTitle(topAppBarData: TopBarState) {
    val title: String = topAppBarData.title
    val titleStyle: TextStyle = topAppBarData.titleStyle
    val subtitle: String? = topAppBarData.subtitle
    // A title of "Inbox", a newline, then "3 new" splits into two parts; a title with no newline
    // gives one part, never zero.
    val parts: List<String> = title.split("\n")
    // The subtitle is used only as the test tag, falling back to an empty string; every line of
    // text shares this same modifier.
    val modifiers: Modifier = Modifier.wrapContentSize().testId(subtitle ?: "")
    if (parts.size == 1) {
        Text(
            modifier = modifiers,
            text = parts.first(),
            maxLines = 1,
            color = colorResource(id = R.color.commonux_topbar_title_color),
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            style = titleStyle
        )
    } else {
        // A multi-line title stacks each part, the first in titleStyle and the rest in
        // subtitleStyle, with no line limit or title color set.
        Column {
            for ((index, part) in parts.withIndex()) {
                Text(
                    modifier = modifiers,
                    text = part,
                    overflow = TextOverflow.Ellipsis,
                    style = if (index == 0) {
                        titleStyle
                    } else {
                        topAppBarData.subtitleStyle
                    },
                )
            }
        }
    }
}
