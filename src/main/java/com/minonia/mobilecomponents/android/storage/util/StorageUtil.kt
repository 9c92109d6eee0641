package com.minonia.mobilecomponents.android.storage.util

import android.content.Context
import android.net.Uri
import com.minonia.android.util.Logger
import java.io.FileNotFoundException

/**
 * The media file helper the UI and the media loaders get injected: the file utilities, plus the
 * size of an item read the way the storage allows (through its content uri under scoped storage,
 * else from its file path).
 */
open class StorageUtil(
    logger: Logger,
    context: Context,
    fileUriIntentFactory: FileUriIntentFactory,
) : MediaFileUtils(logger, context, fileUriIntentFactory) {

    /**
     * Throws FileNotFoundException when the item is missing.
     */
    @Throws(FileNotFoundException::class)
    fun getSize(uri: Uri, path: String): Long = getSize2(uri, path)
}
