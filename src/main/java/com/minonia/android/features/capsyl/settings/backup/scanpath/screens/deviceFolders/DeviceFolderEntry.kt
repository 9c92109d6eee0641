/*
 * Draws one folder row from a DeviceFolderScreenState: the name with an optional info line, an
 * arrow icon, and a backup switch. The row and the icon share one view handler built from
 * onViewFolder, and the switch uses a handler built from onCheckedFolder. The row holds no state
 * of its own; the switch shows folder.enabled, so it only moves once the caller updates that
 * state.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.att.personalcloud.R

/**
 * One row of the device folders list: the folder name and its info line, a view button that opens
 * the folder and a switch that selects it for backup. A click on the row also opens the folder.
 */
@Composable
internal fun DeviceFolderEntry(
    folder: DeviceFolderScreenState,
    onViewFolder: (DeviceFolderScreenState) -> Unit,
    onCheckedFolder: (DeviceFolderScreenState, Boolean) -> Unit,
) {
    // Built once and given to both the row and the icon, so a tap on either leads to the same
    // call.
    val onViewClick = DeviceFolderEntryOnViewClick(onViewFolder, folder)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onViewClick)
            .padding(
                horizontal = dimensionResource(id = R.dimen.standard_16dp),
                vertical = dimensionResource(id = R.dimen.standard_8dp)
            )
    ) {
        // The text's constraints are built from viewRef and the icon's from switchRef, so the text
        // is placed relative to the icon and the icon relative to the switch.
        val (textRef, viewRef, switchRef) = createRefs()
        Column(modifier = Modifier.constrainAs(textRef, DeviceFolderEntryViewConstraints(viewRef))) {
            // The name stays on one line and is cut with an ellipsis when it is too long.
            Text(
                text = folder.model.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // An empty info string adds no second line, so the row keeps a single line of text.
            if (folder.info.isNotEmpty()) {
                Text(
                    text = folder.info,
                    fontSize = 14.sp,
                    color = colorResource(R.color.setting_item_description_text_color),
                )
            }
        }
        Icon(
            painter = painterResource(id = R.drawable.asset_arrow_forward),
            contentDescription = folder.model.name,
            modifier = Modifier
                .clickable(onClick = onViewClick)
                .constrainAs(viewRef, DeviceFolderEntrySwitchConstraints(switchRef))
        )
        Switch(
            checked = folder.enabled,
            onCheckedChange = DeviceFolderEntryOnChecked(onCheckedFolder, folder),
            modifier = Modifier.constrainAs(switchRef, DeviceFolderEntryConstraints)
        )
    }
}
