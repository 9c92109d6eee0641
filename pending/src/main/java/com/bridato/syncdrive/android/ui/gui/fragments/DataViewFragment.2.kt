package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.view.View
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.util.FileOpenHelper
import com.bridato.syncdrive.android.model.util.ContentChangeListener
import com.bridato.syncdrive.android.model.util.sync.dv.listeners.SyncDvListener
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AlbumTaskHandler
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FileTaskRunner
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.music.MusicProvider
import com.minonia.android.features.music.MusicService
import com.minonia.android.features.music.PlayNowDescriptionItem
import com.minonia.android.features.privatefolder.PrivateFolderManagerApi
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.sortandfilter.util.SortAndFilterStore
import com.minonia.android.features.stickyfilter.fragments.StickyFilterHelper
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.print.service.api.PrintService
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.ui.interfaces.albums.AlbumHolder
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import com.minonia.syncdrive.android.image.ImageLoader
import java.util.ArrayList
import javax.inject.Provider

open class DataViewFragment :
    AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks, ContentChangeListener,
        StickyFilterListener, SyncDvListener, ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {

    lateinit var localContentManager: LocalContentManager
    lateinit var commonService: CapabilityRegistry
    var actionPending = false
    var currentFolder: FolderDescriptionItem? = null
    var selectedItems: SparseBooleanArray? = null
    lateinit var stickyFilterFragment: StickyFilterHelper
    var albumTaskHandler: AlbumTaskHandler? = null
    lateinit var musicProvider: Provider<MusicProvider>
    lateinit var batteryState: BatteryState
    var isFilterChanged = false
    lateinit var fileActionsDialog: FileActionsDialogHelper
    val albumItems = ArrayList<DescriptionItem>()
    var adapterType: String? = null
    lateinit var fileOpenHelper: FileOpenHelper
    lateinit var addToDelegate: ItemActionHandler
    lateinit var storageUtil: StorageUtil
    lateinit var imageLoader: ImageLoader
    lateinit var privateFolderManager: PrivateFolderManagerApi
    var selectionSource: SelectionSource? = null
    lateinit var albumHolder: AlbumHolder
    lateinit var sortAndFilterHelper: SortAndFilterStore
    lateinit var printService: PrintService
    lateinit var familyShareManager: FamilySharePickerCallbacks
    lateinit var fileActionDialogs: FileActionHandler
    private var deviceType: String? = null
    lateinit var descriptionVisitor2: DescriptionVisitor
    lateinit var fileTaskRunner: FileTaskRunner
    private var albumAdapterListener: AlbumAdapterListener? = null

    @JvmField
    protected var currentViewType = 0

    /**
     * Handles a back press; returns true if it was consumed.
     */
    final override fun dismissSelectionIfNeeded(): Boolean {
        mLog?.d(logTag("DataViewFragment"), "onBackPressed")
        var result = false

        // When the base class consumed the back press, return true even if the activity is
        // finished, so the press is not handled twice.
        if (super.dismissSelectionIfNeeded()) {
            if (mFragmentQueryLogicHelper.shouldFinishOnBack(this.queryDto.typeOfItem, isDoneMode)) {
                finishActivity2()
            }

            return true
        }

        val queryDto: CloudAppListQueryDto? = this.queryDto
        // This handles only an empty "ALL" listing that has a current folder. Any other case
        // returns false, so the back press continues to the default handling.
        if (queryDto != null && "ALL" == queryDto.typeOfItem && this.itemsSize == 0) {
            if (currentFolder != null) {
                if (currentFolder != null && 0 == this.listViewMode && !isFoldersAndFilesRoot()) {
                    openItem(currentFolder as DescriptionItem)
                } else if (isFoldersAndFilesRoot()) {
                    folderSelectionHelper.setFolderSelectionMode(false)
                    return result
                }
                result = true
            }
        }

        return result
    }

    /**
     * Handles a context menu item being clicked
     *
     * @param item
     * the MenuItem selected
     * @param position
     * the position selected
     * @return the result of the click
     */
    private fun handleContextMenuItem(
        item: MenuItem,
        position: Int, list: ArrayList<DescriptionItem?>
    ): Boolean {
        // closeActionMode starts as true. Branches that hand off to a dialog or picker set it to
        // false, so the selection survives until that flow finishes.
        var result = false // Defaults to not handled
        var closeActionMode = true

        // Nothing is handled unless an action is pending. The action mode is still reset below,
        // because closeActionMode stays true.
        if (actionPending) {
            val adapter = this.adapter
            if (null != adapter) {
                var descriptionItem = adapter.getItem(position)
                // With a single item the adapter may return null for the position, so the only
                // entry of the item list is used instead. With several items descriptionItem can
                // stay null and reach the checks below as null.
                if (descriptionItem == null) {
                    // in case of one item the data for the item might be in the list
                    val itemList = adapter.getItems() as ArrayList<DescriptionItem?>
                    if (1 == itemList.size) {
                        descriptionItem = itemList.get(0)
                    }
                }
                when (item.itemId) {
                    R.id.context_share -> {
                        actionDialogHelper.perform(activity, ShareCallback(this, list))
                        // actionPending stays true and the action mode stays open because the
                        // share flow continues in the dialog callback.
                        actionPending = true
                        closeActionMode = false
                        result = true
                    }

                    R.id.context_copy_share_link -> {
                        actionDialogHelper.perform(this.activity, CopyLinkCallback(this, list))
                        actionPending = true
                        closeActionMode = false
                        result = true
                    }

                    R.id.print_shop -> {
                        val view = (getActivity() as Activity).findViewById<View?>(R.id.print_shop)
                        bindPrintShopView(view)
                        // The action mode is closed only when print shop is disabled. When it is
                        // enabled the bound print view keeps the selection. The item always counts
                        // as handled.
                        result = !featureManagerProvider.get().isPrintShopEnabled()
                        // If the user cannot use printing the action mode needs to be finished.
                        closeActionMode = result
                        result = true
                    }

                    R.id.context_edit_photo -> {
                        editFirstItem(list)
                        result = true
                    }

                    R.id.context_play_puzzle -> {
                        puzzleManager.launchPuzzle(
                            list.get(0),
                            activity, printShopUtil!!.getLaunchSource(queryType),
                            26
                        )
                        finishActionMode()
                        result = true
                    }

                    R.id.context_collage -> {
                        collageSelectedItems(list)
                        result = true
                    }

                    R.id.context_remove_from_print -> {
                        addToPrintFolder(false)
                        result = true
                    }

                    R.id.playlist_context_rename -> {
                        // This uses selectedPosition, not the position passed in, so a rename acts
                        // on the last selected group.
                        val group = adapter.getItem(selectedPosition)
                        startAlbumSelection(group as GroupDescriptionItem?)
                        result = true
                    }

                    R.id.context_shared_folder -> {
                        closeActionMode = false
                        // The action mode stays open so the shared-folder picker can still use the
                        // selection.
                        familyShareManager.addToSharedFolder(activity, list, selectedIds, false, selectionSource)
                        result = true
                    }

                    R.id.context_copy_to_cloud -> {
                        familyShareManager.copyToCloud(activity, list, selectedIds)
                        result = true
                    }

                    else -> {
                        // For a folder only remove and delete are accepted here, and only when the
                        // query check passes. Any other id is logged and returns false, which lets
                        // handleMenuItemClick try it below.
                        result = if (descriptionItem is FolderDescriptionItem) {
                            if ((item.itemId == R.id.context_remove
                                    || item.itemId == R.id.context_delete)
                                && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                            ) {
                                performDelete(item.itemId)
                                true
                            } else {
                                mLog.w(
                                    logTag("DataViewFragment"), "item: %s, itemId: %d", item,
                                    item.itemId
                                )
                                false
                            }
                        } else if (item.itemId == R.id.context_open) {
                            // Returns true even when opening is not permitted, so the click is
                            // consumed without an action.
                            if (isItemPermitted(R.id.context_open, descriptionItem)) {
                                openItemAt(position, descriptionItem)
                            }
                            true
                        } else if (item.itemId == R.id.context_play) {
                            val descriptionItems = if (androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)) {
                                itemsList
                            } else {
                                null
                            }
                            // The bulk play path needs more than one item. A single item falls
                            // through to playing a song group's collection or to opening the item.
                            if (descriptionItems != null && 1 < descriptionItems.size) {
                                // Any running play task is cancelled before albumTaskHandler is
                                // replaced, so two tasks are not left running.
                                cancelPendingTask()
                                val context: Context? = this.activity
                                if (null != context) {
                                    // Plain song lists are handed straight to the music service.
                                    // Album, artist and genre selections first need a query that
                                    // expands them into songs.
                                    if ("ALBUMS" != queryDto.getTypeOfItem()
                                        && "ARTISTS" != queryDto.getTypeOfItem()
                                        && "GENRES" != queryDto.getTypeOfItem()
                                    ) {
                                        val musicPlayer = musicProvider.get()
                                        // The player is reset before the play-now item is built
                                        // from index 0 of the selection, so playback starts at the
                                        // first selected item.
                                        musicPlayer.reset()
                                        val playNowItem: PlayNowDescriptionItem =
                                            musicPlayer.createPlayNowItem(0, descriptionItems)
                                        val playIntent =
                                            Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE")
                                                .setClass(context, MusicService::class.java)
                                        playIntent.putExtra("private_folder", queryDto.isForPrivateRepo())
                                        // Only the hash code of the play-now item travels in the
                                        // intent. The service uses it to find the item the
                                        // provider just created.
                                        playIntent.putExtra("playNowHashCode", playNowItem.hashCode().toString())
                                        context.startService(playIntent)
                                    } else {
                                        val dto: CloudAppListQueryDto =
                                            mFragmentQueryLogicHelper.createQueryFromItems(descriptionItems)
                                        val sortInfo = SortInfoDto()
                                        // There is one "asc" per sort field. For example,
                                        // "album,title,name" sorts by album, then title, then
                                        // name, all ascending.
                                        sortInfo.setSortType("asc,asc,asc")
                                        if ("ALBUMS" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("album,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM")
                                        } else if ("ARTISTS" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("artist,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST")
                                        } else if ("GENRES" == queryDto.getTypeOfItem()) {
                                            sortInfo.setField("genre,title,name")
                                            dto.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE")
                                        }
                                        dto.setSorting(sortInfo)
                                        albumTaskHandler = fileTaskRunner.createPlayTask(
                                            this,
                                            dto
                                        )
                                        // -1 is passed as the start position for a
                                        // whole-collection play, as in playAll.
                                        albumTaskHandler!!.start(-1 /*startPosition*/)
                                    }
                                }
                            } else if (descriptionItem is SongGroupsDescriptionItem) {
                                playCollectionAt(position)
                            } else if (isItemPermitted(R.id.context_open, descriptionItem)) {
                                openItemAt(position, descriptionItem)
                            }
                            true
                        } else if (item.itemId == R.id.context_play_collection) {
                            playCollectionAt(position)
                            true
                        } else if (item.itemId == R.id.context_cast_slideshow) {
                            sendToCast(list)
                            // The action mode stays open while the cast slideshow uses the
                            // selection.
                            closeActionMode = false
                            true
                        } else if (item.itemId == R.id.context_play_all) {
                            playAll()
                            true
                        } else if (item.itemId == R.id.playlist_context_delete) {
                            val descriptionItems = this.itemsList
                            if (descriptionItems != null && !descriptionItems.isEmpty()) {
                                val bundle = Bundle()
                                // Only group entries contribute UIDs. Other item types in the list
                                // are skipped, while "list item count" still reports the full
                                // itemsSize.
                                val groupUIDs = ArrayList<String>()
                                for (listItem in descriptionItems) {
                                    if (listItem is GroupDescriptionItem) {
                                        groupUIDs.add(listItem.groupUID)
                                    }
                                }
                                bundle.putStringArrayList("collection_names", groupUIDs)
                                bundle.putInt("list item count", this.itemsSize)
                                putItemTypeExtras(bundle)
                                actionsManager!!.setFileActionDialog(fileActionsDialog.createDialog(this.activity))
                                actionsManager!!.getFileActionDialog().execute(bundle, this)
                            }
                            true
                        } else if (item.itemId == R.id.context_add_to) {
                            addToDelegate.addTo(queryDto, descriptionItem, item.getTitle().toString(), this)
                            // The action mode stays open because the add-to flow finishes later
                            // with this fragment as its callback.
                            closeActionMode = false
                            true
                        } else if (item.itemId == R.id.context_add_to_story) {
                            handleItemsSelected(list)
                            true
                        } else if ((item.itemId == R.id.context_remove
                                || item.itemId == R.id.context_delete)
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performDelete(item.itemId)
                            true
                        } else if (item.itemId == R.id.playlist_context_download) {
                            val descriptionItems = this.itemsList
                            // A null or empty list starts no download but is still reported as
                            // handled.
                            if (descriptionItems != null && !descriptionItems.isEmpty()) {
                                trackDownloadEvent(
                                    descriptionItems,
                                    androidx.collection.ArrayMap()
                                )
                                actionsManager!!.startDownload(descriptionItems, false, false)
                            }
                            true
                        } else if (item.itemId == R.id.context_download
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            downloadItems(list)
                            true
                        } else if (item.itemId == R.id.context_download_private_item
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            privateFolderManager.trackAction("Download")
                            downloadItems(list)
                            true
                        } else if (item.itemId == R.id.context_favorite
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performFavorite(this.itemsList, true)
                            true
                        } else if (item.itemId == R.id.context_unfavorite
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            performFavorite(this.itemsList, false)
                            true
                        } else if (item.itemId == R.id.context_print_folder
                            && androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)
                        ) {
                            addToPrintFolder(true)
                            true
                        } else if (item.itemId == R.id.context_make_private) {
                            performMakePrivate()
                            true
                        } else if (item.itemId == R.id.move_back) {
                            privateFolderManager.trackAction("Move Back")
                            if (this.itemsList == null) {
                                // A null item list is only logged. The click still counts as
                                // handled.
                                mLog.d(logTag("DataViewFragment"), "performMakePrivate, getCurrentDescriptionItem is null!")
                            } else {
                                // A copy of the list is passed, so later changes to itemsList do
                                // not affect the move.
                                val descriptionItem = ArrayList<DescriptionItem?>(this.itemsList!!)
                                privateFolderManager.moveBack(descriptionItem, activity)
                            }
                            true
                        } else if (item.itemId == R.id.private_folder_items_delete) {
                            privateFolderManager.trackAction("Delete")
                            if (this.itemsList == null) {
                                mLog.d(logTag("DataViewFragment"), "performMakePrivate, getCurrentDescriptionItem is null!")
                            } else {
                                val descriptionItem = ArrayList<DescriptionItem?>(this.itemsList!!)
                                privateFolderManager.delete(descriptionItem, activity)
                            }
                            true
                        } else if (item.itemId == R.id.context_mark_not_screenshot) {
                            fileActionDialogs.createScreenshotStateAction(
                                ScreenshotsAlbumState.NOT_SCREENSHOT.ordinal,
                                this.activity, this.itemsList
                            ).execute(
                                Bundle(),
                                this
                            )
                            true
                        } else {
                            false
                        }
                    }
                }
                // Ids that none of the branches above handled fall back to the generic handler,
                // together with the adapter's checked items.
                if (!result) {
                    result = handleMenuItemClick(item, descriptionItem, adapter.getCheckedItems())
                }
            }
        }

        // The reset runs whenever closeActionMode is still true, including when no action was
        // pending or no adapter existed.
        if (closeActionMode) {
            resetActionModeState()
        }

        return result
    }

    fun performMakePrivate() {
        var descriptionItems = itemsList
        // Remove local items
        descriptionItems = filterOutLocalContent(descriptionItems)
        privateFolderManager.makePrivate(descriptionItems, activity)
    }

    override fun onPickedItemRetrievalFailed2(isDialogCanceledByUser: Boolean) {
        mLog.d(
            logTag("DataViewFragment"),
            "onPickedItemRetrievalFailed(isDialogCanceledByUser==%b)",
            isDialogCanceledByUser
        )
        // The progress dialog is always dismissed, including when the user cancelled it.
        mediaViewHelper.dismissProgressDialog()
        // When the user cancelled, the loader is left alone. Otherwise the dismissal is posted to
        // the UI thread, and it is skipped if the fragment has no activity.
        if (!isDialogCanceledByUser) {
            val activity: Activity? = this.activity
            activity?.runOnUiThread(Runnable { dismissLoaderDialog(false) })
        }
    }

    fun playAtPosition(position: Int) {
        val descriptionVisitor = this.descriptionVisitor
        // Without a visitor, playback is abandoned before the activity is frozen, so nothing is
        // left frozen.
        if (descriptionVisitor == null) {
            mLog.e("DataViewFragment", "in play() method mDescriptionVisitor is null")
            return
        }
        // The visitor gets the current item count before the play task starts.
        descriptionVisitor.setItemCount(itemCount)
        freezeActivity()
        // The previous task is cancelled before albumTaskHandler is overwritten.
        cancelPendingTask()

        albumTaskHandler = fileTaskRunner.createPlayTask(
            this,
            this.mFragmentQueryLogicHelper.createPlayQuery(queryDto)
        )
        // A position of -1 starts the play task without a specific item, as used by playAll.
        albumTaskHandler!!.start(position)
    }

    fun playAll() {
        // Song lists and specific playlists are played directly. Collection types are first turned
        // into song queries.
        if (!mFragmentQueryLogicHelper.isSongListType(queryDto.typeOfItem)
            && "SONG_WITH_SPECIFIC_PLAYLIST" != queryDto.getTypeOfItem()
        ) {
            if ("ARTISTS" == queryDto.getTypeOfItem()) {

                // Artists play their songs ordered by artist, then title, then name.
                playWithSortField("artist,title,name")
            } else if ("ALBUMS" == queryDto.getTypeOfItem() && queryDto.getArtistName() != null) {
                // Album is special: creates list of songs with specific artist
                queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST")
                // This changes the type of queryDto itself, so it stays
                // "SONG_WITH_SPECIFIC_ARTIST" after playback starts.
                playAtPosition(-1)
            } else if ("ALBUMS" == queryDto.getTypeOfItem()) {
                // For other types the shown branches play nothing.
                playWithSortField("album,title,name")
            } else if ("GENRES" == queryDto.getTypeOfItem()) {
                playWithSortField("genre,title,name")
            }
        } else {
            // The title is cleared on queryDto before the play query is built from it, and it
            // stays cleared afterwards.
            queryDto.setTitle(null)
            playAtPosition(-1)
        }
    }
}
