/*
 * Draws a tappable entry for choosing device folders: a gray divider, then a row with a folder
 * icon beside a title and a body text. The whole row width is clickable and calls the handler it
 * is given, so the caller decides what a tap does. The composable holds no state; all text, sizes
 * and the icon come from resources or shared style values.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumColors.disabledGray as sticky_album_disabled_gray
import com.minonia.android.styling.StickyAlbumSpacing.spacing16 as sticky_album_spacing_16
import com.minonia.android.styling.StickyAlbumSpacing.spacing20 as sticky_album_spacing_20
import com.minonia.android.styling.StickyAlbumSpacing.spacing4 as sticky_album_spacing_4
import com.minonia.android.styling.Typography.summaryTitle as sticky_album_typography_summary_title
import com.minonia.android.styling.Typography.summaryValue as sticky_album_typography_summary_value

@Composable
internal fun DeviceFoldersEntry(onClickHandler: () -> Unit) {
    // The top padding separates the entry from what sits above it, and the column stacks the
    // divider over the row.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.standard_12dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider sits outside the row, so the row's horizontal padding does not inset it.
        HorizontalDivider(
            color = sticky_album_disabled_gray,
        )

        // Modifier order matters here: because fillMaxWidth and clickable come before padding, the
        // touch area covers the padded region across the full width, not just the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onClickHandler() })
                .padding(
                    horizontal = sticky_album_spacing_20,
                    vertical = sticky_album_spacing_16,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding comes before width, so the icon is drawn 24 wide and is followed by a 20
            // gap, taking 44 of the row in all.
            Image(
                painter = painterResource(
                    id = R.drawable.asset_what_to_backup_folder,
                ),
                contentDescription = stringResource(
                    id = R.string.device_folders_icon,
                ),
                modifier = Modifier
                    .padding(end = sticky_album_spacing_20)
                    .width(dimensionResource(R.dimen.standard_24dp)),
            )

            // The text column takes the row width left after the icon.
            Column {
                // The title is clamped to the line count from an integer resource, while the body
                // below has no limit and wraps as needed.
                Text(
                    text = stringResource(
                        id = R.string.what_to_backup_device_folder_title,
                    ),
                    maxLines = integerResource(
                        id = R.integer.commonux_max_lines_one,
                    ),
                    style = sticky_album_typography_summary_title,
                )

                // Puts a small fixed gap between the title and the body.
                Spacer(
                    modifier = Modifier.height(sticky_album_spacing_4),
                )

                Text(
                    text = stringResource(
                        id = R.string.what_to_backup_device_folder_body,
                    ),
                    style = sticky_album_typography_summary_value,
                )
            }
        }
    }
}
