package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.DefaultHeader
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FilesViewComposable
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModel
import com.minonia.composables.LocalNavController

/**
 * The device folders route: the list of the phone's folders, each with a switch that selects it
 * for backup; a tap on a folder opens its content.
 */
@Composable
fun DeviceFoldersComposable(
    screenModel: DeviceFoldersViewModel,
    folderModel: DeviceFolderViewModel,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    val navController = LocalNavController.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DeviceFoldersTopBar(onBackPressedDispatcher)
        },
        containerColor = colorResource(R.color.device_folder_screen_bg_color),
    ) { innerPadding: PaddingValues ->
        DeviceFoldersList(
            innerPadding = innerPadding,
            deviceFoldersViewModel = screenModel,
            viewFolder = DeviceFoldersOnFolderClick(screenModel, navController, folderModel),
        )
    }
}

/**
 * Spinner while loading; otherwise the title, the select-all header and one row per folder, or the
 * settings footer when no folder was found. A waiting dialog overlays the list while scanning.
 */
@Composable
fun DeviceFoldersList(
    innerPadding: PaddingValues,
    deviceFoldersViewModel: DeviceFoldersViewModel,
    viewFolder: (DeviceFolderScreenState) -> Unit,
) {
    val context = LocalContext.current
    val foldersState = deviceFoldersViewModel.selectedFoldersFlow.collectAsState()
    val loadingState = deviceFoldersViewModel.loadingFlow.collectAsState()
    val scanningState = deviceFoldersViewModel.scanningFlow.collectAsState()
    if (loadingState.value) {
        DisplayProgressIndicator(innerPadding)
    } else {
        val items = foldersState.value
        val itemContent = DeviceFoldersItemContent(items, viewFolder, deviceFoldersViewModel, context, foldersState)
        LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {
            item {
                DeviceFoldersTitle()
            }
            if (items.isEmpty()) {
                val footer = DeviceFoldersEmptyFooter(deviceFoldersViewModel, context)
                item { footer(this) }
            } else {
                item {
                    DeviceFolderHeader(DeviceFoldersSelectAllClick(deviceFoldersViewModel))
                }
                items(count = items.size) { index: Int ->
                    itemContent(this, index)
                }
            }
        }
    }
    if (scanningState.value) {
        WaitingDialog()
    }
}

/**
 * Header above the folder rows: the select-all action at the end of the row.
 */
@Composable
fun DeviceFolderHeader(onSelectAllClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.standard_16dp),
                vertical = dimensionResource(id = R.dimen.standard_8dp)
            ),
        horizontalArrangement = Arrangement.End,
    ) {
        Text(
            text = stringResource(id = android.R.string.selectAll),
            modifier = Modifier.clickable(onClick = onSelectAllClick),
            style = TextStyle(
                color = colorResource(id = R.color.device_folders_header_action_color),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            ),
        )
    }
}

/**
 * Top bar of the device folder screens; its back arrow goes through the activity's back
 * dispatcher, so the folders are saved before the screen closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceFoldersTopBar(onBackPressedDispatcher: OnBackPressedDispatcher, title: String? = null) {
    TopAppBar(
        title = {
            Text(text = title ?: stringResource(id = R.string.device_folders_home_screen_title))
        },
        navigationIcon = {
            IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

/**
 * The folder content route: the focused folder's files in the files view, under a top bar titled
 * with the folder and a header that keeps the folder's backup switch.
 */
@Composable
fun FolderContent(
    foldersModel: DeviceFoldersViewModel,
    model: DeviceFolderViewModel,
    offlineBannerViewModel: OfflineBannerViewModel,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    FilesViewComposable(
        filesViewModel = model,
        offlineBannerViewModel = offlineBannerViewModel,
        topBar = { _: Boolean, title: String, _: () -> Unit, _: () -> Unit ->
            DeviceFoldersTopBar(onBackPressedDispatcher, title)
        },
        header = {
            DefaultHeader(offlineBannerViewModel)
            val folder = foldersModel.getFocusedFolder()
            if (folder != null) {
                DeviceFolderEntry(
                    folder = folder,
                    onViewFolder = { _: DeviceFolderScreenState -> },
                    onCheckedFolder = DeviceFoldersItemCheckedListener(foldersModel),
                )
            }
        },
    )
}
