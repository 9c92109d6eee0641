package com.minonia.mobilecomponents.android.clientsync.sync

import android.content.Intent
import android.content.SyncResult
import android.database.sqlite.SQLiteDatabase
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.RecoveryCallback
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.DvUserRequest
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.models.ChangesSyncModel
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryWriter
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryWriterBuilder
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryWriterBuilderFactory
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvChangesCallBuilderFactory
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvFullSyncCall
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvFullSyncCallBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvFullSyncCallBuilderFactory
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2
import java.io.IOException
import javax.inject.Provider
import org.xmlpull.v1.XmlPullParserException

/**
 * This is the abstract class of the service which performs the synchronization with the data
 * vault.
 *
 * @param logger The Logger
 * @param database The database where all synchronization artifacts will be saved
 * @param repository The [Repository] to sync from
 * @param dvApiProvider The DVAPI to access data vault APIs
 * @param tokenProvider The authentication token provider
 * @param syncRepositoriesReader The SyncRepositoriesReader
 * @param dvFullSyncCallBuilderFactory The [DvFullSyncCallBuilder] to create the sync from scratch
 * @param dvChangesCallBuilderFactory The [DvChangesCallBuilder] to get the changes of synced data
 * @param recoveryCallback The RecoveryCallback is triggered whenever the synchronized data needs
 * recovery.
 * @param syncRepositoryWriterBuilderFactory The [SyncRepositoryWriterBuilder] to write the
 * synchronized data into a database.
 * @param intentFactory The [IntentFactory] to factory all the intents.
 * @param localBroadcastManager The [LocalBroadcastManager2] used to send the broadcast to current
 * app.
 * @param syncActionName The sync action name to be used for the broadcast.
 * @param syncResult This contains statistical information about a sync operation. This is used for
 * update statistics.
 * @param clientId The DV dClientId required by the DVAPI
 * @param productId The product Id we are syncing the data from
 */
