/*
 * Builds the Files screen's top bars and the dropdown menus they open, all as Compose functions.
 * Both top-bar variants write background, search flag, title, title style and a list of toolbar
 * capabilities into the shared LocalTopAppBarData state, then pass that state to GenericTopBar to
 * draw. Menus are composed with expanded fixed to true, so the caller shows or hides them by
 * composing them or not, and learns of dismissals and choices through callbacks. The sort menu
 * pairs each label in a string array with the view model's sort field at the same index.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mobilecomponents.android.common.ux.topbar.NavigationBarCapabilityFactory
import com.minonia.mobilecomponents.android.common.ux.topbar.GenericTopBar
import com.minonia.mobilecomponents.android.common.ux.util.testIdFromResource
import com.minonia.mobilecomponents.android.common.ux.util.textUnitResource
import androidx.compose.ui.text.font.FontFamily

/**
 * Top bar for selection mode, with a leading cancel action that calls onSelectModeChange and a
 * trailing options action that opens the options menu. The options action switches on
 * selectedItemSize: with 0 it gets the disabled icon and enabled = false, and with any other
 * count, including a negative one, it is active.
 */
@Composable
fun FilesSelectionModeTopAppBar(
    topBarTitle: String,
    selectedItemSize: Int,
    onOptionMenuVisibilityChange: () -> Unit,
    onSelectModeChange: () -> Unit,
) {
    val topBarState = LocalTopAppBarData.current
    // Color.value is the packed ULong form of the color, and toLong keeps the same bits for
    // setBackgroundColor.
    topBarState.setBackgroundColor(colorResource(R.color.file_details_title_text_color).value.toLong())
    topBarState.setSearchEnabled(true)
    topBarState.setTitleStyle(topBarTitleStyle())
    topBarState.setTitle(topBarTitle)
    val isSelectedItemsEmpty = selectedItemSize == 0
    val cancelAction = NavigationBarCapabilityFactory(
        ToolBarActionModel(
            stringResource(R.string.files_multiselect_cancel),
            R.drawable.asset_action_clear,
            navigationBarPlacement = NavigationBarPlacement.LEADING,
            contentDescription = stringResource(R.string.files_multiselect_cancel),
            enabled = true,
            action = { onSelectModeChange() },
        ),
    )
    Modifier.testIdFromResource(R.string.files_multiselect_cancel)
    // The options action stays visible but is disabled while nothing is selected
    val optionsAction = NavigationBarCapabilityFactory(
        ToolBarActionModel(
            stringResource(R.string.context_menu_options),
            if (isSelectedItemsEmpty) R.drawable.asset_option_more_disabled else R.drawable.asset_action_more,
            navigationBarPlacement = NavigationBarPlacement.TRAILING,
            contentDescription = stringResource(R.string.context_menu_options),
            enabled = !isSelectedItemsEmpty,
            action = {
                if (!isSelectedItemsEmpty) {
                    // The lambda captures isSelectedItemsEmpty from this composition, so a tap
                    // that arrives while the selection count is still 0 is ignored even if the bar
                    // reports the action as enabled. A new count recomposes and rebuilds the
                    // model.
                    onOptionMenuVisibilityChange()
                }
            },
        ),
    )
    Modifier.testIdFromResource(R.string.context_menu_options)
    // The list holds only these two actions; each action's placement value, LEADING or TRAILING,
    // decides which side of the bar it sits on.
    topBarState.setCapabilities(listOf(cancelAction, optionsAction))
    // Every setter above has run on topBarState before the bar is drawn from it, so this call's
    // title, style and actions are the ones shown.
    GenericTopBar(topBarState)
}

/**
 * Top bar for normal, non-selection mode. With showMenuActions true it offers back, sort and
 * select actions; with false it offers only back. Back always calls navigateUp on the controller
 * from LocalNavController.
 */
