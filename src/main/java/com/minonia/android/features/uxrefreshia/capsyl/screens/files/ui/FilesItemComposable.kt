/*
 * Builds the Compose list rows and square grid cells that show folder items, together with their
 * parts: thumbnails, text, radio buttons, favorite and upload-status icons, and duration overlays.
 * FileItem measures its width and picks CompactRow or ExpandedRow, while GridItem draws one square
 * cell; both show a media thumbnail for data class types 16L, 32L and 64L and a text tile for any
 * other type. Media thumbnails go through rememberThumbnail, which asks
 * FilesViewModel.getThumbnail once per item, shows a placeholder until the bitmap flow emits, and
 * returns a request id that the thumbnail composables cancel when they leave composition. Taps go
 * to the caller's onNextClick, and long presses go to FilesViewModel.onFileLongClick with the
 * activity result launcher.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.android.compose.views.theme.iconTextSpacing
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.extensions.isFavorite
import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.android.features.localcontent.getUploadStatus
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.styling.documentThumbnailTextStyle
import com.minonia.android.styling.gridItemBodyTextSize
import com.minonia.android.styling.gridItemTitleTextSize
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource
import com.minonia.mobilecomponents.android.common.ux.util.textUnitResource
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Draws the 56dp rounded tile used in list rows for items without a media thumbnail, with the
 * upper-cased file extension in its top-left corner.
 */
@Composable
fun DocumentItemThumbnail(fileType: String?) {
  Box(
    modifier = Modifier
      .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_5dp)))
      .size(dimensionResource(R.dimen.standard_56dp))
      .background(colorResource(R.color.files_item_document_thumbnail_bg_color))
  ) {
    // A null extension gives an empty label. Upper-casing uses Locale.ROOT, so "pdf" always
    // becomes "PDF" whatever the device language. The remember has no key, so the label is worked
    // out when this tile first enters composition.
    val fileTypeText by remember { mutableStateOf(fileType?.uppercase(Locale.ROOT) ?: "") }
    Text(
      text = fileTypeText,
      modifier = Modifier.padding(
        start = dimensionResource(R.dimen.standard_8dp),
        top = dimensionResource(R.dimen.standard_6dp)
      ),
      color = colorResource(R.color.file_details_title_text_color),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = documentThumbnailTextStyle
    )
  }
}

/**
 * Entry point for one list row. It chooses a row layout by available width, and both layouts get
 * the same long-press handler, which goes through the view model.
 */
@Composable
fun FileItem(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  isSelectMode: Boolean,
  selected: Boolean,
  managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  onNextClick: (FolderItem) -> Unit = {}
) {
  // Precondition: the row must be composed where LocalContext is an Activity, because the cast
  // throws a ClassCastException for any other context.
  val context = LocalContext.current as Activity
  // Worked again whenever the name changes: "report.final.pdf" gives "report.final", and a name with no dot is
  // kept whole.
  val itemTitle by remember(folderItem.name) { mutableStateOf(folderItem.name.substringBeforeLast(".")) }
  BoxWithConstraints {
    // Narrow screens show size and date together, wide screens show the date in its own column
    if (maxWidth < 720.dp) {
      // Chosen for widths below 720dp. For example, a 600dp window lands here, while exactly 720dp
      // goes to ExpandedRow.
      CompactRow(
        filesViewModel,
        folderItem,
        itemTitle,
        isSelectMode,
        selected,
        onLongClick = { filesViewModel.onFileLongClick(context, folderItem, managedActivityResultLauncher) },
        onNextClick = { onNextClick(folderItem) }
      )
    } else {
      ExpandedRow(
        filesViewModel,
        folderItem,
        itemTitle,
        isSelectMode,
        selected,
        onLongClick = { filesViewModel.onFileLongClick(context, folderItem, managedActivityResultLauncher) },
        onNextClick = { onNextClick(folderItem) }
      )
    }
  }
  // Leaves a 5dp gap under every row. It sits outside BoxWithConstraints, so it is added whichever
  // layout was picked.
  Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_5dp)))
}