abstract class AbstractClientSyncService(
    private val logger: Logger,
    private val database: SQLiteDatabase,
    private val intentFactory: IntentFactory,
    private val localBroadcastManager: LocalBroadcastManager2,
    private val syncActionName: String?,
    private val dvApiProvider: Provider<DvApi>,
    repository: Repository,
    private val syncRepositoriesReader: SyncRepositoriesReader,
    private val syncResult: SyncResult,
    private val recoveryCallback: RecoveryCallback?,
    private val clientId: String,
    private val productId: String,
    private val tokenProvider: Provider<String?>,
    private val dvFullSyncCallBuilderFactory: DvFullSyncCallBuilderFactory,
    private val dvChangesCallBuilderFactory: DvChangesCallBuilderFactory,
    private val syncRepositoryWriterBuilderFactory: SyncRepositoryWriterBuilderFactory
) {
    /**
     * An implementation of this method shall perform the full sync process including querying for
     * full sync process and cleaning the database if required.
     */
    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    abstract fun performFullSync()

    /**
     * An implementation of this method shall perform the delta sync process including querying for
     * changes and process the results to update the database accordingly.
     *
     * @param repositoryChangesToken A [ChangesSyncModel] to get the changes.
     */
    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    abstract fun performDeltaSync(repositoryChangesToken: ChangesSyncModel)

    /**
     * The [Repository] to sync from.
     */
    val repository = repository

    /**
     * The DV full sync call to perform the synchronization in an incremental way
     */
    val dvFullSyncCall: DvFullSyncCall by lazy { createFullSyncCall(this) }

    /**
     * The [SyncRepositoryWriter] to insert the data.
     */
    val syncRepositoryWriter: SyncRepositoryWriter by lazy { createSyncRepositoryWriter(this) }

    /**
     * The method that actually requests for changes inside the repository using the `token`,
     * parses the response and queue commands.
     *
     * @param changesSyncModel The DV token which contains all the tokens required for synced the
     * data.
     *
     * @return true if the sync is completed, false otherwise
     */

    fun runChangesSync(changesSyncModel: ChangesSyncModel?): Boolean {
        logger.d(
            TAG,
            "performChangesSync for repository: %s",
            repository.name
        )
        // The parse result will tell us if everything went well
        val changesCall = dvChangesCallBuilderFactory.create()
            .setDvApiProvider(dvApiProvider)
            .setRepositoryName(repository.name)
            .setTokenProvider(tokenProvider)
            .setChangesToken(changesSyncModel?.getChangesToken())
            .setClientId(clientId)
            .setProductId(productId)
            .build()

        // A null response from the changes call ends the sync as incomplete before any state is
        // stored.
        val result = changesCall.execute() ?: return false
        val commands: Commands? = result.first
        val newToken = result.second
        // Store the token and set it as incomplete first
        repository.eTag = newToken
        syncRepositoryWriter.saveSyncState(
            database,
            changesSyncModel?.getId(),
            false,
            false,
            repository.eTag,
            null
        )
        // A response with a token but no commands still keeps the stored token and returns false.
        if (commands != null) {
            // When recovery is needed the commands are not written, and the sync still reports
            // completion even if no callback is set.
            if (commands.isRecoveryNeeded) {
                if (recoveryCallback != null) {
                    val dvUserRequest = DvUserRequest()
                    dvUserRequest.setRepositoryName(repository.name)
                    dvUserRequest.setRepositoryType(repository.type)
                    recoveryCallback.onRecoveryNeeded(dvUserRequest)
                }
            } else {
                syncRepositoryWriter.writeCommands(database, commands, repository.name)
            }
            return true
        }

        return false
    }

    fun processCommands(commands: Commands): XmlFullSyncParser.ProcessCommandsCallback.Result {
        // The writer's counters accumulate across calls, so per-batch figures come from the
        // difference between snapshots taken before and after writing.
        val deletedCountBefore = syncRepositoryWriter.getDeletedCount()
        val insertedCountBefore = syncRepositoryWriter.getInsertedCount()
        val updatedItemsCountBefore = syncRepositoryWriter.getInsertedCount() +
                syncRepositoryWriter.getDeletedCount() +
                syncRepositoryWriter.getUpdatedCount()

        syncRepositoryWriter.writeCommands(database, commands, repository.name)

        // For example, if the totals rise from 10 to 14 during this write, the broadcast reports 4
        // updated items.
        val updatedItemsCount = syncRepositoryWriter.getInsertedCount() +
                syncRepositoryWriter.getDeletedCount() +
                syncRepositoryWriter.getUpdatedCount() -
                updatedItemsCountBefore

        val totalDeletedCount = syncRepositoryWriter.getDeletedCount() - deletedCountBefore
        // Without an action name no broadcast is sent, but the commands are still written and the
        // result is still PROCESSED.
        if (syncActionName != null) {
            // Send a broadcast of the new changes done via the given sync action name.
            val broadcastIntent = Intent(syncActionName)
            broadcastIntent.putExtra("vault_sync_total_updated_count", updatedItemsCount)
            // Like the other two counts, the inserted count sent here is this batch's delta
            // rather than the writer's running total.
            broadcastIntent.putExtra("vault_sync_inserted_count", syncRepositoryWriter.getInsertedCount() - insertedCountBefore)
            broadcastIntent.putExtra("vault_sync_deleted_count", totalDeletedCount)
            broadcastIntent.putExtra(
                "vault_sync_finished_timestamp",
                System.currentTimeMillis()
            )
            localBroadcastManager.sendBroadcast(broadcastIntent)
        }
        return XmlFullSyncParser.ProcessCommandsCallback.Result.PROCESSED
    }

    /**
     * To perform the sync, the method retrieves the stored synchronization state when a key is
     * given and the sync is done incrementally, otherwise a full sync is performed.
     *
     * @param syncStateAction The key of the stored synchronization state, or null
     */
    @Throws(ClientSyncException::class, IOException::class, XmlPullParserException::class)
    fun sync(syncStateAction: String?) {
        if (syncStateAction != null) {
            // A non-null key always leads to a delta sync with the stored model, and a null key
            // always leads to a full sync.
            performDeltaSync(syncRepositoriesReader.readChangesSyncModel(database, syncStateAction))
        } else {
            performFullSync()
        }
    }

    companion object {
        private const val TAG = "AbstractClientSyncService"

        /**
         * This runs on the first access of the lazy property, so the repository name used is the
         * one set when the service was constructed.
         */
        private fun createFullSyncCall(service: AbstractClientSyncService): DvFullSyncCall {
            val builder = service.dvFullSyncCallBuilderFactory.create()
            builder.setDvApiProvider(service.dvApiProvider)
                .setRepositoryName(service.repository.name)
                .setTokenProvider(service.tokenProvider)
                .setClientId(service.clientId)
                .setProductId(service.productId)
            return builder.build()
        }

        /**
         * The writer shares the service's SyncResult, so the statistics it updates land in the
         * object supplied by the caller.
         */
        private fun createSyncRepositoryWriter(service: AbstractClientSyncService): SyncRepositoryWriter {
            val builder = service.syncRepositoryWriterBuilderFactory.create()
            builder.setSyncResult(service.syncResult)
            return builder.build()
        }
    }
}
