/*
 * Runtime exception for content clean-up errors, with an optional message and cause.
 */
package com.minonia.android.contentcleanup.model

class ContentCleanUpException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