/**
 * Shared single-line text for rows. Long text is cut with an ellipsis instead of wrapping, and the
 * default size and colour are read from resources.
 */
@Composable
fun FileItemText(
  modifier: Modifier = Modifier,
  text: String,
  fontWeight: FontWeight = FontWeight.Normal,
  fontSize: TextUnit = textUnitResource(R.dimen.commonux_file_item_default_test_size),
  maxLines: Int = 1,
  color: Color = colorResource(R.color.commonux_files_item_text_color)
) {
  Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    overflow = TextOverflow.Ellipsis,
    maxLines = maxLines
  )
}

/**
 * Stacks the name over one detail line, centred vertically in the height the row gives it, with a
 * 16dp gap from the thumbnail.
 */
@Composable
fun FileItemTextDetails(modifier: Modifier = Modifier, itemText: String, itemInfo: String) {
  Column(
    modifier = modifier
      .padding(start = dimensionResource(R.dimen.standard_16dp))
      .fillMaxHeight(),
    verticalArrangement = Arrangement.Center
  ) {
    // testTagsAsResourceId exposes the test tag as a view resource id, so tools outside Compose
    // can find the name and details text by tag.
    FileItemText(
      modifier = Modifier
        .semantics { testTagsAsResourceId = true }
        .testTag(stringResource(R.string.file_name)),
      text = itemText,
      fontWeight = FontWeight.SemiBold
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_2dp)))
    FileItemText(
      modifier = Modifier
        .semantics { testTagsAsResourceId = true }
        .testTag(stringResource(R.string.file_details)),
      text = itemInfo,
      color = colorResource(R.color.commonux_files_item_details_text_color)
    )
  }
}

/**
 * Wraps a painter in a rounded, slightly raised card and crops it to fill.
 */
@Composable
fun FilesIcon(modifier: Modifier = Modifier, painter: Painter) {
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(dimensionResource(R.dimen.standard_5dp)),
    elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen.standard_2dp))
  ) {
    // The caller's modifier is applied both to the Card and to this Image, so a size passed in
    // sets both of them.
    Image(
      painter = painter,
      contentDescription = stringResource(R.string.commonux_thumbnail),
      modifier = modifier.testTag(stringResource(R.string.commonux_thumbnail)),
      contentScale = ContentScale.Crop
    )
  }
}

/**
 * Shows the fixed favorite drawable at the width and height set in dimension resources; rows show
 * it only for items where isFavorite() is true.
 */
@Composable
fun FilesItemIcon() {
  Image(
    painter = painterResource(R.drawable.asset_menu_favorite),
    contentDescription = stringResource(R.string.commonux_files_favorite),
    modifier = Modifier
      .width(dimensionResource(R.dimen.commonux_files_item_icon_width))
      .height(dimensionResource(R.dimen.commonux_files_item_icon_height)),
    contentScale = ContentScale.Fit
  )
}

@Composable
fun FilesPlaceHolderItem(filesViewModel: FilesViewModel, isSelectMode: Boolean) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(colorResource(R.color.commonux_app_background)),
    verticalAlignment = Alignment.CenterVertically
  ) {
    if (isSelectMode) {
      // Shown unselected and given no click handler, so it keeps the select-mode column width but
      // does nothing when tapped.
      RadioButtonComponent(selected = false)
    } else {
      HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
    }
    // The placeholder follows the view model's current data class type, not any one item. Type 16L
    // shows the song placeholder art, and any other type shows an empty tile with the same shape
    // and colour as DocumentItemThumbnail.
    if (filesViewModel.getDataClassType() == 16L) {
      FilesIcon(
        modifier = Modifier.size(dimensionResource(R.dimen.standard_56dp)),
        painter = painterResource(R.drawable.file_asset_placeholder_song)
      )
    } else {
      Box(
        modifier = Modifier
          .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_5dp)))
          .size(dimensionResource(R.dimen.standard_56dp))
          .background(colorResource(R.color.files_item_document_thumbnail_bg_color))
      )
    }
    FileItemText(
      modifier = Modifier
        .padding(start = dimensionResource(R.dimen.standard_16dp))
        .fillMaxHeight(),
      text = stringResource(R.string.loading),
      fontWeight = FontWeight.SemiBold
    )
  }
  Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_5dp)))
}

