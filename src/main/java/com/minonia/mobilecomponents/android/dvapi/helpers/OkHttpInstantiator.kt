/*
 * Thin wrappers over OkHttp's Kotlin extensions; parseMediaType gives null for an unparseable
 * string, and createRequestBody accepts that null type.
 */
package com.minonia.mobilecomponents.android.dvapi.helpers

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class OkHttpInstantiator {

    fun parseMediaType(value: String) = value.toMediaTypeOrNull()

    fun createRequestBody(mediaType: MediaType?, content: String) = content.toRequestBody(mediaType)
}
