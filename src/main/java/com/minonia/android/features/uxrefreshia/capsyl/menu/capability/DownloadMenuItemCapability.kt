/*
 * Starts a background download of the menu's description items when the download entry is chosen.
 * The entry is offered only on FileCapability screens.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel

class DownloadMenuItemCapability(
    private val log: Logger2,
    private val uiDownloadHelper: ToastingDownloadHelper,
) : MenuItemCapability(
    titleRes = R.string.menu_item_download,
    iconRes = R.drawable.file_asset_menu_download,
) {

    override fun onSelected(context: Context, menuViewModel: MenuViewModel) {
        log.b("d", "Clicked: ${context.resources.getText(getTitleFor(menuViewModel))}")
        // Only MenuViewModelImpl exposes descriptionItems, so with any other view model the click
        // does nothing.
        val mutableMenuViewModel = menuViewModel as? MenuViewModelImpl
        if (mutableMenuViewModel != null) {
            // Both flags are passed as false, and the list is handed over as is, with no check for
            // an empty list.
            uiDownloadHelper.downloadInBackground(mutableMenuViewModel.descriptionItems, false, false)
        }
    }

    override fun isAvailableIn(viewModel: MenuViewModelImpl): Boolean =
        viewModel.capability is FileCapability
}