/**
 * One square grid cell. A tap calls onNextClick, and a long press hands the context, item and
 * launcher to the view model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridItem(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  onNextClick: (FolderItem) -> Unit = {}
) {
  val context = LocalContext.current
  // aspectRatio(1.0F) makes the cell's height equal to the width the grid gives it. Children of
  // this Box are drawn in order, so the status icon and duration overlay appear above the
  // thumbnail.
  Box(
    modifier = Modifier
      .aspectRatio(1.0F)
      .semantics { testTagsAsResourceId = true }
      .background(colorResource(R.color.commonux_app_background))
      .combinedClickable(
        onLongClick = { filesViewModel.onFileLongClick(context, folderItem, managedActivityResultLauncher) },
        onClick = { onNextClick(folderItem) }
      )
  ) {
    when (folderItem.dataClassType) {
      // Types 16L, 32L and 64L load a bitmap thumbnail. Every other type gets a text tile showing
      // the extension and the name without its extension.
      16L, 32L, 64L -> GridItemThumbnailComponent(
        filesViewModel = filesViewModel,
        folderItem = folderItem,
        modifier = Modifier.fillMaxSize()
      )
      else -> GridItemDocumentComponent(
        modifier = Modifier.fillMaxSize().testIdFromResource(R.string.commonux_thumbnail),
        fileName = folderItem.name,
        fileType = folderItem.getFileExtension()
      )
    }
    // Pinned to the top-left corner. It draws nothing unless the item's upload status is pending
    // or in progress.
    UploadStatusIcon(modifier = Modifier.align(Alignment.TopStart), folderItem = folderItem)
    // Only types 64L and 16L get a duration strip along the bottom, with different icons. Type 32L
    // and every other type get no overlay.
    when (folderItem.dataClassType) {
      64L -> VideoOrMusicDetails(
        modifier = Modifier.align(Alignment.BottomStart),
        duration = filesViewModel.getDuration(folderItem),
        iconId = R.drawable.ic_asset_thumbnail_video
      )
      16L -> VideoOrMusicDetails(
        modifier = Modifier.align(Alignment.BottomStart),
        duration = filesViewModel.getDuration(folderItem),
        iconId = R.drawable.asset_general_headphones
      )
      else -> {}
    }
  }
}

/**
 * Text-only grid tile: the upper-cased extension over the name with its last extension removed,
 * both on a single line with an ellipsis. With alignBottom left at true, the text sits at the
 * bottom of the tile; with false, it is centred.
 */
@Composable
fun GridItemDocumentComponent(
  modifier: Modifier = Modifier,
  fileName: String,
  fileType: String,
  alignBottom: Boolean = true
) {
  Column(
    modifier = modifier
      .background(colorResource(R.color.files_item_document_thumbnail_bg_color))
      .padding(dimensionResource(R.dimen.standard_8dp)),
    verticalArrangement = if (alignBottom) Arrangement.Bottom else Arrangement.Center
  ) {
    // Both remembers have no key, so each value is computed when the tile first enters
    // composition. Example: name "notes.v2.txt" with extension "txt" shows "TXT" over "notes.v2".
    val fileTypeText = remember { fileType.uppercase(Locale.ROOT) }
    val fileNameText = remember { fileName.substringBeforeLast(".") }
    Text(
      text = fileTypeText,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = TextStyle(
        color = colorResource(R.color.file_details_title_text_color),
        fontSize = gridItemTitleTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Left,
        lineHeight = 16.sp
      )
    )
    Text(
      text = fileNameText,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = TextStyle(
        color = colorResource(R.color.file_details_title_text_color),
        fontSize = gridItemBodyTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Left,
        lineHeight = 14.sp
      )
    )
  }
}

