/*
 * Renders a full-screen page that shows a desktop illustration, a description text and a browser
 * graphic whose accessibility description includes a host name. The entry composable fills the
 * screen with the theme's onTertiary colour and reads the current orientation.
 * DisplayDesktopAppLink then picks a stacked portrait layout or a side-by-side landscape layout.
 * The host name is passed down unchanged and, in the shown code, is used only in the browser
 * image's content description. Sizes and gaps all come from dimension resources, so their values
 * depend on the resource qualifiers in effect.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.android.styling.Typography.bodyCompact

@Composable
fun DesktopApplicationViewComposable(hostnameFromUrl: String) {

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .background(androidx.compose.material3.MaterialTheme.colorScheme.onTertiary)
            .padding(
                top = dimensionResource(R.dimen.standard_10dp),
                bottom = dimensionResource(R.dimen.standard_10dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Reading the LocalConfiguration composition local subscribes this scope to configuration
        // changes, so a rotation recomposes the screen and the layout is picked again.
        val isInPortrait =
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

        DisplayDesktopAppLink(isInPortrait, hostnameFromUrl)
    }
}

@Composable
fun DisplayDesktopAppLink(isPortrait: Boolean, hostnameFromUrl: String) {
    Box(modifier = Modifier
        .fillMaxHeight(1f)
        .fillMaxWidth(1f)) {

        // Large tablets always use the portrait layout
        if (isPortrait || booleanResource(R.bool.large_tablet_ui)) {
            PortraitView(hostnameFromUrl)
        } else {
            LandscapeView(hostnameFromUrl)
        }

    }
}


@Composable
fun LandscapeView(hostnameFromUrl: String) {
    // The illustration sits on the left, followed by a horizontal gap, with the text and browser
    // graphic stacked in a column on the right; both groups are centred vertically and
    // horizontally.
    Row(modifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxHeight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center) {

        Column {
            ImageDesktopNew()
        }

        Spacer(modifier = Modifier.padding(
            start = dimensionResource(R.dimen.standard_50dp)
        ))

        Column {

            Modifier.padding(
                start = dimensionResource(R.dimen.standard_242dp)
            )

            Spacer(modifier = Modifier.padding(
                start = dimensionResource(R.dimen.standard_364dp)
            ))

            // This text is start-aligned at the standard_358dp width with standard_14dp start
            // padding so it reads beside the illustration, whereas the portrait variant centres
            // the same string.
            Text(text = stringResource(R.string.more_desktop_application_screen_text),
                style = bodyCompact,
                textAlign = TextAlign.Start,
                modifier = Modifier.width(dimensionResource(R.dimen.standard_358dp))
                    .padding(start = dimensionResource(R.dimen.standard_14dp))
            )
            ImageBrowserNew(hostnameFromUrl)
        }
    }

}

@Composable
fun PortraitView(hostnameFromUrl: String) {
    // The children are stacked and centred as one group, so the trailing standard_46dp spacer
    // shifts the visible content upward by half its height.
    Column(modifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxHeight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

        ImageDesktopNew()

        AppLinkDescriptionText()

        ImageBrowserNew(hostnameFromUrl)

        Spacer(modifier = Modifier
            .height(dimensionResource(R.dimen.standard_46dp)))
    }

}

@Composable
fun ImageDesktopNew() {
    val asset_drawable = R.drawable.asset_illustration_desktop
    Image(painter = painterResource(asset_drawable), contentDescription = stringResource(R.string.image_desktop_illustration)
        , modifier = Modifier
            .width(dimensionResource(R.dimen.image_desktop_width))
            .height(dimensionResource(R.dimen.image_desktop_height))
    )

}

@Composable
fun AppLinkDescriptionText() {
    // Uses the same string and style as the landscape text, but is centred at the
    // application_link_description_text_width width.
    Text(text = stringResource(R.string.more_desktop_application_screen_text),
        style = bodyCompact,
        textAlign = TextAlign.Center,
        modifier = Modifier.width(dimensionResource(R.dimen.application_link_description_text_width)))
}

@Composable
fun ImageBrowserNew(hostnameFromUrl: String) {
    val icon = R.drawable.asset_graphic_browser
    Spacer(modifier = Modifier.padding(
        start = dimensionResource(R.dimen.standard_25dp)
    ))
    Image(
        painter = painterResource(id = icon),
        contentDescription = stringResource(R.string.image_browser_graphics, hostnameFromUrl),
        modifier = Modifier
            .width(dimensionResource(R.dimen.image_browser_width))
            .height(dimensionResource(R.dimen.image_browser_height))
    )

}
