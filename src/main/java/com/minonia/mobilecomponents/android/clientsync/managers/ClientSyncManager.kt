/*
 * Serves one sync owner's view of the local vault cache and passes sync lifecycle callbacks on to
 * registered observers. As a SyncAdapterHelper.SyncListener it receives start, success, failure
 * and node-id migration callbacks, turns each into a SyncOperationType and sends it through
 * notifyObserver to a snapshot of the observer list. Its query methods build FetchRequests on the
 * "file" table whose matcher ANDs a type filter with the caller's matcher, then hand them to the
 * vault cache or wrap them in folder item sources. The manager receives callbacks only after it is
 * registered with the SyncAdapterHelper, which startSync always does and registerObserver does
 * only when includeRestricted is true.
 */
package com.minonia.mobilecomponents.android.clientsync.managers

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.google.auto.factory.AutoFactory
import com.google.auto.factory.Provided
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.ClientSyncRepository
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter
import com.minonia.mobilecomponents.android.clientsync.features.storage.Storage
import com.minonia.mobilecomponents.android.clientsync.features.sync.SyncRequester
import com.minonia.mobilecomponents.android.clientsync.interfaces.SyncListener
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.MatcherBuilder
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSourceFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemRequest
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItems
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncLifecycleListener
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.FetchRequest
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.dvapi.apis.DvService
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mockable.android.content.ContentWrapper

