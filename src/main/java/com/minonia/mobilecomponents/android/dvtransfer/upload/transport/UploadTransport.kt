package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import java.util.HashSet

/**
 * Persists the resumable state of uploads by file checksum.
 */
interface UploadTransport {
    val persistedChecksums: HashSet<String>

    fun restoreStatus(status: TransferStatus)

    fun saveChunkRef(ref: TransportCallback.ChunkRef, status: TransferStatus)

    fun clearProgress(checksum: String?)

    fun clear()
}
