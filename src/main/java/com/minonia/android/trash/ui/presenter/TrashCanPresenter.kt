/*
 * Holds the trash-can screen state and drives loads, purges, restores, sorting and auto-clean
 * status. Each operation goes through TrashCanModelImpl, and results return through onTrashLoaded,
 * onPurgeCompleted, onRestoreCompleted or onTrashOperationFailed. A completed purge or restore
 * sets a flag and starts a reload, and onTrashLoaded reads and clears that flag. sortOrder is kept
 * across reloads and applied to every loaded list.
 */
package com.minonia.android.trash.ui.presenter

import com.minonia.android.trash.model.AutoTrashCleaningModel
import com.minonia.android.trash.ui.model.TrashCanModelImpl
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.android.trash.ui.view.TrashCanContentView
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import java.util.Date

class TrashCanPresenter(
    private var trashCanView: TrashCanContentView,
    private val model: TrashCanModelImpl,
    val log: Logger2,
    cursorUtils: CursorUtils,
    private val autoTrashCleaningModel: AutoTrashCleaningModel,
) : TrashCanPresenterCallback {

    /**
     * Reading this before the first onTrashLoaded throws; toggleSortOrder checks isInitialized for
     * that reason.
     */
    lateinit var itemsList: List<FileNode>
    /**
     * Taken from the last response; toggleSortOrder uses it to choose between reloading and
     * re-sorting locally.
     */
    private var totalCount: Int = 0
    private var restoreCompleted = false
    private var purgeCompleted = false
    private var sortOrder = "?sort=deletionDate+asc"

    fun fetchTrashCan() {
        model.attachPresenter(this)
    }

    fun purgeItems(purgeItemList: List<FileNode>) {
        val url = "purgeItems : ${purgeItemList.size}"
        log.debug(LOG_TAG, url)
        // The map is built by CursorUtils and passed to the model, which casts its values to lists
        // of strings.
        val purgeItems: HashMap<String, Any?> = CursorUtils.toItemsMap(purgeItemList)
        model.purgeItems(purgeItems, this)
    }

    fun restoreItems(restoreItemList: ArrayList<FileNode>) {
        val url = "restoreItems : ${restoreItemList.size}"
        log.debug(LOG_TAG, url)
        val restoreItems: HashMap<String, Any?> = CursorUtils.toItemsMap(restoreItemList)
        model.restoreItems(restoreItems, this)
    }

    fun sortItems(sortOrder: String, items: List<FileNode>): List<FileNode> {
        // If sorting throws, the error is logged and the items are returned in their original
        // order.
        return try {
            when (sortOrder) {
                "?sort=deletionDate+asc" -> {
                    items.sortedWith(Comparator { o1, o2 ->
                        return@Comparator o1.deletionDateObject.compareTo(o2.deletionDateObject)
                    })
                }

                else -> {
                    items.sortedWith(Comparator { o1, o2 ->
                        return@Comparator o2.deletionDateObject.compareTo(o1.deletionDateObject)
                    })
                }
            }
        } catch (e: Exception) {
            log.error(LOG_TAG, "sortItems - sorting failed", e)
            items
        }
    }

    fun toggleSortOrder() {
        sortOrder = when (sortOrder) {
            "?sort=deletionDate+asc" -> "?sort=deletionDate+desc"
            else -> "?sort=deletionDate+asc"
        }
        // For example, with 120 items the trash is reloaded, and onTrashLoaded sorts the result
        // with the new order. With 30 loaded items, the list is re-sorted in memory. With nothing
        // loaded yet, nothing is shown.
        if (totalCount > 50) {
            fetchTrashCan()
        } else if (::itemsList.isInitialized) {
            trashCanView.showItems(sortItems(sortOrder, itemsList))
        }
    }

    fun observeAutoCleaning() {
        // The callback's flag picks the view call: true shows the empty message, false hides
        // progress.
        autoTrashCleaningModel.enableAutoTrash { isEnabled ->
            if (isEnabled) {
                trashCanView.showEmptyMessage()
            } else {
                trashCanView.hideProgress()
            }
        }
    }

    fun onTrashOperationFailed() {
        trashCanView.showErrorDialog()
    }

    fun onRestoreCompleted() {
        log.debug(LOG_TAG, "trashCanRestoreCompleted")
        restoreCompleted = true
        (trashCanView as TrashCanFragment).runOnUiThread { model.scheduleRefresh() }
        fetchTrashCan()
    }

    fun onPurgeCompleted() {
        log.debug(LOG_TAG, "trashCanPurgeCompleted")
        purgeCompleted = true
        // After a purge, usage is refreshed so the storage notification can react to the freed
        // space.
        model.triggerUsageCall()
        fetchTrashCan()
    }

    fun isAutoCleaningEnabled(): Boolean {
        return autoTrashCleaningModel.isEnabled()
    }

    fun getAutoCleanDate(): Date {
        return autoTrashCleaningModel.getOptedInDate()
    }

    fun onTrashLoaded(trashCanResponse: TrashCanResponse) {
        log.debug(LOG_TAG, "trashGetCompleted")
        itemsList = emptyList()
        // Folders come first, then files. A null folder or file list is skipped, so an empty
        // response gives an empty list.
        trashCanResponse.folderList?.let { itemsList = it }
        trashCanResponse.fileList?.let { itemsList = itemsList + it }
        totalCount = trashCanResponse.totalCount
        itemsList = sortItems(sortOrder, itemsList)
        trashCanView.showItems(itemsList)
        // After a purge, refreshing is set to true. After a restore, it is set to false, because
        // restoreCompleted.not() is false there. A plain load leaves it unchanged.
        if (purgeCompleted) {
            trashCanView.setRefreshing(purgeCompleted)
        } else if (restoreCompleted) {
            trashCanView.setRefreshing(restoreCompleted.not())
        }
        // Both flags are cleared so a later plain load does not act as a purge or restore result.
        purgeCompleted = false
        restoreCompleted = false
    }

    /**
     * Told whether automatic trash cleaning was turned on after an opt-in request.
     */
    fun interface TrashOptInCallback {
        fun onOptInResult(isEnabled: Boolean)
    }

    companion object {
        private const val LOG_TAG = "TrashCanPresenter"
    }
}
