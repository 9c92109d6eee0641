/*
 * Shows the hero items of one flashback, namely the story selected in the hosting GridActivity, as
 * a list, and handles deleting or removing items and the whole flashback from the action bar. Each
 * fetch shows a progress dialog, which is dismissed when the list finishes a layout pass or when a
 * fetch yields nothing. Deleting the flashback publishes true on storyDeleteState and finishes the
 * activity. Removing items refetches the swim lanes, and an empty refetch deletes the story
 * without confirmation. The lateinit fields are filled by inject() and must not be read before it
 * runs.
 */
package com.minonia.android.features.flashbacks.views

import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import android.app.Dialog
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper
import com.minonia.android.features.stories.interfaces.StoryHeaderListener
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask
import com.minonia.android.features.stories.views.StoryViewHelper
import javax.inject.Inject

open class ServerFlashbacksDetailFragment : FlashbacksFragment() {
    companion object {
        const val NO_FLAGS = 0
    }
    @Inject
    lateinit var getSwimLaneTask: FlashbackSwimLaneTask

    @Inject
    lateinit var storyActionProviderFactory: StoryActionsProvider

    @Inject
    lateinit var storyViewHelper: StoryViewHelper

    @Inject
    lateinit var storyQueryControllerFactory: StoryComponentProvider

    /**
     * Set in setupAdapter only when items arrive; until then getDescriptionItem returns null.
     */
    private var storyQueryController: StoryDescriptionItemMapper? = null

    private var progressDialog: Dialog? = null
    /**
     * Reads the current progressDialog, so callers always get the dialog of the latest fetch.
     */
    val dialog get() = progressDialog

    /** Tells observers that the flashback shown was deleted. */
    val storyDeleteState = StoryDeleteState()

    /** The adapter type the screen was opened for (the "adapter_type" argument). */
    private val fragmentType: String?
        get() = arguments?.getString("adapter_type")

    override fun isSelectionEnabled(): Boolean = true

