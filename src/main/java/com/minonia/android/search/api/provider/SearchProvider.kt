package com.minonia.android.search.api.provider

import android.content.Context
import com.minonia.android.ui.interfaces.ResultCallback

/**
 * Base for a search source; results are delivered through callbacks.
 */
abstract class SearchProvider {

    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchFeature

    abstract fun getId(): Int

    abstract fun getTitleId(): Int

    /**
     * The callback is optional so a refresh can be started without waiting for its result.
     */
    abstract fun refreshCache(
        context: Context,
        callback: ResultCallback<SearchErrorCodeResult>? = null
    )

    /**
     * Method gets all provider specific cache results
     */
    abstract fun queryInCache(context: Context, query: String = ""): List<SearchCacheItem>

    /**
     * Asynchronous form of the cache lookup; an empty query is the default.
     */
    abstract fun queryInCache(context: Context, query: String = "",
                              callback: ResultCallback<SearchCacheResult>)

    /**
     * The type selects which tags are counted; the result arrives through the callback.
     */
    abstract fun getMostUsedTags(type: Int, callback: ResultCallback<List<SearchMostUsedTag>>)

    /**
     * Search files in the given search provider with the given params
     * @param params Provider Search File By Params that were used as search condition
     * @param callback Callback to pass the result too
     */
    abstract fun searchFiles(params: SearchFileByParams, callback: ResultCallback<SearchFilesResult>)

    /**
     * Search persons in the given search provider with the given Query
     * @param query Provider Query to use as search
     * @param param SearchParam that was used as search condition
     * @param callback Callback to pass the result too
     */
    abstract fun searchPersons(
        query: SearchQuery,
        param: SearchParam,
        callback: ResultCallback<SearchPersonsResult>
    )

    /**
     * Returns the features the search provider supports
     */
    abstract fun supportedFeatures(): List<Int>

    /**
     * Merges the given persons into the target person
     */
    abstract fun mergePersons(
        targetPersonId: String,
        personIds: MutableList<String>,
        callback: ResultCallback<SearchErrorCodeResult>
    )

    /**
     * Updates person name
     */
    abstract fun updatePersonName(
        personId: String,
        name: String?,
        callback: ResultCallback<SearchErrorCodeResult>
    )

    /**
     * Updates person album cover if needed
     */
    abstract fun updatePersonAlbumCover(
        file: SearchFile,
        person: SearchPerson,
        callback: ResultCallback<SearchFace>
    )

    /**
     * Remove image from person search
     */
    abstract fun removeImageFromPerson(
            imageFile: SearchFile,
            person: SearchPerson,
            callback: ResultCallback<Void>
    )

    companion object {
        /**
         * Feature to get most used tags in the given search provider
         */
        const val FEATURE_TAG = 0

        /**
         * Feature for persons in the given search provider
         */
        const val FEATURE_PERSON = 1

        @JvmStatic
        fun toString(@SearchFeature feature: Int) = when (feature) {
            FEATURE_TAG -> "TAG"
            FEATURE_PERSON -> "PERSON"
            else -> ""
        }
    }
}
