package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.SyncEventManager
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.ui.description.visitor.util.VisitorUtil
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SortDialogBuilder
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionDialogs
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogProvider
import com.bridato.syncdrive.android.ui.util.MenuUtils
import com.bridato.syncdrive.android.ui.util.WarningDialogCallback
import com.bridato.syncdrive.android.ui.gui.views.ScrollStateListener
import com.bridato.syncdrive.android.ui.printshop.PrintServicePhotoBookHelper
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.recyclerView.RecyclerViewCallback
import com.minonia.android.features.sortandfilter.view.SortAndFilterActivity
import com.minonia.android.features.stickyfilter.fragments.StickyFilterHelper
import com.minonia.android.features.stickyfilter.listeners.StickyFilterListener
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsListener
import com.minonia.android.screenshots.api.interfaces.ScreenshotsHelper
import com.minonia.android.ui.interfaces.albums.AlbumSource
import com.minonia.mobilecomponents.android.common.ux.contextualmenu.ContextualMenuHandler
import com.minonia.mobilecomponents.android.storage.util.StorageUtil
import java.util.ArrayList
import java.util.Collections
import javax.inject.Provider

class DataViewFragment : AbstractDataFragment<DescriptionItem>(), View.OnTouchListener, DataViewCallbacks, SyncEventManager.ContentChangeListener, StickyFilterListener, SyncObserverRegistry.SyncDvListener, ScrollStateListener, ScanPathAlbumsListener, RecyclerViewCallback {

    var genericOpenEnabled = false

    var selectedItems: SparseBooleanArray? = null
    var stickyFilterFragment: StickyFilterHelper? = null

    lateinit var batteryState: BatteryState

    private var isPendingUpdate = false

    lateinit var adapterFactory: AdapterFactory

    lateinit var descriptionVisitor2: DescriptionVisitor

    lateinit var fileActionsDialog: FileActionsDialogProvider

    var gridLayoutManager: GridLayoutManager? = null

    lateinit var visitorUtil: VisitorUtil

    var hasPendingAction = false

    lateinit var storageUtil: StorageUtil

    var isDataPending = false

    lateinit var nabUtil: NabUtil

    var familyShare = false

    lateinit var screenshotsManager: ScreenshotsHelper

    lateinit var albumsProvider: Provider<List<AlbumSource>>

    lateinit var fileActionDialogs: FileActionDialogs

    lateinit var familyShareManager: FamilySharePickerCallbacks

    lateinit var familyShareAnalytics: FamilyShareAnalyticsHelper

    lateinit var contextualMenu: ContextualMenuHandler

    var filterKeys: List<String> = Collections.emptyList()

    var selectedSortOption = -1

    val cachedItems = ArrayList<Any?>()