@Composable
fun FilesViewTopBar(
    showMenuActions: Boolean,
    unselectedModeTitle: String,
    onSelectModeChange: () -> Unit,
    onSortSelected: () -> Unit,
) {
    val navController = LocalNavController.current
    val topBarState = LocalTopAppBarData.current
    topBarState.setBackgroundColor(colorResource(R.color.file_details_title_text_color).value.toLong())
    topBarState.setSearchEnabled(true)
    topBarState.setTitle(unselectedModeTitle)
    topBarState.setTitleStyle(topBarTitleStyle())
    // Sort and select share the TRAILING placement. Sort only reports through onSortSelected, and
    // select calls onSelectModeChange, which a caller can use to enter selection mode.
    val list = if (showMenuActions) {
        val backAction = getToolBarActionBackModel(navController::navigateUp)
        val placement = NavigationBarPlacement.TRAILING
        val sortAction = NavigationBarCapabilityFactory(
            ToolBarActionModel(
                stringResource(R.string.sort),
                R.drawable.asset_file_action_sort,
                navigationBarPlacement = placement,
                contentDescription = stringResource(R.string.sort),
                enabled = true,
                action = { onSortSelected() },
            ),
        )
        Modifier.testIdFromResource(R.string.sort)
        val selectAction = NavigationBarCapabilityFactory(
            ToolBarActionModel(
                stringResource(R.string.select_files),
                R.drawable.asset_action_select,
                navigationBarPlacement = placement,
                contentDescription = stringResource(R.string.select_files),
                enabled = true,
                action = { onSelectModeChange() },
            ),
        )
        Modifier.testIdFromResource(R.string.select_files)
        listOf(backAction, sortAction, selectAction)
    } else {
        listOf(getToolBarActionBackModel(navController::navigateUp))
    }
    topBarState.setCapabilities(list)
    GenericTopBar(topBarState)
}

/**
 * One menu row with a leading icon. Text and icon tint both default to the same color resource.
 * The row's label is reused as the icon's content description, so the icon reads the same as its
 * text.
 */
@Composable
fun GetDropdownMenuItem(
    text: String,
    textColor: Color = colorResource(R.color.files_option_menu_text_color),
    icon: ImageVector,
    iconColor: Color = colorResource(R.color.files_option_menu_text_color),
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { FileItemText(text = text, color = textColor) },
        onClick = onClick,
        leadingIcon = { Icon(icon, contentDescription = text, tint = iconColor) },
    )
}

/**
 * Options menu for the current selection. Dismissing it calls onOptionMenuVisibilityChange.
 * Favorite, download and delete go to the view model, while share and make-private are left to the
 * caller. Favorite and delete also call keepListScrollPosition right after the view model call, so
 * the list keeps its place when the change lands.
 */
@Composable
fun ShowOptionsAction(
    context: Context,
    filesViewModel: FilesViewModel,
    modifier: Modifier,
    makePrivate: () -> Unit,
    onShareClick: () -> Unit,
    onOptionMenuVisibilityChange: () -> Unit,
    keepListScrollPosition: () -> Unit,
) {
    Box(
        modifier = modifier.padding(
            end = dimensionResource(R.dimen.standard_16dp),
            top = dimensionResource(R.dimen.standard_5dp),
        ),
    ) {
        DropdownMenu(
            expanded = true,
            onDismissRequest = onOptionMenuVisibilityChange,
            modifier = Modifier.background(colorResource(R.color.commonux_app_background)),
        ) {
            // Favorite entry: current state, label and icon come from the view model
            val (favorite, titleRes, iconRes) = filesViewModel.getFavoriteOption()
            GetDropdownMenuItem(
                text = stringResource(titleRes),
                icon = ImageVector.vectorResource(iconRes),
                onClick = {
                    filesViewModel.setFavorite(context, !favorite)
                    keepListScrollPosition()
                },
            )
            GetDropdownMenuItem(
                text = stringResource(R.string.context_menu_share),
                icon = ImageVector.vectorResource(R.drawable.asset_action_share),
                onClick = onShareClick,
            )
            // The move-to-private row is composed only when the view model allows it, which shifts
            // the rows below it up by one when it is absent.
            if (filesViewModel.shouldShowMakePrivateOption()) {
                GetDropdownMenuItem(
                    text = stringResource(R.string.move_to_private),
                    icon = ImageVector.vectorResource(R.drawable.asset_toolbar_lock_enabled),
                    onClick = makePrivate,
                )
            }
            GetDropdownMenuItem(
                text = stringResource(R.string.context_menu_download),
                icon = ImageVector.vectorResource(R.drawable.file_asset_menu_download),
                onClick = { filesViewModel.downloadSelectedItems() },
            )
            GetDropdownMenuItem(
                text = stringResource(R.string.context_menu_delete),
                icon = ImageVector.vectorResource(R.drawable.file_asset_menu_delete),
                onClick = {
                    filesViewModel.deleteSelectedItems(context)
                    keepListScrollPosition()
                },
            )
        }
        // The spacer sits inside the padded Box after the menu, not inside the menu's rows.
        HorizontalSpacer(dimensionResource(R.dimen.standard_16dp))
    }
}

