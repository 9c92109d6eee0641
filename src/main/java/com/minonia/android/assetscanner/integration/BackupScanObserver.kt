/*
 * Sits between an asset scanner and at most one downstream ScanStateListener, forwarding scan
 * events and holding scanned batches in a list while no listener is attached. onScanCompleted
 * records the active scanner, and registerBackup attaches a listener only while such a scanner is
 * recorded. onScanStarted and onScanStopped forward their event and then drop the listener, the
 * scanner and any buffered items. Batches that arrive with a listener attached are merged with any
 * buffered items and delivered as one list, and the three fields are plain mutable state with no
 * synchronization.
 */
package com.minonia.android.assetscanner.integration

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Relays asset scanner events to a registered listener, buffering scanned items while none is attached.
 */
open class BackupScanObserver(private val log: Logger2) : ScanStateListener {

    /**
     * Holds items received while downstream is null; on a flush this same list object is handed to
     * the listener and cleared right after, so a listener that keeps the list must copy it.
     */
    private val pendingItems = ArrayList<FolderItem>()
    /**
     * Set by onScanCompleted and reset to null when a scan ends or stops; only while it is
     * non-null can registerBackup attach a listener.
     */
    private var currentScanner: AbstractAssetScanner? = null
    /**
     * Only one listener is held, so a later successful registerBackup replaces the earlier one.
     */
    private var downstream: ScanStateListener? = null

    fun getLog() = log

    /**
     * Returns true and attaches observable only when a scanner is recorded, first passing that
     * scanner to observable.onScanCompleted; otherwise nothing is attached and false is returned.
     * Buffered items are not delivered here but with the next batch or at scan end.
     */
    fun registerBackup(observable: ScanStateListener): Boolean {

        currentScanner?.let {
            observable.onScanCompleted(it)
            downstream = observable
            log.debug(TAG, "registerBackup connected to existing scanning")
            return true
        }
        log.debug(TAG, "registerBackup no scanning ongoing")
        return false
    }

    /**
     * Flushes buffered items to the listener, forwards the event, then resets all state so the
     * next scan begins with no listener, scanner or buffer. MediaScanObserver and SongScanObserver
     * override it and call super first.
     */
    override fun onScanStarted(scanner: AbstractAssetScanner) {
        log.debug(TAG, "scan completed ($scanner)")
        if (pendingItems.isNotEmpty()) {
            downstream?.onItemsScanned(scanner, pendingItems)
            // Runs even when downstream is null, so buffered items are then dropped rather than
            // kept.
            pendingItems.clear()
        }
        downstream?.onScanStarted(scanner)
        downstream = null
        currentScanner = null
        pendingItems.clear()
    }

    /**
     * Forwards the stop and resets the same state as onScanStarted, but discards buffered items
     * without delivering them.
     */
    final override fun onScanStopped(scanner: AbstractAssetScanner) {
        log.warn(TAG, "scanFailed", 705L)
        downstream?.onScanStopped(scanner)
        downstream = null
        currentScanner = null
        pendingItems.clear()
    }

    final override fun onItemsScanned(
        scanner: AbstractAssetScanner,
        folderItems: ArrayList<FolderItem>,
    ) {
        log.debug(TAG, "scanBatchCompleted")
        // Without a listener the items are kept until the next batch or the end of the scan
        downstream?.let {
            // Example: three items buffered before a listener registers and a batch of two
            // arriving afterwards give one call with all five, the buffered items first.
            if (pendingItems.isNotEmpty()) {
                pendingItems.addAll(folderItems)
                it.onItemsScanned(scanner, pendingItems)
                pendingItems.clear()
            } else {
                it.onItemsScanned(scanner, folderItems)
            }
        } ?: pendingItems.addAll(folderItems)
    }

    /**
     * Records the scanner so later registerBackup calls can attach; clearing here drops any items
     * buffered before this call.
     */
    final override fun onScanCompleted(assetScanner: AbstractAssetScanner) {
        log.debug(TAG, "Scan Started ($assetScanner)")
        currentScanner = assetScanner
        pendingItems.clear()
    }

    companion object {
        private const val TAG = "b"
    }
}
