/*
 * Shows the photos inside one story, identified by storyGroupKey, and handles remove, delete,
 * share and rename for it. Two flags carry state between callbacks. needsRefresh is set by a
 * delete action and consumed by onDataChanged, which either refreshes the story header or, once no
 * items remain, deletes the story and finishes the activity. analyticsStarted makes the first
 * tracking call report the whole story and later calls report only the photo count, until
 * onDestroy resets it. A gesture listener forwards vertical scrolls only while the mosaic layout
 * is in use.
 */
package com.minonia.android.features.stories.views

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import android.content.Intent
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.stories.analytics.StoriesAnalyticsTracker
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper
import com.minonia.android.features.stories.interfaces.StoryHeaderListener
import com.minonia.android.features.stories.interfaces.StoryOperationCallback
import com.minonia.android.features.stories.model.StoryItemDescription

open class StoryItemDataViewFragment : StoryListFragment<StoryItemDescription>() {

    /**
     * As a lateinit property, reading it before inject() assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyActionProviderFactory: StoryActionsProvider

    /**
     * Supplies the item converter returned by getStoryItemProvider.
     */
    lateinit var storyQueryControllerFactory: StoryComponentProvider

    /**
     * Receives story, photo-count, photo-access, session and completion events from this
     * fragment's lifecycle.
     */
    lateinit var storyItemDataViewAnalytics: StoriesAnalyticsTracker

    lateinit var storyViewHelper: StoryViewHelper

    lateinit var handlerFactory: com.minonia.mockable.android.os.LooperWrapper

    /**
     * Set only by onDeleteActionPerformed. It is cleared at the start of every action click and
     * whenever onDataChanged consumes it.
     */
    private var needsRefresh = false
    /**
     * False means the next trackStoryView call sends setStory, and true means it sends
     * setPhotoCount. onDestroy sets it back to false.
     */
    private var analyticsStarted = false

    /** The title of the story shown: the "name" argument StoryListFragment opens this view with. */
    private val shareTitle: String?
        get() = arguments?.getString("name")