/**
 * Sort menu. The Boolean in the callback tells the two exits apart: dismissing reports
 * (SortType.NONE, true), while choosing a row reports (that row's field, false).
 */
@Composable
fun ShowSortOptionMenu(
    modifier: Modifier,
    filesViewModel: FilesViewModel,
    onOptionMenuVisibilityChange: (SortType, Boolean) -> Unit,
) {
    Box(
        modifier = modifier.padding(
            end = dimensionResource(R.dimen.standard_56dp),
            top = dimensionResource(R.dimen.standard_3dp),
        ),
    ) {
        // The label at index i is paired with getSortFields()[i], so the string array must not
        // have more entries than the sort fields list, or the lookup throws
        // IndexOutOfBoundsException. Each label also calls isSortFieldSelected to decide whether
        // it gets the selected mark.
        val sortNameList = stringArrayResource(R.array.file_sort_by_list).toMutableList()
        DropdownMenu(
            expanded = true,
            onDismissRequest = { onOptionMenuVisibilityChange(SortType.NONE, true) },
            modifier = Modifier.background(colorResource(R.color.commonux_app_background)),
        ) {
            // Sort names and sort fields share the same order
            sortNameList.forEachIndexed { index, name ->
                SortDropDownMenu(
                    name,
                    filesViewModel.isSortFieldSelected(filesViewModel.getSortFields()[index]),
                    filesViewModel.getSortFields()[index],
                    onOptionMenuVisibilityChange,
                )
            }
        }
    }
}

/**
 * One sort row. The selected mark is a trailing icon drawn only when selected is true. The label
 * is reused as that icon's content description. A tap reports (sortField, false) through the
 * shared callback.
 */
@Composable
fun SortDropDownMenu(
    name: String,
    selected: Boolean,
    sortField: SortType,
    onOptionMenuVisibilityChange: (SortType, Boolean) -> Unit,
) {
    DropdownMenuItem(
        text = {
            FileItemText(text = name, color = colorResource(R.color.files_option_menu_text_color))
        },
        onClick = { onOptionMenuVisibilityChange(sortField, false) },
        trailingIcon = {
            if (selected) {
                Icon(ImageVector.vectorResource(R.drawable.asset_file_sort_selected), contentDescription = name)
            }
        },
    )
}

/**
 * Builds the leading back action used by both FilesViewTopBar branches. Its label comes from
 * commonux_files_top_bar_back, while its content description comes from the separate back string.
 * A tap runs the navigateBack function it is given.
 */
@Composable
internal fun getToolBarActionBackModel(navigateBack: () -> Unit): NavigationBarCapabilityFactory {
    val backAction = NavigationBarCapabilityFactory(
        ToolBarActionModel(
            stringResource(R.string.commonux_files_top_bar_back),
            R.drawable.asset_action_back,
            navigationBarPlacement = NavigationBarPlacement.LEADING,
            contentDescription = stringResource(R.string.back),
            enabled = true,
            action = { navigateBack() },
        ),
    )
    Modifier.testIdFromResource(R.string.back)
    return backAction
}

/**
 * Title style shared by both top bars: font size from a dimension resource through
 * textUnitResource, weight W600, the default font family and centered text.
 */
@Composable
fun topBarTitleStyle(): TextStyle {
    val fontSize = textUnitResource(R.dimen.music_player_song_title_text_size)
    val color = colorResource(R.color.library_index_text)
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
        fontFamily = FontFamily.Default,
        textAlign = TextAlign.Center,
    )
}