/**
 * Grid thumbnail: crops the loaded bitmap, or the placeholder while it loads, to fill the cell.
 */
@Composable
fun GridItemThumbnailComponent(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier
) {
  // key(folderItem) starts a fresh remember slot whenever a different item is shown here, so a
  // reused slot sends a new request and never keeps showing the previous item's bitmap.
  val thumbnail = key(folderItem) { rememberThumbnail(folderItem.dataClassType) { filesViewModel.getThumbnail(folderItem) } }
  Image(
    painter = thumbnail.second,
    contentDescription = stringResource(R.string.commonux_thumbnail),
    modifier = modifier.testTag(stringResource(R.string.commonux_thumbnail)),
    contentScale = ContentScale.Crop
  )
  // Keyed on the request id, so the effect is set up once per request. The pending request is cancelled when the item
  // leaves composition, for example when it scrolls out of a lazy list.
  DisposableEffect(thumbnail.first) {
    // Also runs when the request id changes, so the earlier request is cancelled before the new
    // one is tracked.
    onDispose { filesViewModel.cancelThumbnailRequest(thumbnail.first) }
  }
}

/**
 * Fixed-width gap used in rows to pad the edges and separate the thumbnail, text and icons.
 */
@Composable
fun HorizontalSpacer(spaceInDp: Dp) {
  Spacer(modifier = Modifier.width(spaceInDp))
}

/**
 * List-row version of the grid thumbnail: the same keyed request and cancel-on-dispose pattern,
 * with the image placed inside a FilesIcon card.
 */
@Composable
fun ListItemThumbnailComponent(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier
) {
  val thumbnail = key(folderItem) { rememberThumbnail(folderItem.dataClassType) { filesViewModel.getThumbnail(folderItem) } }
  FilesIcon(modifier = modifier, painter = thumbnail.second)
  // Cancels the request when the row leaves composition, or when a new request id replaces the old
  // one.
  DisposableEffect(thumbnail.first) {
    onDispose { filesViewModel.cancelThumbnailRequest(thumbnail.first) }
  }
}

/**
 * Radio button styled with the app colours. Selection is not stored here, so the caller's selected
 * flag decides what is shown and onRadioBtnClick reports taps.
 */
@Composable
fun RadioButtonComponent(selected: Boolean = false, onRadioBtnClick: () -> Unit = {}) {
  RadioButton(
    selected = selected,
    onClick = { onRadioBtnClick() },
    colors = RadioButtonColors(
      selectedColor = colorResource(R.color.commonux_brand_primary),
      disabledSelectedColor = colorResource(R.color.files_item_radio_disabled_color),
      disabledUnselectedColor = colorResource(R.color.files_item_radio_disabled_color),
      unselectedColor = colorResource(R.color.commonux_checkbox_off_state_color)
    )
  )
}

/**
 * Draws a tinted 18dp status icon from a drawable id, with 8dp padding so it sits clear of the
 * cell corner.
 */
@Composable
fun UploadStatusIcon(modifier: Modifier = Modifier, iconId: Int) {
  Icon(
    painter = painterResource(iconId),
    contentDescription = stringResource(R.string.device_folders_upload_scanpath_icon),
    modifier = modifier
      .padding(8.dp)
      .size(18.dp),
    tint = colorResource(R.color.device_folders_grid_icon_color)
  )
}

/**
 * Works out the upload state from the item's "file_status" attribute and shows the matching
 * indicator. Only the first attribute with that name is read.
 */