    /**
     * Disable search functionality
     */
    final override fun isSearchAvailable(): Boolean = false

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returns false, so the gesture is never reported as consumed and the list keeps handling
        // its own scroll.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The scroll is only forwarded when the list uses the mosaic layout.
            if (recyclerView?.layoutManager is MosaicLayoutManager) {
                // Only distanceY is forwarded. Horizontal movement is ignored.
                onScroll2(distanceY)
            }
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }

    final fun getGestureListener(): GestureDetector.SimpleOnGestureListener {
        return gestureListener
    }

    final override fun shareSelectedStory() {
        // If no story is cached for storyGroupKey, nothing is shared. On failure the progress
        // dialog is hidden and the action refreshed; on success this callback does nothing.
        storiesManager.getCachedStory(storyGroupKey)?.let {
            storyActionProviderFactory.getActionsHandler().shareCollection(fragmentActivity, queryDto, listOf(it), shareTitle, storyTemplates) { success ->
                if (!success) {
                    hideProgressDialog()
                    refreshAction()
                }
            }
        }
    }

    final override fun onScrollDistance(distance: Float) {
        // The safe cast makes any layout manager other than MosaicLayoutManager a no-op.
        val mosaicLayoutManager = recyclerView.layoutManager as? MosaicLayoutManager
        if (mosaicLayoutManager != null) {
            handleInternalScroll(
                distance,
                mosaicLayoutManager.getChildCount(),
                mosaicLayoutManager.getFirstVisiblePosition(),
                mosaicLayoutManager.getLastVisiblePosition()
            )
        }
    }

    final override fun openStoryItem(item: DescriptionItem) {
        // Analytics records the access before the base class opens the item.
        storyItemDataViewAnalytics.onPhotoAccessed()
        super.openStoryItem(item)
    }

    final override fun getStoryItemProvider(): StoryDescriptionItemMapper {
        return storyQueryControllerFactory.itemConverter
    }

    final override fun startStoriesTask() {
        // Same paging rule as the story list, but without pinning adapter positions first.
        if (adapter.hasMoreItems()) {
            recyclerView?.adapter?.let {
                loadNextPage(it.itemCount)
            }
        }
    }

    final override fun onFragmentShown() {
        super.onFragmentShown()
        // Tracking runs after the base class has handled the fragment becoming visible.
        trackStoryView()
    }

    private fun trackStoryView() {
        // For example, the first call with 12 items sends setStory(12, template). A later change
        // leaving 10 items sends setPhotoCount(10).
        if (!analyticsStarted) {
            analyticsStarted = true
            // A missing "Story Template" argument is reported as an empty string.
            val storyTemplate = arguments?.getString("Story Template") ?: ""
            storyItemDataViewAnalytics.setStory(adapter.totalItemCount, storyTemplate)
        } else {
            storyItemDataViewAnalytics.setPhotoCount(adapter.totalItemCount)
        }
    }

    final override fun initData(view: View?) {
        super.initData(view)
        // Only onChanged is overridden. Finer notifications such as item-range removals use the
        // observer's no-op defaults and do not trigger tracking.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                trackStoryView()
            }
        })
    }

    final override fun hideRemoveMenuItem(menu: MenuBuilder) {
        // Remove shows only while the handler reports isLoading and at least one item is selected
        // (DEFAULT_VALUE is 0).
        val removeVisible = storyActionProviderFactory.getActionsHandler().isLoading && selectedItemsCount > DEFAULT_VALUE
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_remove, removeVisible, false)
    }

    public final override fun onDataChanged() {
        super.onDataChanged()
        // When all items are removed from the story close the screen.
        if (needsRefresh) {
            needsRefresh = false
            // With items left, the header is refreshed, but only if the activity implements
            // StoryHeaderListener. With 0 items left, the delete confirmation opens for the whole
            // story.
            if (adapter.totalItemCount > DEFAULT_VALUE) {
                (fragmentActivity as? StoryHeaderListener)?.refreshStoryHeader()
            } else {
                deleteStory(storyGroupKey, false)
            }
        }
    }

    final fun shareStory(title: String?, template: String?) {
        // Nothing happens when the story is not cached. The cached story goes through
        // launchPrintShop with the given title and template.
        storiesManager.getCachedStory(storyGroupKey)?.let {
            storyActionProviderFactory.getActionsHandler().launchPrintShop<StoryItemDescription>(this, queryDto,
                                                                                     listOf(it), title, template)
        }
    }

    /**
     * Handles action item clicks.
     *
     * @param mode The `ActionMode` providing the context.
     * @param item The menu item that was clicked or selected.
     */
    final override fun onActionItemClickedSherlock(mode: ActionMode?, item: MenuItemImpl?, position: Int): Boolean {
        // Resetting here keeps an old delete flag from firing on an unrelated data change.
        needsRefresh = false
        // For delete option, the header should be updated in the onDataChanged method only
        // if the story is still existing, otherwise the story is deleted so the fragment should be closed.
        when (item!!.getItemId()) {
            R.id.context_remove -> {
                // Selecting every item deletes the whole story instead: 5 of 5 opens the delete
                // dialog, while 3 of 5 asks to remove those 3 items.
                if (selectedItemsCount == adapter.totalItemCount) {
                    deleteStory(storyGroupKey, true)
                } else {
                    val dialogTitleAndMessage = StoryViewHelper.DialogTitleAndMessage(
                        R.string.title_remove_from_story,
                        R.string.story_action_remove_details
                    )
                    // On success the dialog is hidden, the header refreshed and the action
                    // refreshed. On failure the error is only logged.
                    storyViewHelper.removeFromStory(
                        requireActivity(),
                        dialogTitleAndMessage,
                        checkedItems
                    ) { success, exception ->
                        if (success) {
                            hideProgressDialog()
                            (fragmentActivity as? StoryHeaderListener)?.refreshStoryHeader()
                            refreshAction()
                        } else {
                            mLog.e(
                                getLogTag("StoryItemDataViewFragment"),
                                "onStoryActionFailed - removeFromStory",
                                exception
                            )
                        }
                    }
                }
                // Remove returns false without reaching super. Every other id falls through to the
                // base handler.
                return false
            }
        }
        return super.onActionItemClickedSherlock(mode, item, position)
    }

    final override fun deleteStory(storyId: String, dismissOnPositive: Boolean) {
        val dialogTitleAndMessage = StoryViewHelper.DialogTitleAndMessage(
            R.string.title_delete_story,
            R.string.story_action_delete_details
        )
        mLog.d(getLogTag("StoryItemDataViewFragment"), "deleteStory(%s)", storyId)
        // No dialog is shown when fragmentActivity is null. A successful delete finishes the
        // activity, since the story no longer exists.
        fragmentActivity?.let { activity ->
            storyViewHelper.deleteStory(
                activity,
                dismissOnPositive,
                dialogTitleAndMessage,
                storyId
            ) { success, exception ->
                if (success) {
                    refreshAction()
                    activity.finish()
                } else {
                    mLog.e(getLogTag("StoryItemDataViewFragment"),
                           "onStoryActionFailed - delete", exception)
                }
            }
        }
    }

    final override fun inject() {
        DependencyInjector.inject(this, fragmentActivity)
    }

    final override fun handleRenameResult(data: Intent) {
        // Handle the scenario when the Story was renamed and the Activity returned a result with new story's name.
        val renamedStoryId = data.getStringExtra("RenamedStoryID")
        val storyName = data.getStringExtra("NewStoryTitle")
        // Same rule as in the story list: both extras must be non-empty. Here no adapter positions
        // are pinned first.
        if (renamedStoryId != null && !renamedStoryId.isEmpty() && storyName != null && !storyName.isEmpty()) {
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

    final override fun onDeleteActionPerformed(filter: ActionFilter?): Boolean {
        // The flag is set before super so a later onDataChanged can choose between the header
        // refresh and the empty-story delete. This always returns true, whatever super returns.
        needsRefresh = true
        super.onDeleteActionPerformed(filter)
        return true
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The delete-story item follows the handler's isEmpty flag, whatever the local name
        // suggests.
        val inSelectionMode = storyActionProviderFactory.getActionsHandler().isEmpty
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_delete_story, inSelectionMode, false)
    }

    public final override fun onDestroy() {
        // Completion is reported before reset clears the tracker. Clearing analyticsStarted makes
        // the next tracking call send setStory again.
        storyItemDataViewAnalytics.reportCompletion()
        storyItemDataViewAnalytics.reset()
        analyticsStarted = false
        super.onDestroy()
    }

    final override fun onResume() {
        // The session toggle is recorded before the base class resumes.
        storyItemDataViewAnalytics.onSessionToggled()
        super.onResume()
    }

    companion object {
        /**
         * Threshold for counts, so "greater than DEFAULT_VALUE" means at least one item.
         */
        const val DEFAULT_VALUE = 0
    }
}
