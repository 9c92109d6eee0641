package com.minonia.mobilecomponents.android.assetscanner.manager

import com.minonia.android.assetscanner.integration.AssetScannerSdkManager.AssetScannerSdkListener
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Internal parent for scanners that stores array of items representing the assets for
 * any media type/description.
 */
public abstract class AbstractAssetScanner(
    private val observerStore: ObserverStore,
) : FolderItemList {

    // The list of all scanned items
    private val items: MutableList<AssetFolderItem> = CollectionUtils.newList()

    // Atomic boolean representing if the next load callback should rescan the items
    private val ready: AtomicBoolean = AtomicBoolean(true)

    // Atomic boolean representing if the scanner is currently scanning
    private val scanning: AtomicBoolean = AtomicBoolean(false)

    // The list of filters used to apply to scanned items
    private val transfers: MutableList<FolderItemFilter> = CollectionUtils.newList()

    /**
     * Controller's add load callback function
     * @param completion will be called when the scanner has completed scanning the item lists, succeeded or not.
     * Completion lambda provides 2 args:
     * Success: Boolean [true] when the scanner completed successfully else [false]
     * Error: Throwable will not be [null] in error case
     */
    @Synchronized
    public override fun addLoadCallback(completion: (Boolean, Throwable?) -> Unit) {

        // If the scanner isn't ready, report success without scanning
        if (!ready.get()) {
            // When not ready, the completion runs at once with success and no error, and the
            // current items are kept unchanged.
            completion(true, null)
            return
        }

        // Any throwable from the scan, including one rethrown by the inner block, ends here and
        // reaches the completion as a failure instead of propagating to the caller.
        try {
            scanning.set(true)

            observerStore.onScanCompleted(this)

            try {
                // Query into a temporary list first, so a failing query leaves the previous items
                // in place rather than an empty or half-filled list.
                val temItems: List<AssetFolderItem> = queryItems()

                items.clear()
                items.addAll(temItems)
            } catch (error: Throwable) {
                // Clear the scanning flag before notifying and rethrowing, so addItem calls made
                // after a failed scan notify observers again.
                scanning.set(false)
                observerStore.onScanFailed(this)
                throw error
            }

            // Reset only after the new items are in place, so items inserted during the query do
            // not trigger a notification.
            scanning.set(false)

            observerStore.onScanStarted(this)

            completion(true, null)
        } catch (error: Throwable) {
            completion(false, error)
        }
    }

    public override fun getCount(): Int {
        return items.size
    }

    public override fun getItem(index: Int): FolderItem {
        // Throws IndexOutOfBoundsException for an index outside 0 until getCount().
        return items[index]
    }

    /**
     * Overridden by the implemented AssetScanner to query and return its items.
     */
    protected abstract fun queryItems(): List<AssetFolderItem>

    /**
     * Gives subclasses the live filter list, not a copy, so changes made through it apply to
     * matchesTransfers.
     */
    protected val transfers2: MutableList<FolderItemFilter>
        get() = transfers

    /**
     * Returns a boolean indicating if the passed item should be scanned by this manager
     * based on the set of transfers
     *
     * @param folderItem the item to check for transfers
     * @return [true] if the item should be scanned
     */
    public fun matchesTransfers(folderItem: AssetFolderItem): Boolean {
        // Every filter must accept the item; with no filters any item matches.
        for (transfer in transfers) {
            if (!transfer.shouldTransfer(folderItem)) {
                return false
            }
        }

        return true
    }

    /**
     * Add the item into items list and notify
     */
    public fun addItem(item: AssetFolderItem) {
        // The item is appended even during a scan, but the notification is held back until the
        // scan ends.
        items.add(item)
        if (!scanning.get()) {
            observerStore.onScanStarted(this)
        }
    }

    public fun notifyItemsChanged(scannedItems: ArrayList<FolderItem>?) {
        observerStore.onItemsScanned(this, scannedItems)
    }

    public fun addObservable(scannerObservable: com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener) {
        observerStore.addObserver(scannerObservable)
    }

    /**
     * The ready flag starts true and is only set here, so a deletion always allows the next load
     * callback to rescan.
     */
    protected fun markReady() {
        ready.set(true)
    }

    public fun addSdkListener(listener: AssetScannerSdkListener?) {
        observerStore.removeObserver(listener)
    }
}
