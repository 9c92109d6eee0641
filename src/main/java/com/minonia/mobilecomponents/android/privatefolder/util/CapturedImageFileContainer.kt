/*
 * Holds a captured image file together with its Uri; the public constructor always sets the delete
 * flag to false.
 */
package com.minonia.mobilecomponents.android.privatefolder.util

import android.net.Uri

import java.io.File

data class CapturedImageFileContainer private constructor(
    val fileUri: Uri,
    val file: File,
    private val deleteLocalFileAfterUpload: Boolean,
) {
    constructor(file: File, fileUri: Uri) : this(fileUri, file, false)
}