    /**
     * Clears the selection, refetches the swim lanes and closes the action mode, then reports the
     * action as not handled.
     */
    override fun onUnhandledAction(filter: ActionFilter): Boolean {
        resetSelection()
        refreshSwimLanes()
        actionMode?.finish()
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItemImpl, itemPosition: Int): Boolean {
        val info =
            StoryViewHelper.DialogTitleAndMessage(
                R.string.title_remove_from_flashback,
                R.string.flashback_action_remove_details
            )
        when (menuItem.itemId) {
            // Handled only when SelectionUtils.canSelect allows it; otherwise control falls
            // through to super. More than one selected item goes to the batch handler, exactly one
            // goes to the single-item handler, and none just clears the selection. All three of
            // these cases return true.
            R.id.context_delete -> {
                if (unnamed.SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                    val menuItemId = menuItem.itemId
                    val selectedItems = this.selectedItems as ArrayList<DescriptionItem>
                    if (1 < selectedItems.size) {
                        handleMultipleItems(
                            selectedItems,
                            menuItemId == R.id.context_remove,
                            adapter.itemCount,
                            queryDto.typeOfItem
                        )
                    } else if (1 == selectedItems.size) {
                        handleSingleItem(adapter.adapterType, selectedItems[0])
                    } else {
                        clearSelection()
                    }
                    return true
                }
            }
            // When the list's adapter type matches the "adapter_type" argument, the whole
            // flashback is deleted after confirmation; otherwise only the selected items are
            // removed. super is never called on this path.
            R.id.remove_flashback -> {
                if (fragmentType == adapter.adapterType) {
                    deleteStory(mKeyOfGroupDescriptionItem, true)
                } else {
                    val activity = requireActivity()
                    val items = selectionManager.getStoryItemDescriptions()
                    storyViewHelper.removeFromStory(
                        activity,
                        info,
                        items
                    ) { success, error ->
                        if (success) {
                            // On success, the header is refreshed only if the activity implements
                            // StoryHeaderListener.
                            clearSelection()
                            (fragmentActivity as? StoryHeaderListener)?.refreshStoryHeader()
                            refreshSwimLanes()
                        } else {
                            mLog.a(
                                getLogTag("ServerFlashbacksDetailFragment"),
                                "onFlashbackActionFailed - removeFromFlashback",
                                error
                            )
                        }
                    }
                }
                return false
            }
        }
        return super.onActionItemClicked(mode, menuItem, itemPosition)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // The delete-flashback item is shown only when the actions handler reports isEmpty true.
        val isEnabled: Boolean = storyActionProviderFactory.getActionsHandler().isEmpty
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_delete_flashback, isEnabled, false)
    }

    /**
     * super is not called; only the print-shop item's visibility is adjusted.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        mLog.b(getLogTag("ServerFlashbacksDetailFragment"), "onPrepareOptionsMenu")
        hidePrintShopIfUnavailable(menu)
    }

    fun getDescriptionItem(mediaId: String): DescriptionItem? {
        return storyQueryController?.toDescriptionItem(mediaId)
    }

    override fun deleteStory(storyId: String, withConfirmation: Boolean) {
        val info =
            StoryViewHelper.DialogTitleAndMessage(
                R.string.title_delete_flashback,
                R.string.flashback_action_delete_details
            )
        mLog.b(getLogTag("ServerFlashbacksDetailFragment"), "deleteStory(%s)", storyId)
        // Nothing happens when no activity is attached. On success, the activity is finished after
        // the delete state is published and the action mode is closed.
        fragmentActivity?.let { activity ->
            storyViewHelper.deleteStory(activity, withConfirmation, info, storyId) { success, error ->
                if (success) {
                    storyDeleteState.liveData.value = true
                    actionMode?.finish()
                    activity.finish()
                } else {
                    mLog.a(getLogTag("ServerFlashbacksDetailFragment"), "onStoryActionFailed - delete", error)
                }
            }
        }
    }

    override fun onDestroy() {
        (fragmentActivity as? GridActivity)?.tagStoryDetailEventCompleted()
        // Cancels any pending hero-item callback before the fragment is destroyed.
        getSwimLaneTask.cancelPendingCallback()
        super.onDestroy()
    }

    /**
     * Requests the first page of 40 items, starting at 1 and filtered to the selected story's id.
     * With no GridActivity or no selected item, an empty list is passed, which only dismisses the
     * dialog.
     */
    override fun fetchFlashbacks() {
        (fragmentActivity as? GridActivity)?.selectedItem?.let { item ->
            queryDto.startItem = 1
            queryDto.pageSize = 40
            queryDto.filterUid = item.storyId
            progressDialog = showProgressDialog(fragmentActivity)
            getSwimLaneTask.fetchHeroItems(queryDto) { result ->
                setupAdapter(result.toList())
            }
        } ?: setupAdapter(ArrayList())
    }

    override fun inject() {
        DependencyInjector.inject(this, fragmentActivity)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        // Each completed layout pass dismisses the current progress dialog, so it closes once the
        // list has been laid out.
        return object : LinearLayoutManager(fragmentActivity) {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                mLog.b(getLogTag("ServerFlashbacksDetailFragment"), "onLayoutCompleted")
                dialogFactory.dismissDialog(fragmentActivity, dialog)
            }
        }
    }

    override fun showFlashbacksList() {
        showingEmptyView = false
        titleView.visibility = View.GONE
    }

    override fun setupAdapter(items: List<StoryDescriptionItem>?) {
        mLog.b(getLogTag("ServerFlashbacksDetailFragment"), "setupAdapter(%s)", items)
        val activity: FragmentActivity? = fragmentActivity
        if (activity != null) {
            // Only a non-empty list builds a new converter and adapter and installs a fresh layout
            // manager; a null or empty list leaves the current list in place.
            if (!items.isNullOrEmpty()) {
                showFlashbacksList()
                val storyQueryController = storyQueryControllerFactory.getItemConverter().also {
                    this.storyQueryController = it
                }
                this.flashbacksListAdapter = adapterFactory.create(this, activity, items, storyQueryController)
                recyclerView.setLayoutManager(createLayoutManager())
                recyclerView.setAdapter(flashbacksListAdapter)
                emptyView.visibility = View.GONE
                notifyAdapterChanged()
            } else {
                dialogFactory.dismissDialog(activity, dialog)
            }
        } else {
            mLog.d(getLogTag("ServerFlashbacksDetailFragment"), "setupAdapter error : null fragmentActivity")
        }
    }

    /**
     * Deletes the items, or removes them from the flashback shown, as one action. The action is
     * kept on the download helper while it runs.
     */
    private fun handleMultipleItems(items: ArrayList<DescriptionItem>, remove: Boolean, listItemCount: Int, typeOfItem: String?) {
        // Nothing runs without an attached activity. When remove is true, the items are taken out
        // of the group keyed by mKeyOfGroupDescriptionItem; otherwise they are deleted as files
        // with the list item count added to the bundle.
        val activity = activity ?: return
        if (remove) {
            val group = groupDescriptionItemManager.getItem(mKeyOfGroupDescriptionItem)
            val bundle = mBundleHelperProvider.get().createGroupItemsBundle(typeOfItem, items, group, listItemCount, false)
            val action = updatePlaylistsAlbumsActionFactory.create(activity, group, true)
            // The action is registered as the download helper's listener before accept starts it.
            downloadHelper.actionListener = action
            action.accept(bundle, this)
        } else {
            val bundle = mBundleHelperProvider.get().createMyFilesBundle(items, typeOfItem, false)
            bundle.putInt("list item count", listItemCount)
            val action = deleteFileActionFactory.create(activity)
            downloadHelper.actionListener = action
            action.accept(bundle, this)
        }
    }

    /** Deletes the one selected item of the list of the given adapter type. */
    private fun handleSingleItem(typeOfItem: String?, item: DescriptionItem) {
        val activity = activity ?: return
        // The bundle carries the adapter's current item count alongside the item.
        val bundle = mBundleHelperProvider.get().createItemBundle(item, typeOfItem, adapter.itemCount, false)
        val action = deleteFileActionFactory.create(activity)
        downloadHelper.actionListener = action
        action.accept(bundle, this)
    }

    /**
     * Refetches with the current queryDto. An empty result deletes the flashback without
     * confirmation; otherwise the adapter's items are replaced. The dialog is dismissed in both
     * cases.
     */
    fun refreshSwimLanes() {
        progressDialog = showProgressDialog(fragmentActivity)
        getSwimLaneTask.fetchHeroItems(queryDto) { result: List<StoryDescriptionItem?> ->
            if (result.isEmpty()) {
                deleteStory(mKeyOfGroupDescriptionItem, false)
            } else {
                flashbacksListAdapter?.setStoryItems(result)
            }
            dialogFactory.dismissDialog(fragmentActivity, dialog)
        }
    }
}
