/*
 * A do-nothing search provider singleton that serves as the default provider for the file and
 * person result types. Its ids are zero and its feature and cache lists are empty. Every method
 * that takes a callback returns without invoking it, so a caller waiting on that callback never
 * gets a reply.
 */
package com.minonia.android.search.api.provider

import android.content.Context
import com.minonia.android.ui.interfaces.ResultCallback

class SearchProviderEmpty private constructor() : SearchProvider() {
    override fun getId(): Int {
        return 0
    }

    override fun supportedFeatures(): List<Int> {
        return emptyList()
    }

    override fun mergePersons(
            targetPersonId: String,
            personIds: MutableList<String>,
            callback: ResultCallback<SearchErrorCodeResult>
    ) {

    }

    override fun updatePersonName(
            personId: String,
            name: String?,
            callback: ResultCallback<SearchErrorCodeResult>
    ) {

    }

    override fun updatePersonAlbumCover(
            file: SearchFile,
            person: SearchPerson,
            callback: ResultCallback<SearchFace>
    ) {

    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * The callback may be null here, and it is ignored either way.
     */
    override fun refreshCache(
        context: Context,
        callback: ResultCallback<SearchErrorCodeResult>?
    ) {
    }

    /**
     * Returns an empty list for any query string, including the empty default.
     */
    override fun queryInCache(context: Context, query: String): List<SearchCacheItem> {
        return emptyList()
    }

    override fun queryInCache(
        context: Context,
        query: String,
        callback: ResultCallback<SearchCacheResult>
    ) {
    }

    override fun getMostUsedTags(
        type: Int,
        callback: ResultCallback<List<SearchMostUsedTag>>
    ) {
    }

    override fun searchFiles(
        params: SearchFileByParams,
        callback: ResultCallback<SearchFilesResult>
    ) {
    }

    override fun searchPersons(
        query: SearchQuery,
        param: SearchParam,
        callback: ResultCallback<SearchPersonsResult>
    ) {
    }

    override fun removeImageFromPerson(
        imageFile: SearchFile,
        person: SearchPerson,
        callback: ResultCallback<Void>
    ) {
    }

    companion object {
        /**
         * The instance is created on first access. The default lazy mode is synchronized, so all
         * threads share one instance.
         */
        val instance: SearchProviderEmpty by lazy { SearchProviderEmpty() }
    }
}
