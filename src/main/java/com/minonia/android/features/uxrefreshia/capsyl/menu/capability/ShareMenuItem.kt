package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity

/**
 * A [com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability]
 * that shares the selected items.
 */
class ShareMenuItem(private val log: Logger2, private val shareServiceApi: ShareLauncher) :
    MenuItemCapability(
        titleRes = R.string.bottom_menu_share,
        iconRes = R.drawable.file_asset_menu_share
    ) {
    override fun onSelected(context: Context, menuViewModel: MenuViewModel) {
        log.debug(
            "i",
            "Clicked: ${context.resources.getText(getTitleFor(menuViewModel))}"
        )

        // Sharing needs both a host activity and the view model's launcher; without either it logs
        // and does nothing.
        val activity = context.findActivity()
        val launcher = menuViewModel.activityLauncher
        if (activity == null || launcher == null) {
            log.error("i", "action() : null activity or launcher")
            return
        }

        (menuViewModel as? MenuViewModelImpl)?.apply {
            // Only a MenuViewModelImpl carries selected items; any other view model type skips
            // sharing, and an empty selection is logged and dropped.
            if (descriptionItems.isEmpty()) {
                log.error("i", "Cannot share() : list empty, viewModel=$this")
                return
            }
            val itemsToShare = descriptionItems
            // The "ALL" query is passed as the parent type of the shared items.
            val parentType = CloudAppListQueryDtoImpl("ALL")
            log.debug("i", "share() : list size=${itemsToShare.size}")
            shareServiceApi.shareWithLauncher(
                activity, itemsToShare, parentType, true, true, "", emptyList(), launcher
            )
        }
    }

    /**
     * Shows share menu option only on Files Screen
     */
    override fun isAvailableIn(menuViewModel: MenuViewModelImpl): Boolean {
        // The share option is offered only when the screen's capability is a FileCapability.
        return menuViewModel.capability is FileCapability
    }
}
