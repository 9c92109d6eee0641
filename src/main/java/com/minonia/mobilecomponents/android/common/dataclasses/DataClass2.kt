/*
 * Tracks the size, progress and retry counters of one data class during a transfer, and keeps weak
 * references to the listeners that follow it. The counters are plain public fields with no
 * locking. Both add and remove lock on the observer list itself. Weak references let a listener be
 * garbage collected without being removed first.
 */
package com.minonia.mobilecomponents.android.common.dataclasses

import com.minonia.mobilecomponents.android.common.dataclasses.transfer.TransferListener
import java.lang.ref.WeakReference

open class DataClass2 constructor(
    val dataClassId: Long,
    val totalSize: Long
) {
    /**
     * Represents the progress in bytes of the transfer.
     */
    var transferredBytes: Long = 0

    var elapsedTime: Long = 0

    var failureCount: Int = 0

    var duration: Long = 0

    var retryCount: Int = 0

    var status: String = "UNKNOWN"

    /**
     * Items and bytes of this data class done so far and still to go, kept up to date by the
     * transfer that works through the class.
     */
    var processedCount: Int = 0

    var remainingCount: Int = 0

    var processedSize: Long = 0

    var remainingSize: Long = 0

    val observers: ArrayList<WeakReference<TransferListener>> = ArrayList()

    /**
     * Adds the listener only if no live reference already points to an equal one, so adding the
     * same listener twice keeps a single entry.
     */
    fun addObserver(dataClassTransferObserving: TransferListener) {
        synchronized(observers) {
            var reference: WeakReference<TransferListener>? = null
            for (weak in observers) {
                if (weak.get() == dataClassTransferObserving) {
                    reference = weak
                    break
                }
            }
            if (reference == null) {
                observers.add(WeakReference(dataClassTransferObserving))
            }
        }
    }

    fun removeObserver(dataClassTransferObserving: TransferListener) {
        synchronized(observers) {
            val iterator: MutableIterator<WeakReference<TransferListener>?> = observers.iterator()
            while (iterator.hasNext()) {
                val currentObserver: TransferListener? = iterator.next()!!.get()
                // Cleared references are skipped and stay in the list; only entries whose listener
                // equals the argument are removed.
                if (currentObserver != null) {
                    if (currentObserver == dataClassTransferObserving) {
                        iterator.remove()
                    }
                }
            }
        }
    }
}
