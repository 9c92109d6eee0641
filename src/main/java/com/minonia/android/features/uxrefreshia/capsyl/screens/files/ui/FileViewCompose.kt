package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.att.personalcloud.R
import com.minonia.android.extensions.isFavorite
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.bottombar.GenericBottomAppBar
import com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar.BottomBarItem
import com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar.BottomBarItemImpl
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity

/**
 * The file view used when the refreshed details screen is off: the top bar, the meta data pane and,
 * for client-sync items, the bottom bar of file actions.
 */
@Composable
fun showFileView(viewModel: FileViewModel) {
    val context = LocalContext.current
    val folderItem = viewModel.getSelectedItem().observeAsState()
    // Results are forwarded only when the context resolves to an Activity.
    val managedActivityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            context.findActivity()?.let { viewModel.onActivityResult(result, it) }
        }
    val resultLauncherForPrivateDelete =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            context.findActivity()?.let { viewModel.onActivityResult(result, it) }
        }
    // Nothing renders until the item is loaded.
    folderItem.value?.let { item ->
        viewModel.favoriteState.value = item.isFavorite()
        val topBar = FileViewComposeContent(viewModel)
        val bottomBar = FileViewComposeBottomBar(
            viewModel, item, managedActivityResultLauncher, resultLauncherForPrivateDelete
        )
        val metaDataPane = FileViewComposeMetaDataPane(viewModel, item)
        Scaffold(
            topBar = { topBar() },
            bottomBar = { bottomBar() },
            content = { metaDataPane(it) },
        )
    }
}

/**
 * The file actions bar: share, download, favorite or unfavorite, make private (when the private
 * folder is on and the item is not already private) and delete. A tap goes to the view model.
 */
@Composable
fun showBottomBar(
    modifier: Modifier = Modifier,
    fileViewModel: FileViewModel,
    managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    resultLauncherForPrivateDelete: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val context = LocalContext.current
    val items = mutableListOf<BottomBarItem>()
    items.add(
        BottomBarItemImpl(
            R.drawable.file_asset_menu_share,
            context.getString(R.string.context_menu_share),
            FileAction.shareAction
        )
    )
    items.add(
        BottomBarItemImpl(
            R.drawable.file_asset_menu_download,
            context.getString(R.string.context_menu_download),
            FileAction.downloadAction
        )
    )
    // The same icon and label pairing as the toolbar's favorite action.
    if (fileViewModel.favoriteState.value) {
        items.add(
            BottomBarItemImpl(
                R.drawable.file_asset_menu_favorite,
                context.getString(R.string.context_menu_favorites),
                FileAction.favoriteAction
            )
        )
    } else {
        items.add(
            BottomBarItemImpl(
                R.drawable.file_asset_menu_unfavorite,
                context.getString(R.string.context_menu_unfavorite),
                FileAction.favoriteAction
            )
        )
    }
    if (fileViewModel.isPrivateFolderEnabled() && !fileViewModel.isPrivateRepo()) {
        items.add(
            BottomBarItemImpl(
                R.drawable.file_asset_menu_secure,
                context.getString(R.string.menu_item_make_private),
                FileAction.makePrivateAction
            )
        )
    }
    items.add(
        BottomBarItemImpl(
            R.drawable.file_asset_menu_delete,
            context.getString(R.string.context_menu_delete),
            FileAction.deleteAction
        )
    )
    GenericBottomAppBar(
        modifier = modifier,
        bottomAppBarCapabilities = items,
        onClickEvent = {
            fileViewModel.handleBottomBarAction(
                context, it, managedActivityResultLauncher, resultLauncherForPrivateDelete
            )
        },
    )
}
