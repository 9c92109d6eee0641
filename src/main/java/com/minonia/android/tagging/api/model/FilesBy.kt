/*
 * Abstract Gson-mapped base for a paged listing: an etag, the file lists and a next-page token.
 * Emptiness checks only fileLists.
 */
package com.minonia.android.tagging.api.model

import com.google.gson.annotations.SerializedName

abstract class FilesBy {

  @SerializedName("etag")
  var etag: String? = null

  @SerializedName("fileLists")
  var fileLists: List<FileList> = emptyList()

  @SerializedName("nextPage")
  var nextPage: String? = null

  fun isEmpty(): Boolean {
    return fileLists.isEmpty()
  }
}
