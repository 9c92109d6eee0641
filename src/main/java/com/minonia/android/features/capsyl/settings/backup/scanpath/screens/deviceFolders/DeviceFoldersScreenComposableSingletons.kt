/*
 * Supplies ready-made composable lambdas for a device folders dialog: two button labels and an
 * info dialog title, each reading its text and color from resources and drawing one Text with a
 * fixed TextStyle. The lambdas are mutable fields of a singleton object, so whoever reads them
 * gets the current assignment. Initialization also builds a preview layout that stacks the title,
 * header, three sample folder entries and footer with no-op callbacks.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.styling.StickyAlbumSpacing

object DeviceFoldersScreenComposableSingletons {

    init {
        // Preview content: the folder list laid out in a column inside the given padding
        val preview: @Composable (PaddingValues) -> Unit = { innerPadding: PaddingValues ->
            val modifier = Modifier
            Column(modifier = modifier.padding(innerPadding)) {
                DeviceFoldersTitle()
                // The 16dp gap between the title and the list comes from a dimension resource, so
                // it follows any resource qualifiers rather than a hard-coded value.
                Spacer(modifier.height(dimensionResource(R.dimen.standard_16dp)))
                DeviceFolderHeader({})
                // Each entry takes its state, a callback receiving that state, and a callback
                // receiving the state plus a Boolean; here both callbacks are no-ops, so
                // interacting with the preview does nothing.
                DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "Images", 1, null)), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> })
                DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "very very very very very very long folder name", 1, null)), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> })
                // This sample also passes a details string and true to the state, unlike the two
                // entries above, which set only the folder.
                DeviceFolderEntry(DeviceFolderScreenState(RefinePathFolder("", "Videos", 1, null), "4 items | 565KB", true), { _: DeviceFolderScreenState -> }, { _: DeviceFolderScreenState, _: Boolean -> })
                DeviceFolderFooter({})
            }
        }
    }

    @JvmField
    var actionButtonLambda: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.device_folders_dialog_action_button)
        val fontWeight = FontWeight.W500
        val fontSize = StickyAlbumSpacing.size13
        val lineHeight = 15.sp
        val fontFamily = FontFamily.Default
        val textStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, textAlign = TextAlign.Center, lineHeight = lineHeight)
        val color = colorResource(R.color.device_folders_dialog_button_color)
        Text(text, color = color, style = textStyle)
    }

    /**
     * This matches the action button lambda except for its string resource; both use size 13,
     * weight 500, centered alignment and the same color resource, so a style change must be made
     * in both.
     */
    @JvmField
    var okButtonLambda: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.device_folders_dialog_ok_button)
        val fontWeight = FontWeight.W500
        val fontSize = StickyAlbumSpacing.size13
        val lineHeight = 15.sp
        val fontFamily = FontFamily.Default
        val textStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, textAlign = TextAlign.Center, lineHeight = lineHeight)
        val color = colorResource(R.color.device_folders_dialog_button_color)
        Text(text, color = color, style = textStyle)
    }

    /**
     * This lambda has no row-scope parameter, unlike the button lambdas.
     */
    @JvmField
    var infoDialogTitleLambda: @Composable () -> Unit = {
        val text = stringResource(R.string.device_folders_info_dialog_title)
        val fontWeight = FontWeight.W400
        val fontSize = StickyAlbumSpacing.size24
        val lineHeight = 28.sp
        val fontFamily = FontFamily.Default
        // The title uses a 24 size and 28 line height, against 13 size and 15 line height for
        // the buttons.
        val textStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, textAlign = TextAlign.Left, lineHeight = lineHeight)
        val color = colorResource(R.color.commonux_dialog_title_font)
        Text(text, color = color, style = textStyle)
    }
}
