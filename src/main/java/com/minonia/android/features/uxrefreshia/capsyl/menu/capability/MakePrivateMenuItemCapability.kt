/*
 * Moves selected remote items into or out of the private folder. On selection it drops items whose
 * repository is local, turns the rest into description items and launches a private-folder intent.
 * isOverflowAvailable() decides which intent is built. Through getTitleFor and getIconFor, it also
 * decides whether the entry shows as make private or make public. An activity and an activity
 * launcher are both required before any work starts.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.getRepoName
import com.minonia.android.extensions.toFileNode
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity

class MakePrivateMenuItemCapability(
    private val log: Logger2,
    private val clientSyncUtil: ClientSyncMapper,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val localFileDao: ThumbnailRepository,
    private val localContentManager: LocalContentManager,
    private val privateFolderManagerApi: PrivateFolderNavigator,
) : MenuItemCapability(
    titleRes = R.string.menu_item_make_private,
    iconRes = R.drawable.file_asset_menu_secure,
) {
    override fun onSelected(context: Context, menuViewModel: MenuViewModel) {
        val activity = context.findActivity()
        val activityLauncher = menuViewModel.activityLauncher
        if (activity != null && activityLauncher != null) {
            // The sequence is lazy, so the local-repo check and the conversion run only as
            // toList() pulls items. For example, three selected items with one in a local repo
            // yield two description items.
            val list = menuViewModel.selectedItems.asSequence()
                .filterNot { item ->
                    localContentManager.isLocalRepo(item.getRepoName())
                }
                .map { fileNode ->
                    remoteDescriptionFactory.createDescriptionItem(
                        fileNode.toFileNode(clientSyncUtil), false, localFileDao,
                    )
                }
                .toList()
            // If every selected item was local, or nothing was selected, nothing is launched.
            if (list.isNotEmpty()) {
                val intent =
                    if (menuViewModel.isOverflowAvailable()) {
                        log.b("g", "action() : making items public")
                        privateFolderManagerApi.createIntentForFolderItems(list, activity)
                    } else {
                        log.b("g", "action() : making items private")
                        privateFolderManagerApi.createLaunchIntent(list, activity)
                    }
                // Either intent factory may return null, and then no activity is launched.
                intent?.let { activityLauncher.launch(it) }
            } else {
                log.c("g", "action() : No non-local items available")
            }
        } else {
            log.c("g", "action() : null activity or launcher")
        }
    }

    /**
     * The title follows the same isOverflowAvailable() switch as onSelected, so the label matches
     * the action taken. Otherwise the base title applies.
     */
    override fun getTitleFor(menuViewModel: MenuViewModel): Int =
        if (menuViewModel.isOverflowAvailable()) {
            R.string.menu_item_make_public
        } else {
            title
        }

    /**
     * The icon uses the same switch, falling back to the base icon.
     */
    override fun getIconFor(menuViewModel: MenuViewModel): Int =
        if (menuViewModel.isOverflowAvailable()) {
            R.drawable.file_asset_action_move_back
        } else {
            icon
        }

    /**
     * The entry is offered only when the view model's capability is a FileCapability.
     */
    override fun isAvailableIn(viewModel: MenuViewModelImpl): Boolean =
        viewModel.capability is FileCapability
}
