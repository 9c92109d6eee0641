/*
 * Syncs one repository in a single request. A full sync streams the whole repository through
 * XmlFullSyncParser and writes each parsed batch through the inherited processCommands. It then
 * stores the response etag for later change requests and writes the final commands. A changes sync
 * counts as done only when the local copy has a version and changesSyncSucceeded returns true;
 * otherwise the local copy is deleted and a full sync runs. The database, repository, command
 * writer and request builders come from BaseSyncHandler, which this class extends.
 */
package com.minonia.mobilecomponents.android.clientsync.sync.legacy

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
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

class LegacySyncHandler(
    private val log: Logger2,
    private val database: SQLiteDatabase,
    intentFactory: IntentFactory,
    localBroadcastManager: LocalBroadcastWrapper,
    syncKey: String?,
    dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    repository: Repository,
    syncRepositoriesReader: SyncRepositoriesReader,
    syncResult: SyncResult,
    clientSyncListener: SyncAdapterHelper?,
    dvAddress: String,
    userUid: String,
    authorizationToken: AnalyticsTracker,
    dvFullSyncCallBuilder: FullSyncRequestBuilder,
    dvChangesCallBuilder: ChangesRequestBuilder,
    syncRepositoryWriterBuilderFactory: DatabaseManagerFactory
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
    syncRepositoryWriterBuilderFactory
) {
    // Processes each batch of parsed commands
    private val processCommandsCallback = XmlFullSyncParser.ProcessCommandsCallback { commands, _ ->
        processCommands(commands)
    }

    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    override fun performFullSync() {
        log.debug(TAG, "performFullSync for repository: %s", repository.name)
        // insertRepository returning -1 means no row was added; in that case no request is made
        // and the method returns without syncing.
        val repositoryRowID = commandWriter.insertRepository(database, repository.name)
        if (-1L != repositoryRowID) {
            commandWriter.incrementInserts()
            // No URL parameters are sent and the third argument is false. Batches parsed while
            // streaming reach processCommandsCallback. The returned pair holds the final commands
            // (first) and the response etag (second), and either can be null.
            val fullSyncCall = fullSyncRequest
            val responseData = fullSyncCall.fullSync(
                processCommandsCallback, emptyMap(), false
            )
            // Keep the etag returned by the full sync, it is used later for the changes call request.
            repository.eTag = responseData.second ?: ""
            // At this point the repository is set as Full Sync
            // needed and it includes the etag of the response.
            commandWriter.updateRepository(
                database,
                repositoryRowID.toLong(),
                true,
                false,
                repository.eTag,
                null
            )
            // Client attributes are written for the same row id only after updateRepository has
            // stored the flags and etag.
            commandWriter.processClientAttributes(
                database, repositoryRowID, repository.attributes
            )
            // A null first element means there are no final commands to write, so only the
            // repository row and its attributes change.
            val commands = responseData.first
            commands?.let {
                commandWriter.processCommands(database, it, repository.name)
            }
        }
    }

    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    override fun performChangesSync(localRepository: LocalRepository?) {
        // Short-circuit order matters here. changesSyncSucceeded runs only when a version exists,
        // and a non-null version also proves localRepository is non-null. Example: a null
        // localRepository leads to a full sync with no delete. A set version with
        // changesSyncSucceeded returning true leads to nothing more here.
        if (null == localRepository?.version ||
            !changesSyncSucceeded(localRepository)
        ) {
            // The old local copy is removed before performFullSync inserts a fresh row under the
            // same repository name.
            localRepository?.let { commandWriter.deleteLocalRepository(database, it) }
            performFullSync()
        }
    }

    companion object {
        private const val TAG = "a"
    }
}