@AutoFactory
class ClientSyncManager(private val ownerId: String,
                        private val requestSyncType: RequestSyncType,
                        @Provided private val coroutineContextPool: DispatcherProvider,
                        @Provided private val vaultCache: ClientSyncVaultCache,
                        @Provided deleteFeature: VaultCacheDeleter,
                        @Provided private val syncFeature: SyncRequester,
                        @Provided private val clientSyncRegistry: SyncAdapterHelper,
                        @Provided intentFilterFactory: ContentWrapper,
                        @Provided private var syncEventHandler: ClientSyncRepository.ClientSyncRepositoryFactory,
                        @Provided private val configurable: ClientSyncConfigurable,
                        @Provided private val logger: Logger2,
                        @Provided private val groupedItemSourceFactory: ClientSyncGroupedFolderItemSourceFactory,
                        @Provided service: DvService) : SyncAdapterHelper.SyncListener {

    /**
     * Mutations are guarded by synchronizing on this list. The notify loops iterate a copy taken
     * under that lock.
     */
    private val observers = ArrayList<ClientSyncManagerListener>()

    /**
     * Built on the first getStorage call and reused after that, sharing this manager's vault cache
     * and dispatcher provider.
     */
    private val storageFeature by lazy {
        Storage(vaultCache, coroutineContextPool)
    }
    internal companion object {
        /**
         * Zero threshold for the sync counts; callbacks that carry no counts pass it for both.
         */
        const val NONE = 0
        /**
         * Resolves to "Tag", the simple name of the nested class below.
         */
        private val TAG: String = Tag::class.java.simpleName
    }
    /**
     * Sent with every startSync request; set through setRequestId, or taken from the first
     * non-null id a successful sync reports while none is stored.
     */
    private var requestId: String? = null

    class Tag

    /**
     * Selects which observer callback notifyObserver invokes; each SyncListener callback that
     * notifies observers maps to one value.
     */
    private enum class SyncOperationType {
        START,
        COMPLETE,
        FAIL,
        NODE_ID_MIGRATION_STARTED,
        NODE_ID_MIGRATION_COMPLETED
    }

    /**
     * Any deleted or synced item forces onManagerStateChanged to report changes, whatever withChanges
     * says. With both counts at zero, withChanges is passed through. Migration events reach only
     * observers that implement ClientSyncLifecycleListener, and other observers ignore them.
     */
    private fun notifyObserver(observer: ClientSyncManagerListener?, type: SyncOperationType, deletedCount: Long, syncedCount: Long, withChanges: Boolean) = observer?.let {
        when (type) {
            SyncOperationType.START -> observer.onManagerReady(this@ClientSyncManager)
            SyncOperationType.COMPLETE -> when {
                // Example: deletedCount 0, syncedCount 3, withChanges false still reports true; 0,
                // 0, true reports true; 0, 0, false reports false.
                deletedCount > NONE || syncedCount > NONE -> observer.onManagerStateChanged(this@ClientSyncManager, true)
                else -> observer.onManagerStateChanged(this@ClientSyncManager, withChanges)
            }
            // Each observer gets its own new empty list.
            SyncOperationType.FAIL -> observer.onFoldersCleared(this@ClientSyncManager, mutableListOf<Any>())
            SyncOperationType.NODE_ID_MIGRATION_STARTED -> if(observer is ClientSyncLifecycleListener) {
                observer.onSyncStarted()
            }
            SyncOperationType.NODE_ID_MIGRATION_COMPLETED -> if(observer is ClientSyncLifecycleListener) {
                observer.onSyncStopped()
            }
        }
    }

    override fun nodeIdMigrationStarted() {
        logger.d(TAG, "nodeIdMigrationStarted $this")
        // Iterating the copy lets an observer call registerObserver from its callback without
        // changing the list being walked, and the callbacks run without the lock held.
        synchronized(observers) { observers.toList() }.forEach {
            logger.d(TAG, "nodeIdMigrationStarted $this: $it")
            notifyObserver(it, SyncOperationType.NODE_ID_MIGRATION_STARTED, NONE.toLong(), NONE.toLong(), false)
        }
    }

    override fun nodeIdMigrationCompleted() {
        logger.d(TAG, "nodeIdMigrationCompleted $this")
        synchronized(observers) { observers.toList() }.forEach {
            logger.d(TAG, "nodeIdMigrationCompleted $this: $it")
            notifyObserver(it, SyncOperationType.NODE_ID_MIGRATION_COMPLETED, NONE.toLong(), NONE.toLong(), false)
        }
    }

    override fun onSyncFailed() {
        logger.d(TAG, "syncFailed $this")
        synchronized(observers) { observers.toList() }.forEach {
            logger.d(TAG, "syncFailed $it")
            notifyObserver(it, SyncOperationType.FAIL, NONE.toLong(), NONE.toLong(), false)
        }
    }

    /**
     * Cancelled and partial syncs are only logged, and observers receive nothing for them.
     */
    override fun onSyncCancelled() {
        logger.d(TAG, "syncCancelled $this")
    }

    override fun onSyncPartial() {
        logger.d(TAG, "syncPartial $this")
    }

    override fun onSyncStarted() {
        logger.d(TAG, "syncStarted $this")
        synchronized(observers) { observers.toList() }.forEach {
            logger.d(TAG, "syncStarted $this: $it")
            notifyObserver(it, SyncOperationType.START, NONE.toLong(), NONE.toLong(), false)
        }
    }

    override fun onSyncSucceeded(deletedCount: Long, syncedCount: Long, withChanges: Boolean, requestId: String?) {
        logger.d(TAG, "syncCompleted $this: deletedCount=$deletedCount, syncedCount=$syncedCount, withChanges=$withChanges, requestId=$requestId")
        // Only the first id is kept: with "a" stored, a later "b" is ignored; after
        // setRequestId(null), the next reported id is taken.
        if(this.requestId == null && requestId != null){
            this.requestId = requestId
        }
        synchronized(observers) { observers.toList() }.forEach {
            logger.d(TAG, "syncCompleted $this: $it")
            notifyObserver(it, SyncOperationType.COMPLETE, deletedCount, syncedCount, withChanges)
        }
    }

    /**
     * Counts rows of the file table that satisfy both the type filter and matcher, using a
     * COUNT(*) projection passed to countRows.
     */
    fun countItems(matcher: Matcher, types: Set<*>): Int {
        val mb = MatcherBuilder()
        val req = FetchRequest(
                tableName = "file",
                projection = listOf("COUNT(*)"),
                matcher = mb.allOf(listOf(
                        mb.ofTypes(types),
                        matcher)))
        return vaultCache.countRows(req)
    }

    /**
     * Both the type set and the matcher must match. The limit caps how many rows are returned.
     */
    fun <T : DeviatedType> getFolderItems(filter: Matcher, limit: Limit, rootTypes: Set<T>, sortCriteria: Set<SortCriteria>): ArrayList<FolderItem> {
        val mb = MatcherBuilder()
        val req = FetchRequest(
                tableName = "file",
                projection = ClientSyncVaultCache.columns().toList(),
                matcher = mb.allOf(listOf(
                        mb.ofTypes(rootTypes),
                        filter)),
                sorters = sortCriteria,
                limit = limit)
        // Copied into a new ArrayList so the caller gets a list of its own.
        return ArrayList(vaultCache.getFileItems(req))
    }

    fun getPrivateRepository(): Repository? = vaultCache.getPrivateRepository()

    fun getRequestId(): String? {
        return requestId
    }


    fun getStorage(): SyncListener = storageFeature

    fun groupedItemSource(
            types: Set<*>,
            group: String,
            grouping: LinkedHashSet<SortCriteria>,
            additionalMatcher: Matcher): ClientSyncGroupedFolderItemSource =
            MatcherBuilder().let {
                // The grouped source filters on three conditions together: the types,
                // additionalMatcher and the folder-group matcher for the group attribute; the
                // types are also copied into a HashSet for the factory.
                groupedItemSourceFactory.createGroupedFolderItemSource(
                        ClientSyncAttribute(group),
                        HashSet(types),
                        it.allOf(listOf(
                                it.ofTypes(types),
                                additionalMatcher,
                                MatcherBuilder.factory.forFolderGroup(ClientSyncAttribute(group)).toMatcher())) as MatcherBuilder,
                        grouping)
            }

    fun repositories(includeRestricted: Boolean): Repositories = vaultCache.listRepositories(includeRestricted)

    fun registerObserver(clientSyncObserver: ClientSyncManagerListener, includeRestricted: Boolean) {
        // Registration with the SyncAdapterHelper happens outside the observer lock and only when
        // includeRestricted is true; when it is false, the observer is stored, but this manager
        // gets callbacks only once startSync registers it.
        if(includeRestricted) {
            clientSyncRegistry.registerManager(this)
        }
        synchronized(observers) {
            logger.d(TAG, "register $this")
            // contains uses equals, so an observer already in the list is not added twice and
            // receives each notification once.
            val containsCSO = observers.contains(clientSyncObserver)
            logger.d(TAG, "register $this: containsClientSyncObserver=$containsCSO")
            if(!containsCSO) {
                logger.d(TAG, "registering $this: $clientSyncObserver")
                observers.add(clientSyncObserver)
            }
        }

    }

    @Synchronized
    fun getClientSync(repository: String): ClientSyncRepository {
        return syncEventHandler.create(repository)
    }

    fun vaultFolderItemSource(
            types: Set<String>,
            sorters: Set<SortCriteria>,
            matcher: Matcher): ClientSyncFolderItemSource =
            MatcherBuilder().let {
                // Uses the same type-and-matcher filter as folderItemSource but has no limit or
                // extra matcher, wrapped in a ClientSyncFolderItemSource over the vault cache.
                val fetchRequest = FetchRequest(
                        tableName = "file",
                        projection = ClientSyncVaultCache.columns().toList(),
                        matcher = it.allOf(listOf(it.ofTypes(types), matcher) ),
                        sorters = sorters)
                ClientSyncFolderItemSource(
                        request = ClientSyncFolderItemRequest(vaultCache, fetchRequest))
            }

    fun folderItemSource(
            types: Set<Any?>,
            sorters: Set<SortCriteria> = setOf(),
            matcher: Matcher = Matcher.DEFAULT,
            extra: Matcher = Matcher.DEFAULT,
            count: Limit = Limit.NONE) =
            MatcherBuilder().let {
                // The extra matcher is not ANDed into the filter but goes in its own FetchRequest
                // field, as count does; with all defaults, only the type filter and
                // Matcher.DEFAULT apply, unsorted, with Limit.NONE.
                val fetchRequest = FetchRequest(
                        tableName = "file",
                        projection = ClientSyncVaultCache.columns().toList(),
                        matcher = it.allOf( listOf(it.ofTypes(types), matcher) ),
                        sorters = sorters,
                        limit = count,
                        extra = extra)
                vaultCache.getFolderItemSource(fetchRequest)
            }

    /**
     * The files of the given types that match [matcher], in [sorters] order, read a page at a time:
     * the count comes from a COUNT(*) request, the item ranges from the full-column one.
     */
    fun <T : DeviatedType> getPaginatedFolderItemSource(
            types: Set<T>,
            sorters: Set<SortCriteria>,
            matcher: Matcher): PagedFolderItemList =
            MatcherBuilder().let {
                // The count and item requests share one filter, so the total and the pages
                // describe the same rows.
                val filter = it.allOf(listOf(it.ofTypes(types), matcher))
                val countRequest = FetchRequest(
                        tableName = "file",
                        projection = listOf("COUNT(*)"),
                        matcher = filter)
                val itemRequest = FetchRequest(
                        tableName = "file",
                        projection = ClientSyncVaultCache.columns().toList(),
                        matcher = filter,
                        sorters = sorters)
                ClientSyncFolderItems(
                        ClientSyncFolderItemRequest(vaultCache, countRequest),
                        ClientSyncFolderItemRequest(vaultCache, itemRequest))
            }

    fun <T : DeviatedType> folderItemSourceByMatcher(
            types: Set<T>,
            sorters: Set<SortCriteria>,
            matcher: MatcherBuilder): ClientSyncFolderItemSource {
        // Delegates with the default extra matcher and count, so no limit applies.
        return folderItemSource(types, sorters, matcher)
    }

    fun setRequestId(newId: String?) {
        requestId = newId
    }

    fun startSync() {
        // Registering first means the callbacks of the sync requested next reach this manager;
        // requestId may still be null on the first call.
        clientSyncRegistry.registerManager(this)
        syncFeature.sync(requestId, requestSyncType, configurable,ownerId)
    }

}
