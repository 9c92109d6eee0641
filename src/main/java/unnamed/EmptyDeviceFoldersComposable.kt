/*
 * Shows an empty state for the device-folder screen: a title, an empty-folder image, a description
 * and, only while storage permission is missing, a footer whose button opens the app settings
 * through the view model. EmptyDeviceFolderView picks a layout from the current orientation.
 * Portrait stacks everything in one scrolling column. Landscape puts the image beside a scrolling
 * column. Both layouts call EmptyDeviceFolderContent, whose isLandscape flag decides whether the
 * image is drawn inside it and which spacings are used, so the image appears once in either
 * orientation.
 */
package unnamed

import android.content.res.Configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.att.personalcloud.R
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderFooter
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersTitle
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.styling.Size14

/**
 * innerPadding reaches only the portrait layout; the landscape layout applies its own fixed
 * paddings instead.
 */
@Composable
fun EmptyDeviceFolderView(innerPadding: PaddingValues, deviceFoldersViewModel: DeviceFoldersViewModel) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    if (isLandscape) {
        EmptyDeviceFolderLandscapeLayout(deviceFoldersViewModel)
    } else {
        EmptyDeviceFolderPortraitLayout(innerPadding, deviceFoldersViewModel)
    }
}

@Composable
fun EmptyDeviceFolderPortraitLayout(
    innerPadding: PaddingValues,
    deviceFoldersViewModel: DeviceFoldersViewModel

) {
    // Padding comes before background, so the padded inset is not painted with the screen color;
    // the scroll lets all the content stay reachable when it is taller than the screen.
    Column(
        modifier = Modifier
            .padding(paddingValues = innerPadding)
            .background(color = colorResource(id = R.color.device_folder_screen_bg_color))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EmptyDeviceFolderContent(deviceFoldersViewModel, isLandscape = false)
    }
}

@Composable
fun EmptyDeviceFolderLandscapeLayout(
    deviceFoldersViewModel: DeviceFoldersViewModel
) {
    // The background fills the whole screen, then fixed insets of 115dp at each side and 22dp at
    // the top are applied inside it.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.device_folder_screen_bg_color))
            .padding(start = 115.dp, top = 22.dp, end = 115.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is drawn here, beside the text, so the content below is given isLandscape =
        // true, which keeps it from drawing the image a second time.
        EmptyDeviceFolderImage(isLandscape = true)
        Spacer(modifier = Modifier.width(60.dp))
        // Only this text column scrolls; it takes the width left over after the image and the 60dp
        // gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 42.dp)
                .verticalScroll(rememberScrollState())
        ) {
            EmptyDeviceFolderContent(deviceFoldersViewModel, isLandscape = true)
        }
    }
}

/**
 * Emits its children straight into the caller's layout in a fixed order: title, spacing or image,
 * text, then the optional footer. Both callers wrap it in a Column.
 */
@Composable
fun EmptyDeviceFolderContent(
    deviceFoldersViewModel: DeviceFoldersViewModel,
    isLandscape: Boolean
) {
    // The context is read here during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    DeviceFoldersTitle(isLandscape)
    // Landscape needs only an 8dp gap under the title. Portrait puts the image between 32dp and
    // 10dp gaps.
    if (isLandscape) {
        Spacer(modifier = Modifier.height(8.dp))
    } else {
        Spacer(modifier = Modifier.height(32.dp))
        EmptyDeviceFolderImage(isLandscape = false)
        Spacer(modifier = Modifier.height(10.dp))
    }
    EmptyDeviceFolderText(isLandscape)
    if (isLandscape) Spacer(modifier = Modifier.height(20.dp))
    // The permission is checked again on each recomposition, and the footer shows only while it is
    // not granted.
    if (deviceFoldersViewModel.hasStoragePermissions().not()) {
        DeviceFolderFooter(onButtonClick = { deviceFoldersViewModel.openAppSettings(context) })
    }
}

@Composable
fun EmptyDeviceFolderImage(isLandscape: Boolean = false) {
    // Landscape uses 137×144dp; portrait uses a 168dp square.
    val imageModifier = Modifier
        .width(if (isLandscape) 137.dp else 168.dp)
        .height(if (isLandscape) 144.dp else 168.dp)

    Image(
        painter = painterResource(id = R.drawable.asset_graphic_emptyfolder),
        contentDescription = stringResource(id = R.string.empty_device_folders_content_description),
        modifier = imageModifier
    )
}

@Composable
fun EmptyDeviceFolderText(isLandscape: Boolean = false) {
    // Landscape text is start-aligned with 16dp side padding next to the image. Portrait text is
    // centered with 24dp side padding.
    Text(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = if (isLandscape) R.dimen.standard_16dp else R.dimen.standard_24dp),
                vertical = dimensionResource(id = R.dimen.standard_8dp)
            ),
        text = stringResource(id = R.string.empty_device_folders_title),
        style = TextStyle(
            color = colorResource(id = R.color.empty_device_folders_description_color),
            fontSize = Size14,
            fontWeight = FontWeight.Normal,
            textAlign = if (isLandscape) TextAlign.Start else TextAlign.Center,
            lineHeight = 20.sp
        )
    )
}
