/*
 * Two composables draw the same empty state in two orientations: a centered vertical stack for
 * portrait and an image-beside-text row for landscape. Each shows a fixed title and image from
 * resources, then a caller-supplied annotated description. Each layout also tags the container,
 * title, image and description with the same test-id resources, so one set of UI lookups works in
 * either orientation. The only state held is the scroll position, which rememberScrollState keeps
 * per composition, so it resets when the caller switches between the two functions.
 */
package com.minonia.android.stickyalbum.view.genius

import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumSpacing
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Portrait layout: title, image and description stacked and centered, with the caller's
 * AnnotatedString shown as the last item.
 */
@Composable
fun GeniusEmptyView(
    annotatedString: AnnotatedString
) {
    // Padding comes before verticalScroll in the chain, so the standard_42dp margin on each side
    // sits outside the scrolling area and does not scroll. Scrolling lets the stack still be
    // reached when it is taller than the available height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.standard_42dp),
                end = dimensionResource(R.dimen.standard_42dp)
            )
            .verticalScroll(rememberScrollState())
            .testIdFromResource(R.string.sticky_album_genius_empty_view),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // The title comes from a string resource and is weight W600, while the description below
        // is W400, so the title reads as the heading.
        Text(
            text = stringResource(R.string.sticky_album_genius_empty_screen_title_text),
            modifier = Modifier
                .testIdFromResource(R.string.sticky_album_genius_empty_view_let_get_creative),
            style = TextStyle(
                color = colorResource(R.color.commonux_black),
                fontSize = StickyAlbumSpacing.titleFontSize(),
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            ),
        )
        // The modifier order is padding, then width and height, so the vertical standard_45dp
        // padding adds to the image's fixed size rather than shrinking it. The content description
        // comes from a string resource so screen readers can announce the image.
        Image(
            painter = painterResource(R.drawable.asset_emptystate_genius),
            contentDescription = stringResource(R.string.sticky_album_genius_empty_screen_icon_content_desc),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.standard_45dp))
                .width(dimensionResource(R.dimen.standard_82dp))
                .height(dimensionResource(R.dimen.standard_84dp))
                .testIdFromResource(R.string.sticky_album_genius_empty_view_icon)
        )
        // Spans inside annotatedString are drawn on top of this base style, so any bold or colored
        // parts come from the caller. Only the bottom padding separates it from whatever follows.
        Text(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.standard_24dp))
                .testIdFromResource(R.string.sticky_album_genius_empty_view_description),
            text = annotatedString,
            style = TextStyle(
                color = colorResource(R.color.commonux_black),
                fontSize = StickyAlbumSpacing.descriptionFontSize(),
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Landscape layout: the image sits on the left and the title and description stack on its right,
 * so the content is shorter on a wide screen.
 */
@Composable
fun GeniusEmptyViewLandscape(
    annotatedString: AnnotatedString
) {
    // The Box fills the width and centers the Row in it, and it scrolls vertically in case the Row
    // is taller than the screen.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        // The container test id is placed on the Row here rather than on the outer Box as in
        // portrait.
        Row(
            modifier = Modifier
                .testIdFromResource(R.string.sticky_album_genius_empty_view),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            // This image is drawn smaller than in portrait, using the standard_72dp by
            // standard_74dp dimensions, and has no padding of its own.
            Image(
                painter = painterResource(R.drawable.asset_emptystate_genius),
                contentDescription = stringResource(R.string.sticky_album_genius_empty_screen_icon_content_desc),
                modifier = Modifier
                    .width(dimensionResource(R.dimen.standard_72dp))
                    .height(dimensionResource(R.dimen.standard_74dp))
                    .testIdFromResource(R.string.sticky_album_genius_empty_view_icon)
            )
            // Padding is applied before width, so the text column takes the standard_35dp gap plus
            // the fixed landscape width, and its text wraps within that width.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.standard_35dp))
                    .width(dimensionResource(R.dimen.no_music_view_text_landscape_width)),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                // Left-aligned rather than centered so it lines up with the description beside the
                // image.
                Text(
                    text = stringResource(R.string.sticky_album_genius_empty_screen_title_text),
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.standard_12dp))
                        .testIdFromResource(R.string.sticky_album_genius_empty_view_let_get_creative),
                    style = TextStyle(
                        color = colorResource(R.color.commonux_black),
                        fontSize = StickyAlbumSpacing.titleFontSize(),
                        fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Left
                    )
                )
                // Same caller text and base style as in portrait, but left-aligned and with no
                // bottom padding.
                Text(
                    modifier = Modifier
                        .testIdFromResource(R.string.sticky_album_genius_empty_view_description),
                    text = annotatedString,
                    style = TextStyle(
                        color = colorResource(R.color.commonux_black),
                        fontSize = StickyAlbumSpacing.descriptionFontSize(),
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Left
                    )
                )
            }
        }
    }
}
