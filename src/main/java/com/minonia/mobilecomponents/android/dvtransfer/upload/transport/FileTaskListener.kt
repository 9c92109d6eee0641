package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * Lets a file task tell its queue that the current file's task is done, and ask whether it is.
 */
interface FileTaskListener {
    fun isFileTaskDone(): Boolean

    fun markFileTaskDone()
}
