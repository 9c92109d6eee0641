/*
 * Builds and drives a selection menu and reacts to what its actions produce. On construction, and
 * whenever rebuildMenuItems is called, it turns the registered MenuItemCapability instances into
 * an ordered entry list. The list holds a capped visible row, an optional overflow entry and any
 * remaining items. It exposes Compose state holders that the UI observes for the refresh flag, a
 * pending menu action and completion. Results from a launched activity either finish the host
 * activity or start an album list action on the current selection. As an action and sync listener
 * it schedules a sync after deletions and marks completion when sync resumes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.toFileNode
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MoreMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewOverflowVisibility
import kotlinx.coroutines.launch

class MenuViewModelImpl(
    private val log: Logger2,
    private val moreMenuItemCapability: MoreMenuItemCapability,
    private val capabilityManager: CapabilityRegistry,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    private val albumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory,
    private val clientSyncUtil: ClientSyncMapper,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val localFileDao: ThumbnailRepository,
) : MenuViewModel(), ActionListener,
    SyncStateListener {

    private val syncEnabledState = mutableStateOf(true)

    private val actionsEnabled = mutableStateOf(true)

    private val refreshing = mutableStateOf(false)

    // The menu is drawn in its dark style while true, in the light style otherwise
    val isDarkTheme = mutableStateOf(false)

    /**
     * This is the same state object as actionsEnabled, so a write through either name is seen
     * through the other.
     */
    override val primaryItems = actionsEnabled

    /**
     * This shares its state object with refreshing, so updateRefreshing drives what secondaryItems
     * reports.
     */
    override val secondaryItems = refreshing

    fun updateRefreshing() {
        refreshing.value = hasVisibleMenu(this)
    }

    /**
     * The Boolean marks that an action was requested, and the Int is the action code, which may be
     * null; setPendingMenuAction always stores true with the given code.
     */
    private val pendingMenuAction = mutableStateOf<Pair<Boolean, Int?>>(false to null)

    fun setPendingMenuAction(integer: Int?) {
        pendingMenuAction.value = true to integer
    }

    fun getPendingMenuAction() = pendingMenuAction

    /**
     * The selection is mapped again on every read, converting each item to a file node through
     * clientSyncUtil, so callers get a fresh list each time.
     */
    val descriptionItems: List<DescriptionItem>
        get() = selectedItems.map {
            remoteDescriptionFactory.createDescriptionItem(
                it.toFileNode(clientSyncUtil), false, localFileDao
            )
        }

    private val completed = mutableStateOf(false)

    fun getCompleted() = completed

    /**
     * The entry list is filled before any caller can read menuItems.
     */
    init {
        rebuildMenuItems()
    }

    fun rebuildMenuItems() {
        // Clearing first makes a rebuild replace the previous entries instead of appending to
        // them.
        menuItems.clear()

        menuItems.apply {
            val capabilities = capabilityManager.getCapabilities(MenuItemCapability::class.java)
            // One visible slot is left for the overflow entry (moreMenuItemCapability) when
            // overflow is shown, so the row still holds five entries in total.
            val maxItems = if (shouldShowOverflow(capabilities)) {
                4
            } else {
                5
            }
            val shouldShowOverflow = shouldShowOverflow(capabilities)
            // Order follows the registry's order; only capabilities that report availability for
            // this view model are kept.
            val available = capabilities.filter { it.isAvailableIn(this@MenuViewModelImpl) }

            // No capability is reserved up front; the visible row is filled in order below
            var maxedOutMenu = available.map { available.indexOf(it) to it }
                .filter { false }
                .toMutableList()

            // Each capability is paired with its index so that the visible row can be re-sorted
            // into registry order. If one capability object appears twice, indexOf gives both
            // copies the same index, so their pairs are equal and removeAll drops every copy.
            var extra = available.map { available.indexOf(it) to it }
                .toMutableList()

            if (maxedOutMenu.size < maxItems) {
                // Example: with 7 available items and overflow shown, maxItems is 4, so the items
                // at indices 0 to 3 are visible and 4 to 6 stay in extra; without overflow, items
                // 0 to 4 are visible and 5 and 6 stay in extra.
                var items = extra.take(maxItems - maxedOutMenu.size)
                maxedOutMenu.addAll(
                    items
                )
                extra.removeAll(items)

                if (maxedOutMenu.size > 1) {
                    maxedOutMenu.sortWith(compareBy { it.first })
                }
            }

            // The More entry follows the visible row, and the rest come after it, so for the
            // 7-item overflow case the final order is 0 to 3, More, then 4 to 6.
            var mergedMenu = maxedOutMenu.map { it.second }.toMutableList()
            if (shouldShowOverflow) {
                mergedMenu.add(moreMenuItemCapability)
            }

            // While overflow visibility is HIDDEN the leftover capabilities are left out entirely,
            // not merely hidden.
            if (overflowVisibility.value != MenuViewOverflowVisibility.HIDDEN) {
                mergedMenu.addAll(extra.map { it.second })
            }

            addAll(mergedMenu)
        }
    }

    val syncEnabled: MutableState<Boolean>
        get() = syncEnabledState

    override fun onSyncFinished() {
    }

    /**
     * A selected item that is not a ClientSyncFolderItem yields null from the safe cast and fails
     * the check.
     */
    override fun isOverflowAvailable(): Boolean {
        val selectedItems = this.selectedItems

        // Only available for a non-empty selection made up entirely of private items
        return when {
            selectedItems.isEmpty() -> false
            else -> selectedItems.all { (it as? ClientSyncFolderItem)?.repository == "PRIVATE_REPO" }
        }
    }

    override fun onSyncPaused() {
    }

    /**
     * Only a resume sets completed; finishing or pausing a sync leaves it unchanged.
     */
    override fun onSyncResumed() {
        completed.value = true
    }

    fun handleActivityResult(
        activityResult: ActivityResult,
        activity: Activity,
    ) {
        log.debug("a", "onActivityResult()")

        // A result without data or extras is ignored.
        val intent = activityResult.data ?: return
        val bundle = intent.extras ?: return

        // The private-completion flag is checked first and always ends handling. Only a
        // FileCapability context forwards the original data with result code 13 and closes the
        // activity.
        if (bundle.getBoolean("isPrivateActionCompleted", false)) {
            log.debug("a", "handlePrivateActionCompleted")
            if (capability is FileCapability) {
                activity.setResult(13, activityResult.data)
                activity.finish()
            }
            return
        }

        // The album path needs both RESULT_OK and a group_number extra; any other result falls
        // through and does nothing.
        if (activityResult.resultCode == Activity.RESULT_OK && intent.hasExtra(
                "group_number"
            )
        ) {
            val selectedItems = descriptionItems
            if (selectedItems.isNotEmpty()) {
                // item_type chooses the album kind; a missing or unrecognised value gives null,
                // and no action is launched.
                val groupDescriptionItem =
                    when (intent.getStringExtra("item_type")) {
                        "image-video" -> GalleryAlbumsDescriptionItem()
                        "image" -> PictureAlbumsDescriptionItem()
                        "video" -> VideoCollectionsDescriptionItem()
                        else -> null
                    }?.also {
                        // reposPath is null when the repos_path extra is absent.
                        val reposPathValues =
                            if (intent.hasExtra("repos_path")) intent.getStringArrayListExtra(
                                "repos_path"
                            ) else null
                        it.reposPath = reposPathValues
                        it.collectionName = intent.getStringExtra("collection_name")
                        // groupUID takes the group_number string, whose presence the outer
                        // condition already required.
                        it.groupUID =
                            intent.getStringExtra("group_number").let { groupNumber ->
                                if (intent.hasExtra(
                                        "group_number"
                                    )
                                ) groupNumber else null
                            }
                    }

                if (groupDescriptionItem != null) {
                    // The selection size is passed along with the items, and this view model is
                    // passed as the action listener.
                    albumHelperFactory.create(activity).launchListAction(
                        "GALLERY", selectedItems, groupDescriptionItem, selectedItems.size, this
                    )
                }
            }
        }
    }

    override fun actionProgress(action: ActionFilter, progress: Int) {
    }

    override fun actionError(action: ActionFilter): Boolean {
        return false
    }

    /**
     * Only DeleteFileAction is handled and returns true; every other action returns false.
     */
    override fun actionPerformed(action: ActionFilter): Boolean {
        log.debug("a", "actionPerformed: $action")

        when (action) {
            is DeleteFileAction -> {
                (viewModelScope).launch {
                    // The sync request is launched in viewModelScope without being awaited, with
                    // this instance as the sync state listener and 3000L as its delay argument, so
                    // the method returns without waiting for it.
                    val requestHandler =
                        vaultSyncRequestFactory.create(this@MenuViewModelImpl, 3000L)
                    requestHandler.requestSync()
                }

                // In a FileCapability context the delete is recorded as pending action 10, which
                // the UI can read through getPendingMenuAction.
                if (capability is FileCapability) {
                    setPendingMenuAction(10)
                }

                return true
            }
        }

        return false
    }
}
