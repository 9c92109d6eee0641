/*
 * Renders a detail screen driven by a DetailViewModel. ShowDetailContent is the entry point: it
 * ties the view model's shown and disposed callbacks, the top bar title, the action sheet and
 * finishing the activity to the composition, then hands layout to LaunchDetailScreen.
 * LaunchDetailScreen builds a Scaffold whose top bar reads the shared TopBarState and whose bottom
 * bar reads the view model. Its body is a CloudContentFetcherView in preview layout.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.cloudcontent.CloudContentFetcherView
import com.minonia.mobilecomponents.android.common.ux.cloudcontent.LayoutType
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities.ActionSheetViewCapability
import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel
import com.minonia.mobilecomponents.android.common.ux.style.Typography
import com.minonia.mobilecomponents.android.common.ux.topbar.GenericTopBar
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState

/**
 * Top bar visibility is copied from the view model on every recomposition, so it follows the
 * model's current value rather than one set once.
 */
@Composable
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
internal fun LaunchDetailScreen(
    navController: NavHostController,
    state: DetailViewModel,
    topAppBarData: TopBarState,
    cloudFolderItemModelFactory: FolderItemModel.Factory,
    folderItemViewModelFactory: FolderItemViewModel.Factory,
    emptyListCallback: () -> Unit,
) {
    val layoutType = LayoutType.PREVIEW
    val context = LocalContext.current
    // Remembered across recompositions and starting false, this is passed down so the content view
    // can read and flip it.
    val openFullDialogCustom = remember { mutableStateOf(false) }
    topAppBarData.setVisible(state.isTopBarVisible())

    Scaffold(
        modifier = Modifier
            .background(colorResource(id = R.color.alert_dialog_background_color)),
        topBar = {
            GenericTopBar(topAppBarData)
        },
        bottomBar = {
            DetailBottomAppBarComposable(state)
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .fillMaxHeight(1.0f)
                .background(colorResource(id = R.color.alert_dialog_background_color))
        ) {
            // The layout is always preview with the bold font; the navigation controller, view
            // model, factories and callback pass through unchanged.
            CloudContentFetcherView(
                navController = navController,
                state = state,
                layoutType = layoutType,
                fontFamily = Typography.boldFontFamily,
                openFullDialogCustom = openFullDialogCustom,
                cloudFolderItemModelFactory = cloudFolderItemModelFactory,
                folderItemViewModelFactory = folderItemViewModelFactory,
                emptyListCallback = emptyListCallback
            )
        }
    }
}

@Composable
fun ShowDetailContent(
    state: DetailViewModel,
    actionSheetViewCapability: ActionSheetViewCapability,
    cloudFolderItemModelFactory: FolderItemModel.Factory,
    folderItemViewModelFactory: FolderItemViewModel.Factory,
    emptyListCallback: () -> Unit,
) {
    val topAppBarData = LocalTopAppBarData.current
    val context = LocalContext.current
    val navController = rememberNavController()

    // Keyed on Unit, this runs once when the content enters composition: the title is set first,
    // then the view model is told the screen is shown.
    LaunchedEffect(key1 = Unit) {
        topAppBarData.setTitle(state.topBarTitle())
        state.onScreenShown()
    }

    // The returned object's dispose calls onScreenDisposed when this content leaves composition,
    // pairing with onScreenShown above.
    DisposableEffect(key1 = Unit) {
        ShowDetailContentDisposable(state)
    }

    LaunchDetailScreen(navController, state, topAppBarData, cloudFolderItemModelFactory, folderItemViewModelFactory, emptyListCallback)

    // This is checked on every recomposition; if the context chain holds no Activity, nothing is
    // finished.
    if (state.shouldFinishActivity()) {
        // Finish Activity
        val activity = context.findActivity()
        activity?.finish()
    }

    // This restarts whenever the visibility flag changes and also runs on first composition, so a
    // hidden sheet gets one dismiss call at start.
    LaunchedEffect(key1 = state.isActionSheetVisible()) {
        if (state.isActionSheetVisible()) {
            actionSheetViewCapability.showSheet()
        } else {
            actionSheetViewCapability.dismiss()
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until an Activity turns up; a theme wrapper
 * around an Activity yields that Activity, while an application context yields null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
