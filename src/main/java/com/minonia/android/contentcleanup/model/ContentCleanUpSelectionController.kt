/*
 * Coordinates selection and deletion across every clean-up section. Persisted flags live in a
 * SavedStateHandle that is shared with each section model. Until setSavedState runs, the flag
 * setters do nothing and the getters return false. Deletion gathers items from all sections and
 * hands them to a task runner that is fetched fresh from the provider.
 */
package com.minonia.android.contentcleanup.model

import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.selection.SelectionTracker
import com.minonia.android.contentcleanup.tasks.ContentCleanUpTaskRunner
import javax.inject.Provider

class ContentCleanUpSelectionController(
    private val cleanUpSourceModels: Array<ContentCleanUpSourceModel>,
    private val deleteTaskProvider: Provider<ContentCleanUpTaskRunner>,
) {

    private var savedState: SavedStateHandle? = null
    private var selectionTracker: SelectionTracker<Long>? = null
    private val sourceCount: Int = cleanUpSourceModels.size

    fun getSourceModel(index: Int) = cleanUpSourceModels[index]

    fun getSourceCount() = sourceCount

    fun setSelectionModeActive(active: Boolean) {
        savedState?.set("SELECTION_MODE_ACTIVE", active)
    }

    fun isSelectionModeActive(): Boolean {
        // Returns false when no state is attached, when the key is missing, or when the stored
        // value is not a Boolean.
        return savedState?.get<Any>("SELECTION_MODE_ACTIVE") as? Boolean ?: false
    }

    fun setConfirmationDialogShowing(active: Boolean) {
        savedState?.set("CONFIRMATION_DIALOG_SHOWING", active)
    }

    fun isConfirmationDialogShowing(): Boolean {
        return savedState?.get<Any>("CONFIRMATION_DIALOG_SHOWING") as? Boolean ?: false
    }

    fun setSelectionTracker(tracker: SelectionTracker<Long>?) {
        selectionTracker = tracker
    }

    /**
     * Passes the same handle to each section before keeping it, so the controller flags and each
     * section's selection keys share one store.
     */
    fun setSavedState(state: SavedStateHandle) {
        cleanUpSourceModels.forEach { sourceModels ->
            sourceModels.setSavedState(state)
        }
        savedState = state
    }

    fun clearSelection() {
        selectionTracker?.clearSelection()
    }

    fun selectItem(itemId: Long) {
        selectionTracker?.select(itemId)
    }

    /**
     * Stops at the first section that reports a selection, and returns false when there are no
     * sections.
     */
    fun hasSelection(): Boolean {
        cleanUpSourceModels.forEach { section ->
            if (section.hasSelectedItems()) {
                return true
            }
        }

        return false
    }

    /**
     * The completion gets the runner's Result directly; this method does not inspect it.
     */
    fun deleteSelected(completion: (Result<Long>) -> Unit) {
        val hasSelected = hasSelection()

        // If no items are selected - it means all of them should be deleted
        val assets = ArrayList<Any?>()
        // If one section has a selection, every section contributes only its selected items, and a
        // section with none adds nothing. If no section has a selection, each section adds every
        // item its source holds, including items that are not loaded.
        cleanUpSourceModels.forEach { section ->
            if (hasSelected) {
                assets.addAll(section.getSelectedItems())
            } else {
                assets.addAll(section.allItems)
            }
        }

        // A runner is fetched from the provider on each call instead of being kept.
        deleteTaskProvider.get().runCleanUp(assets, completion)
    }
}
