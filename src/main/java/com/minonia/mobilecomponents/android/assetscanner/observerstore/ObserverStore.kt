package com.minonia.mobilecomponents.android.assetscanner.observerstore

import com.minonia.android.assetscanner.integration.AssetScannerSdkManager
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Fans each scan event out to every registered listener, holding the list lock while it notifies.
 */
class ObserverStore constructor() : ScanStateListener {
    private val mObservers: MutableList<ScanStateListener> = ArrayList()

    override fun onScanStarted(assetScanner: AbstractAssetScanner?) {
        // Listeners run over a copy of the list while the lock is held, so adding or removing
        // during a callback takes effect from the next event.
        synchronized(mObservers) {
            for (observer in mObservers.toList()) {
                observer.onScanStarted(assetScanner)
            }
        }
    }

    /**
     * Add observer of type [com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener]
     * if it is not added yet.
     * The observer will be notified about scan state changes of the scan.
     */
    fun addObserver(scannerObservable: ScanStateListener) {
        // Equality is checked first so the same listener is never added twice and so is never
        // notified twice per event.
        synchronized(mObservers) {
            val found = mObservers.any {
                it == scannerObservable
            }
            if (!found) {
                mObservers.add(scannerObservable)
            }
        }
    }

    /**
     * Remove [AssetScannerSdkManager.AssetScannerSdkListener] that was
     * added by [addObserver]
     */
    fun removeObserver(sdkListener: AssetScannerSdkManager.AssetScannerSdkListener?) {
        synchronized(mObservers) {
            // Removes every entry equal to the argument, so a null or unknown listener leaves the
            // list unchanged.
            mObservers.removeAll {
                it == sdkListener
            }
        }
    }

    override fun onScanStopped(assetScanner: AbstractAssetScanner?) {
        synchronized(mObservers) {
            for (observer in mObservers.toList()) {
                observer.onScanStopped(assetScanner)
            }
        }
    }

    override fun onItemsScanned(
        assetScanner: AbstractAssetScanner?,
        folderItems: ArrayList<FolderItem>?
    ) {
        synchronized(mObservers) {
            for (observer in mObservers.toList()) {
                observer.onItemsScanned(assetScanner, folderItems)
            }
        }
    }

    override fun onScanCompleted(assetScanner: AbstractAssetScanner) {
        synchronized(mObservers) {
            for (observer in mObservers.toList()) {
                observer.onScanCompleted(assetScanner)
            }
        }
    }

    override fun onScanFailed(assetScanner: AbstractAssetScanner?) {
        synchronized(mObservers) {
            for (observer in mObservers.toList()) {
                observer.onScanFailed(assetScanner)
            }
        }
    }
}
