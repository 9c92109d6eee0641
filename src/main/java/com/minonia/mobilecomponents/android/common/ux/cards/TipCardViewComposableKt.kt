/*
 * Composable pieces that make up a tip card. TipCardView wraps a Card around a Column holding
 * three things in order: a header row with a close button, a body row with text beside an image,
 * and an action slot the caller supplies. Strings, images, sizes and fonts are all read from
 * resource ids during composition. The resource ids and the dismiss handler come from a
 * CardViewModel and are passed down to the two row composables.
 */
package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.att.personalcloud.R
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.mobilecomponents.android.common.ux.util.spDimensionResource

/**
 * Body row: the text has weight 1f, so it takes the width the image leaves. The image keeps its
 * own size and is centred vertically. The font size follows the font scale, while the line height
 * is read straight from its dimension resource.
 */
@Composable
fun BodyCardRowView(@StringRes bodyText: Int, @DrawableRes imageRes: Int) {
    val fontScale = LocalContext.current.resources.configuration.fontScale
    // Base body size, passed with the font scale and 1.3F into scaledFontSize; the result becomes
    // the text's font size.
    val fontSize = spDimensionResource(
        id = R.dimen.commonux_tipcard_body_text_font_size
    )
    // Recomputed only when the system font scale changes
    val bodySize = remember(fontScale) { SuspendedFileLookup.scaledFontSize(fontScale, 1.3F, fontSize) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            start = dimensionResource(id = R.dimen.commonux_tipcard_body_padding_start),
            top = dimensionResource(id = R.dimen.commonux_tipcard_body_padding_top),
            end = dimensionResource(id = R.dimen.commonux_tipcard_body_padding_end)
        )
    ) {
        Text(
            modifier = Modifier.weight(1f).padding(
                end = dimensionResource(R.dimen.commonux_tipcard_body_text_padding_end)
            ), text = stringResource(bodyText), lineHeight = spDimensionResource(
                id = R.dimen.commonux_tipcard_body_text_line_height
            ), style = TextStyle(
                color = Color.Black,
                fontSize = bodySize,
                fontFamily = FontFamily(Font(R.font.nunito_sans_regular, FontWeight.Normal))
            )
        )
        // A null contentDescription marks the image as decorative to accessibility services, and
        // FillWidth scales it to the width it is measured with.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.align(
                alignment = Alignment.CenterVertically
            ),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Header row: the title text is weighted to take the remaining width, followed by a fixed-size
 * close button whose click goes straight to onDismissCallback.
 */
@Composable
fun HeaderWithCloseView(
    @StringRes titleText: Int,
    onDismissCallback: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(
        top = dimensionResource(R.dimen.commonux_tipcard_header_padding_top),
        start = dimensionResource(R.dimen.commonux_tipcard_header_padding_start),
        end = dimensionResource(R.dimen.commonux_tipcard_header_padding_end)
    )) {
        Text(
            modifier = Modifier.weight(1f).padding(
                top = dimensionResource(R.dimen.commonux_tipcard_title_text_padding_top),
                end = dimensionResource(R.dimen.commonux_tipcard_title_text_padding_end)
            ),
            text = stringResource(titleText),
            style = TextStyle(
                color = Color.Black,
                fontSize =
                spDimensionResource(R.dimen.commonux_tipcard_title_text_font_size),
                fontFamily = FontFamily(Font(R.font.nunito_sans_bold, FontWeight.Bold))
            )
        )
        // Size comes before padding in the modifier chain, so the padding is taken from inside the
        // fixed button size rather than added to it.
        IconButton(
            modifier = Modifier.size(
                dimensionResource(R.dimen.commonux_tipcard_close_size)
            ).padding(
                dimensionResource(R.dimen.commonux_tipcard_close_padding)
            ),
            onClick = onDismissCallback,
            content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
        )
    }
}

/**
 * The caller-supplied actionView is composed last, below the body row, inside the same card.
 */
@Composable
fun TipCardView(
    tipCardViewModel: CardViewModel,
    actionView: @Composable () -> Unit
) {
    // Clipping to the rounded shape trims the card's drawn content at its corners; the background
    // and elevation come from resources.
    Card(
        backgroundColor = colorResource(R.color.commonux_tipcard_background),
        modifier = Modifier.clip(
            RoundedCornerShape(
                dimensionResource(R.dimen.commonux_tipcard_card_rounded)
            )
        ),
        elevation = dimensionResource(R.dimen.commonux_tipcard_card_elevation)
    ) {
        Column(
            modifier = Modifier
        ) {
            // countState supplies the header's title resource id and onClick serves as the close
            // handler; reading .value here makes this composable recompose when the state changes.
            HeaderWithCloseView(
                tipCardViewModel.countState.value,
                tipCardViewModel::onClick
            )
            // titleState feeds the body text id and subtitleState the image drawable id, in the
            // order of BodyCardRowView's parameters.
            BodyCardRowView(
                tipCardViewModel.titleState.value,
                tipCardViewModel.subtitleState.value
            )
            actionView()
        }
    }
}
