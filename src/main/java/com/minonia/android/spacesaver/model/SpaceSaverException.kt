package com.minonia.android.spacesaver.model

/**
 * An exception related to Space Saver
 *
 */
class SpaceSaverException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
