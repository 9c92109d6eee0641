/*
 * Collects the per-run inputs a sync needs and combines them with its injected collaborators into
 * a SyncCommandWriter. Callers set the SyncResult, and optionally the private-folder reader,
 * before calling build, because build reads both fields at call time. Each build returns a new
 * writer and checks the feature flag again, so a writer reflects the feature state at the moment
 * it was built. The fields stay set after build, so later builds reuse them until the setters run
 * again.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.content.SyncResult
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mockable.org.json.MockableJson

/**
 * Builder which creates a [SyncCommandWriter] from the configured dependencies.
 */
internal class DatabaseManager(
    private val log: Logger2,
    private val deleteFilesMetaFromVaultCacheTask: VaultCacheDeleter,
    private val vaultDatabaseHelper: VaultDatabaseHelper2,
    private val sqliteBulkTransactionExecutorFactory: SqliteTransaction.Factory,
    private val syncRepositoriesReader: SyncRepositoriesReader,
    private val clientSyncConfigurable: ClientSyncConfigurable,
    private val jsonObjectFactory: MockableJson,
    private val syncRepositoryInserts: SyncRepositoryInserts,
    private val syncRepositoryUpdates: SyncRepositoryUpdates,
    private val featureManager: FeatureChecker,
    private val stringToDateConverter: DateParser,
) {

    /**
     * Set per sync run through setSyncResult; build refuses to run while this is null.
     */
    private var syncResult: SyncResult? = null

    /**
     * Optional: null is accepted and passed through to the writer unchanged.
     */
    private var privateFolderFeature: PrivateFolderUsageReader? = null

    fun setSyncResult(syncResult: SyncResult?) {
        this.syncResult = syncResult
    }

    fun setPrivateFolderFeature(privateFolderFeature: PrivateFolderUsageReader?) {
        this.privateFolderFeature = privateFolderFeature
    }

    fun build(): SyncCommandWriter {
        // Fails with ExceptionInInitializerError rather than building a writer without a
        // SyncResult, so setSyncResult must come first.
        val syncResult = syncResult ?: throw ExceptionInInitializerError("syncResult can't be null.")

        // Read once into a local, so the value handed to the writer stays fixed even if the setter
        // runs again during build.
        val privateFolderFeature = privateFolderFeature
        // Asked of the feature checker on every build instead of being cached in this class.
        val scanPathAlbumsSupported =
            featureManager.isSupported(FeatureIdentifier("printFolderFeature"))


        return SyncCommandWriter(
            log,
            deleteFilesMetaFromVaultCacheTask,
            stringToDateConverter,
            vaultDatabaseHelper,
            sqliteBulkTransactionExecutorFactory,
            syncRepositoriesReader,
            clientSyncConfigurable,
            jsonObjectFactory,
            syncResult,
            syncRepositoryInserts,
            syncRepositoryUpdates,
            privateFolderFeature,
            scanPathAlbumsSupported,
        )
    }
}
