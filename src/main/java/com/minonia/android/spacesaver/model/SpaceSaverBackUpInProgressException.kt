package com.minonia.android.spacesaver.model

/**
 * Exception thrown by space saver while a backup is in progress.
 *
 */
class SpaceSaverBackUpInProgressException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