@Composable
fun UploadStatusIcon(modifier: Modifier = Modifier, folderItem: FolderItem) {
  // "COMPLETE" maps straight to completed, and "PENDING" asks getUploadStatus() for the live
  // state. A missing attribute or any other value counts as none.
  val uploadStatus = when (folderItem.attributes.find { it.name == "file_status" }?.value) {
    "COMPLETE" -> UploadStatusStorage.UploadStatus.UPLOAD_STATUS_COMPLETED
    "PENDING" -> folderItem.getUploadStatus()
    else -> UploadStatusStorage.UploadStatus.UPLOAD_STATUS_NONE
  }
  // Only pending, which shows an icon, and in progress, which shows a spinner, draw anything.
  // Completed, none and every other state draw nothing.
  when (uploadStatus) {
    UploadStatusStorage.UploadStatus.UPLOAD_STATUS_PENDING -> UploadStatusIcon(
      modifier = modifier,
      iconId = R.drawable.asset_localcontent_pending
    )
    UploadStatusStorage.UploadStatus.UPLOAD_STATUS_IN_PROGRESS -> CircularProgressIndicator(
      modifier = modifier
        .padding(8.dp)
        .size(18.dp),
      color = colorResource(R.color.device_folders_grid_icon_color)
    )
    else -> {}
  }
}

/**
 * Bottom strip of a media grid cell: an icon followed by a duration string, both in the title text
 * colour.
 */
@Composable
fun VideoOrMusicDetails(modifier: Modifier = Modifier, duration: String, iconId: Int) {
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    // The inner row fills the available width and adds 8dp padding. The icon has a null content
    // description, so accessibility services skip it and read the duration text only.
    Row(
      modifier = Modifier
        .padding(dimensionResource(R.dimen.standard_8dp))
        .fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.video_icon_size)),
        tint = colorResource(R.color.file_details_title_text_color)
      )
      Spacer(modifier = Modifier.size(iconTextSpacing))
      Text(
        text = duration,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
          color = colorResource(R.color.file_details_title_text_color),
          fontSize = gridItemBodyTextSize,
          fontWeight = FontWeight.Medium,
          fontFamily = FontFamily.SansSerif,
          textAlign = TextAlign.Left,
          lineHeight = 14.sp
        )
      )
    }
  }
}

