/*
 * File record whose location, token, size and MIME type may each be null.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

data class PwaFile(
    val repository: String? = null,
    val uri: String? = null,
    val path: String? = null,
    val contentToken: String? = null,
    val size: Int? = null,
    val mimeType: String? = null,
)
