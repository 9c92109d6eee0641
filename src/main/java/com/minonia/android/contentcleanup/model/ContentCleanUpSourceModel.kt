/*
 * Holds one clean-up section: a paged window of items from a folder source and the selection state
 * for those items. The selection has two modes. In normal mode the SelectionTracker holds the
 * selected ids. In reverse mode, set by invertSelection, the tracker holds the ids that were
 * deselected. Indexes picked by selectItem and deselectItem are saved separately in the
 * SavedStateHandle under keys that end with sourceId, so they can be restored. loadItems must fill
 * the items list before any index-based method is called, because those methods read only that
 * list.
 */
package com.minonia.android.contentcleanup.model

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.selection.SelectionTracker
import com.minonia.android.contentcleanup.tmp.FolderItemSourceWorkAround
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

class ContentCleanUpSourceModel constructor(
    private val context: Context,
    private val sourceId: Long,
    private val titleResId: Int,
    private val source: FolderItemSourceWorkAround,
) {
    private var savedState: SavedStateHandle? = null
    private var selectionTracker: SelectionTracker<Long>? = null
    private var allSelected: Boolean = false
    /**
     * Snapshot of the source count taken when the model is built; refreshSource and setCount
     * update it later.
     */
    private var count: Int = source.count
    private val items: ArrayList<FolderItem> = arrayListOf()
    private var reverseSelectionActive: Boolean = false

    val id: Long get() = sourceId
    val totalCount: Int get() = count
    /**
     * Formats the title resource with the live source count, not with the cached count.
     */
    val title: String get() = context.getString(titleResId, source.count)
    val isAllSelected: Boolean get() = allSelected
    val itemCount get() = items.size
    /**
     * Reads every item directly from the source, unlike items, which holds only the loaded window.
     */
    val allItems: ArrayList<FolderItem> get() {
        val list: ArrayList<FolderItem> = arrayListOf()
        val source = source
        repeat(source.count) { list.add(source.getItem(it)) }
        return list
    }

    fun setSelectionTracker(tracker: SelectionTracker<Long>) {
        selectionTracker = tracker
        // Registers an observer that wraps this model, so tracker changes can call back into this
        // section.
        tracker.addObserver(ContentCleanUpSelectionObserver(this))
    }

    fun setCount(value: Int) {
        this.count = value
    }

    fun setSavedState(state: SavedStateHandle) {
        savedState = state
    }

    fun refreshSource(completion: (Result<ContentCleanUpSourceModel>) -> Unit) {
        // Calls completion once the source's load callback fires; on success it copies the new
        // source count first. A failure with no error is reported as UnknownError.
        source.addLoadCallback { success, error ->
            if (success) {
                setCount(source.count)
                completion(Result.success(this))
            } else {
                completion(Result.failure(error ?: UnknownError()))
            }
        }
    }

    fun loadItems(itemsToLoad: Int): ArrayList<FolderItem> {
        // Caps the request at the cached count: asking for 50 items when count is 20 loads 20. The
        // list is cleared first, so it always holds items 0 to end-1.
        val end = if (itemsToLoad > count) count else itemsToLoad
        items.clear()
        repeat(end) { items.add(source.getItem(it)) }

        return items
    }

    fun getItemId(index: Int): Long {
        return getItemIdentifier(items[index])
    }

    fun indexOfId(id: Long): Int {
        repeat(items.size) { index ->
            if (getItemId(index) == id) {
                return index
            }
        }
        // Linear scan over the loaded items only; an id for an item not yet loaded also returns
        // -1.
        return -1 // Not found
    }

    /**
     * Reverse Selection - With Reverse Selection, when all items are selected, all items are marked as selected in the
     * recycler view, and it removes their IDs from the SelectionTracker selection set. However, if a new item is loaded
     * after all items are already marked as selected, it is not marked as selected by the SelectionTracker, which has
     * this item as selected. To deal with this, before making a reverse selection, We need to mark those selected
     * items as deselected and keep actually track of the selected ones using our own key:SELECTED_INDEXES_KEY + sourceId
     * - Reverse Selection : SelectionTracker won't hold the actual selected items, they will be in our SELECTED_INDEXES_KEY + sourceId
     * - Normal Selection : SelectionTracker will hold the actual selected items, SELECTED_INDEXES_KEY + sourceId won't have them
     */
    fun invertSelection() {
        // Clears any earlier reverse state before reverse mode is switched on, so neither saved
        // indexes nor tracker ids carry over.
        clearReverseSelection()
        savedState?.set("SELECTION_MODE_REVERSE_ACTIVE" + sourceId, true)
        reverseSelectionActive = true
        allSelected = true
    }

    /**
     * Writes the restored flag back, so a missing key is stored as false.
     */
    fun restoreSelection() {
        val restoredReverseSelection =
            savedState?.get<Any>("SELECTION_MODE_REVERSE_ACTIVE" + sourceId) as Boolean? ?: false
        savedState?.set("SELECTION_MODE_REVERSE_ACTIVE" + sourceId, restoredReverseSelection)
        reverseSelectionActive = restoredReverseSelection

        // Each saved index is passed to getItemId, which reads items, so every saved index must be
        // below the number of loaded items.
        val indexes = savedState?.get<Any>(selectedIndexesKey()) as? Set<Int>
        indexes?.forEach {
            selectionTracker?.select(getItemId(it))
        }

        updateAllSelected()
    }

    fun clearReverseSelection() {
        // Only indexes of loaded items are cleared: with 3 items loaded and a saved set of {1, 5},
        // the set becomes {5}. Tracker ids of those loaded items are deselected as well.
        val indices = items.indices.toList()
        val selectedItemsIds: MutableSet<Any> = (savedState?.get<Any>(selectedIndexesKey()) as? Set<Any>)?.toHashSet() ?: hashSetOf()
        selectedItemsIds.removeAll(indices.toSet())
        savedState?.set(selectedIndexesKey(), selectedItemsIds)
        indices.forEach { selectionTracker?.deselect(getItemId(it)) }
        savedState?.set("SELECTION_MODE_REVERSE_ACTIVE" + sourceId, false)
        reverseSelectionActive = false
        allSelected = false
    }

    /**
     * Updates only the saved index set and leaves the tracker alone. Setting a fresh copy stores a
     * new set object under the key.
     */
    fun selectItem(index: Int) {
        val indices = listOf(index)
        val selectedItemsIds: MutableSet<Any> = (savedState?.get<Any>(selectedIndexesKey()) as? Set<Any>)?.toHashSet() ?: hashSetOf()
        selectedItemsIds.addAll(indices)
        savedState?.set(selectedIndexesKey(), selectedItemsIds)
    }

    fun deselectItem(index: Int) {
        val indices = listOf(index)
        val selectedItemsIds: MutableSet<Any> = (savedState?.get<Any>(selectedIndexesKey()) as? Set<Any>)?.toHashSet() ?: hashSetOf()
        selectedItemsIds.removeAll(indices.toSet())
        savedState?.set(selectedIndexesKey(), selectedItemsIds)
    }

    /**
     * In reverse mode, returns true when the tracker does not hold the item's id or there is no
     * tracker. In normal mode, returns true only when the tracker holds it.
     */
    fun isItemDeselected(index: Int) =
        if(reverseSelectionActive) {
            selectionTracker?.isSelected(getItemId(index)) != true
        }
        else {
            selectionTracker?.isSelected(getItemId(index)) == true
        }

    /**
     * Starts at true and drops to false at the first loaded item whose tracker membership equals
     * the reverse flag. In normal mode that is an item missing from the selection; in reverse mode
     * it is an item that is present. With no tracker, or no items loaded, the result stays true.
     */
    fun updateAllSelected() {
        allSelected = true
        for (item in items) {
            val tracker = selectionTracker ?: continue
            val selection = tracker.selection ?: continue
            if (selection.contains(getItemIdentifier(item)) == reverseSelectionActive) {
                allSelected = false
                return
            }
        }
    }

    /**
     * Reverse mode must go through getSelectedItems because the tracker there holds deselected
     * ids; normal mode can ask the tracker directly.
     */
    fun hasSelectedItems() =
        if (reverseSelectionActive) {
            getSelectedItems().isNotEmpty()
        } else {
            selectionTracker?.hasSelection() == true
        }

    fun getItemIdentifier(item: FolderItem): Long {
        // A ClientSyncFolderItem uses its id. Any other item uses its identifier if that is a
        // Long, and 0L otherwise.
        return (item as? ClientSyncFolderItem)?.id ?: (item.identifier as? Long ?: 0L)
    }

    fun getSelectedItems(): ArrayList<FolderItem> {
        val selectedAssets: ArrayList<FolderItem> = arrayListOf()
        val itemList = items

        // Returns the loaded list itself, not a copy, so changes made by the caller alter this
        // model's items.
        if (allSelected) {
            return itemList
        }

        if (reverseSelectionActive) {
            itemList.forEach {
                if (selectionTracker?.isSelected(getItemIdentifier(it)) == false) {
                    selectedAssets.add(it)
                }
            }
        } else {
            val selectionIterator: Iterator<Long>? = selectionTracker?.selection?.iterator()

            if (selectionIterator != null) {
                while (selectionIterator.hasNext()) {
                    val index = indexOfId(selectionIterator.next())
                    if (index >= 0) {
                        selectedAssets.add(itemList[index])
                    }
                }
            }
        }
        return selectedAssets
    }

    private fun selectedIndexesKey() = "SELECTED_INDEXES_KEY" + sourceId
}
