/*
 * Provides the Compose views for the backup status area, fed by a BackupViewState whose state
 * holders are read through delegation so that changes recompose the views. BackUpStatusView lays a
 * capability's children out in a vertically centred row through ChildViewCapabilities, which calls
 * ContentView on each UxCapability child. The description view shows a title with an optional
 * progress spinner above a description, forwards clicks to the view state, and then draws its own
 * capability's children. ImageView swaps the drawable resource for a vector in preview, so
 * previews need no resources.
 */
package com.minonia.mobilecomponents.android.common.ux.components.backup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info

@Composable
internal fun ImageView(
    resourceId: Int,
    previewImage: ImageVector,
    contentDescription: String?,
    modifier: Modifier
) {
    // In inspection mode the preview vector is drawn instead of the drawable resource
    if (LocalInspectionMode.current) {
        Image(
            imageVector = previewImage,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = Alignment.Center,
            contentScale = ContentScale.FillWidth
        )
    } else {
        // At runtime the drawable is loaded by resource id and drawn with Image's default
        // alignment and scaling.
        Image(
            painter = painterResource(id = resourceId),
            contentDescription = contentDescription,
            modifier = modifier
        )
    }
}

@Composable
internal fun BackUpStatusIconView(backUpStatusViewModel: BackupViewState) {
    // remember keeps the state holder itself, not its value; the delegated read still tracks later
    // changes, so a new progress value recomposes this view.
    val iconResId by remember { backUpStatusViewModel.progress }
    // The value -1 marks no icon, so nothing is drawn and no painter is resolved for an invalid
    // id.
    if (iconResId != -1) {
        ImageView(
            resourceId = iconResId,
            previewImage = Icons.Filled.Info,
            contentDescription = stringResource(R.string.commonux_backup_status),
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.standard_32dp))
                .height(dimensionResource(id = R.dimen.standard_32dp))
        )
    }
}

@Composable
internal fun BackUpStatusDescriptionView(
    viewableCapability: UxCapability?,
    backUpStatusViewModel: BackupViewState,
    titleTextStyle: TextStyle = LocalTextStyle.current,
    subTitleTextStyle: TextStyle = LocalTextStyle.current
) {
    // The three state holders are remembered once per composition, and reading them through
    // delegation keeps the texts and the spinner current.
    val updateStatus by remember { backUpStatusViewModel.enabledState }
    val title by remember { backUpStatusViewModel.title }
    val description by remember { backUpStatusViewModel.description }
    Column(
        modifier = Modifier.clickable {
            // Any tap on the title or the description reports the owning capability, which may be
            // null, to the view state.
            backUpStatusViewModel.onCapabilityChanged(viewableCapability)
        }
    ) {
        Row {
            // The title wraps to at most two lines and ends in an ellipsis beyond that; the
            // description below follows the same rule.
            Text(
                text = title,
                color = colorResource(id = R.color.commonux_backup_status_text_color),
                style = titleTextStyle,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.commonux_backup_status_text_start_padding),
                        top = dimensionResource(id = R.dimen.standard_0dp),
                        end = dimensionResource(id = R.dimen.standard_14dp),
                        bottom = dimensionResource(id = R.dimen.standard_0dp)
                    )
            )

            // The spinner shows only while enabledState is true, next to the title and centred on
            // it vertically.
            if (updateStatus) {
                // Indicator is as wide and as high as the value of the title's font size
                val indicatorSize = titleTextStyle.fontSize.value.dp
                // For example, a title style of 16.sp yields a spinner 16 dp wide and 16 dp high.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(indicatorSize)
                        .height(indicatorSize),
                    color = colorResource(id = R.color.commonux_backup_status_progress),
                    strokeWidth = dimensionResource(id = R.dimen.standard_2dp)
                )
            }
        }

        Text(
            text = description,
            color = colorResource(id = R.color.commonux_backup_status_subtext_color),
            style = subTitleTextStyle,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.commonux_backup_status_text_start_padding),
                    top = dimensionResource(id = R.dimen.standard_0dp),
                    end = dimensionResource(id = R.dimen.standard_14dp),
                    bottom = dimensionResource(id = R.dimen.standard_0dp)
                )
        )
    }

    // Children are emitted after the Column rather than inside it, so they take the caller's
    // layout, not the text column's.
    ChildViewCapabilities(viewableCapability)
}

@Composable
internal fun ChildViewCapabilities(
    viewableCapability: UxCapability?
) {
    // A null capability or a null child list draws nothing; services that are not UxCapability are
    // skipped, and the rest draw in list order.
    viewableCapability?.getSubServices()?.forEach { capability ->
        if (capability is UxCapability) {
            capability.ContentView()
        }
    }
}

@Composable
internal fun BackUpStatusView(
    viewableCapability: BackUpStatusCapability?
) {
    // Vertical centring aligns children of different heights along one horizontal line.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChildViewCapabilities(viewableCapability)
    }
}
