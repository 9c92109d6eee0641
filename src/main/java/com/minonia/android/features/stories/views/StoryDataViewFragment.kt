/*
 * Shows a list of stories and turns context-menu actions into calls on the actions handler, on the
 * story view helper or on child activities. inject() hands the fragment to DependencyInjector.
 * Each action then fetches a fresh handler through storyActionProviderFactory.getActionsHandler().
 * Most entry points first call refreshAdapter, so the adapter's scroll and pending positions stay
 * on the last fully visible row. Results arrive in onActivityResult. An album result uses the
 * pendingStoryItem set by the save-album action, and a browse result reloads data around the
 * remembered row.
 */
package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.interfaces.StoryOperationCallback
import com.minonia.android.features.stories.model.StoryDescriptionItem

/**
 * Fragment used to show a list of Stories.
 */
open class StoryDataViewFragment : StoryListFragment<StoryDescriptionItem>() {

    /**
     * Despite the name, this is a StoryActionsProvider, and every use asks it for a handler anew.
     * As a lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyActionProviderFactory: StoryActionsProvider

    /**
     * Runs the delete-story confirmation flow for the delete context action.
     */
    lateinit var storyViewHelper: StoryViewHelper

    /**
     * Remembers the story sent to saveAsAlbum until an ADD_TO_ALBUM_ACTION_ID result with a named
     * album payload consumes it and clears it.
     */
    private var pendingStoryItem: StoryDescriptionItem? = null

    /**
     * Sealed with final, so subclasses cannot change how this fragment is injected.
     */
    final override fun inject() {
        DependencyInjector.inject(this, fragmentActivity)
    }

    /**
     * The base onCreate runs before the options-menu flag is set.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStoryFragment()
    }

    /** Readies the story list screen: it shows its options menu (as DataViewFragment's onCreate does). */
    private fun initStoryFragment() {
        setHasOptionsMenu(true)
    }

    /**
     * Use to invoke the search option if current mode is selection mode
     */
    final override fun isSearchAvailable(): Boolean = storyActionProviderFactory.getActionsHandler().isSelectionMode

    /**
     * Recomputes the visible range, then pins both the scroll and the pending position to
     * lastCompletelyVisibleIndex. If the adapter is null this does nothing. It runs before opening
     * a story, before any context action, before paging and after a valid rename.
     */
    private fun refreshAdapter() {
        adapter?.run {
            updateVisibleRange()
            setScrollPosition(lastCompletelyVisibleIndex)
            setPendingPosition(lastCompletelyVisibleIndex)
        }
    }

    /**
     * Handles the clicking of a Story.
     *
     * @param storyItem story
     */
    final override fun openStory(storyItem: StoryDescriptionItem) {
        mLog.d(getLogTag("b"), "onStoryClick(%s)", storyItem.storyId)
        refreshAdapter()
        // A story whose totalStoryItemsCount is 0 is not opened. The adapter positions are still
        // refreshed first.
        if (storyItem.totalStoryItemsCount > 0) {
            super.openStory(storyItem)
        }
    }

    /**
     * Request code 28 routes the browse result to the ACTION_BROWSE_STORY_ITEM branch of
     * onActivityResult.
     */
    final override fun startStoryActivity(intent: Intent) {
        startActivityForResult(intent, ACTION_BROWSE_STORY_ITEM)
    }

