/*
 * Builds the Compose UI of a file details screen. FileViewComposeRefresh is the entry point: it
 * observes the selected item from FileViewModel, starts loading it once, and lays out a scaffold
 * whose bars and body come from lambda factories, while MenuViewModelImpl's pending action and
 * completion flag decide the activity's result and when it finishes. MetaDataView is the non-media
 * layout: it picks PortraitContent or LandscapeContent by orientation, and both combine
 * ThumbnailView with FileContentView, whose open button can raise a shared loading flag that shows
 * a cancellable progress dialog. PhotoVideoView is the media layout: it waits for a bitmap from
 * the view model, then draws it, zoomable for one type, with a play overlay or floating button
 * depending on the item.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.core.exponentialDecay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.att.personalcloud.R
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.extensions.isFavorite
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.ThumbnailViewDisposableEffect
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.rememberThumbnail
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.android.styling.FilesDetailsScreenTheme
import com.minonia.android.styling.Typography
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.detailview.view.ZoomState
import com.minonia.mobilecomponents.android.common.ux.detailview.view.zoomable
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mobilecomponents.android.common.ux.topbar.GenericTopBar
import com.minonia.mobilecomponents.android.common.ux.util.detectSwipe
import com.minonia.mobilecomponents.android.common.ux.util.testId
import com.minonia.mobilecomponents.android.common.ux.util.textSizeResource
import kotlinx.coroutines.CoroutineScope

/**
 * Chooses between a loaded image and a text badge: only items whose dataClassType is 16 fetch a
 * thumbnail through the view model, and every other type shows DocumentThumbnail with the item's
 * extension.
 */
@Composable
fun ThumbnailView(
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier,
) {
  if (folderItem.dataClassType == 16L) {
    // rememberThumbnail receives the item's type and a loader that asks the view model for the
    // item's pair; only the pair's second element, a painter, is drawn below.
    val thumbnail = rememberThumbnail(folderItem.dataClassType) {
      fileViewModel.getItemPair(folderItem)
    }
    Image(
      painter = thumbnail.second,
      modifier = modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_12dp))),
      contentDescription = stringResource(R.string.files_detail_thumbnail),
    )
    // Keyed on Unit, so the effect is set up once; the thumbnail request is cancelled when the
    // view leaves composition.
    DisposableEffect(Unit) {
      // ThumbnailViewDisposableEffect returns a function of the DisposableEffectScope; calling it
      // with this yields the DisposableEffectResult that the effect block must return.
      ThumbnailViewDisposableEffect(fileViewModel, thumbnail)(this)
    }
  } else {
    // The extension is shown uppercased by DocumentThumbnail, so an extension of "pdf" is drawn as
    // "PDF".
    DocumentThumbnail(
      fileType = folderItem.getFileExtension(),
      modifier = modifier,
    )
  }
}

