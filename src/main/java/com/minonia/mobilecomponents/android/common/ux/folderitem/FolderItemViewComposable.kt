/*
 * Renders one folder item as a clickable card in Jetpack Compose. FolderItemView reads the item,
 * its width and its renderer from the view model, then layers a thumbnail and decoration overlays
 * inside a fixed-width card. The thumbnail view picks a bitmap or placeholder painter by the
 * item's data class type and reports display through a launched effect. Leaving composition calls
 * onViewHidden on the view model, so each shown item is paired with a hidden notice.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.util.testId

/**
 * A composable function used for displaying media's thumbnail image (generic or actual).
 *
 * @param imageBitmap, thumbnail bitmap shown for media items when available
 * @param viewDecorator, FolderItemRenderer wherein placeholder painters will be returned according to data class type
 */
@Composable
fun FolderItemThumbnailView(
    folderItem: FolderItem,
    viewDecorator: FolderItemRenderer,
    imageBitmap: ImageBitmap?,
    viewDisplayedCallback: () -> Unit
) {
    // The placeholder is built on every composition, even when the bitmap is used, so both
    // fallback branches below can share it.
    val placeHolderPainter = viewDecorator.painterFor(
        type = folderItem.dataClassType
    )

    // For example, a bitmap with type 32L gives a BitmapPainter, the same bitmap with type 4L
    // still shows the placeholder, and a null bitmap shows the placeholder for any type.
    val painter =
        if (imageBitmap != null) {
            // Only 64L, 16L and 32L draw the loaded bitmap, and every other type ignores it.
            when (folderItem.dataClassType) {
                // Data class types that show the thumbnail bitmap
                64L, 16L, 32L ->
                    BitmapPainter(imageBitmap)
                else -> {
                    placeHolderPainter
                }
            }
        } else {
            placeHolderPainter
        }

    // Called once per entry into the composition for each folder item, not on every recomposition.
    LaunchedEffect(folderItem) {
        // The effect is keyed on folderItem, so this runs again if the slot is recomposed with a
        // different item.
        viewDisplayedCallback()
    }
    // Crop fills the bounds while keeping the aspect ratio and trims the overflow. The clip uses
    // the same corner dimension as the Card, so the image corners match the card.
    Image(
        painter = painter,
        contentDescription = folderItem.name,
        modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.commonux_folder_item_rounded_corner_size)))
                .testId(
                    stringResource(R.string.recent_folder_item_image_label)
                ),
        contentScale = ContentScale.Crop)
}

/**
 * A composable function used to display a FolderItem.
 *
 * @param folderItemViewModel, holds the data used to build ui for each FolderItem
 * @param onItemClick, callback when item is clicked.
 * @param viewDisplayedCallback, function to call after view is displayed
 */
@Composable
fun FolderItemView(
    folderItemViewModel: FolderItemViewModel,
    onItemClick: (FolderItem) -> Unit,
    viewDisplayedCallback: () -> Unit,
) {
    // This is read once per composition and captured by the click lambda, so a click reports the
    // item shown in that composition.
    val recentFolderItem = folderItemViewModel.getFolderItem()

    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The width is the view model's density taken directly as dp. Padding is applied after the
        // width, so it sits inside that width rather than adding to it.
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.commonux_folder_item_rounded_corner_size)),
            backgroundColor = colorResource(R.color.commonux_folder_item_background_color),
            modifier = Modifier
                .width(folderItemViewModel.density.dp)
                .padding(dimensionResource(id = R.dimen.commonux_card_padding))
                .testId(
                    stringResource(R.string.recent_folder_item_card_label)
                ),
            elevation = 0.dp
        ) {
            // Box stacks its children in call order. The unbounded ripple can spread past the box
            // edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = { onItemClick(recentFolderItem) },
                        indication = ripple(bounded = false),
                        interactionSource = remember { MutableInteractionSource() }
                    )
                    .testId(
                        stringResource(R.string.recent_folder_item_label)
                    )
            ) {

                // The result of getThumbnailPainter is passed as the ImageBitmap?, and null makes
                // the thumbnail fall back to the placeholder.
                FolderItemThumbnailView(
                    recentFolderItem,
                    folderItemViewModel.folderItemDecorator,
                    folderItemViewModel.getThumbnailPainter(),
                    viewDisplayedCallback
                )

                // This is called after the thumbnail so the icons and details draw above the
                // image.
                FolderThumbnailDecorate(
                    recentFolderItem,
                    folderItemViewModel.folderItemDecorator
                )
            }
        }
    }

    // Keyed on Unit, so disposal happens only when this view leaves composition, not when a new
    // view model arrives on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            folderItemViewModel.onViewHidden()
        }
    }
}

/**
 * Draws the overlays for one item: the favourite icon is requested for every item, then at most
 * one details block chosen by type.
 */
@Composable
fun FolderThumbnailDecorate(
    recentFolderItem: FolderItem,
    viewDecorator: FolderItemRenderer
) {
    viewDecorator.ShowFavoriteIcon(
        folderItem = recentFolderItem
    )

    // Types with no branch, including 32L, get only the favourite icon.
    when (recentFolderItem.dataClassType) {
        64L ->
            viewDecorator.ShowVideoFileDetails(
                folderItem = recentFolderItem
            )
        16L ->
            viewDecorator.ShowAudioFileDetails(
                folderItem = recentFolderItem
            )
        -1L, 4L ->
            viewDecorator.ShowDocumentDetails(
                folderItem = recentFolderItem
            )
        else -> {}
    }
}
