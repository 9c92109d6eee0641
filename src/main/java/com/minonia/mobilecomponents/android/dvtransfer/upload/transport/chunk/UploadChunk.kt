package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk

import java.io.Serializable

/**
 * One chunk of a resumable upload; state 3 marks a chunk that is already uploaded.
 */
class UploadChunk : Serializable {
    var state: Int = 0
}
