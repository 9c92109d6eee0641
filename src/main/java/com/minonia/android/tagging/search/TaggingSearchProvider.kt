/*
 * Adapts a TaggingProvider to the SearchProvider contract: each search or person call is forwarded
 * to the tagging provider, and its callback result is relayed, converted where the types differ.
 * File results are filtered through TaggingDataValidator before delivery. For person albums, a
 * cover file is chosen that passes the same check. Cover updates and face removals first fetch the
 * persons on a file, then look up the requested person by id and act on that person's faces. The
 * cache operations do nothing, and a Job on the Main dispatcher backs the coroutine scope.
 */
package com.minonia.android.tagging.search

import android.content.Context

import com.att.personalcloud.R
import com.minonia.android.search.api.exceptions.FaceNotFoundException
import com.minonia.android.search.api.exceptions.RemoveMultipleFacesException
import com.minonia.android.search.api.provider.SearchCacheItem
import com.minonia.android.search.api.provider.SearchCacheResult
import com.minonia.android.search.api.provider.SearchErrorCodeResult
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchFileByParams
import com.minonia.android.search.api.provider.SearchFilesResult
import com.minonia.android.search.api.provider.SearchMostUsedTag
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.provider.SearchPersonsResult
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.tagging.api.TaggingDataValidator
import com.minonia.android.tagging.api.TaggingProvider
import com.minonia.android.tagging.api.model.FileList
import com.minonia.android.tagging.api.model.FilesByPerson
import com.minonia.android.tagging.api.model.FilesByTag
import com.minonia.android.tagging.api.model.MostUsedTags
import com.minonia.android.tagging.api.model.PersonFileListDecorator
import com.minonia.android.tagging.api.model.PersonList
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class TaggingSearchProvider(
    private val log: Logger2,
    private val taggingProvider: TaggingProvider,
    private val taggingDataValidator: TaggingDataValidator,
) : SearchProvider(), CoroutineScope {

    /**
     * Parent job of this scope; cancelling it cancels every coroutine launched through this
     * provider's scope.
     */
    private val job = Job()

    /**
     * A new context is built on each access, but always from the same job, so cancellation state
     * is shared.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun getId(): Int = R.id.tagging_search_provider_id

    override fun getTitleId(): Int = R.string.tagging_provider_name

    override fun supportedFeatures(): List<Int> {
        return listOf(1, 0)
    }

    /**
     * Forwards param unchanged and converts each tag in order, keeping its occurrence count. A tag
     * with key k and values [a, b] becomes name a; with no values it becomes k.
     */
    override fun getMostUsedTags(param: Int, callback: ResultCallback<List<SearchMostUsedTag>>) {
        taggingProvider.getMostUsedTags(param, object : ResultCallback<MostUsedTags> {
            override fun onResponse(response: MostUsedTags) {
                val tags = response.tags
                // Presized to the tag count since exactly one entry is added per tag.
                val searchTags = ArrayList<SearchMostUsedTag>(tags.count())
                tags.forEach {
                    // prefer the first tag value, fall back to the tag key
                    val tagName = if (it.values.isNotEmpty()) it.values[0] else it.tagKey
                    searchTags.add(SearchMostUsedTag(tagName, it.nbOccurrences))
                }
                callback.onResponse(searchTags)
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        })
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets neither a response nor an
     * error.
     */
    override fun queryInCache(context: Context, query: String, callback: ResultCallback<SearchCacheResult>) {
        // no cache - do nothing
    }

    /**
     * Always an empty list, whatever the query.
     */
    override fun queryInCache(context: Context, query: String): List<SearchCacheItem> = emptyList()

    /**
     * The optional callback is never invoked.
     */
    override fun refreshCache(context: Context, callback: ResultCallback<SearchErrorCodeResult>?) {
        // no cache - do nothing
    }

    /**
     * Only Person and Tag parameter types are handled. Any other subtype throws
     * IllegalArgumentException synchronously, before a request is made.
     */
    override fun searchFiles(
        params: SearchFileByParams,
        callback: ResultCallback<SearchFilesResult>,
    ) {
        val query = params.query
        val param = params.param
        when (params) {
            is SearchFileByParams.Person -> {
                // Only the query text, count and page are sent; the default face is used later,
                // when choosing the album cover.
                taggingProvider.getFilesByPerson(query.query, param.count, param.page,
                    object : ResultCallback<FilesByPerson> {
                        override fun onResponse(response: FilesByPerson) {
                            // Only the first list of the response is used. It must exist and be a
                            // FileList, or the callback throws.
                            val fileList = response.fileLists[0] as FileList
                            // Setting the provider and the next page lets the consumer of the list
                            // ask this provider for the following page.
                            fileList.provider = this@TaggingSearchProvider
                            fileList.page = response.nextPage
                            // Filtering must happen before selectValidFile, so that a fallback
                            // cover comes only from files that passed validation.
                            filterValidFiles(fileList)
                            val newAlbumDecorator = PersonFileListDecorator(
                                selectValidFile(params.defaultFace, fileList), fileList
                            )
                            callback.onResponse(newAlbumDecorator)
                        }

                        override fun onError(t: Throwable) {
                            callback.onError(t)
                        }
                    })
            }
            is SearchFileByParams.Tag -> {
                // Same flow as the person branch, minus the cover decorator: the filtered list is
                // delivered directly.
                taggingProvider.getFilesByTag(query.query, param.count, param.page,
                    object : ResultCallback<FilesByTag> {
                        override fun onResponse(response: FilesByTag) {
                            val fileList = response.fileLists[0] as FileList
                            fileList.provider = this@TaggingSearchProvider
                            fileList.page = response.nextPage
                            filterValidFiles(fileList)
                            callback.onResponse(fileList)
                        }

                        override fun onError(t: Throwable) {
                            callback.onError(t)
                        }
                    })
            }
            else -> throw IllegalArgumentException("not a FILES_BY_PERSON or FILES_BY_TAG query")
        }
    }

    override fun searchPersons(
        query: SearchQuery,
        param: SearchParam,
        callback: ResultCallback<SearchPersonsResult>,
    ) {
        // The query is ignored; only count and page are forwarded. PersonList is passed straight
        // through because it is itself a SearchPersonsResult.
        taggingProvider.getMostUsedPersons(param.count, param.page,
            object : ResultCallback<PersonList> {
                override fun onResponse(response: PersonList) {
                    callback.onResponse(response)
                }

                override fun onError(t: Throwable) {
                    callback.onError(t)
                }
            })
    }

    override fun mergePersons(
        targetPersonId: String,
        personIds: MutableList<String>,
        callback: ResultCallback<SearchErrorCodeResult>,
    ) {

        // The integer from the tagging provider is wrapped with this provider as source and is not
        // interpreted here.
        val mergeCallback = object : ResultCallback<Int> {
            override fun onResponse(result: Int) {
                callback.onResponse(SearchErrorCodeResult(this@TaggingSearchProvider, result))
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        }
        taggingProvider.mergePersons(targetPersonId, personIds, mergeCallback)
    }

    override fun updatePersonName(
        personId: String,
        name: String?,
        callback: ResultCallback<SearchErrorCodeResult>,
    ) {
        // The name may be null and is forwarded unchanged; the integer result is wrapped as in
        // mergePersons.
        val mergeCallback = object : ResultCallback<Int> {
            override fun onResponse(result: Int) {
                callback.onResponse(SearchErrorCodeResult(this@TaggingSearchProvider, result))
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        }
        taggingProvider.updatePersonName(personId, name, mergeCallback)
    }

    override fun updatePersonAlbumCover(
        file: SearchFile,
        person: SearchPerson,
        callback: ResultCallback<SearchFace>,
    ) {
        // The persons on the file must be known before the cover can change, because the update
        // needs one of this person's faces on that file.
        val getPersonsCallback = object : ResultCallback<PersonList> {
            override fun onResponse(response: PersonList) {
                // If the file's persons do not include this person, the callback gets
                // FaceNotFoundException.
                val match = response.getContent().items.firstOrNull { item -> item.id == person.id }
                    ?: return callback.onError(FaceNotFoundException())
                match.let { searchPerson ->
                    val faces = searchPerson.faces
                    // When the person appears several times on the file, the first face is used.
                    // An empty face list is reported like a missing person.
                    if (faces.isNotEmpty()) {
                        taggingProvider.updatePersonCover(
                            faces.first(),
                            file,
                            person,
                            callback
                        )
                    } else {
                        callback.onError(FaceNotFoundException())
                    }
                }
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        }
        // Starts the flow; nothing is updated until the person lookup returns.
        taggingProvider.getPersonsByFile(file, getPersonsCallback)
    }

    override fun removeImageFromPerson(
        imageFile: SearchFile,
        person: SearchPerson,
        callback: ResultCallback<Void>,
    ) {
        // Runs the same lookup as updatePersonAlbumCover, but the unassign only proceeds when the
        // person has exactly one face on the file.
        val getPersonsCallback = object : ResultCallback<PersonList> {
            override fun onResponse(response: PersonList) {
                // As in updatePersonAlbumCover, a person missing from the file's persons is reported
                // to the callback as FaceNotFoundException.
                val match = response.getContent().items.firstOrNull { item -> item.id == person.id }
                    ?: return callback.onError(FaceNotFoundException())
                match.let { searchPerson ->
                    val faces = searchPerson.faces
                    // Both zero faces and two or more faces take the else branch and fail with
                    // RemoveMultipleFacesException, which is also logged.
                    if (faces.size == 1) {
                        taggingProvider.unassignFace(
                            faces.first(),
                            imageFile,
                            person,
                            callback
                        )
                    } else {
                        val e = RemoveMultipleFacesException()
                        log.error("TaggingSearchProvider", "Removing more than one face of a single person is unsupported at the moment", e)
                        callback.onError(e)
                    }
                }
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        }
        // The face to unassign is found from the persons on the file, so this lookup must run
        // first.
        taggingProvider.getPersonsByFile(imageFile, getPersonsCallback)
    }

    /**
     * Replaces filesEx with a new list of only the files whose id the validator accepts, keeping
     * their order. If none pass, the list becomes empty.
     */
    private fun filterValidFiles(fileList: FileList) {
        fileList.filesEx = fileList.filesEx.filter { file ->
            taggingDataValidator.isFileValid(file.id)
        }
    }

    /**
     * A valid default face is returned as is. Otherwise the first remaining file is used, or null
     * if filtering left none: for an invalid default and files [f1, f2], the result is f1.
     */
    private fun selectValidFile(defaultFace: SearchFile, fileList: FileList): SearchFile? {
        return if (!taggingDataValidator.isFileValid(defaultFace.id)) {
            if (fileList.filesEx.isNotEmpty()) {
                fileList.filesEx.first()
            } else {
                null
            }
        } else {
            defaultFace
        }
    }
}