@Composable
fun DocumentThumbnail(
  fileType: String,
  modifier: Modifier,
) {
  // The clip comes before the background, so the fill takes the 12dp rounded corners; the
  // thumbnail description string doubles as the test id.
  Box(
    modifier = modifier
      .clip(
        RoundedCornerShape(
          dimensionResource(R.dimen.standard_12dp)
        )
      )
      .background(colorResource(R.color.files_item_document_thumbnail_bg_color))
      .testId(stringResource(R.string.files_detail_thumbnail)),
  ) {
    // One line with an ellipsis keeps a long extension inside the fixed-size box; with the Box's
    // default alignment the padding offsets the text from the top-start corner rather than
    // centering it.
    Text(
      text = fileType.uppercase(),
      modifier = Modifier
        .padding(
          start = dimensionResource(R.dimen.files_details_document_image_start_padding),
          top = dimensionResource(R.dimen.files_details_document_image_top_padding)
        ),
      style = Typography.dialogTitle,
      fontSize = textSizeResource(R.dimen.files_details_document_image_text_size),
      color = colorResource(R.color.file_details_title_text_color),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }
}

/**
 * Takes the MutableState itself rather than its value, so reading progress.value here subscribes
 * this composable to later changes; when the value is false nothing is emitted.
 */
@Composable
fun CircularProgress(progress: MutableState<Boolean>) {
  if (!progress.value) {
    return
  }
  Box(
    Modifier
      .fillMaxSize()
  ) {
    // The full-size Box lets the 48dp-wide spinner sit in the middle of the space the parent gives
    // it.
    CircularProgressIndicator(
      modifier = Modifier
        .align(Alignment.Center)
        .width(48.dp),
      color = colorResource(id = R.color.commonux_accent_color),
    )
  }
}

/**
 * Requires LocalContext to be an Activity, or the cast throws ClassCastException. The shared
 * LocalTopAppBarData object is changed in place, with its background color, search flag and
 * capabilities set before it is passed to GenericTopBar.
 */
@Composable
fun FileViewTopBar(model: FileViewModel) {
  val ctx = LocalContext.current as Activity
  val common = LocalTopAppBarData.current
  // Color.value is the packed color as a ULong; toLong keeps the same 64 bits for the Long field.
  common.backgroundColor = colorResource(R.color.file_details_bg_color).value.toLong()
  GenericTopBar(common.apply {
    isSearchEnabled = false
    // The toolbar actions are rebuilt from the view model on each recomposition of this bar, using
    // the activity obtained above.
    setCapabilities(model.buildToolbarActions(ctx))
  })
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun FileViewComposeRefresh(
  fileViewModel: FileViewModel,
  menuViewModel: MenuViewModelImpl,
) {
  val ctx = LocalContext.current
  // observeAsState yields null until the LiveData emits, so nothing inside the let below is
  // rendered until an item is selected.
  val folderItem = fileViewModel.getSelectedItem().observeAsState()
  // rememberLauncherForActivityResult returns the same launcher across recompositions, so
  // reassigning it here is stable; results of menu actions started through it are passed with the
  // hosting activity to handleActivityResult, and are dropped if no activity is found.
  menuViewModel.activityLauncher = (
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      val res = it
      ctx.findActivity()?.run {
        menuViewModel.handleActivityResult(res, this)
      }
    }
  )
  // skipPartiallyExpanded makes the sheet open straight to full height; the sheet state and scope
  // are created here so they outlive recompositions of the content that receives them.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val coroutineScope = rememberCoroutineScope()
  // Keyed on Unit, so loadFolderItem runs once when this composable enters composition, not on
  // each recomposition.
  LaunchedEffect(Unit) {
    fileViewModel.loadFolderItem()
  }
  // favoriteState is rewritten from the item on every recomposition that has an item, so it
  // follows the current item's isFavorite().
  folderItem.value?.let { item ->
    fileViewModel.favoriteState.value = item.isFavorite()
    // The style object resolves text style and colors for the current menu theme
    val menuViewStyle = if (menuViewModel.isDarkTheme.value) {
      Typography.darkMenuViewStyle()
    } else {
      Typography.lightMenuViewStyle()
    }
    FilesDetailsScreenTheme {
      // Keyed on Unit, so logOpenSource runs once per composition entry, not on each recomposition.
      LaunchedEffect(Unit) {
        ctx.findActivity()?.run {
          if (this is FileViewComposeActivity) {
            this.getExtras()?.let {
              fileViewModel.logOpenSource(it)
            }
          }
        }
      }
      // Swipes anywhere on the scaffold go to onSwipeLeft and onSwipeRight, each given
      // menuViewModel. The content lambda ignores the scaffold's padding, which the lint
      // suppression above accepts.
      Scaffold(
        modifier = Modifier
          .fillMaxSize()
          .detectSwipe(
            { fileViewModel.onSwipeLeft(menuViewModel) },
            { fileViewModel.onSwipeRight(menuViewModel) }
          ),
        topBar = { FileViewTopBar(fileViewModel) },
        bottomBar = { FilesDetailsBody(fileViewModel, item, menuViewModel, menuViewStyle) },
        content = {
          FileDetailsPrimaryMenu(
            menuViewModel, fileViewModel, menuViewStyle, sheetState, coroutineScope,
            item
          )
        },
      )
      // The pending action is a pair: when first is true the activity finishes, passing second to
      // setResult beforehand only when second is non-null.
      menuViewModel.getPendingMenuAction().value.run {
        if (first) {
          LocalContext.current.findActivity()?.run {
            second?.let {
              this.setResult(it)
            }
            this.finish()
          }
        }
      }
      // Completion sets RESULT_OK without finishing, so the activity reports OK when it later
      // finishes unless another setResult call replaces it first.
      if (menuViewModel.getCompleted().value) {
        LocalContext.current.findActivity()?.run {
          this.setResult(Activity.RESULT_OK)
        }
      }
    }
  }
}

/**
 * The refreshed details screen's bottom bar: the item's menu, shown while genius is available for
 * it.
 */
@Composable
fun FilesDetailsBody(
  fileViewModel: FileViewModel,
  item: FolderItem,
  menuViewModel: MenuViewModelImpl,
  menuViewStyle: MenuViewStyle,
) {
  // The factory returns a composable lambda, which is invoked at once so its content is emitted
  // here.
  FileViewComposeRefreshItemLambda(fileViewModel, item, menuViewModel, menuViewStyle)()
}

/**
 * The refreshed details screen's body: the file or media view, and the menu bottom sheet when one
 * is requested.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FileDetailsPrimaryMenu(
  menuViewModel: MenuViewModelImpl,
  fileViewModel: FileViewModel,
  menuViewStyle: MenuViewStyle,
  sheetState: SheetState,
  scope: CoroutineScope,
  item: FolderItem,
) {
  // The sheet lambda expects scaffold content padding; an empty PaddingValues is passed, so no
  // inset is applied.
  FileViewComposeRefreshSheetLambda(menuViewModel, fileViewModel, menuViewStyle, sheetState, scope, item)(PaddingValues())
}

/**
 * Non-media layout: picks the portrait or landscape arrangement from the current orientation and
 * owns the loading flag that both arrangements set through their callbacks.
 */
@Composable
fun MetaDataView(
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier,
) {
  val activity = LocalContext.current as Activity
  val orientation = LocalConfiguration.current.orientation
  // rememberSaveable keeps the flag across configuration changes, so the progress dialog stays
  // visible after a rotation switches layouts.
  var loading by rememberSaveable { mutableStateOf(false) }
  // Dismissing or cancelling the dialog calls cleanUp on the view model before hiding it.
  ShowDownloadProgress(loading) {
    fileViewModel.cleanUp()
    loading = false
  }
  if (orientation == Configuration.ORIENTATION_PORTRAIT) {
    PortraitContent(fileViewModel, folderItem, modifier) {
      loading = it
    }
  } else {
    LandscapeContent(fileViewModel, folderItem, modifier) {
      loading = it
    }
  }

  // The enabled value is read from syncedFlag when this composes; while it is true, back presses
  // go to finishWithResult instead of the default handling.
  BackHandler(enabled = fileViewModel.syncedFlag.get()) {
    fileViewModel.finishWithResult(activity)
  }
}

@Composable
fun ShowDownloadProgress(
  showDialog: Boolean,
  onDismissProgressDialog: () -> Unit,
) {
  // Stateless: the caller owns showDialog and must reset it from onDismissProgressDialog, as
  // MetaDataView does; when false nothing is shown.
  if (showDialog) {
    val buttonColor = colorResource(id = R.color.white)
    val primaryTextColor = colorResource(id = R.color.text_large_color)
    val secondaryTextColor = colorResource(id = R.color.text_large_color)
    // Tapping the Cancel text or dismissing the dialog triggers cancellation. The progress bar
    // sits in the dismiss-button slot purely for layout.
    AlertDialog(
      onDismissRequest = onDismissProgressDialog,
      confirmButton = {
        Text(text = "Cancel", modifier = Modifier.clickable(onClick = onDismissProgressDialog))
      },
      dismissButton = {
        LinearProgressIndicator(
          color = colorResource(id = R.color.commonux_accent_color)
        )
      },
      title = { Text(text = "Please Wait") },
      text = { Text(text = "Getting your picture ready to view. This could take a moment.") },
      containerColor = buttonColor,
      titleContentColor = primaryTextColor,
      textContentColor = secondaryTextColor,
    )
  }
}

/**
 * Shows an optional title and one open or play button; isLoading is raised only for dataClassType
 * 16 and lowered by the callback passed to open.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FileContentView(
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
  isPortraitMode: Boolean,
  isLoading: (Boolean) -> Unit,
) {
  // The title comes from the view model's LiveData rather than from folderItem; a null or empty
  // title hides both the text and its spacer.
  val s = fileViewModel.getTitleLiveData().observeAsState().value
  val activity = LocalContext.current as Activity
  Column(
    modifier = Modifier
      .defaultMinSize(
        minWidth = dimensionResource(
          R.dimen.files_details_file_content_width
        )
      ),
    horizontalAlignment = if (isPortraitMode) Alignment.CenterHorizontally else Alignment.Start,
  ) {
    // Portrait centers both the column and the title text; landscape aligns both to the start so
    // they sit beside the thumbnail.
    val alignment = when (isPortraitMode) {
      true -> TextAlign.Center
      false -> TextAlign.Start
    }
    if (!s.isNullOrEmpty()) {
      // At most two lines, then an ellipsis; testTagsAsResourceId exposes the test tag as a
      // resource id for UI tests.
      Text(
        text = s,
        modifier = Modifier
          .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
          .testTag(stringResource(R.string.file_details_title)),
        style = Typography.counter,
        color = colorResource(id = R.color.file_details_title_text_color),
        textAlign = alignment,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_16dp)))
    }
    Image(
      modifier = Modifier
        .size(
          width = dimensionResource(R.dimen.files_details_play_open_btn_width),
          height = dimensionResource(R.dimen.standard_32dp)
        )
        .clickable {
          // The flag is set before open is called, so the dialog shows even if open completes
          // quickly; for other types the dialog is never raised, though the completion callback
          // still sets false.
          if (folderItem.dataClassType == 16L) {
            isLoading.invoke(true)
          }
          fileViewModel.open(activity, folderItem) { isLoading.invoke(false) }
        },
      painter = painterResource(
        id =
        when (folderItem.dataClassType == 16L) {
          true -> R.drawable.file_asset_play_btn
          else -> R.drawable.file_asset_open_btn
        }
      ),
      contentDescription =
      stringResource(
        when (folderItem.dataClassType == 16L) {
          true -> R.string.files_detail_play
          else -> R.string.files_detail_open
        }
      ),
    )
  }
}

/**
 * Media layout: shows a spinner until thumbnailBitmap emits a non-null bitmap, then the image,
 * zoomable only for dataClassType 32, with a play overlay for 64 and an optional floating button
 * for 32.
 */
@Composable
fun PhotoVideoView(
  model: FileViewModel,
  folderItem: FolderItem,
) {
  val isPicture = folderItem.dataClassType == 32L
  val context = LocalContext.current
  // progress starts true and showPlayIcon false; both flip when a bitmap first arrives and are not
  // reset here, so a later null bitmap leaves the spinner hidden.
  val progress = remember {
    mutableStateOf(true)
  }
  val showPlayIcon = remember {
    mutableStateOf(false)
  }
  // collectAsState recomposes this function whenever the flow emits, and the painter is rebuilt
  // from the bitmap on each such pass.
  val bitmap = model.thumbnailBitmap.collectAsState().value
  val painter = bitmap?.run {
    val imageBitmap = asImageBitmap()
    progress.value = false
    showPlayIcon.value = true
    BitmapPainter(imageBitmap)
  }
  val displayMetrics = context.resources.displayMetrics
  // Requests a thumbnail sized to the whole display in pixels, for example 1080 by 2340 on a
  // display of that size; the result arrives through thumbnailBitmap above.
  model.loadThumbnail(context, displayMetrics.widthPixels, displayMetrics.heightPixels)
  CircularProgress(progress = progress)
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      contentAlignment = Alignment.Center,
    ) {
      painter?.run {
        var imageModifier: Modifier = Modifier
        if (isPicture) {
          // A BitmapPainter's intrinsicSize is the bitmap's pixel size, passed to ZoomState as the
          // content size.
          val contentSize = intrinsicSize
          val zoomSpec = exponentialDecay<Float>()
          // remember has no keys, so the first bitmap's size and the 5f argument stay fixed even
          // if another bitmap arrives; the view model is handed this state, and zoomable reads it
          // back from there.
          val transform = remember { ZoomState(5f, contentSize, zoomSpec) }
          model.setAnimationState(transform)
          imageModifier = Modifier.zoomable(model.getAnimationState())
        }
        Image(
          painter = this,
          contentDescription = null,
          modifier = imageModifier,
          contentScale = ContentScale.Fit,
        )
      }
      // Only dataClassType 64 gets the play overlay, centered over the image by the Box; it stays
      // hidden until the first bitmap sets showPlayIcon.
      if (folderItem.dataClassType == 64L) {
        VideoPlayIcon(showPlayIcon, context, model, folderItem)
      }
    }
  }
  // Placed after the column so it draws over the image, and only for type-32 items when the view
  // model enables it; GeniusFabButton adds its own fade tied to genius availability.
  if (model.isFloatingButtonEnabled() && isPicture) {
    GeniusFabButton(context, model, folderItem)
  }
}

