/*
 * Wraps a Retrofit collection API in callback-style methods. Each request method reads headers and
 * the user uid from the configuration, then enqueues the call. The outcome is handed to a
 * completion from a coroutine launched on the main dispatcher. Before delivery, successful
 * collection responses are filled in by populateFolderItems. It splits each cover and item URI on
 * colons and looks up the last two segments through findFolderItem against the client sync
 * manager. HTTP errors become a CollectionManagerException whose message is picked by the
 * X-error-code header, while transport failures pass their Throwable on unchanged.
 */
package com.minonia.mobilecomponents.android.collectionmanager.network

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.collectionmanager.api.CollectionApi
import com.minonia.mobilecomponents.android.collectionmanager.config.CollectionConfig
import com.minonia.mobilecomponents.android.collectionmanager.error.CollectionManagerException
import com.minonia.mobilecomponents.android.collectionmanager.error.ErrorMessage
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionItemsUpdateRequest
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionRequest
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionsResponse
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Service for connecting with Collection Manager API
 */
class CollectionManagerService(
    private val configuration: CollectionConfig,
    private val collectionManagerApi: CollectionApi,
    private val log: Logger2,
    private val contextPool: DispatcherProvider,
    clientSyncManagerFactory: ClientSyncManagerFactory
) : CoroutineScope {

    /**
     * Created once per service from the factory and shared by every findFolderItem call, so all
     * lookups go through the same manager instance.
     */
    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()

    /**
     * Resolved once at construction and used as the scope's whole context; every launch in this
     * class names the main dispatcher explicitly, so this only matters for launches that don't.
     */
    private val dispatcher = contextPool.getDefaultDispatcher()

    /**
     * The context holds only a dispatcher and no Job, so each launch here starts a root coroutine
     * that no scope-wide cancel can stop.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * updateCollection() method is responsible for update title or description for specific collection
     * @param collectionId is parameter with collectionId value for specific collection
     * @param requestUpdateCollection2 is body parameter with update values
     */
    fun updateCollection(
            collectionId: String,
            requestUpdateCollection2: CollectionRequest,
            completion: (Collection2?, Throwable?) -> Unit
    ) {
        log.b(TAG, "updateCollection($collectionId, $requestUpdateCollection2)")

        val headers = configuration.getHeaders()
        val userUid = configuration.getUserUid()
        // A fresh Retrofit call is built per invocation; enqueue runs it asynchronously and later
        // calls exactly one of onResponse or onFailure.
        val call = collectionManagerApi.updateCollection(headers, userUid, collectionId, requestUpdateCollection2)
        call.enqueue(object : Callback<Collection2> {
            override fun onResponse(call: Call<Collection2>, response: Response<Collection2>) {
                // body() is null for non-2xx responses and can also be null for a 2xx with an
                // empty body; both cases fall into the error branch below.
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    // Completions are always delivered on the main dispatcher. Here
                    // populateFolderItems runs on the default dispatcher before the completion, so
                    // the caller receives a collection whose folder items are already resolved.
                    launch(contextPool.getMainDispatcher()) {
                        log.b(TAG, "updateCollection onResponse responseBody = $responseBody")
                        // populateFolderItems fills fields of responseBody in place, and
                        // withContext suspends this main-dispatcher coroutine until it returns.
                        withContext(contextPool.getDefaultDispatcher()) { populateFolderItems(responseBody) }
                        completion(responseBody, null)
                    }
                } else {
                    // The error body is read here on the callback thread, before the launch; an
                    // OkHttp body string can be read only once, so this is the single read.
                    val errorBodyString = response.errorBody()?.string()
                    val errorCode = response.headers()["X-error-code"]
                    // Example: a header value present as a key in errorMessageByCode yields its
                    // mapped text, while an absent header or an unmapped code yields "Unknown
                    // Error".
                    val errorMessage = ErrorMessage.errorMessageByCode[errorCode] ?: "Unknown Error"

                    launch(contextPool.getMainDispatcher()) {
                        log.d(TAG, "updateCollection onResponse response.message() = ${response.message()}")
                        log.d(TAG, "updateCollection onResponse errorBody = $errorBodyString")
                        // The caller gets only the mapped message; the raw error body and HTTP
                        // message are logged but not passed on.
                        completion(null, CollectionManagerException(errorMessage))
                    }
                }

            }

            // Covers failures where no HTTP response was produced, such as connection or
            // conversion errors; the throwable reaches the caller unwrapped.
            override fun onFailure(call: Call<Collection2>, t: Throwable) {
                launch(contextPool.getMainDispatcher()) {
                    log.a(TAG, "updateCollection onFailure", t)
                    completion(null, t)
                }
            }
        })
    }

    /**
     * updateCollectionItems() it's a patch request responsible for saving collection items changes
     * @param collectionId is parameter with collectionId value for specific collection
     * @param requestUpdateCollectionItemsRequest is body parameter with update values
     */
    fun updateCollectionItems(
            collectionId: String,
            requestUpdateCollectionItemsRequest: CollectionItemsUpdateRequest,
            completion: (Collection2?, Throwable?) -> Unit
    ) {
        log.b(TAG, "updateCollection($collectionId, $requestUpdateCollectionItemsRequest)")
        val headers = configuration.getHeaders()
        val userUid = configuration.getUserUid()
        // Sends the item changes as a patch; the server replies with the whole updated collection,
        // which is enriched like any other collection response.
        val call = collectionManagerApi.patchCollectionItems(headers, userUid, collectionId, requestUpdateCollectionItemsRequest)
        // Handled the same way as updateCollection: success needs both a 2xx status and a
        // non-null body, otherwise the mapped error is returned.
        call.enqueue(object : Callback<Collection2> {
            override fun onResponse(call: Call<Collection2>, response: Response<Collection2>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    launch(contextPool.getMainDispatcher()) {
                        log.b(TAG, "updateCollectionItems onResponse responseBody = $responseBody")
                        // Same in-place enrichment as in updateCollection, so the caller receives
                        // items with folderItem already set where a match exists.
                        withContext(contextPool.getDefaultDispatcher()) { populateFolderItems(responseBody) }
                        completion(responseBody, null)
                    }
                } else {
                    val errorBodyString = response.errorBody()?.string()
                    val errorCode = response.headers()["X-error-code"]
                    val errorMessage = ErrorMessage.errorMessageByCode[errorCode] ?: "Unknown Error"

                    launch(contextPool.getMainDispatcher()) {
                        log.d(TAG, "updateCollectionItems onResponse response.message() = ${response.message()}")
                        log.d(TAG, "updateCollectionItems onResponse errorBody = $errorBodyString")
                        completion(null, CollectionManagerException(errorMessage))
                    }
                }

            }

            override fun onFailure(call: Call<Collection2>, t: Throwable) {
                launch(contextPool.getMainDispatcher()) {
                    log.a(TAG, "updateCollection onFailure", t)
                    completion(null, t)
                }
            }
        })
    }

    /**
     * deleteCollection() method is responsible for deleting specific collection
     * @param collectionId is parameter with collectionId value
     */
    fun deleteCollection(
            completion: (Boolean, Throwable?) -> Unit,
            collectionId: String,
    ) {
        // The completion comes first in the parameter list, so callers pass it positionally or by
        // name rather than as a trailing lambda; the result is a success flag, not a body.
        log.b(TAG, "deleteCollection($collectionId)")
        val headers = configuration.getHeaders()
        val userUid = configuration.getUserUid()
        val call = collectionManagerApi.deleteCollection(headers, userUid, collectionId)
        // Typed as Void, so no body is decoded and success depends on the status code alone.
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {

                // Any 2xx status counts as deleted; there is no body check here, unlike the other
                // methods.
                if (response.isSuccessful) {
                    launch(contextPool.getMainDispatcher()) {
                        log.b(TAG, "deleteCollection success")
                        completion(true, null)
                    }
                } else {
                    val errorBodyString = response.errorBody()?.string()
                    val errorCode = response.headers()["X-error-code"]
                    val errorMessage = ErrorMessage.errorMessageByCode[errorCode] ?: "Unknown Error"

                    launch(contextPool.getMainDispatcher()) {
                        log.d(TAG, "deleteCollection onResponse response.message() = ${response.message()}")
                        log.d(TAG, "deleteCollection onResponse errorBody = $errorBodyString")
                        // Failure is reported as false together with the mapped exception, so
                        // callers can branch on the flag or the throwable.
                        completion(false, CollectionManagerException(errorMessage))
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                launch(contextPool.getMainDispatcher()) {
                    log.a(TAG, "deleteCollection onFailure", t)
                    // Transport failures also report false, with the original throwable rather
                    // than a CollectionManagerException.
                    completion(false, t)
                }
            }
        })
    }

    /**
     * getCollectionItems() method is responsible for returning collection items
     * @param collectionId is parameter with collectionId value
     * @param offset count of items to skip
     * @param limit number of items returned
     */
    fun getCollectionItems(
            collectionId: String,
            offset: Int?,
            limit: Int?,
            completion: (Collection2?, Throwable?) -> Unit
    ) {
        log.b(TAG, "getCollectionItems()")
        val headers = configuration.getHeaders()
        val userUid = configuration.getUserUid()
        // offset and limit are forwarded unchanged, nulls included, so paging defaults are
        // whatever the API applies when they are absent.
        val call = collectionManagerApi.getCollection(headers, userUid, collectionId, offset, limit)
        call.enqueue(object : Callback<Collection2> {
            override fun onResponse(call: Call<Collection2>, response: Response<Collection2>) {
                // Here the whole response, success and error alike, is handled inside the
                // main-dispatcher launch, while populateFolderItems runs on the default dispatcher.
                launch(contextPool.getMainDispatcher()) {
                    // Unlike the other methods, the body and status are examined inside the
                    // main-dispatcher coroutine rather than on the callback thread.
                    val responseBody = response.body()
                    if (response.isSuccessful && responseBody != null) {
                        log.b(TAG, "getCollectionItems onResponse responseBody = $responseBody")
                        withContext(contextPool.getDefaultDispatcher()) { populateFolderItems(responseBody) }
                        completion(responseBody, null)
                    } else {

                        // The error body is read inside the main-dispatcher coroutine here, not on
                        // the callback thread as in the other methods.
                        val errorBodyString = response.errorBody()?.string()
                        val errorCode = response.headers()["X-error-code"]
                        val errorMessage = ErrorMessage.errorMessageByCode[errorCode] ?: "Unknown Error"

                        // Launched from inside the outer coroutine, this becomes its child and is
                        // dispatched again on main, so the error completion runs in a later
                        // dispatch.
                        launch(contextPool.getMainDispatcher()) {
                            log.d(TAG, "getCollectionItems onResponse response.message() = ${response.message()}")
                            log.d(TAG, "getCollectionItems onResponse errorBody = $errorBodyString")
                            completion(null, CollectionManagerException(errorMessage))
                        }
                    }
                }
            }

            // Same failure handling as the other methods: logged, then the throwable is passed
            // through with a null collection.
            override fun onFailure(call: Call<Collection2>, t: Throwable) {
                launch(contextPool.getMainDispatcher()) {
                    log.a(TAG, "getCollectionItems onFailure", t)
                    completion(null, t)
                }
            }
        })
    }

    /**
     * getCollections() method responsible for returning list of collections
     * @param collectionType Optional Parameter for filter type of collection to return
     * @param offset count of items to skip
     * @param limit number of items returned
     */
    fun getCollections(
            collectionType: Array<String>?,
            offset: Int?,
            limit: Int?,
            completion: (CollectionsResponse?, Throwable?) -> Unit
    ) {
        log.b(TAG, "getCollections()")
        val headers = configuration.getHeaders()
        val userUid = configuration.getUserUid()
        // The third and last arguments are always null, so this method exposes only type
        // filtering, offset and limit of the listing.
        val call  = collectionManagerApi.listCollections(headers, userUid, null, collectionType, offset, limit, null )
        call.enqueue(object : Callback<CollectionsResponse> {
            override fun onResponse(call: Call<CollectionsResponse>, response: Response<CollectionsResponse>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    launch(contextPool.getMainDispatcher()) {
                        // Here the success log and every per-collection lookup run on the default
                        // dispatcher; collections are enriched one after another, in list order.
                        withContext(contextPool.getDefaultDispatcher()) {
                            log.b(TAG, "getCollections onResponse responseBody = $responseBody")
                            // If getCollections() returns null, enrichment is skipped and the
                            // response is still delivered as a success.
                            responseBody.getCollections()?.forEach { collection ->
                                populateFolderItems(collection)
                            }
                        }
                        // Runs back on the main dispatcher after the withContext block returns, so
                        // every listed collection has been processed first.
                        completion(responseBody, null)
                    }
                } else {
                    val errorBodyString = response.errorBody()?.string()
                    val errorCode = response.headers()["X-error-code"]
                    val errorMessage = ErrorMessage.errorMessageByCode[errorCode] ?: "Unknown Error"

                    launch(contextPool.getMainDispatcher()) {
                        log.d(TAG, "getCollections onResponse response.message() = ${response.message()}")
                        log.d(TAG, "getCollections onResponse errorBody = $errorBodyString")
                        completion(null, CollectionManagerException(errorMessage))
                    }
                }
            }

            override fun onFailure(call: Call<CollectionsResponse>, t: Throwable) {
                launch(contextPool.getMainDispatcher()) {
                    log.a(TAG, "getCollections onFailure", t)
                    completion(null, t)
                }
            }
        })
    }

    /**
     * Recover FolderItem information from ClientSyncManager database.
     *
     * @param collection is the collection we have to add the items to.
     */
    fun populateFolderItems(collection: Collection2) {
        // Set cover folderItem.
        try {
            // Get cover folderItem ids
            val coverFolderItemIds = collection.coverItem?.split(":")
            // Only the last two colon-separated segments are used, as repository then id. Example:
            // "a:photos:42" becomes "photos" and "42". A null coverItem, or one with no colon, is
            // skipped.
            if (coverFolderItemIds != null && coverFolderItemIds.size >= 2) {
                // Find CoverItem FolderItem
                val coverFolderItems = findFolderItem(
                        coverFolderItemIds[coverFolderItemIds.size - 2],
                        coverFolderItemIds[coverFolderItemIds.size - 1]
                )

                // The first match wins, and its order comes from the sort criteria in
                // findFolderItem; with no match, folderItem keeps its previous value.
                if (!coverFolderItems.isNullOrEmpty()) {
                    collection.folderItem = coverFolderItems[0]
                }
            }
        } catch (e: Exception) {
            // Ignore errors...
            log.a(TAG, "populateFolderItems: Couldn't recover FolderItem.", e)
        }

        // Set CollectionItem folderItem.
        for (item in collection.collectionItems) {
            // The try sits inside the loop, so a failure on one item is logged and the remaining
            // items are still processed; the cover lookup is isolated the same way.
            try {
                // Same rule as the cover: example "x:photos:7" looks up repository "photos" with
                // id "7", and a URI without a colon is skipped.
                val folderItemIds = item.uri.split(":")
                if (folderItemIds.size >= 2) {
                    // Find FolderItem
                    val folderItems = findFolderItem(
                            folderItemIds[folderItemIds.size - 2],
                            folderItemIds[folderItemIds.size - 1]
                    )

                    if (!folderItems.isNullOrEmpty()) {
                        // Sets the field on the item object itself; the lookup runs synchronously,
                        // and every caller in this class wraps this method in withContext on the
                        // default dispatcher.
                        item.folderItem = folderItems[0]
                    }
                }
            } catch (e: Exception) {
                // Ignore errors...
                log.a(TAG, "populateFolderItem: Couldn't recover FolderItem.", e)
            }
        }
    }

    /**
     * Looks up the folder items matching the given repository and id in the ClientSyncManager database.
     */
    fun findFolderItem(repository: String, id: String): ArrayList<FolderItem> {
        // A set with the single value 32 is passed as rootTypes, restricting which root types the
        // sync manager searches.
        val pictureOnly: MutableSet<Long> = HashSet()
        pictureOnly.add(32L)

        val sort: MutableSet<SortCriteria> = HashSet()
        // A single sort criterion on MEDIA_TYPE; it fixes the order of results, and so which match
        // populateFolderItems takes at index 0.
        sort.add(SortCriteria(ClientSyncAttribute.MEDIA_TYPE, true, false))

        // The intersect of two EQUALS matchers means both repository and node id must match
        // exactly; Limit.NONE returns every match, though callers here use only the first.
        return clientSyncManager.getFolderItems(
                filter = MediaMatcher().intersect(
                        matchers = listOf(
                                MediaMatcher(
                                        ClientSyncAttribute.REPOSITORY,
                                        repository,
                                        StringComparator.EQUALS
                                ),
                                MediaMatcher(
                                        ClientSyncAttribute.NODE_ID,
                                        id,
                                        StringComparator.EQUALS,
                                )
                        )
                ),
                limit = Limit.NONE, rootTypes = pictureOnly, sortCriteria = sort
        )
    }

    companion object {

        /**
         * Shared tag for every log call in this class, including those made from the Retrofit
         * callbacks and launched coroutines.
         */
        private const val TAG = "CollectionManagerService"
    }

}
