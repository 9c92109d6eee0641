/*
 * Wraps one FileList as a SearchFilesResult. Paging and emptiness pass through unchanged, and the
 * list's items are paired with an optional default face in person-specific content.
 */
package com.minonia.android.tagging.api.model

import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchFilesResult
import com.minonia.android.search.api.provider.SearchResultContent
import com.minonia.android.search.api.provider.SearchResultPersonContent

data class PersonFileListDecorator(
  private val defaultFace: SearchFile?,
  private val fileList: FileList
) : SearchFilesResult() {

  override fun getNextPage() = fileList.getNextPage()

  override fun isEmpty() = fileList.isEmpty()

  override fun getContent(): SearchResultContent<SearchFile> {
    // Builds a new content object on each call.
    return SearchResultPersonContent(defaultFace, fileList.getContent().items)
  }
}
