/*
 * Renders the home screen card that lists the selected device folders as a horizontal row of
 * square tiles. HomeScreenComposable collects the view model's selected folders flow and rescans
 * folders on every resume. It emits a header with a title and an action that opens the device
 * folders screen, then a LazyRow with one fixed leading item and an AlbumItem for each folder that
 * has a folder item. A tile shows either a media thumbnail or a document tile. The thumbnail is
 * fetched through the view model and tied to a BitmapRequestDisposable, so its request id returns
 * to the view model when the tile leaves composition or its folder item changes. Each tile's
 * footer comes from GridFolderName or GridFolderNameAndSize.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.att.personalcloud.R
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderScreenState
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.GridItemDocumentComponent
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.styling.TextSizes
import com.minonia.android.styling.Typefaces
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.cards.cardTitleTextStyle
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource

/**
 * A square folder tile: the thumbnail, or a document tile, with a footer holding the scan path
 * icon and the folder name (and, when withInfo is set, its info line).
 */
@Composable
fun AlbumItem(
    deviceFoldersViewModel: DeviceFoldersViewModel,
    deviceFolderItem: DeviceFolderScreenState,
    folderItem: FolderItem,
    withInfo: Boolean = true,
    onClick: () -> Unit = {},
) {
    val showInfo: Boolean = withInfo
    val clickAction: () -> Unit = onClick
    // The chains below branch from this empty Modifier, so the thumbnail and footer size modifiers
    // do not inherit the tile's background, clip or click.
    val modifier = Modifier
    // Fills the height, and the aspect ratio of 1 makes each tile square.
    val squareModifier = modifier.fillMaxHeight(1.0f).aspectRatio(1.0f)
    // Background comes before clip in the chain, so the background itself fills the full square
    // and is not rounded.
    val backgroundModifier = squareModifier
        .background(colorResource(R.color.commonux_app_background))
        .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_8dp)))
    // The wrapper is rebuilt only when the click changes, so the clickable modifier keeps a stable
    // lambda.
    val onItemClick = remember(clickAction) { { clickAction() } }
    // Clickable comes after the clip, so the press indication is drawn inside the rounded corners,
    // as are the children.
    val clickableModifier = backgroundModifier.clickable(onClick = onItemClick)
    // The outer box aligns children to its bottom centre; the footer box below uses another
    // alignment, and is placed over the thumbnail.
    Box(modifier = clickableModifier, contentAlignment = Alignment.BottomCenter) {
        val dataClassType: Long = folderItem.dataClassType
        // Data class types 16, 32 and 64 take the media thumbnail path; any other value gets the
        // document tile, built from the item's name and file extension.
        if (dataClassType == 16L || dataClassType == 32L || dataClassType == 64L) {
            GridItemMediaThumbnail(deviceFoldersViewModel, folderItem, modifier.fillMaxSize())
        } else {
            GridItemDocumentComponent(
                modifier.fillMaxSize().testIdFromResource(R.string.commonux_thumbnail),
                folderItem.name,
                folderItem.getFileExtension(),
                false,
            )
        }
        // The footer spans the full tile width at 40dp high and is emitted after the thumbnail, so
        // it is drawn on top of the thumbnail's lower part.
        val footerSize = modifier.fillMaxWidth(1.0f).height(dimensionResource(R.dimen.standard_40dp))
        val footerModifier = footerSize.background(
            colorResource(R.color.device_folders_home_screen_thumbnail_footer_background)
        )
        Box(modifier = footerModifier, contentAlignment = Alignment.TopStart) {
            val layoutModifier = modifier.fillMaxSize().padding(horizontal = dimensionResource(R.dimen.standard_12dp))
            ConstraintLayout(modifier = layoutModifier) {
                // The icon is pinned to the parent start, the spacer starts at the icon's end, and
                // the text runs from the spacer's end to the parent end.
                val (text, spacer, icon) = createRefs()
                val contentModifier = Modifier
                val iconModifier = contentModifier
                    .width(dimensionResource(R.dimen.standard_20dp))
                    .height(dimensionResource(R.dimen.standard_20dp))
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                // The icon asset follows the folder's enabled flag and switches between the on and
                // off scan path drawables.
                val painter: Painter = painterResource(
                    if (deviceFolderItem.enabled) {
                        R.drawable.asset_menu_scanpath_on
                    } else {
                        R.drawable.asset_menu_scanpath_off
                    }
                )
                // The tint colour is applied with the SrcIn blend mode to every pixel of the
                // drawable.
                val colorFilter = ColorFilter.tint(colorResource(R.color.device_folders_grid_icon_color), BlendMode.SrcIn)
                Image(
                    painter,
                    stringResource(R.string.device_folders_menu_scanpath_image),
                    iconModifier,
                    colorFilter = colorFilter,
                )
                // The spacer is constrained only at its start, so it acts only as an 8dp
                // horizontal gap that the text links to.
                val spacerModifier = contentModifier.width(dimensionResource(R.dimen.standard_8dp))
                Spacer(spacerModifier.constrainAs(spacer) { start.linkTo(icon.end) })
                // fillToConstraints sets the text width to the space between the spacer and the
                // parent end, so a long name is ellipsized rather than running past the tile.
                val textModifier = contentModifier.constrainAs(text) {
                    end.linkTo(parent.end)
                    start.linkTo(spacer.end)
                    bottom.linkTo(parent.bottom)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }
                // Tiles built by HomeScreenComposable pass false here and show only the name; the
                // default of true adds the info line.
                if (showInfo) {
                    GridFolderNameAndSize(
                        textModifier,
                        deviceFolderItem.model.name,
                        deviceFolderItem.info,
                    )
                } else {
                    GridFolderName(
                        textModifier,
                        deviceFolderItem.model.name,
                    )
                }
            }
        }
    }
}