    /**
     * Dispatches the options and contextual menu items this screen handles; anything unmatched
     * goes to the superclass. Every handled branch returns true, even where nothing ran because a
     * lookup came back null.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mLog.d(logTag("DataViewFragment"), "onOptionsItemSelected")
        // With no host activity nothing can be launched, so the item is reported as unhandled.
        val activity = activity ?: return false
        when (item.itemId) {
            R.id.context_play_all, R.id.play_all -> {
                playAll()
                return true
            }
            R.id.play_now -> {
                val intent = Intent(activity, PlayNowActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            R.id.sort_view -> {
                if (familyShare)
                    familyShareAnalytics.logEvent("Sort Filter")

                val type = queryType
                // Only these gallery and media types use the full sort and filter screen. Every
                // other type gets the simpler sort dialog, seeded with the current
                // selectedSortOption.
                if ("GALLERY_ALBUMS" == type || "GALLERY" == type || "GALLERY_FAVORITES" == type ||
                    "PICTURE" == type || "MOVIE" == type || "GALLERY_PRINT_FOLDER" == type ||
                    "GALLERY_FAMILY_SHARE" == type || "GALLERY_MAP" == type) {
                    val intent = Intent(this.activity, SortAndFilterActivity::class.java)
                    intent.putExtras(arguments)
                    // Each type gets its own request code, so the host activity can tell which
                    // screen the sort and filter result belongs to. Adding a type to the list
                    // above without a branch here means the screen is never opened for it.
                    when {
                        "GALLERY" == type || "PICTURE" == type || "MOVIE" == type -> activity.startActivityForResult(intent, 19)
                        "GALLERY_FAVORITES" == type -> activity.startActivityForResult(intent, 20)
                        "GALLERY_ALBUMS" == type -> activity.startActivityForResult(intent, 18)
                        "GALLERY_PRINT_FOLDER" == type -> activity.startActivityForResult(intent, 23)
                        "GALLERY_FAMILY_SHARE" == type -> activity.startActivityForResult(intent, 24)
                        "GALLERY_MAP" == type -> activity.startActivityForResult(intent, 29)
                        else -> {}
                    }
                } else {
                    val dialogActivity = this.activity
                    if (dialogActivity != null) {
                        SortDialogBuilder(dialogFactory, dialogActivity, type, selectedSortOption).show(SortDialogListener(this))
                    }
                }
                return true
            }
            R.id.select_items, R.id.select_content -> {
                startActionMode()
                if (familyShare)
                    familyShareAnalytics.logEvent("Select Content")

                return true
            }
            R.id.add_photos -> {
                if (FragmentQueryLogicHelper.isGalleryType(queryType))
                    PickerGridActivity.showGalleryPicker(activity, "")
                else if ("GALLERY_PRINT_FOLDER" == queryType)
                    PickerGridActivity.showGalleryPickerForPrintFolder(mockableContext, activity, getString(R.string.screen_title_gallery))
                else
                    PickerGridActivity.showPicturesPicker(activity, "")
                return true
            }
            R.id.playlist_context_rename -> {
                // The group is looked up by the key in the arguments first; the fragment's own
                // groupDescriptionItem is used only when that key is absent or doesn't resolve to
                // a GroupDescriptionItem.
                var groupItem: GroupDescriptionItem? = null
                if (arguments != null) {
                    val key = arguments!!.getString("group_description_item_key")
                    if (key != null) {
                        groupItem = groupDescriptionManager.getItem(key) as? GroupDescriptionItem
                    }
                }
                if (groupItem == null) {
                    groupItem = groupDescriptionItem
                }
                startAlbumSelection(groupItem)
                return true
            }
            R.id.add_songs -> {
                PickerSongsActivity.showSongsPicker(activity, queryDto.getCollectionName())
                return true
            }
            R.id.playlist_context_delete -> {
                val bundle = Bundle()
                val list = ArrayList<String>()
                list.add(queryDto.getCollectionName())
                bundle.putStringArrayList("collection_names", list)
                // The delete action gets the collection name and the current item count along with
                // the item type extras. The dialog must be set on actionsManager before delete is
                // called, because the delete step uses it.
                bundle.putInt("list item count", itemsSize)
                putItemTypeExtras(bundle)
                actionsManager.setDialog(fileActionsDialog.create(this.activity))
                actionsManager.getDeleteAction().delete(bundle, this)
                return true
            }
            R.id.new_album -> {
                createNewAlbum(activity)
                return true
            }
            R.id.context_share, R.id.context_copy_share_link -> {
                val ac = getActivity()
                // Saved stories are shared as the full list of story items, after a warning dialog
                // confirms. Other types share the single group item directly.
                if (TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES.equals(queryDto.getTypeOfItem())) {
                    val list = allStoryItems()
                    // Only context_share and context_copy_share_link reach this branch, so exactly
                    // one of the two calls runs.
                    if (item.itemId == R.id.context_share) {
                        actionDialogHelper.showWarningDialog(ac, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.DO_SHARE))
                    } else if (item.itemId == R.id.context_copy_share_link) {
                        actionDialogHelper.showWarningDialog(ac, CustomWarningDialogCallback(this, list as ArrayList<DescriptionItem>, CustomWarningDialogCallback.Methods.COPY_SHARE_LINK))
                    }
                } else {
                    // The group item is refreshed first, so the null check and the share below see
                    // its current state.
                    refreshGroupDescription()
                    if (groupDescriptionItem != null) {
                        val list = ArrayList<DescriptionItem>()
                        list.add(groupDescriptionItem!!)
                        if (menuUtils.isShareable(groupDescriptionItem)) {
                            val isOpenUrl: Boolean
                            // With direct share enabled, a plain share skips the copy-link and
                            // album flags. A copy-link request always takes the second path, with
                            // copy-link set to true.
                            if (mApiConfigManager.isShareDirectEnabled() && item.itemId != R.id.context_copy_share_link) {
                                isOpenUrl = shareHelper.share(activity, list, queryDto, false, true, null)
                            } else {
                                isOpenUrl = shareHelper.share(activity, list, queryDto, item.itemId == R.id.context_copy_share_link, FragmentQueryLogicHelper.isAlbumType(queryDto.getTypeOfItem()), null)
                            }
                            // When share does not open a URL, the adapter's pending state is
                            // restored and the view is redrawn, so the screen does not keep a
                            // half-started selection.
                            if (!isOpenUrl) {
                                adapter!!.restorePendingState()
                                refreshViewAfterChange()
                            }
                        }
                    } else {
                        mLog.d(logTag("DataViewFragment"), "option share, groupDescriptionItem is null")
                    }
                }
                return true
            }
            R.id.print_shop -> {
                showPrintShop(activity.findViewById(R.id.print_shop))
                return true
            }
            R.id.create_photo_book -> {
                PrintServicePhotoBookHelper(printServiceUtil, mLog, analyticsManager).createPhotoBook(this, adapter, queryDto, dialogFactory)
                return true
            }
            R.id.copy_to_cloud -> {
                // The selected items are passed together with selectedIds. The cast expects
                // selectedDescriptionItems to return an ArrayList.
                familyShareManager.copyToCloud(activity, selectedDescriptionItems() as ArrayList<DescriptionItem>, selectedIds)
                return true
            }
            R.id.context_play_story -> {
                // Favorites play every story item. Other types play a story built from the single
                // group item, which may be null.
                if ("GALLERY_FAVORITES" == queryType) {
                    handleItemsSelected(allStoryItems())
                } else {
                    val list = ArrayList<DescriptionItem?>()
                    list.add(groupDescriptionItem)
                    showItemsOrStory(list, activity)
                }
                return true
            }
            R.id.matchup_game_context -> {
                contextualMenu.onMenuItemSelected(activity, item)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        mLog.d(logTag("DataViewFragment"), "onPause")
        super.onPause()
        // The lifecycle listener is cleared on pause, so callbacks stop reaching this fragment
        // while it is not in the foreground.
        lifecycleHelper.setListener(null)
    }

    /**
     * Visibility rules are applied in order, and later steps can override earlier ones. In done
     * mode all items are hidden and at most one is brought back, and the method returns early.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        mLog.d(logTag("DataViewFragment"), "onPrepareOptionsMenu")

        if ((GALLERY_WITH_SPECIFIC_ALBUM.equals(queryDto.getTypeOfItem(), ignoreCase = true)||
                        "GALLERY_FAVORITES" == queryDto.getTypeOfItem()) && genericOpenEnabled && activity is GridActivity) {
            (activity as GridActivity).hideHeroImage()
        }

        prepareRenameMenu(menu)
        // Only the first matching rule applies. new_album is shown for albums and playlists only
        // on the first load.
        if (isDoneMode) {
            MenuUtils.hideAllItems(menu)

            if ((FragmentQueryLogicHelper.isSelectItemsType(queryDto.getTypeOfItem(), isDoneMode))) {
                MenuUtils.setItemVisible(menu, R.id.select_items, true, false)
            } else if ((isDoneMode && "GALLERY_ALBUMS" == queryDto
                            .getTypeOfItem()) && isFirstLoad) {
                MenuUtils.setItemVisible(menu, R.id.new_album, true, true)
            } else if ((isDoneMode && "PLAYLISTS" == queryDto
                            .getTypeOfItem()) && isFirstLoad) {
                MenuUtils.setItemVisible(menu, R.id.new_album, true, false)
            }
            return
        } else if (queryDto != null && queryDto.getTypeOfItem().equals(TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES)) {
            val storyAdapter = adapter
            if (storyAdapter != null && storyAdapter.getItemCount() > 0) {
                val storyQuery = queryDto
                if (storyQuery != null) {
                    if ("PICTURES_WITH_SPECIFIC_ALBUM" == storyQuery.getTypeOfItem() ||
                        "MOVIES_WITH_SPECIFIC_COLLECTION" == storyQuery.getTypeOfItem() ||
                        GALLERY_WITH_SPECIFIC_ALBUM == storyQuery.getTypeOfItem() ||
                        TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES == storyQuery.getTypeOfItem() ||
                        "PLAYLISTS" == storyQuery.getTypeOfItem()) {
                        MenuUtils.setItemVisible(menu, R.id.context_share, true, false)
                        MenuUtils.setItemVisible(menu, R.id.context_copy_share_link, true, false)
                    } else if ("ALBUM_WITH_SPECIFIC_ARTIST" == storyQuery.getTypeOfItem()) {
                        MenuUtils.setItemVisible(menu, R.id.context_copy_share_link, true, false)
                    }
                }
            }
        }
        // isEmpty is read once into empty for the loop below. updateEmptyItems calls it again
        // after other changes have been made.
        menuUtils.updateItems(menu, queryDto, isEmpty())
        val empty = isEmpty()
        // Content screens keep add songs and print shop visible, other items hide when empty
        if (queryDto != null && ("SONG_WITH_SPECIFIC_PLAYLIST" == queryDto.getTypeOfItem() ||
                    "MOVIES_WITH_SPECIFIC_COLLECTION" == queryDto.getTypeOfItem() ||
                    GALLERY_WITH_SPECIFIC_ALBUM == queryDto.getTypeOfItem() ||
                    "PICTURES_WITH_SPECIFIC_ALBUM" == queryDto.getTypeOfItem())) {
            // On these content screens, add_songs and print_shop are forced visible. play_now and
            // playlist_context_delete keep whatever state they have. Any other item stays visible
            // only if it already was and the list is not empty.
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item != null) {
                    if (item.itemId == R.id.add_songs || item.itemId == R.id.print_shop)
                        item.isVisible = true
                    else if (item.itemId != R.id.play_now && item.itemId != R.id.playlist_context_delete)
                        item.isVisible = item.isVisible && !empty
                }
            }
        }
        // hide new_album for empty playlists
        if (queryDto != null && "PLAYLISTS" == queryDto.getTypeOfItem() && empty) {
            MenuUtils.setItemVisible(menu, R.id.new_album, false, false)
        }

        menuUtils.updatePendingItems(menu, queryDto, isPendingUpdate)
        menuUtils.updateEmptyItems(menu, queryDto, isEmpty())
        // When genericOpenEnabled is set, sort_view is hidden whatever the earlier rules decided.
        if (genericOpenEnabled) {
            MenuUtils.hideItems(menu, intArrayOf(R.id.sort_view))
        }
        if (isPublicShare) {
            MenuUtils.hidePublicShareItems(menu)
        }
        preparePrintShopMenu(menu)

        val featureManager = featureManagerProvider.get()
        val printSvcPhotoBook = featureManager.isPrintServiceEnabled() && featureManager.isFeatureEnabled("printServicePhotoBook")
        if (!printSvcPhotoBook) {
            MenuUtils.setItemVisible(menu, R.id.create_photo_book, false, false)
        }
        prepareAddToStoryMenu(menu)
        disallowSlideShowMenu(menu)
        // If no configuration is available, portrait is assumed, which keeps context_play_story
        // hidden.
        val orientation = if (appResources.configuration == null) Configuration.ORIENTATION_PORTRAIT else appResources.configuration.orientation
        // A null adapter counts as zero stories.
        val isStorySupported = adapter?.getStoryCount() ?: 0

        // The story option shows only when story play is enabled, the device is in landscape and
        // the adapter has at least one story. Otherwise it is explicitly hidden.
        if (featureManagerProvider.get().isStoryPlayEnabled() && Configuration.ORIENTATION_LANDSCAPE == orientation && isStorySupported != 0) {
            MenuUtils.setItemVisible(menu, R.id.context_play_story, true, false)
        } else {
            MenuUtils.setItemVisible(menu, R.id.context_play_story, false, false)
        }
        val manuList = contextualMenu.getMenuItemIds(queryDto.getTypeOfItem())
        // Only the first id returned by the contextual menu handler is made visible; any further
        // ids are left as they are.
        if (manuList.isNotEmpty()) {
            MenuUtils.setItemVisible(menu, manuList[0] as Int, true, false)
        }

        // Search is hidden only when there are no items, the adapter reports no content, and the
        // type is not one of the two that keep search available.
        if (getItemCount() == 0) {
            val searchAdapter = adapter
            if (searchAdapter != null && searchAdapter.getContentCount() <= 0 &&
                "SONG_WITH_SPECIFIC_PLAYLIST" != queryType && "GALLERY_ALBUMS" != queryType) {
                MenuUtils.hideItems(menu, intArrayOf(R.id.search))
            }
        }
    }

    /**
     * Runs the chosen share action on the captured items once the warning dialog succeeds. Nothing
     * runs unless onSuccess is called.
     */
    private class CustomWarningDialogCallback(private val fragment: DataViewFragment, private val items: ArrayList<DescriptionItem>, private val method: Methods) : WarningDialogCallback {

        override fun onSuccess() {
            when (method) {
                Methods.DO_SHARE -> fragment.openSelectedItems(items, null)
                Methods.COPY_SHARE_LINK -> fragment.shareItems(items, null)
            }
        }

        /**
         * Selects which fragment method onSuccess runs: DO_SHARE opens the items, COPY_SHARE_LINK
         * shares them.
         */
        enum class Methods {
            DO_SHARE, COPY_SHARE_LINK
        }
    }

    companion object {
        private const val GALLERY_WITH_SPECIFIC_ALBUM = "GALLERY_WITH_SPECIFIC_ALBUM"

        private const val TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES = "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES"
    }
}
