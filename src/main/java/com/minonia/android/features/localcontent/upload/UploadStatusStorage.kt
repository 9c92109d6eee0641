/*
 * Keeps an in-memory map of upload status per folder item and notifies weakly held listeners when
 * a status is saved. Each status is keyed by a string that c0.k derives from the item. Saving
 * updates the map, then launches one coroutine per listener on the io context to deliver the
 * change. Reads fall back to PENDING when no entry exists.
 */
package com.minonia.android.features.localcontent.upload

import android.annotation.SuppressLint
import androidx.compose.foundation.c0
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This class is responsible for keeping track of upload status of local file
 */
class UploadStatusStorage(private val log: Logger,
                          private val coroutineContextProvider: CoroutineContextPool) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var instance: UploadStatusStorage? = null
            private set
    }

    private val statusMap = HashMap<String, UploadStatus>()
    private val observers = ArrayList<WeakReference<UploadStatusListener>>()

    init {
        log.d("UploadStatusStorage", "init")
        // Each construction overwrites instance, so the most recently created storage is the one
        // reachable statically.
        instance = this
    }

    fun registerObserver(observable: UploadStatusListener) {
        log.d("UploadStatusStorage", "registerUploadStatusObserver: $observable")
        synchronized(observers) {
            // Comparing referents means registering the same listener twice keeps a single entry.
            if (!observers.any { it.get() == observable }) {
                observers.add(WeakReference(observable))
            }
        }
    }

    fun unregisterObserver(observable: UploadStatusListener) {
        synchronized(observers) {
            observers.removeAll { it.get() == observable }
        }
    }

    fun saveUploadStatus(folderItem: FolderItem, status: UploadStatus) {
        val key = c0.k(folderItem)
        log.d("UploadStatusStorage", "saveUploadStatus $key")
        // With a null key nothing is stored and no listener is notified.
        if (key != null) {
            // NONE removes the entry, so a later getUploadStatus returns PENDING rather than NONE.
            if (status == UploadStatus.UPLOAD_STATUS_NONE) {
                statusMap.remove(key)
            } else {
                statusMap[key] = status
            }

            log.d("UploadStatusStorage", "notifyObservers ${folderItem.uri}")
            synchronized(observers) {
                // Each listener gets its own coroutine, so delivery order across listeners is not
                // fixed, and a listener already collected is skipped by the null-safe call.
                observers.forEach { ref ->
                    GlobalScope.launch(coroutineContextProvider.io) {
                        ref.get()?.onUploadStatusChanged(folderItem, status)
                    }
                }
            }
        }
    }

    fun getUploadStatus(folderItem: FolderItem): UploadStatus {
        val key = c0.k(folderItem)
        log.d("UploadStatusStorage", "uploadStatus $key")
        if (key != null) {
            return statusMap[key] ?: UploadStatus.UPLOAD_STATUS_PENDING
        }

        return UploadStatus.UPLOAD_STATUS_PENDING
    }

    enum class UploadStatus {
        UPLOAD_STATUS_NONE,
        UPLOAD_STATUS_PENDING,
        UPLOAD_STATUS_IN_PROGRESS,
        UPLOAD_STATUS_COMPLETED,
    }
}
