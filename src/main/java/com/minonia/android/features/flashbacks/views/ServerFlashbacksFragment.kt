/*
 * Lists server flashback stories, opens one in GridActivity, and runs print, download, share and
 * delete on the checked stories through the actions handler of the injected StoryActionsProvider.
 * Opening a story and startStoryActivity both launch with request code 28. When a result for that
 * code comes back, onActivityResult clears the selection and reloads the adapter. Before an open,
 * an action or a page load, refreshSelection stores the last fully visible index as the pending
 * and scroll position. The injected fields are filled by inject() and must be set before any
 * action runs.
 */
package com.minonia.android.features.flashbacks.views

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.views.DeleteStoryCallback
import com.minonia.android.features.stories.views.DownloadStoryCallback
import com.minonia.android.features.stories.views.StoryViewHelper
import javax.inject.Inject

open class ServerFlashbacksFragment : StoryListFragment<AbstractCursorDescriptionItem>() {

    companion object {
        /**
         * DEFAULT_INDEX is 0, so it serves both as the first-item index and as the zero threshold
         * for counts.
         */
        const val DEFAULT_INDEX = 0
    }
    /**
     * Returned as is by getStoryActionProvider. Its actions handler decides menu visibility and
     * carries out the actions.
     */
    @Inject
    lateinit var storyActionProviderFactory: StoryActionsProvider

    /**
     * Used only to confirm and run the delete of a single flashback.
     */
    @Inject
    lateinit var storyViewHelper: StoryViewHelper

    /**
     * Does nothing without an adapter. For example, if the last completely visible index becomes
     * 7, both the pending and the scroll position are set to 7.
     */
    private fun refreshSelection() {
        val adapter = descriptionItemAdapter ?: return
        adapter.updateVisibleRange()
        setPendingPosition(adapter.lastCompletelyVisibleIndex)
        setScrollPosition(adapter.lastCompletelyVisibleIndex)
    }

    override fun openStory(item: AbstractCursorDescriptionItem) {
        // Callers must pass a StoryDescriptionItem, because the cast throws for any other item
        // type.
        val storyItem = item as StoryDescriptionItem
        mLog.d(getLogTag("b"), "onStoryClick(%s)", storyItem.storyId)
        refreshSelection()
        // Stories with zero items are not opened, so only the log and the position refresh take
        // place.
        if (storyItem.totalStoryItemsCount > DEFAULT_INDEX) {
            (fragmentActivity as? GridActivity)?.selectedItem = storyItem
            analyticsService.trackEvent(
                R.string.event_media_open,
                androidx.compose.ui.input.key.c.g(
                    Pair("Media Type", "Story"),
                    Pair("Page", getString(R.string.screen_photos_and_videos_stories))
                )
            )
            val bundle = Bundle()
            bundle.putString("adapter_type", "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK")
            bundle.putString("name", StoryDescriptionHelper.getDisplayTitle(storyItem))
            bundle.putInt("options_menu_res_id", R.menu.gallery_server_flashbacks_detail_options_menu)
            // The same storyId is both the cache key and the group_description_item_key extra, so
            // the launched screen's key matches the cached entry.
            storiesManager.cacheStory(storyItem, storyItem.storyId)
            bundle.putString("group_description_item_key", storyItem.storyId)
            bundle.putString("Story Template", storyItem.storyTemplate)
            val intent = Intent(fragmentActivity, GridActivity::class.java)
            intent.putExtra(
                "Story Analytics",
                hashMapOf(Pair("Source", "Stories Section"), Pair("Type", storyItem.storyTemplate))
            )
            intent.putExtras(bundle)
            // onActivityResult matches this request code 28 to reload the list.
            startActivityForResult(intent, 28)
        }
    }

