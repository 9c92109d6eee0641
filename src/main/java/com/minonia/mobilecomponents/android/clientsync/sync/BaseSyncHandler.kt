/*
 * Subclasses supply performFullSync and performChangesSync, and sync picks one by whether a
 * repository name is given. Both request builders get the same API provider, repository name,
 * token, address and user uid before build. One lazily built writer handles every write from this
 * handler, and its deleted, inserted and updated counters keep growing across batches.
 * processCommands reads those counters before and after each batch and broadcasts the difference.
 * changesSyncSucceeded stores the response eTag and updates the repository row, then either starts
 * a recovery or applies the commands.
 */
package com.minonia.mobilecomponents.android.clientsync.sync

import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManager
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
 * Runs a full or changes sync for one repository and writes the results through
 * commandWriter.
 */
abstract class BaseSyncHandler(
    private val log: Logger2,
    private val database: SQLiteDatabase,
    private val intentFactory: IntentFactory,
    private val localBroadcastManager: LocalBroadcastWrapper,
    private val intentAction: String?,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    val repository: Repository,
    private val syncRepositoriesReader: SyncRepositoriesReader,
    private val syncResult: SyncResult,
    private val syncHelper: SyncAdapterHelper?,
    private val dvAddress: String,
    private val userUid: String,
    private val authorizationToken: AnalyticsTracker,
    private val dvFullSyncCallBuilder: FullSyncRequestBuilder,
    private val dvChangesCallBuilder: ChangesRequestBuilder,
    private val syncRepositoryWriterBuilderProvider: DatabaseManagerFactory
) {
    /**
     * Built on first access and reused afterwards, so the builder's setters run only once per
     * handler.
     */
    @Suppress(names = ["LazyThreadSafetyMode"])
    val fullSyncRequest by lazy {
        dvFullSyncCallBuilder.apply {
            setDvApiProvider(dvApiProvider)
            setRepositoryName(repository.name)
            setAuthorizationToken(authorizationToken)
            setDvAddress(dvAddress)
            setUserUid(userUid)
        }.build()
    }

    /**
     * The DatabaseManager from the factory gets this handler's SyncResult before build; the one
     * resulting writer is shared by both changes and full sync paths.
     */
    @Suppress(names = ["LazyThreadSafetyMode"])
    val commandWriter by lazy {
        (syncRepositoryWriterBuilderProvider.get() as DatabaseManager).apply {
            setSyncResult(syncResult)
        }.build()
    }

    @Throws(
        ClientSyncException::class,
        IOException::class,
        XmlPullParserException::class
    )
    /**
     * Called by sync when no repository name is given.
     */
    abstract fun performFullSync()

    /**
     * Returns true only when the response carries non-null commands, whether they were applied or
     * a recovery was started; it returns false when execute yields null or the commands are null.
     */
    fun changesSyncSucceeded(localRepository: LocalRepository?): Boolean {
        log.d(TAG, "performChangesSync for repository: %s", repository.name)
        dvChangesCallBuilder.apply {
            setDvApiProvider(dvApiProvider)
            setRepositoryName(repository.name)
            setAuthorizationToken(authorizationToken)
            // A null local repository sends a null version.
            setLocalRepositoryVersion(localRepository?.version)
            setDvAddress(dvAddress)
            setUserUid(userUid)
        }.build().execute()?.let { commandsToStringPair ->
            val commands: Commands? = commandsToStringPair.first
            val eTag = commandsToStringPair.second
            // A missing eTag is stored as an empty string, and that value is what updateRepository
            // writes.
            repository.eTag = if (eTag != null) eTag else ""

            with(commandWriter) {
                // This runs before the commands are checked, so the eTag is written even when the
                // method goes on to return false.
                updateRepository(
                    database,
                    localRepository?.id,
                    false,
                    false,
                    repository.eTag,
                    null
                )
                if (commands != null) {
                    // Recovery takes the place of command processing, and the request names the
                    // repository by name and type; with no syncHelper nothing starts, yet true is
                    // still returned.
                    if (commands.isRecoveryNeeded) {
                        syncHelper?.let {
                            it.startRecovery(UserRequest().apply {
                                requestKey = repository.name
                                path = repository.type
                            })
                        }
                    } else {
                        // Inside with(commandWriter) this is the writer's three-argument method,
                        // not this class's one-argument overload.
                        processCommands(database, commands, repository.name)
                    }
                    return true
                }
            }
        }
        return false
    }

    // For full sync
    fun processCommands(commands: Commands): XmlFullSyncParser.ProcessCommandsCallback.Result {
        // The sum of the three counters before the batch; if it is 10 before and 14 after, the
        // broadcast reports 4.
        val beforeChangesStats = with(commandWriter) { deletedCount + insertedCount + updatedCount }
        commandWriter.run {
            // Snapshots taken so the extras report only this batch's deltas, not running totals.
            val deletedCountBeforeProcessCommands = deletedCount
            val insertedCountBeforeProcessCommands = insertedCount
            processCommands(database, commands, repository.name)
            val afterChangesStat = deletedCount + insertedCount + updatedCount
            val afterChangesStats = afterChangesStat - beforeChangesStats
            val deletedCountProcessCommands = deletedCount - deletedCountBeforeProcessCommands
            // A broadcast goes out only when an intent action was configured; without one, the
            // commands are still applied.
            intentAction?.let { intent ->
                val intent = intentFactory.createIntent(intent, false).apply {
                    putExtra("vault_sync_total_updated_count", afterChangesStats)
                    // Like the other counts, this is the change from this call, not the
                    // cumulative total.
                    putExtra("vault_sync_inserted_count", insertedCount - insertedCountBeforeProcessCommands)
                    putExtra("vault_sync_deleted_count", deletedCountProcessCommands)
                    // Epoch milliseconds at the moment the batch finished.
                    putExtra(
                        "vault_sync_finished_timestamp",
                        System.currentTimeMillis()
                    )
                }
                localBroadcastManager.sendBroadcast2(intent)
            }
        }
        // Always reports PROCESSED; exceptions from the writer propagate instead.
        return XmlFullSyncParser.ProcessCommandsCallback.Result.PROCESSED
    }

    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    fun sync(repositoryName: String?) {
        // A named repository goes through performChangesSync with its local record, which may be null;
        // otherwise a full sync runs.
        if (repositoryName != null) {
            // The local record is looked up by name in this handler's database.
            performChangesSync(localRepository = syncRepositoriesReader.getRepositoryByName(database = database, repositoryName = repositoryName))
            return
        }
        performFullSync()
    }

    /**
     * Called by sync with the local record found for the named repository.
     */
    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    abstract fun performChangesSync(localRepository: LocalRepository?)

    private companion object {
        const val TAG = "a"
    }
}