    /**
     * Hide Delete Story menu item if story selected is not present.
     *
     * @param menu The options menu in which the specified menu item is located.
     */
    final override fun hideDeleteStoryMenuItem(menu: MenuBuilder) {
        val handler = storyActionProviderFactory.getActionsHandler()
        // The item shows only when the handler reports isEmpty and exactly one item is checked.
        // With two checked items, or a null checkedItems (null == 1 is false), it is hidden.
        val deleteStoryVisible = handler.isEmpty && checkedItems?.size == 1
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_delete_story, deleteStoryVisible, false)
    }

    /**
     * Exposes the checked items to ShareSuccessListener and to the actions below.
     */
    val selectedStoryItems: List<StoryDescriptionItem?>
        get() {
            val selectedItems = checkedItems
            // Returns an empty list when checkedItems is null, is empty or has a null first entry.
            // Otherwise the whole list is cast unchecked, so entries after the first can still be
            // null.
            return if (selectedItems == null || selectedItems.isEmpty() || selectedItems[0] == null) {
                emptyList()
            } else selectedItems as List<StoryDescriptionItem?>
        }

    final override fun launchPrintShopMultiSelect() {
        // Title and template are passed as null for the multi-select print flow.
        storyActionProviderFactory.getActionsHandler().launchPrintShop<StoryDescriptionItem>(this, queryDto, selectedStoryItems, null, null)
    }

    final override fun startStoriesTask() {
        // Pages only while the adapter reports more items. The next page starts at the current
        // item count; for example, 40 loaded rows gives loadNextPage(40).
        if (adapter.hasMoreItems()) {
            refreshAdapter()
            recyclerView?.adapter?.let {
                loadNextPage(it.itemCount)
            }
        }
    }

    final override fun onActionItemClickedSherlock(mode: ActionMode?, item: MenuItemImpl?, position: Int): Boolean {
        mLog.d(getLogTag("b"), "onActionItemClickedSherlock")
        refreshAdapter()
        // Every listed id returns true even when nothing was selected and no work happened.
        // Unknown ids return false.
        return when (item!!.getItemId()) {
            R.id.context_rename_story -> {
                val selectedStoryItems = selectedStoryItems
                if (selectedStoryItems.isNotEmpty()) {
                    val intent = Intent(fragmentActivity, RenameStoryActivity::class.java)
                    intent.putExtra("dialog_title", getString(R.string.rename_story))
                    // Only the first selected story is renamed. The "RenamedStoryID" key is the
                    // same extra that handleRenameResult reads back.
                    intent.putExtra("RenamedStoryID", selectedStoryItems[0]!!.storyId)
                    startActivityForResult(intent, RENAME_STORY_REQUEST_CODE)
                }
                true
            }
            R.id.context_save_album -> {
                val selectedItems = checkedItems
                // Takes the first checked entry. An empty or null list leaves selectedItem null,
                // so the block below is skipped.
                val selectedItem = if (selectedItems != null && selectedItems.isNotEmpty()) {
                    selectedItems[0] as StoryDescriptionItem?
                } else {
                    null
                }
                selectedItem?.run {
                    // Must be stored before saveAsAlbum starts, because the album result later
                    // reads it in onActivityResult.
                    pendingStoryItem = this
                    storyActionProviderFactory.getActionsHandler().saveAsAlbum(this@StoryDataViewFragment, this, this@StoryDataViewFragment)
                }
                true
            }
            R.id.context_open -> {
                openSelectedStory()
                true
            }
            R.id.context_share -> {
                // The story is shown from the success callback.
                copyrightShareWarning.showCopyrightWarning(fragmentActivity, ShareSuccessListener(this))
                true
            }
            R.id.context_add_to_story -> {
                // Uses the adapter item at the clicked position, not the checked items. A null
                // adapter or a null peekItem result skips the call.
                adapter?.peekItem(position)?.let{ item ->
                    storyActionProviderFactory.getActionsHandler().playStory(fragmentActivity, queryDto, item, this)
                }
                true
            }
            R.id.context_download -> {
                // The selected list is passed even when it is empty.
                storyActionProviderFactory.getActionsHandler().loadItems(selectedStoryItems, DownloadStoryCallback(this))
                true
            }
            R.id.context_delete_story -> {
                val dialogTitleAndMessage = StoryViewHelper.DialogTitleAndMessage(
                    R.string.title_delete_story,
                    R.string.story_action_delete_details
                )
                val selectedStoryItems = selectedStoryItems
                // Only the first selected story is deleted. The true argument is the
                // dismissOnPositive flag that StoryItemDataViewFragment also passes to this
                // helper.
                if (selectedStoryItems.isNotEmpty()) {
                    storyViewHelper.deleteStory(
                        requireActivity(),
                        true,
                        dialogTitleAndMessage,
                        selectedStoryItems[0]!!.storyId,
                        DeleteStoryCallback(this)
                    )
                }
                true
            }
            R.id.print_shop -> {
                launchPrintShopMultiSelect()
                true
            }
            else -> false
        }
    }

    final override fun handleRenameResult(data: Intent) {
        // Handle the scenario when the Story was renamed and the Activity returned a result with new story name.
        val renamedStoryId = data.getStringExtra("RenamedStoryID")
        val storyName = data.getStringExtra("NewStoryTitle")
        // Both extras must be non-null and non-empty, otherwise the result is ignored. The local
        // renameStory runs only after updateStoryTitle reports success; failures go to showError.
        if (!renamedStoryId.isNullOrEmpty() && !storyName.isNullOrEmpty()) {
            refreshAdapter()
            val storyCallback: StoryOperationCallback = object : StoryOperationCallback {
                override fun onSuccess() {
                    renameStory(renamedStoryId, storyName)
                }

                override fun onError(exception: java.lang.Exception?) {
                    showError(exception)
                }
            }
            storyActionProviderFactory.getActionsHandler().updateStoryTitle(renamedStoryId, storyName, storyCallback)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Needs request code 1, non-null data and RESULT_OK. pendingStoryItem is cleared only
            // when the payload is an AlbumPayloadWithName; any other payload leaves it set.
            requestCode == ADD_TO_ALBUM_ACTION_ID && data != null && resultCode == Activity.RESULT_OK -> {
                val payload = data.getParcelableExtra<Parcelable>("album_handler_result")
                (payload as? AlbumPayload.AlbumPayloadWithName)?.let {
                    onAlbumCreated(pendingStoryItem, it.name)
                    pendingStoryItem = null
                }
            }
            requestCode == ACTION_BROWSE_STORY_ITEM -> {
                // Browse story item is done, need to update visible range and stay on last position.
                clearSelection()
                adapter?.run {
                    clearData()
                    // A negative index (no fully visible row) falls back to a full refreshList.
                    // Otherwise, for example, index 17 reloads the page containing row 17.
                    if (lastCompletelyVisibleIndex >= 0) {
                        loadPage(lastCompletelyVisibleIndex)
                    } else {
                        refreshList()
                    }
                }
            }
        }
        // super still receives every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The three request codes must stay distinct, because onActivityResult tells the results
         * apart only by these values.
         */
        private const val ADD_TO_ALBUM_ACTION_ID = 1
        private const val RENAME_STORY_REQUEST_CODE = 13
        private const val ACTION_BROWSE_STORY_ITEM = 28
    }
}
