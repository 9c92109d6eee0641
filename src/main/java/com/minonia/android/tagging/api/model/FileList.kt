/*
 * Maps one Gson-read page of file search results onto SearchFilesResult. The JSON nextPage value
 * is stored in page and returned by getNextPage. The files are exposed as a SearchResultContent of
 * SearchFile.
 */
package com.minonia.android.tagging.api.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchFilesResult
import com.minonia.android.search.api.provider.SearchResultContent

class FileList : SearchFilesResult() {
    @SerializedName("nextPage")
    var page: String? = null

    @SerializedName("personId")
    var personId: String? = null

    @SerializedName("tagKey")
    var tagKey: String? = null

    @SerializedName("files")
    var filesEx: List<File> = emptyList()

    /**
     * Reports empty both when the files list is null and when it holds no entries.
     */
    override fun isEmpty(): Boolean {
        return files().isEmpty()
    }

    // Gson writes fields directly, so filesEx may hold null despite its type.
    private fun files(): List<File> = (filesEx as List<File>?) ?: emptyList()

    override fun getContent(): SearchResultContent<SearchFile> {
        // Copies the files into a new list, so the returned content does not change if filesEx is
        // reassigned later.
        val list: List<SearchFile> = ArrayList(files())
        return SearchResultContent(list)
    }

    override fun getNextPage(): String? {
        return page
    }
}
