/*
 * Holds two pieces of the device folder screens: a title whose padding and alignment follow an
 * orientation flag, and a footer with one centred text button that hands its click to the caller.
 * Neither keeps state, and all text, colours and sizes come from resources or fixed sp values.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R

/**
 * Title of the device folder screen; centred in portrait, start-aligned beside the image in
 * landscape.
 */
@Composable
fun DeviceFoldersTitle(isLandscape: Boolean = false) {
    // Landscape uses standard_16dp horizontal padding with start alignment. Portrait is the
    // default, which is how DeviceFoldersList calls it, and uses standard_24dp with the text
    // centred.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = if (isLandscape) R.dimen.standard_16dp else R.dimen.standard_24dp),
                vertical = dimensionResource(id = R.dimen.standard_8dp)
            ),
        text = stringResource(id = R.string.device_folders_home_screen_title),
        style = TextStyle(
            color = colorResource(id = R.color.device_folders_home_screen_thumbnail_footer_text),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = if (isLandscape) TextAlign.Start else TextAlign.Center,
        )
    )
}

/**
 * Footer of the empty device folder list: a button that leads to the app's settings, where the
 * storage permission can be granted.
 */
@Composable
fun DeviceFolderFooter(onButtonClick: () -> Unit) {
    // The column fills the width, so CenterHorizontally puts the button in the middle, with
    // standard_16dp above and below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.standard_16dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextButton(onClick = onButtonClick) {
            // Colour, size and weight are set on the Text itself, so they override what the
            // TextButton would otherwise give its content.
            Text(
                text = stringResource(id = R.string.device_folders_dialog_action_button),
                color = colorResource(id = R.color.device_folders_dialog_button_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