    @Override
    override fun hideDeleteStoryMenuItem(menu: MenuBuilder) {
        // Visible only when the handler reports isEmpty() and exactly one item is selected. A null
        // selection gives null == 1, which is false, so the item is hidden.
        var visible: Boolean =
            getStoryActionProvider().getActionsHandler().isEmpty() && getSelectedItems()?.size == 1
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_delete_flashback, visible, false)
    }

    @Override
    override fun hideRemoveMenuItem(menu: MenuBuilder) {
        // Visible while the handler reports isLoading() and at least one item is selected.
        val visible = getStoryActionProvider().getActionsHandler().isLoading() && getSelectedItemsCount() > DEFAULT_INDEX
        MenuVisibilityHelper.setItemVisible(menu, R.id.remove_flashback, visible, false)
    }

    fun getSelectedStoryItems(): List<StoryDescriptionItem> {
        val items = checkedItems
        // A selection without a first item is treated as no selection
        if (items.isNullOrEmpty() || items.get(DEFAULT_INDEX) == null) {
            return emptyList()
        }
        // This is an unchecked generic cast, so the elements are not checked or converted here.
        return items as List<StoryDescriptionItem>
    }

    fun getStoryActionProvider(): StoryActionsProvider {
        return storyActionProviderFactory
    }

    @Override
    override fun launchPrintShopMultiSelect() {
        val actionsHandler = getStoryActionProvider().getActionsHandler()
        val dto: CloudAppListQueryDto = queryDto
        // Passes this fragment as the launcher, and both trailing arguments are null.
        actionsHandler.launchPrintShop(this, dto, getSelectedStoryItems(), null, null)
    }

    @Override
    override fun onActionItemClickedSherlock(mode: ActionMode?, item: MenuItemImpl, position: Int): Boolean {
        mLog.d(getLogTag("b"), "onActionItemClickedSherlock")
        // Runs for every clicked item, including ids that end up returning false.
        refreshSelection()
        when (item.itemId) {
            R.id.print_shop -> {
                launchPrintShopMultiSelect()
                return true
            }
            R.id.context_download -> {
                getStoryActionProvider().getActionsHandler().loadItems(getSelectedStoryItems(), DownloadStoryCallback(this))
                return true
            }
            R.id.context_share -> {
                copyrightShareWarning.showCopyrightWarning(fragmentActivity, FlashbacksShareCallback(this))
                return true
            }
            R.id.context_delete_flashback -> {
                val dialogTitleAndMessage = StoryViewHelper.DialogTitleAndMessage(R.string.title_delete_flashback, R.string.flashback_action_delete_details)
                val selectedItems = getSelectedStoryItems()
                // Only the first selected story is deleted. With no selection nothing happens, but
                // the click still counts as handled.
                if (selectedItems.isNotEmpty()) {
                    val helper: StoryViewHelper = this.storyViewHelper
                    val activity: FragmentActivity = requireActivity()
                    val id: String = selectedItems[0].storyId
                    helper.deleteStory(activity, true, dialogTitleAndMessage, id, DeleteStoryCallback(this))
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    @Override
    public override fun inject() {
        // This fills the lateinit @Inject fields. Reading them before this runs throws
        // UninitializedPropertyAccessException.
        DependencyInjector.inject(this, fragmentActivity)
    }

    @Override
    public override fun handleRenameResult(data: Intent) {
        // A rename result is only logged, and the list is not updated here.
        mLog.d(getLogTag("b"), "updateStoryName()")
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLog.d(getLogTag("b"), "onActivityResult()")
        // An index of 12 reloads with loadPage(12). An index of -1 means nothing was fully
        // visible, so the whole list is refreshed. Other request codes skip straight to super.
        if (requestCode == 28) {
            clearSelection()
            descriptionItemAdapter?.let {
                it.clearData()
                if (it.lastCompletelyVisibleIndex >= 0) {
                    it.loadPage(it.lastCompletelyVisibleIndex)
                } else {
                    it.refreshList()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Readies the flashbacks list screen: it shows its options menu (as DataViewFragment's onCreate does). */
    private fun setupFragment() {
        setHasOptionsMenu(true)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragment()
    }

    @Override
    override fun onDestroy() {
        (fragmentActivity as? GridActivity)?.tagStoryDetailEventCompleted()
        super.onDestroy()
    }

    @Override
    public override fun isSearchAvailable(): Boolean {
        // Search availability follows the handler's selection-mode flag.
        return getStoryActionProvider().getActionsHandler().isSelectionMode()
    }

    @Override
    public override fun startStoryActivity(intent: Intent) {
        // Uses code 28 so that returning from the story triggers the same reload as opening one.
        startActivityForResult(intent, 28)
    }

    @Override
    override fun startStoriesTask() {
        val adapter = descriptionItemAdapter ?: return
        // The next page is requested only while the adapter has more items. The recycler adapter's
        // current item count is passed along, so 40 shown items gives loadNextPage(40).
        if (adapter.hasMoreItems()) {
            refreshSelection()
            val gridView = recyclerView
            val gridAdapter = gridView?.adapter
            if (gridAdapter != null) {
                loadNextPage(gridAdapter.itemCount)
            }
        }
    }
}
