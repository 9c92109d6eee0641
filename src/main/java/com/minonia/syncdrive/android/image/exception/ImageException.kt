package com.minonia.syncdrive.android.image.exception

/**
 * An image could not be loaded, from the cache or from the network.
 */
class ImageException : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
