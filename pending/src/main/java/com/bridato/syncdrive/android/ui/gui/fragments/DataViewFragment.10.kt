package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.OkHttp.OkHttpTransport
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteActionFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumAdapter
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumPlaylistHelper
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.bridato.syncdrive.android.ui.util.ItemActionHandler
import com.bridato.syncdrive.android.ui.util.WarningDialogCallback
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.features.music.MusicProvider
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.recyclerView.RecyclerViewScrollListener
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import java.util.ArrayList
import javax.inject.Provider

class DataViewFragment :
    AbstractDataFragment<DescriptionItem>(),
    View.OnTouchListener,
    DataViewCallbacks,
    SyncEventManager.ContentChangeListener,
    StickyFilterListener,
    SyncObserverRegistry.SyncDvListener,
    ScrollStateListener,
    ScanPathAlbumsListener,
    RecyclerViewCallback {

    // Runs the chosen share action once the user confirms the warning dialog.
    private class CustomWarningDialogCallback(
        private val mListener: DataViewFragment,
        private val mItems: List<DescriptionItem>,
        private val mContentType: Methods
    ) : WarningDialogCallback {

        /**
         * mListener is used as the callback for both actions, and a null is passed as their second
         * argument.
         */
        override fun onSuccess() {
            when (mContentType) {
                Methods.DO_SHARE -> mListener.openSelectedItems(mItems, null)
                Methods.COPY_SHARE_LINK -> mListener.shareItems(mItems, null)
            }
        }

        enum class Methods {
            DO_SHARE,
            COPY_SHARE_LINK
        }
    }

    lateinit var musicProvider: Provider<MusicProvider>

    var isFilterChanged = false

    lateinit var fileActionsDialog: FileActionsDialogHelper

    lateinit var mosaicLayoutManager: MosaicLayoutManager

    lateinit var favoriteActionFactory: FavoriteActionFactory

    var albumAdapter: AlbumAdapter? = null

    var favouriteNotified = false

    lateinit var addToDelegate: ItemActionHandler

    private var favouriteFlag = false

    lateinit var storageUtil: StorageUtil

    lateinit var nabUtil: NabUtil

    lateinit var atpAuthHandler: AuthenticationManager

    lateinit var httpTransport: OkHttpTransport

    lateinit var screenshotsManager: ScreenshotsHelper

    var albumPlaylistHelper: AlbumPlaylistHelper? = null

    lateinit var reachability: ReachabilityChecker

    val recyclerListener: RecyclerViewScrollListener = RecyclerViewScrollListener(this)

    fun performDelete(i: Int) {
        if (adapter == null) {
            mLog.d(getLogTag("DataViewFragment"), "performDelete, mDescriptionItemAdapter is null!")
            return
        }
        // Local-only items are dropped first, so every count below is of remote items only; if all
        // are local, the selection is just cleared.
        val itemSelected: java.util.ArrayList<DescriptionItem> = filterOutLocalContent(getItemsList())
        val fragmentQueryLogicHelper: FragmentQueryLogicHelper = mFragmentQueryLogicHelper
        // Song-group selections (albums, artists, playlists) go through one bulk deletion of the
        // whole group query, whatever their count; other types branch on how many items survive
        // filtering.
        if (fragmentQueryLogicHelper.isSongGroupType(queryDto!!.getTypeOfItem()) && itemSelected.isNotEmpty()) {
            val songGroupQuery: SongGroupsQueryDtoImpl = fragmentQueryLogicHelper.createSongGroupsQuery(itemSelected)
            val deletionBundle: Bundle = Bundle()
            deletionBundle.putInt("list item count", itemSelected.size)
            // A thumbnail is passed only when exactly one group is deleted and it has album art;
            // the same path fills both the thumbnail and token keys.
            if (1 == itemSelected.size) {
                val songGroupsQuery: SongGroupsDescriptionItem =
                    itemSelected[0] as SongGroupsDescriptionItem
                val albumArtPath = songGroupsQuery.getAlbumArtPath(mApiConfigManager, false)
                if (!TextUtils.isEmpty(albumArtPath)) {
                    deletionBundle.putString("thumbnail_url", albumArtPath)
                    deletionBundle.putString("content_token", albumArtPath)
                }
            }
            // The delete action needs a live activity; if the fragment is detached, nothing is
            // deleted and the selection stays as it is.
            val activity: FragmentActivity? = activity
            if (activity != null) {
                val dialog = deleteActionFactory.createDeleteAction(activity)
                actionsManager.setCurrentAction(dialog)
                dialog.executeForSongGroups(deletionBundle, songGroupQuery, this)
            }
        } else if (1 < itemSelected.size) {
            // R.id.context_remove picks removal from the group over deletion; the current item
            // count and item type go along with the list.
            deleteOrRemoveItems(itemSelected, i == R.id.context_remove, adapter!!.getItemCount(), queryDto!!.getTypeOfItem())
        } else if (1 == itemSelected.size) {
            if (i == R.id.context_remove) {
                // The adapter's selected position is used instead of a list index, so it should
                // point at the single remaining item.
                removeItem(adapter!!.getSelectedPosition(), itemSelected[0])
            } else {
                deleteItem(adapter!!.getSelectedPosition(), itemSelected[0])
            }
        } else {
            adapter!!.clearSelection()
        }
    }

    protected override fun releaseAdapter() {
        mLog.d(getLogTag("DataViewFragment"), "destroyAdapter")
        if (albumAdapter != null) {
            albumAdapter!!.destroy()
            // The helper's listener is removed only when one is set, so releasing twice or with no
            // helper does nothing.
            if (albumPlaylistHelper != null && albumPlaylistHelper!!.getListener() != null) {
                albumPlaylistHelper!!.removeListener(albumPlaylistHelper!!.getListener())
            }
            albumAdapter = null
        }
        // The adapter is cleared before it is released and then nulled, so later calls hit the
        // null checks in performDelete and performFavorite and do nothing.
        if (adapter!= null) {
            adapter!!.clear()
            adapter!!.release()
            adapter = null
        }
        // Drop the RecyclerView's references to this fragment
        if (recyclerView != null) {
            recyclerView!!.t0(recyclerListener)
            recyclerView!!.A0(null)
        }
    }

    /**
     * Handles the result of the album or playlist picker.
     */
    override fun onAlbumPlaylistPicked(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.d(getLogTag("DataViewFragment"), "onAlbumPlaylistPicked")
        // Any result other than RESULT_OK skips all adding, but the action mode is still reset
        // below.
        if (android.app.Activity.RESULT_OK== resultCode) {
            val multi: ArrayList<DescriptionItem>?
            if (androidx.appcompat.app.f.d(queryDto, mFragmentQueryLogicHelper)) {
                multi = filterOutLocalContent(getItemsList())
            } else {
                multi = null
            }
            val addToPrint = data!!.getBooleanExtra("print_folder_type", false) // For print enabled as folder type
            val toFavourite = data.getBooleanExtra("favourites_folder_type", false) // To add items as favourites
            // The print flag is checked before the favourites flag, so if both are set only the
            // print folder is used.
            if (addToPrint) addToPrintFolder(true)
            else if (toFavourite) performFavorite(getItemsList(), true)
            else {
                val pair: GroupDescriptionItem? = mFragmentQueryLogicHelper.getGroupDescriptionItem(data)
                // An empty filtered list counts like none at all, so adding falls back to paths;
                // adding by paths does not need a picked group, but adding items does.
                if (multi == null || multi.isEmpty()) {
                    // Add the picked paths to the group
                    val idPath: Array<String>? = data.getStringArrayExtra("repos_path")
                    if (idPath != null && idPath.size != 0) {
                        addToDelegate.addPathsToGroup(queryDto, idPath, pair, this)
                    }
                } else if (pair != null) {
                    addToDelegate.addItemsToGroup(queryDto, multi, pair, this)
                }
            }
        }
        resetActionModeState()
    }

    fun performFavorite(items: ArrayList<DescriptionItem>, isFavourite: Boolean) {
        if (adapter == null) {
            mLog.d(getLogTag("DataViewFragment"), "performFavorite, mDescriptionItemAdapter is null!")
            return
        }
        val itemSelected: ArrayList<DescriptionItem> = ArrayList()
        // Only items whose favourite state differs from the target are kept. For example,
        // favouriting three items where one is already a favourite sends two.
        for (item: DescriptionItem in items) if (item.isFavorite() == !isFavourite) itemSelected.add(item)
        // If every item already has the target state, no request is sent and only the toast is
        // shown.
        if (!itemSelected.isEmpty()) {
            actionsManager.setCurrentAction(
                favoriteActionFactory.createFavoriteAction(
                    activity,
                    itemSelected,
                    isFavourite,
                    atpAuthHandler,
                    accountInfo,
                    httpTransport,
                    mApiConfigManager
                )
            )
            // The action becomes current before it runs, so actionsManager can still reach it
            // while it is running.
            actionsManager.getCurrentAction().execute(mBundleHelperProvider.get().createBundle(true), this)
        } else {
            toaster.makeText(if (isFavourite) R.string.file_action_favorited else R.string.file_action_unfavorited, 1).show()
        }
        // The selection is cleared and the action mode reset on both paths, whether or not a
        // request was sent.
        adapter!!.clearSelection()
        resetActionModeState()
    }

}
