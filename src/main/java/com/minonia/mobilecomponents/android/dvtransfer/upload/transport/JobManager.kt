/*
 * Tracks uploaded files whose server-side background job has not finished yet, and drops them from
 * a waiting queue once the local sync database or the job-status endpoint shows them done. addJob
 * stores each item with its repository name, repository type and job id under a mutex, then
 * registers this object as a ClientSyncManager observer. Each state-change callback starts at most
 * one status check at a time on the default dispatcher. A check resumes the upload manager,
 * removes items found in the database after a completed sync, polls the server with a growing
 * delay, and re-registers while items remain. Items whose job was cancelled, failed or returned no
 * status are counted per identifier and reported as failed transfers so they get uploaded again.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobDataModel
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.math.min

/**
 * This class manages upload jobs on the server.
 */
class JobManager(
    private val log: Logger2,
    private val dvtConfigurable: DvtTransferSettings,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    private val remoteFileRequestBuilder: TransportRequestFactory,
    private val clientSyncManagerFactory: ClientSyncManagerFactory,
    contextPool: DispatcherProvider,
    private val fileCreateOperationProvider: dagger.internal.Provider<RemoteFinalizeHandler>,
    private val folderItemTransferObserverStoreProvider: javax.inject.Provider<FolderItemTransferObserverStore>,
    private val uploadManagerFactory: UploadManagerFactory
) : ClientSyncManagerListener, CoroutineScope {

    /**
     * Resolved from its provider on first access rather than at construction.
     */
    private val folderItemTransferObserverStore: FolderItemTransferObserverStore by lazy {
        folderItemTransferObserverStoreProvider.get()
    }

    // LinkedHashMap keeps the order in which the items are added
    private val waitingItems = LinkedHashMap<FolderItem, Pair<Pair<String, String>, String>>()
    /**
     * Keyed by the item identifier: incremented by notifyToUploadFileAgain, passed to getJob as
     * the retry count, and removed on success or on err_clear_progress_db.
     */
    private val retryCounts = HashMap<Any, Int>()
    /**
     * Created by the factory on first use; every database query and observer registration here
     * goes through this one instance.
     */
    private val clientSyncManager: ClientSyncManager by lazy { clientSyncManagerFactory.create() }
    private val fileCreateOperation by lazy { fileCreateOperationProvider.get() }
    /**
     * Volatile so that a value set on the callback thread and cleared inside the launched
     * coroutine is visible to both threads.
     */
    @Volatile
    private var processing = false

    /**
     * Every launch in this class runs on the provider's default dispatcher.
     */
    override val coroutineContext: CoroutineContext = contextPool.defaultDispatcher

    // to protect waitingItems
    private val mutex = Mutex()

    private val uploadManager by lazy { uploadManagerFactory.get() }

    override fun onManagerReady(manager: ClientSyncManager) {
        log.debug("h", "syncStarted")
    }

    override fun onManagerStateChanged(manager: ClientSyncManager, completed: Boolean) {
        log.debug("h", "syncCompleted($completed), processing = $processing")
        // Callbacks that arrive while the flag is set are ignored. It is cleared when the status
        // check finishes, so status checks do not overlap.
        if (!processing) {
            // Set before launching, so a callback that arrives before the coroutine starts already
            // sees the flag and is ignored.
            processing = true
            launch(coroutineContext) {
                try {
                    // The flag is forwarded so that matching against the database only happens
                    // after a completed sync.
                    checkStatus(completed)
                } finally {
                    // the flag guards the whole execution of the status check
                    processing = false
                }
            }
        }
    }

    override fun onFoldersCleared(manager: ClientSyncManager, errors: List<*>) {
        log.debug("h", "syncFailed")
        // re-register while items are still waiting
        if (waitingItems.isNotEmpty()) {
            log.debug("h", "register")
            // Registering again keeps state-change callbacks coming, so a later successful sync
            // can still trigger a status check.
            clientSyncManager.registerObserver(this, true)
        }
    }

    /**
     * The item is the map key, so adding an item that is already waiting replaces its metadata
     * instead of adding a second entry.
     */
    suspend fun addJob(folderItem: FolderItem, repositoryName: String, repositoryType: String, jobId: String) {
        log.debug("h", "addJob, folderItem = ${folderItem.identifier}/${folderItem.checksum}, repositoryName = $repositoryName, repositoryType = $repositoryType, jobId = $jobId")
        addWaitingItems(folderItem, Pair(Pair(repositoryName, repositoryType), jobId))
        // re-register for database changes
        log.debug("h", "register")
        // Registration happens after the item is stored, so the status check started by the next
        // callback already includes it.
        clientSyncManager.registerObserver(this, true)
    }

    /**
     * For each repository, runs one union of its matchers against the sync database and maps every
     * returned checksum back to a waiting item through folderItems[repositoryName][checksum]. If
     * executeRemove is given, matches are collected there for the caller to remove; if it is null,
     * they are removed right away.
     */
    suspend fun executeQuery(
        queries: HashMap<String, ArrayList<MediaMatcher>>,
        folderItems: HashMap<String, HashMap<String, FolderItem>>,
        executeRemove: ArrayList<FolderItem>?
    ) {
        queries.forEach { (repositoryName, mediaMatchers) ->
            try {
                clientSyncManager.getFolderItems(
                    MediaMatcher().union(mediaMatchers),
                    Limit.NONE,
                    setOf(116L),
                    emptySet()
                ).forEach { folderItem ->
                    val checksum = folderItem.checksum ?: return@forEach
                    // Results without a checksum are skipped because they cannot be matched to a
                    // waiting item.
                    log.debug("h", "executeQuery, found checksum = $checksum")
                    val folderItemsPerRepository = folderItems[repositoryName] ?: return@forEach
                    // the repository has the item corresponding to the checksum
                    folderItemsPerRepository[checksum]?.let { item ->
                        log.debug("h", "executeQuery, found item = $item, we remove it from the queue")
                        if (executeRemove != null) {
                            executeRemove.add(item)
                        } else {
                            removeWaitingItem(item)
                        }
                    }
                }
            } catch (e: Exception) {
                // a failing query only skips this repository
                log.error("h", "executeQuery", e)
            }
        }
    }

    private suspend fun checkStatus(completed: Boolean) {
        // The upload manager is resumed first; database removal then runs before polling, so items
        // already confirmed locally are not polled.
        uploadManager.resumeSync()

        if (completed) {
            removeWaitingItems()
        }

        pollJobStatus()

        // listen again for database changes while items are still waiting
        if (waitingItems.isNotEmpty()) {
            log.debug("h", "register")
            clientSyncManager.registerObserver(this, true)
        }
    }

    suspend fun checkJobStatus() {
        log.debug("h", "checkJobStatus, retry count max = 2")
        // Iterates a snapshot taken under the mutex, so removals made during the loop do not
        // affect the iteration. In the metadata, first.first is the repository name, first.second
        // the repository type and second the job id. Because forEach is inline, a return here ends
        // the whole round, and the remaining items wait for the next poll.
        waitingItemToMutableMap().forEach { (item, metadata) ->
            try {
                val actualRetryCount = retryCounts[item.identifier] ?: 0
                log.debug("h", "checkJobStatus, retry count = $actualRetryCount for folderItem id = ${item.identifier}")
                // A null result means handleErrorResponse consumed the response; the status is
                // then null and the item is sent back for upload.
                val jobDataModel = getJob(actualRetryCount, metadata.second, metadata.first.first, metadata.first.second)
                val status = jobDataModel?.status?.value
                if (!status.isNullOrEmpty()) {
                    log.debug("h", "checkJobStatus, status = $status")
                }
                // There is no else branch, so any other status value leaves the item queued for
                // the next poll.
                when (status) {
                    "cancel" -> {
                        notifyToUploadFileAgain(item)
                    }

                    "error" -> {
                        // The item is reported for upload before the job's error code is checked,
                        // so it leaves the queue even if handleFolderFull throws.
                        notifyToUploadFileAgain(item)
                        try {
                            fileCreateOperation.handleFolderFull(jobDataModel?.error?.code)
                        } catch (e: DvtException) {
                            if (!handleCheckError(e, item)) return
                        }
                    }

                    "success" -> {
                        log.debug("h", "checkJobStatus, found item = $item, we remove it from the queue")
                        removeWaitingItem(item)
                        // Clearing the count means a later failure of the same identifier starts
                        // counting from 1 again.
                        retryCounts.remove(item.identifier)
                    }

                    null -> {
                        log.debug("h", "checkJobStatus, no status")
                        notifyToUploadFileAgain(item)
                    }

                    "" -> {
                        log.debug("h", "checkJobStatus, no status")
                        notifyToUploadFileAgain(item)
                    }
                }
            } catch (e: DvtException) {
                if (!handleCheckError(e, item)) return
            }
        }
    }

    // returns false when the checking has to stop for this round
    private suspend fun handleCheckError(e: DvtException, item: FolderItem): Boolean {
        log.error("h", "checkJobStatus", e)
        // Returning true continues with the next item. err_folder_full increments the folder
        // count, quota errors are only logged, and err_clear_progress_db drops the item with its
        // count. Only err_conn returns false, because the remaining items would hit the same
        // connection failure.
        when (e.code) {
            "err_folder_full" -> {
                log.debug("h", "checkJobStatus, folder full")
                fileCreateOperation.incrementFolderCount()
            }

            "err_user_quota_exceeded" -> {
                log.debug("h", "checkJobStatus, over quota")
            }

            "err_conn" -> {
                log.debug("h", "checkJobStatus, connection error")
                return false
            }

            "err_clear_progress_db" -> {
                log.debug("h", "checkJobStatus, clear queue")
                removeWaitingItem(item)
                retryCounts.remove(item.identifier)
            }

            else -> {
                log.debug("h", "checkJobStatus, error, skip the item")
                // the item stays in the queue and is checked again next round
            }
        }
        return true
    }

    /**
     * Calls the status endpoint for the user's repository synchronously, blocking the calling
     * thread. Any exception from the call becomes err_io. Service-unavailable codes become
     * err_conn, which stops the round. A response handled by handleErrorResponse yields null, and
     * a missing body or job model is err_io.
     */
    fun getJob(retryCount: Int, jobId: String, repoName: String, repositoryType: String?): JobDataModel? {
        val response = try {
            dvApiProvider.get().asyncUploadStatus(
                "${dvtConfigurable.baseUrl}user/${dvtConfigurable.getUserUid()}/repository/$repoName/file/background/status",
                remoteFileRequestBuilder.buildHybridHeaders(true),
                jobId
            ).execute()
        } catch (e: Exception) {
            log.warn("h", "getJob", e)
            throw DvtException("err_io", e.message)
        }
        if (response == null) {
            throw DvtException("err_io", "no data")
        }
        log.debug("h", "getJob,responseCode = ${response.code()}")
        if (ServiceUnavailableHandler2.StatusCodeCheck.isServiceUnavailable(response.code())) {
            throw DvtException("err_conn", "server unavailable")
        }
        // retryCount is passed through so handleErrorResponse can take into account how often this
        // item has already failed.
        if (fileCreateOperation.handleErrorResponse(repoName, repositoryType, response.code(), response.errorBody(), retryCount)) {
            return null
        }
        return response.body()?.jobDataModel ?: throw DvtException("err_io", "no data")
    }

    /**
     * A do-while loop, so one check always runs, even when the maximum poll count is zero. Delays
     * grow linearly and are capped. Example: base 1000, maximum 2500, count 4 gives no wait, then
     * waits of 1000, 2000 and 2500 before checks two to four. The loop stops early once the queue
     * is empty.
     */
    suspend fun pollJobStatus() {
        var i = 0
        do {
            if (i > 0) {
                val interval = min(i * dvtConfigurable.getJobPollBaseBackOff().toLong(), dvtConfigurable.getJobPollMaximumBackOff().toLong())
                log.debug("h", "pollJobStatus, waiting for $interval")
                delay(interval)
            }
            checkJobStatus()
            i++
        } while (waitingItems.isNotEmpty() && i < dvtConfigurable.getMaxFileCreateJobPollCount())
    }

    /**
     * getOrPut followed by +1 stores 1 on the first failure and 2 on the second.
     */
    suspend fun notifyToUploadFileAgain(folderItem: FolderItem) {
        log.debug("h", "notifyToUploadFileAgain, folderItem = ${folderItem.identifier}")
        // upload the file again
        retryCounts[folderItem.identifier] = (retryCounts.getOrPut(folderItem.identifier) { 0 }) + 1
        // Removing the item before the failure notification means a new addJob for the same item
        // starts a fresh entry.
        removeWaitingItem(folderItem)
        folderItemTransferObserverStore.notifyTransferFailed(folderItem, DvtException("err_async_attach"))
    }

    /**
     * Returns the live map, not a snapshot, so callers see later additions and removals.
     */
    fun getWaitingItems() = waitingItems

    private suspend fun addWaitingItems(folderItem: FolderItem, metadata: Pair<Pair<String, String>, String>) = mutex.withLock {
        waitingItems[folderItem] = metadata
    }

    suspend fun removeWaitingItem(folderItem: FolderItem) {
        mutex.withLock {
            waitingItems.remove(folderItem)
        }
    }

    fun hasWaitingItems() = waitingItems.isNotEmpty()

    /**
     * The copy is made under the mutex, so callers can iterate it while other coroutines change
     * the queue.
     */
    private suspend fun waitingItemToMutableMap() = mutex.withLock {
        // creating a copy to avoid concurrency issues
        waitingItems.toMutableMap()
    }

    /**
     * Builds one matcher per item that has a checksum (checksum AND repository) and groups the
     * matchers by repository name. folderItems maps repository to checksum to item; a second item
     * with the same repository and checksum overwrites the first there, so only the later one can
     * be matched.
     */
    suspend fun removeWaitingItems() {
        val queries = HashMap<String, ArrayList<MediaMatcher>>()
        val folderItems = HashMap<String, HashMap<String, FolderItem>>()
        val executeRemove = ArrayList<FolderItem>()
        var counter = 0
        waitingItemToMutableMap().forEach { (folderItem, repositoryChecksum) ->
            log.debug("h", "checkStatus, repository = ${repositoryChecksum.first.first}, folderItem = ${folderItem.name}")
            folderItem.checksum?.let { checksum ->
                log.debug("h", "checkStatus, checksum = $checksum")
                // we have a limit of sql statements per query, if it is reached we will have to execute the query
                counter++
                queries.getOrPut(repositoryChecksum.first.first) { ArrayList() }
                    .add(
                        MediaMatcher()
                            .intersect(
                                listOf(
                                    MediaMatcher(
                                        ClientSyncAttribute.CHECKSUM,
                                        checksum,
                                        StringComparator.EQUALS
                                    ),
                                    MediaMatcher(
                                        ClientSyncAttribute.REPOSITORY,
                                        repositoryChecksum.first.first,
                                        StringComparator.EQUALS
                                    )
                                )
                            )
                    )
                folderItems.getOrPut(repositoryChecksum.first.first) { HashMap() }[checksum] = folderItem
            }
            // execute the collected queries before the statement limit is reached
            if (counter > 800) {
                log.debug("h", "checkStatus, sql depth reached, we do the query and continue after")
                executeQuery(queries, folderItems, executeRemove)
                queries.clear()
                folderItems.clear()
                counter = 0
            }
        }
        // items found by the intermediate queries are removed after the loop
        executeRemove.forEach {
            // Items found by the intermediate batches are removed only here, after the loop,
            // because executeRemove collects them during it.
            removeWaitingItem(it)
        }
        // Empty when no item had a checksum or when the last batch was just flushed, so no query
        // with an empty union is run.
        if (queries.isEmpty()) {
            return
        }
        executeQuery(queries, folderItems, null)
    }
}
