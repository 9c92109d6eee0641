package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.detailview.view.ShimmerState
import com.minonia.mobilecomponents.android.common.ux.detailview.view.shimmerClickable
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel

/**
 * Detail item representation of a single cloud folder item, based on its data class type
 *
 * This CloudFolderItemDetailView composable expands the content by it's parent.
 *
 * The method chosen between [ImageBitmap] or [DocumentDetailView] will depend on the dataClassType of the asset. If the content of the
 * [FolderItem] is of type `dataClassType` 0x04 and thus is a Document, then [DocumentDetailView] shall be chosen to display the
 * document. For media types [ImageBitmap] will be chosen to display the media.
 *
 * @param viewModel Instance which contains all necessary methods for the retrieval of item data
 * @param fontFamily for the document detail style
 * @param onItemClick Callback for click events
 * @param onPreviewClicked Callback for click events used for preview video
 */
@Composable
fun CloudFolderItemDetailView(
    viewModel: FolderItemViewModel,
    fontFamily: FontFamily,
    onItemClick: (FolderItemClickEvent) -> Unit,
    onPreviewClicked: (FolderItemClickEvent) -> Unit,
    isPaused: Boolean
) {
    val item = viewModel.getFolderItem()
    // Only these data class types are drawn by ImageBitmap and marked as displayed; any other
    // value falls through and draws nothing here.
    when (item.dataClassType) {
        32L,
        64L,
        96L,
        116L,
        -> {
            ImageBitmap(
                folderItem = item,
                viewModel = viewModel,
                onItemClick = onItemClick,
                onPreviewClicked = onPreviewClicked,
                isPaused,
            )
            // This is called during composition, so it runs again on every recomposition for these
            // types.
            viewModel.onViewDisplayed()
        }
    }

    // This check is separate from the when above because 4 is not one of the image types.
    if (item.dataClassType == 4L) {
        DocumentDetailViewComposable(
            folderItem = item,
            fontFamily = fontFamily,
            onItemClick = onItemClick,
            onPreviewClicked = onPreviewClicked,
        )
    }
}

/**
 * A composable representation of a [FolderItem].
 * @param folderItem Instance to be displayed through this composable.
 * @param viewModel Instance which contains all necessary methods for the retrieval of item data
 * @param onItemClick Callback for click events
 * @param onPreviewClicked Callback for click events on preview video
 * @param isPaused true if the video is paused, false if the video is playing
 */
@Composable
fun ImageBitmap(
    folderItem: FolderItem,
    viewModel: FolderItemViewModel,
    onItemClick: (FolderItemClickEvent) -> Unit,
    onPreviewClicked: (FolderItemClickEvent) -> Unit,
    isPaused: Boolean
) {
    val base = when {
        folderItem.dataClassType == 32L ||
                folderItem.dataClassType == 64L ->
            painterResource(id = R.drawable.commonux_asset_placeholder_photo)
        // This branch is never reached from CloudFolderItemDetailView, which only calls this
        // function for types 32, 64, 96 and 116.
        folderItem.dataClassType == 4L ->
            painterResource(id = R.drawable.commonux_default_document_icon)
        else -> painterResource(id = R.drawable.commonux_asset_placeholder_default)
    }

    // The decay spec is rebuilt on every recomposition, but the remembered ShimmerState keeps only
    // the spec from the first composition.
    val transition = FloatExponentialDecaySpec(1.0F, 0.1F).generateDecayAnimationSpec<Float>()
    // The painter size is captured once, so a later change in the placeholder choice does not
    // resize the shimmer.
    val shimmerState = remember {
        ShimmerState(
            durationInSeconds = 5.0F,
            painterSize = base.intrinsicSize,
            transition = transition
        )
    }

    // Types 96 and 116 keep the placeholder even after a bitmap loads, and a null bitmap always
    // falls back to the placeholder.
    val painter: Painter = viewModel.getThumbnailPainter()?.let { imageBitmap ->
        when (folderItem.dataClassType) {
            64L,
            16L,
            32L,
            -> BitmapPainter(imageBitmap)
            else -> base
        }
    } ?: base

    Image(
        painter = painter,
        contentDescription = null,
        modifier = if (folderItem.dataClassType == 64L) {
            // Type 64 uses a plain click with no shimmer; every other type shimmers while
            // clickable.
            Modifier
                .fillMaxSize()
                .clickable { onItemClick(FolderItemClickEvent(folderItem)) }
        } else {
            Modifier
                .fillMaxSize()
                .shimmerClickable(shimmerState) { onItemClick(FolderItemClickEvent(folderItem)) }
        },
    )

    // Type 64 draws a play or pause icon on top that triggers onPreviewClicked instead of
    // onItemClick.
    if (folderItem.dataClassType == 64L) {
        // A play icon is shown while paused and a pause icon while playing.
        val iconPainter: Painter = if (isPaused)
            painterResource(id = R.drawable.commonux_asset_thumbnail_play_video ) else
            painterResource(id = R.drawable.commonux_asset_thumbnail_pause_video)

        Image(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.commonux_video_play_icon_size))
                .clickable { onPreviewClicked(FolderItemClickEvent(folderItem)) },
        )
    }
}