/**
 * Narrow-screen row: an optional radio button, a thumbnail, the name over a line that joins size
 * and date, then the favorite icon.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CompactRow(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  itemTitle: String,
  isSelectMode: Boolean,
  selected: Boolean,
  onLongClick: () -> Unit,
  onNextClick: (FolderItem) -> Unit = {}
) {
  // Tapping the row and tapping the radio button both call onNextClick, so selecting in select
  // mode and opening outside it go through the same handler.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .semantics { testTagsAsResourceId = true }
      .background(colorResource(R.color.commonux_app_background))
      .combinedClickable(
        onLongClick = { onLongClick() },
        onClick = { onNextClick(folderItem) }
      )
      .testTag(stringResource(R.string.file_item)),
    verticalAlignment = Alignment.CenterVertically
  ) {
    if (isSelectMode) {
      RadioButtonComponent(selected = selected, onRadioBtnClick = { onNextClick(folderItem) })
    } else {
      HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
    }
    when (folderItem.dataClassType) {
      16L, 32L, 64L -> ListItemThumbnailComponent(
        filesViewModel = filesViewModel,
        folderItem = folderItem,
        modifier = Modifier.size(dimensionResource(R.dimen.commonux_files_item_thumbnail_size))
      )
      else -> DocumentItemThumbnail(folderItem.getFileExtension())
    }
    // weight(1.0F) gives the text all width left after the fixed parts, which keeps the favorite
    // icon and end spacing against the right edge. Size and date are filled into one string
    // resource, and each is formatted by the view model.
    FileItemTextDetails(
      modifier = Modifier.weight(1.0F),
      itemText = itemTitle,
      itemInfo = stringResource(
        R.string.commonux_file_item_detail_text,
        filesViewModel.formatFileSize(folderItem.size),
        filesViewModel.formatDate(folderItem.dateCreated)
      )
    )
    HorizontalSpacer(dimensionResource(R.dimen.standard_5dp))
    // The favorite icon is left out, not hidden, when the item is not a favorite. The 5dp and 16dp
    // spacers stay, so the end spacing is the same either way.
    if (folderItem.isFavorite()) {
      FilesItemIcon()
    }
    HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
  }
}

/**
 * Wide-screen row: the same as CompactRow, except the detail line holds only the size and the date
 * moves to its own fixed-width column.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ExpandedRow(
  filesViewModel: FilesViewModel,
  folderItem: FolderItem,
  itemTitle: String,
  isSelectMode: Boolean,
  selected: Boolean,
  onLongClick: () -> Unit,
  onNextClick: (FolderItem) -> Unit = {}
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .semantics { testTagsAsResourceId = true }
      .background(colorResource(R.color.commonux_app_background))
      .combinedClickable(
        onLongClick = { onLongClick() },
        onClick = { onNextClick(folderItem) }
      )
      .testTag(stringResource(R.string.file_item)),
    verticalAlignment = Alignment.CenterVertically
  ) {
    if (isSelectMode) {
      RadioButtonComponent(selected = selected, onRadioBtnClick = { onNextClick(folderItem) })
    } else {
      HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
    }
    when (folderItem.dataClassType) {
      16L, 32L, 64L -> ListItemThumbnailComponent(
        filesViewModel = filesViewModel,
        folderItem = folderItem,
        modifier = Modifier.size(dimensionResource(R.dimen.commonux_files_item_thumbnail_size))
      )
      else -> DocumentItemThumbnail(folderItem.getFileExtension())
    }
    // Only the formatted size goes here, because the date is shown in the column to the right.
    FileItemTextDetails(
      modifier = Modifier.weight(1.0F),
      itemText = itemTitle,
      itemInfo = filesViewModel.formatFileSize(folderItem.size)
    )
    HorizontalSpacer(dimensionResource(R.dimen.standard_10dp))
    // The fixed width keeps the date column the same size in every row, so dates line up down the
    // list. The favorite icon, when shown, sits inside this column after the date.
    Row(
      modifier = Modifier.width(dimensionResource(R.dimen.commonux_files_date_row_width)),
      verticalAlignment = Alignment.CenterVertically
    ) {
      FileItemText(
        modifier = Modifier.weight(1.0F),
        text = filesViewModel.formatDate(folderItem.dateCreated),
        color = colorResource(R.color.commonux_files_item_details_text_color)
      )
      if (folderItem.isFavorite()) {
        FilesItemIcon()
      }
    }
    HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
  }
}

// Returns the thumbnail request id with the loaded bitmap, or a placeholder for the data class type
@Composable
internal fun rememberThumbnail(
  dataClassType: Long,
  requestThumbnail: () -> Pair<Int, StateFlow<Bitmap?>>
): Pair<Int, Painter> {
  // The placeholder is chosen by type: 16L gets the song art, 64L gets the video art, and every
  // other type, 32L included, gets the photo art.
  val placeholder = painterResource(
    when (dataClassType) {
      16L -> R.drawable.asset_placeholder_song
      64L -> R.drawable.asset_placeholder_video
      else -> R.drawable.asset_placeholder_photo
    }
  )
  // Held across recompositions, so the thumbnail is requested once per item rather than on
  // every recomposition. The request id travels with the result so the caller can cancel it.
  val thumbnailRequest = remember { requestThumbnail() }
  // collectAsState subscribes to the bitmap flow. While it holds null the placeholder is shown,
  // and each new bitmap triggers a recomposition that swaps in a BitmapPainter.
  val bitmap = thumbnailRequest.second.collectAsState().value
  val imageBitmap = bitmap?.asImageBitmap()
  val painter = if (imageBitmap != null) BitmapPainter(imageBitmap) else placeholder
  // The id comes from the remembered request, so it stays the same across recompositions and
  // matches the request the caller later cancels.
  return Pair(thumbnailRequest.first, painter)
}