/**
 * Thumbnail and content sit side by side, 48dp apart, with the content start-aligned.
 */
@Composable
fun LandscapeContent(
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier,
  loading: (Boolean) -> Unit,
) {
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(
        horizontal = dimensionResource(R.dimen.files_details_container_horizontal_padding)
      ),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
    ) {
      ThumbnailView(
        fileViewModel = fileViewModel,
        folderItem = folderItem,
        modifier = Modifier
          .size(
            dimensionResource(R.dimen.files_details_landscape_thumbnail_size)
          ),
      )
      Spacer(
        Modifier
          .width(
            dimensionResource(R.dimen.standard_48dp)
          )
      )
      FileContentView(fileViewModel, folderItem, false, loading)
    }
  }
}

/**
 * Thumbnail above content with 24dp spacers, everything centered horizontally.
 */
@Composable
fun PortraitContent(
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
  modifier: Modifier = Modifier,
  loading: (Boolean) -> Unit,
) {
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(
        horizontal = dimensionResource(R.dimen.files_details_container_horizontal_padding)
      ),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
    ThumbnailView(
      fileViewModel = fileViewModel,
      folderItem = folderItem,
      modifier = Modifier
        .size(
          dimensionResource(R.dimen.files_details_portrait_thumbnail_size)
        ),
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
    FileContentView(fileViewModel, folderItem, true, loading)
  }
}

