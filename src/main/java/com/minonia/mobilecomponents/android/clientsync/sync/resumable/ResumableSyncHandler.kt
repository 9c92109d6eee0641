/*
 * Syncs a repository page by page so an interrupted run can resume. Each request asks for pageSize
 * items and adds a resume node id when a stored first-page etag exists. Parsed commands are
 * written through the inherited command writer. A page that adds a non-zero multiple of pageSize
 * commands triggers the next page through a nested call. A shorter page clears the stored
 * first-page etag and then decides whether to run a changes sync or restart with a full sync.
 * IOException and XmlPullParserException on a page go to RetryPolicy, whose retryCount resets
 * whenever a batch parses.
 */
package com.minonia.mobilecomponents.android.clientsync.sync.resumable

import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.sync.BaseSyncHandler
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

/**
 * pageSize and syncRetryHandler are the only arguments beyond those of BaseSyncHandler, and this
 * class changes syncRetryHandler.retryCount directly.
 */
class ResumableSyncHandler(
    private val log: Logger2,
    private val database: SQLiteDatabase,
    intentFactory: IntentFactory,
    localBroadcastManager: LocalBroadcastWrapper,
    syncKey: String?,
    dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    repository: Repository,
    private val syncRepositoriesReader: SyncRepositoriesReader,
    syncResult: SyncResult,
    clientSyncListener: SyncAdapterHelper?,
    dvAddress: String,
    userUid: String,
    authorizationToken: AnalyticsTracker,
    dvFullSyncCallBuilder: FullSyncRequestBuilder,
    dvChangesCallBuilder: ChangesRequestBuilder,
    syncRepositoriesWriterBuilderProvider: DatabaseManagerFactory,
    private val pageSize: Int,
    private val syncRetryHandler: RetryPolicy
) : BaseSyncHandler(
    log,
    database,
    intentFactory,
    localBroadcastManager,
    syncKey,
    dvApiProvider,
    repository,
    syncRepositoriesReader,
    syncResult,
    clientSyncListener,
    dvAddress,
    userUid,
    authorizationToken,
    dvFullSyncCallBuilder,
    dvChangesCallBuilder,
    syncRepositoriesWriterBuilderProvider
) {
    @Throws(ClientSyncException::class)
    override fun performFullSync() {
        log.debug(
            TAG,
            "performFullSync for repository: %s", repository.name
        )
        // -1 means no row was inserted; then no request is made.
        val repositoryRowID: Long = commandWriter.insertRepository(database, repository.name)
        if (-1L != repositoryRowID) {
            commandWriter.incrementInserts()
            // The new row is read back by name to get a LocalRepository that carries its id. If
            // the reader returns null, the method ends without syncing.
            syncRepositoriesReader.getRepositoryByName(database, repository.name)
                ?.let { performResumableSync(it) }
        }
    }

    @Throws(ClientSyncException::class)
    override fun performChangesSync(localRepository: LocalRepository?) {

        // performResumableSync writes firstPageETag after the first page and clears it to null in
        // the database at the last page. A non-null value therefore means an earlier paged run
        // stopped before its last page, and that run is resumed instead of checking changes.
        if (localRepository?.firstPageETag != null) {
            performResumableSync(localRepository)
        } else if (null == localRepository?.version ||
            !changesSyncSucceeded(localRepository)
        ) {
            // Reached when there is no version or changesSyncSucceeded returned false. A null
            // localRepository skips the delete and goes straight to a full sync.
            localRepository?.let { commandWriter.deleteLocalRepository(database, it) }
            performFullSync()
        }
    }

    /**
     * Runs only after the last page. String?.equals with ignoreCase false treats two nulls as
     * equal. Example: a stored etag "e1" with pageEtag "e1" skips the changes call, while "e1"
     * against "e2", or null against "e2", runs it.
     */
    @Throws(ClientSyncException::class)
    private fun executeChangesSync(
        localRepository: LocalRepository,
        pageEtag: String?
    ) {
        // check if  first page of changes response is received again
        // no need to perform changes sync again
        val shouldExecuteChangesCall =
            !localRepository.firstPageETag.equals(pageEtag, false)
        log.debug(
            TAG,
            "shouldExecuteChangesCall returned $shouldExecuteChangesCall"
        )
        // Skip path: the row gets the same flags and etag update that the legacy full sync writes,
        // and no changes request is sent.
        if (!shouldExecuteChangesCall) {
            // since we are not executing changes sync set ETag and is full sync to
            // true for next Full sync
            repository.eTag = pageEtag ?: ""
            commandWriter.updateRepository(
                database,
                localRepository.id,
                true, false, repository.eTag, null
            )
        } else {
            // The copy keeps id, name, firstPageETag, usage and syncVersion but passes null as the
            // last constructor argument. changesSyncSucceeded receives this copy instead of
            // localRepository.
            val dummyLocalRepository = localRepository.run {
                LocalRepository(
                    this.id,
                    this.name,
                    this.firstPageETag,
                    this.usage,
                    this.syncVersion,
                    null
                )
            }
            // if this flag is false, then the repository firstEtag was the latest one
            // so, it was already performed changes sync
            val isFullSyncNeeded = changesSyncSucceeded(dummyLocalRepository)
            // This branch runs when changesSyncSucceeded returned false. The local copy is deleted
            // and performFullSync starts a new paged run from a fresh row.
            if (!isFullSyncNeeded) {
                log.debug(
                    TAG,
                    "performChangesSync executed and returned isFullSyncNeeded as $isFullSyncNeeded"
                )
                commandWriter.deleteLocalRepository(database, localRepository)
                performFullSync()
            }
        }
    }

    @Throws(ClientSyncException::class)
    fun performResumableSync(localRepository: LocalRepository) {
        // Snapshot of the writer's command count at the start of this page, used afterwards to
        // measure how many commands the page added.
        val previousProcessedItemsCount: Int = commandWriter.commandCount
        log.info(
            TAG,
            "previousProcessedItemsCount = $previousProcessedItemsCount"
        )
        // Fresh parameters are built on every call, including retries and each further page, so no
        // resume id carries over by accident.
        val urlParams: java.util.HashMap<String, Any> = hashMapOf()
        // page size of each request
        urlParams["count"] = pageSize

        // The reader is asked for a resume node only when a first-page etag exists. A null node id
        // leaves resumeAtNodeId out of the request.
        if ((localRepository.firstPageETag != null)) {
            val resumeAtNodeId: String? = syncRepositoriesReader.getResumeNodeId(
                database, localRepository.name
            )
            resumeAtNodeId?.let { urlParams.put("resumeAtNodeId", it) }
        }

        /*
         * Callback to execute when commands are parsed:
         * sets the repository first page etag,
         * resets the retry count
         * and processes the parsed commands
         */
        val processCommandsCallback =
            XmlFullSyncParser.ProcessCommandsCallback { commands: Commands, firstPageETag: String? ->
                onCommandsProcessed(this, localRepository, commands, firstPageETag)
            }
        // Only IOException and XmlPullParserException are caught and retried; ClientSyncException
        // and anything else propagate to the caller.
        try {
            // The Triple holds the final commands (first), the response etag (second) and a flag
            // (third). When the flag is true, this method drops the local copy and restarts with a
            // full sync.
            val responseData: Triple<Commands?, String?, Boolean> =
                this.fullSyncRequest.fullSync(processCommandsCallback, urlParams, true)

            // A null commands element ends this call with no attribute, etag or paging work.
            responseData.first?.let { commands ->
                // if true new full sync is initiated
                if (responseData.third) {
                    // performFullSync calls incrementInserts again when it re-inserts the row.
                    // This decrement keeps the restart from counting the repository twice.
                    commandWriter.decrementInserts()
                    commandWriter.deleteLocalRepository(database, localRepository)
                    performFullSync()
                } else {
                    commandWriter.processClientAttributes(
                        database, localRepository.id, repository.attributes
                    )

                    commandWriter.processCommands(database, commands, repository.name)

                    // The etag becomes the first-page etag only while the field is still null, so
                    // later pages never overwrite it. If the callback already set it during
                    // parsing, this block does nothing.
                    responseData.second?.let {
                        if (localRepository.firstPageETag == null) {
                            commandWriter.updateFirstPageETags(
                                database, it, localRepository.id
                            )
                            localRepository.firstPageETag = it
                        }
                    }

                    // Example with pageSize 50: a page adding 50 commands fetches another page,
                    // while 37 or 0 marks the last page. pageSize must be non-zero, because the %
                    // operation throws ArithmeticException when dividing by zero.
                    val processedItemsCount: Int =
                        commandWriter.commandCount - previousProcessedItemsCount

                    log.debug(
                        TAG,
                        "Items processed in current sync request/page = $processedItemsCount"
                    )

                    // performResumableSync if and only if processedItemsCount is a
                    // non-zero multiple of pageSize, otherwise it is the Last Page and
                    // should Execute executeChangesSync
                    if (processedItemsCount != 0 &&
                        processedItemsCount % pageSize == 0
                    ) {
                        // Each further page is a nested call, so call depth grows by one per page
                        // and per retry.
                        performResumableSync(localRepository)
                    } else {
                        log.debug(
                            TAG,
                            "Last page reached"
                        )
                        // Clears the stored first-page etag in the database.
                        // localRepository.firstPageETag keeps its value for the comparison in
                        // executeChangesSync.
                        commandWriter.updateFirstPageETags(
                            database, null, localRepository.id
                        )
                        executeChangesSync(localRepository, responseData.second)
                    }
                }
            }
        } catch (e: IOException) {
            log.error(
                TAG,
                "IOException, could be error condition while streaming, execute sync retry ",
                e
            )
            // The retry re-enters performResumableSync with the same localRepository. If its
            // firstPageETag is already set, the retry asks the reader for a resume node id.
            retrySync(localRepository, e)
        } catch (e: XmlPullParserException) {
            log.error(
                TAG,
                "XmlPullParserException, could be error condition while parsing, execute sync retry ",
                e
            )
            retrySync(localRepository, e)
        }
    }

    @Throws(ClientSyncException::class)
    fun retrySync(localRepository: LocalRepository, e: Exception?) {
        // When isRetryAllowed returns false, the caught exception is not rethrown. The method
        // returns, and the sync stops at the failed page.
        if (syncRetryHandler.isRetryAllowed(e)) {
            log.debug(
                TAG,
                "executeResumeEnableFullSync for ${localRepository.name}"
            )

            // onCommandsProcessed resets retryCount to 0 whenever a batch parses, so the count
            // only reflects retries since the last parsed batch.
            syncRetryHandler.retryCount++
            performResumableSync(localRepository)
        }
    }

    companion object {
        private val TAG = ResumableSyncHandler::class.simpleName

        /** The parsed-commands callback of a resumable sync page (also DelegatingCallback's). */
        @JvmStatic
        fun onCommandsProcessed(
            handler: ResumableSyncHandler,
            localRepository: LocalRepository,
            commands: Commands,
            firstPageETag: String?
        ): XmlFullSyncParser.ProcessCommandsCallback.Result = with(handler) {
                // with(handler) gives access to the handler's command writer, database and retry
                // policy. The first etag seen in a run is written to both the database and
                // localRepository, and later ones are ignored. The result of processCommands is
                // returned to the parser.
                firstPageETag?.let {
                    if (localRepository.firstPageETag == null) {
                        commandWriter.updateFirstPageETags(
                            database, it, localRepository.id
                        )
                        localRepository.firstPageETag = it
                    }
                }

                // reset retry count
                syncRetryHandler.retryCount = 0

                // process commands
                processCommands(commands)
        }
    }
}
