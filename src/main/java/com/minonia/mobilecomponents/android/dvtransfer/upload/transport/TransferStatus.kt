package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.util.SparseArray
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.UploadChunk
import java.util.ArrayList

/**
 * Resumable state of one file's upload: chunking settings, checksum, the chunks and the chunk
 * references already uploaded, and the bytes sent so far.
 */
class TransferStatus(
    var minChunkSize: Int,
    var maxChunkSize: Int,
    var threadCount: Int,
    var checksum: String?,
    var fileSize: Long
) {
    var chunks: ArrayList<UploadChunk>? = null
    var uploadedChunks: SparseArray<TransportCallback.ChunkRef> = SparseArray()
    var bytesTransferred: Long = 0L
    var totalUploadedBytes: Long = 0L
    var paused: Boolean = false
}