/**
 * Shows a folder item's thumbnail as a cropped image and falls back to a placeholder drawable
 * until a bitmap arrives.
 */
@Composable
fun GridItemMediaThumbnail(
    deviceFoldersViewModel: DeviceFoldersViewModel,
    folderItem: FolderItem,
    modifier: Modifier = Modifier,
) {
    // The state is remembered without a key, so it outlives a change of folderItem and has to be
    // cleared by the effect.
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    // The effect is keyed on folderItem. A new item disposes the old effect, whose
    // BitmapRequestDisposable hands back the old request id, and then starts a new fetch.
    DisposableEffect(folderItem) {
        // Clearing first makes the new item show its placeholder, not the previous item's bitmap,
        // until its own fetch calls back.
        bitmapState.value = null
        val model: DeviceFoldersViewModel = deviceFoldersViewModel
        // The callback writes the bitmap into state, which triggers recomposition. The returned id
        // is kept so that dispose can pass it back to the view model.
        val requestId: Int = model.fetchThumbnail({ bitmap: Bitmap -> bitmapState.value = bitmap }, folderItem)
        BitmapRequestDisposable(deviceFoldersViewModel, requestId)
    }
    val value: Bitmap? = bitmapState.value
    val painter: Painter
    // A fetched bitmap takes priority. Without one, the placeholder follows the data class type:
    // 16 gives the song asset, 64 the video asset, and any other value, 32 included, the photo
    // asset.
    if (value != null) {
        painter = BitmapPainter(value.asImageBitmap())
    } else {
        val folderItemDataClassType: Long = folderItem.dataClassType
        painter = painterResource(if (folderItemDataClassType == 16L) {
            R.drawable.asset_placeholder_song
        } else if (folderItemDataClassType == 64L) {
            R.drawable.asset_placeholder_video
        } else {
            R.drawable.asset_placeholder_photo
        })
    }
    val contentDescription: String = stringResource(R.string.commonux_thumbnail)
    // The image is cropped, so it fills the square thumbnail area.
    Image(
        painter,
        contentDescription,
        modifier.testTag(stringResource(R.string.commonux_thumbnail)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Builds the card of selected device folders from the view model's selected folders flow,
 * rescanning on every resume.
 */
@Composable
fun HomeScreenComposable(deviceFoldersViewModel: DeviceFoldersViewModel) {
    // collectAsState recomposes this function each time the flow emits a new list.
    val folders = deviceFoldersViewModel.selectedFoldersFlow.collectAsState()
    val context = LocalContext.current
    // Calls scanFolders(true, true) on every ON_RESUME of the current lifecycle owner, so
    // returning to the screen rescans and the flow can emit an updated list.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        deviceFoldersViewModel.scanFolders(true, true)
    }
    // With an empty list, nothing is emitted: no title, action or row.
    if (!folders.value.isEmpty()) {
        val modifier = Modifier
        val cardPadding = modifier.padding(
            dimensionResource(R.dimen.commonux_grid_card_padding_start),
            dimensionResource(R.dimen.commonux_grid_card_padding_top),
            dimensionResource(R.dimen.commonux_grid_card_padding_end),
            dimensionResource(R.dimen.commonux_grid_card_padding_bottom),
        )
        Column(modifier = cardPadding, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val headerModifier = modifier.fillMaxWidth(1.0f).padding(
                horizontal = dimensionResource(R.dimen.standard_16dp),
                vertical = dimensionResource(R.dimen.standard_13dp),
            )
            Row(modifier = headerModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                val textString: String = stringResource(R.string.device_folders_home_screen_title)
                val titleTextStyle: TextStyle = cardTitleTextStyle()
                val titleFontFamily: FontFamily = Typefaces.titleFontFamily()
                Text(
                    textString,
                    color = colorResource(R.color.spotlight_tip_card_title_text_color),
                    fontFamily = titleFontFamily,
                    maxLines = 1,
                    style = titleTextStyle,
                )
                val textString2: String = stringResource(R.string.device_folders_home_screen_action)
                // The action label uses its own style instead of the card title style: medium
                // weight, the default font family and the size from TextSizes.actionTextSize.
                val span = TextStyle(
                    color = colorResource(R.color.device_folders_header_action_color),
                    fontSize = TextSizes.actionTextSize(),
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Left,
                    lineHeight = 16.sp,
                )
                // Tapping the action passes the Context captured above from LocalContext to
                // openDeviceFoldersScreen.
                Text(
                    textString2,
                    modifier.clickable { deviceFoldersViewModel.openDeviceFoldersScreen(context) },
                    maxLines = 1,
                    style = span,
                )
            }
            // The row is fixed at 116dp high. Each AlbumItem fills that height and, being square,
            // is also 116dp wide.
            LazyRow(
                modifier = modifier.fillMaxWidth(1.0f).height(116.dp),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.standard_4dp)),
            ) {
                // One fixed item comes before the folders, so folder i sits at lazy index i + 1.
                item(content = ComposableSingletons.ScanPathHomeScreenComposableKt.itemLambda)
                val deviceFolderScreenStateList: List<DeviceFolderScreenState> = folders.value
                val model: DeviceFoldersViewModel = deviceFoldersViewModel
                val blockScopedContext = context
                // Every item reports a null content type, so the lazy list treats all folder items
                // as one type for reuse.
                val contentType: (DeviceFolderScreenState) -> Any? = { null }
                // No key is given, so slots are identified by position. When a slot's folder item
                // changes, the thumbnail effect keyed on folderItem restarts for it.
                items(
                    count = deviceFolderScreenStateList.size,
                    contentType = { index: Int -> contentType(deviceFolderScreenStateList[index]) },
                ) { index: Int ->
                    val deviceFolderItem: DeviceFolderScreenState = deviceFolderScreenStateList[index]
                    // A folder whose model has no folder item still takes a slot but emits
                    // nothing.
                    val folderItem: FolderItem? = deviceFolderItem.model.folderItem
                    folderItem?.let {
                        // withInfo is false, so these tiles show the name without the info line. A
                        // click opens this folder's details with the captured context.
                        AlbumItem(
                            model,
                            deviceFolderItem,
                            it,
                            false,
                            { model.openDeviceFolderDetails(blockScopedContext, deviceFolderItem) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the folder name on one ellipsized line for the tile footer, tagged for tests with the
 * device_folder_name string.
 */
@Composable
fun GridFolderName(modifier: Modifier, folderName: String) {
    val nameModifier = modifier.testTag(stringResource(R.string.device_folder_name))
    // 12sp text with a 14sp line height, limited to one line, is what fits in the 40dp footer.
    val textStyle2 = TextStyle(
        color = colorResource(R.color.device_folders_home_screen_thumbnail_footer_text),
        fontSize = 12.sp,
        fontWeight = FontWeight.W600,
        fontFamily = FontFamily.Default,
        textAlign = TextAlign.Left,
        lineHeight = 14.sp,
    )
    Text(
        folderName,
        nameModifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle2,
    )
}

/**
 * Stacks the folder name and its info line, each ellipsized to one line, with a shared font size
 * derived from the system font scale.
 */
@Composable
fun GridFolderNameAndSize(modifier: Modifier, folderName: String, folderInfo: String) {
    // The scale is read from the context's configuration, so a change to the system text size
    // yields a new value here.
    val fontScale: Float = LocalContext.current.resources.configuration.fontScale
    // remember keyed on fontScale recomputes only when the scale changes. scaledFontSize receives
    // the scale, 1.5f and 12.sp, and its result sizes both lines.
    val packedValue = remember(fontScale) { SuspendedFileLookup.scaledFontSize(fontScale, 1.5f, 12.sp) }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            folderName,
            Modifier.testTag(stringResource(R.string.device_folder_name)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(R.color.device_folders_home_screen_thumbnail_footer_text),
                fontSize = packedValue,
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Left,
                lineHeight = 14.sp,
            ),
        )
        // The info line uses the same style as the name and differs only in its text and test tag.
        Text(
            folderInfo,
            Modifier.testTag(stringResource(R.string.device_folder_info)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(R.color.device_folders_home_screen_thumbnail_footer_text),
                fontSize = packedValue,
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Left,
                lineHeight = 14.sp,
            ),
        )
    }
}