/**
 * The host must be a FileViewComposeActivity; otherwise the icon still shows, but taps do nothing.
 */
@Composable
private fun VideoPlayIcon(
  playIconVisible: MutableState<Boolean>,
  context: Context,
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
) {
  if (playIconVisible.value) {
    val activity = context.findActivity() as? FileViewComposeActivity
    Image(
      painter = painterResource(id = R.drawable.asset_thumbnail_play_video),
      contentDescription = stringResource(id = R.string.context_menu_play),
      modifier = Modifier
        .size(dimensionResource(R.dimen.files_details_video_play_icon_size))
        .clickable {
          if (activity != null) {
            fileViewModel.openMovie(activity, folderItem)
          }
        },
    )
  }
}

/**
 * As with the play icon, taps do nothing unless the host is a FileViewComposeActivity.
 */
@Composable
private fun GeniusFabButton(
  context: Context,
  fileViewModel: FileViewModel,
  folderItem: FolderItem,
) {
  val activity = context.findActivity() as? FileViewComposeActivity
  val colorList = listOf(
    colorResource(R.color.file_details_fab_start),
    colorResource(R.color.file_details_fab_end),
  )
  // The corner radius equals the 32dp height, so the ends round fully into a pill.
  val buttonWidth = 94.dp
  val buttonHeight = 32.dp
  val shape = RoundedCornerShape(buttonHeight)
  // Visibility follows isGeniusAvailable on each recomposition, fading in and out over 300 ms.
  AnimatedVisibility(
    visible = fileViewModel.isGeniusAvailable(folderItem),
    enter = fadeIn(
      animationSpec = tween(durationMillis = 300)
    ),
    exit = fadeOut(
      animationSpec = tween(durationMillis = 300)
    ),
  ) {
    // Fills the parent and pins the button 20dp from the end and 100dp from the bottom.
    Box(
      contentAlignment = Alignment.BottomEnd,
      modifier = Modifier
        .fillMaxSize()
        .padding(end = 20.dp, bottom = 100.dp),
    ) {
      // A transparent container, zero elevation and zero content padding make the inner gradient
      // Box the button's whole visible surface; that Box has no content, so the button shows only
      // the gradient.
      Button(
        onClick = {
          if (activity != null) {
            fileViewModel.openGenius(activity, folderItem)
          }
        },
        modifier = Modifier
          .defaultMinSize(buttonWidth, buttonHeight)
          .padding(vertical = 8.dp),
        contentPadding = PaddingValues(
          start = 0.dp,
          top = 0.dp,
          end = 0.dp,
          bottom = 0.dp
        ),
        shape = shape,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
          containerColor = colorResource(R.color.commonux_transparent),
        )
      ) {
        Box(
          modifier = Modifier
            .size(buttonWidth, buttonHeight)
            .background(
              Brush.horizontalGradient(colorList),
              shape = shape,
            ),
          contentAlignment = Alignment.Center
        ) {}
      }
    }
  }
}
