/*
 * Draws a bottom menu bar as a row of icon-and-label items taken from a menu view model. MenuView
 * keeps one shared label text style in state and passes it to every MenuItemView. When any item's
 * auto-resizing label has to shrink, the smaller style is written back, so all labels recompose at
 * that size and stay uniform. Because only shrinks are reported, the shared size can fall but not
 * grow again until the remembered state is reset. Tapping an item hands the current context and
 * view model to that item's capability.
 */
package com.minonia.composables.menu

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.util.dimensionResource
import com.minonia.mobilecomponents.android.common.ux.view.LinkedAutoResizeText

@Composable
fun MenuItemView(
    modifier: Modifier = Modifier,
    menuItemCapability: MenuItemCapability,
    menuViewModel: MenuViewModel,
    style: MenuViewStyle,
    textStyle: TextStyle,
    onTextResized: (TextStyle) -> Unit = {}
) {
    // The context is read here during composition because the click lambda runs outside
    // composition and cannot read composition locals.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .clickable {
                // Selection handling is left entirely to the capability, which gets the same view
                // model used to pick the icon and title.
                menuItemCapability.onSelected(context, menuViewModel)
            }.padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Icon(
            painter = painterResource(menuItemCapability.getIconFor(menuViewModel)),
            contentDescription = null,
            tint = style.foregroundColor
        )
        // Setting both minLines and maxLines to 2 gives every label the same two-line height, so
        // one-line and two-line titles produce items of equal height.
        LinkedAutoResizeText(
            text = stringResource(menuItemCapability.getTitleFor(menuViewModel)),
            modifier = Modifier.padding(top = 5.dp),
            color = style.foregroundColor,
            textAlign = TextAlign.Center,
            maxLines = 2,
            minLines = 2,
            style = textStyle,
            maxFontSize = dimensionResource(R.dimen.bottombar_text_max_font_size),
            onTextResized = { updatedTextStyle ->
                // Only report when the text had to shrink below the given style
                if (updatedTextStyle.fontSize < textStyle.fontSize) {
                    onTextResized(updatedTextStyle)
                }
            }
        )
    }
}

@Composable
fun MenuView(
    modifier: Modifier = Modifier,
    style: MenuViewStyle,
    menuViewModel: MenuViewModel
) {
    // With no items nothing is composed, not even the background row.
    if (menuViewModel.menuItems.isNotEmpty()) {
        val density = LocalDensity.current.density
        val orientation = LocalConfiguration.current.orientation
        val locale = Locale.current
        // Keying on density, orientation and locale drops any shrunk style when one of them
        // changes and starts again from style.textStyle. For example, rotating the device restores
        // full-size labels, which shrink again only if they still do not fit.
        var scaledLabelTextStyle by remember(density, orientation, locale) {
            mutableStateOf(style.textStyle)
        }

        // The bar is capped at 84 dp high, and each item gets weight 1f, so the width is split
        // evenly between them.
        Row(
            modifier = modifier.fillMaxWidth().heightIn(max = 84.dp).background(style.backgroundColor),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first five items are shown and any further ones are dropped. With four
            // items, each takes a quarter of the width.
            menuViewModel.menuItems.take(5).forEach { menu ->
                MenuItemView(
                    modifier = Modifier.weight(1f),
                    menuItemCapability = menu,
                    menuViewModel = menuViewModel,
                    style = style,
                    textStyle = scaledLabelTextStyle,
                    onTextResized = { scaledLabelTextStyle = it }
                )
            }
        }
    }
}
