/*
 * Backfills file node ids in the local sync database for repositories that were synced before node
 * ids were stored, then records that the migration's analytics events were sent. migrate first
 * checks a feature flag, the dv version parsed from the accept header and a saved preference. It
 * then walks the given repositories, calls migrateRepository for each local one whose sync version
 * is below the migration marker, and raises that marker on success. migrateRepository fetches a
 * node-id-only full sync and passes each parsed batch of store files to updateNodeIds, which runs
 * one cached UPDATE per file. Two in-memory flags and the preference stop a finished migration
 * from running or reporting again.
 */
package com.minonia.mobilecomponents.android.clientsync.migration

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import androidx.compose.foundation.g
import androidx.compose.runtime.RepositoryValues
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.ComparableVersion
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository
import com.minonia.mobilecomponents.android.clientsync.provider.SyncVersion
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFile
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import javax.inject.Provider
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParserException
import retrofit2.Response

/**
 * Class that holds the migration code for migrating the synced content to add nodeId.
 */
internal class NodeIdMigration(private val featureManagerProvider: Provider<FeatureChecker>,
                               private val clientSyncConfigurable: ClientSyncConfigurable,
                               private val syncAdapterHelper: SyncAdapterHelper,
                               private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
                               private val preferenceManager: PreferenceManager,
                               private val log: Logger2,
                               private val dvSyncRequestBuilder: DvSyncRequestBuilder,
                               private val authorizationToken: AnalyticsTracker,
                               private val syncRepositoriesReader: SyncRepositoriesReader) {
    /**
     * Set only while the repository loop runs; a migrate call that sees it true returns early.
     */
    private var migrationInProgress: Boolean = false
    /**
     * Set once a run ends with no failed repository and never cleared, so later calls on this
     * instance return before the loop even if unmigrated repositories appear.
     */
    private var migrationCompleted: Boolean = false

    /**
     * Synchronized on this instance, so concurrent callers run one after another; each call can
     * block on the network request made in migrateRepository.
     */
    @Synchronized
    fun migrate(database: SQLiteDatabase, repositories: List<Repository>) {
        // Nothing happens, not even the version check, unless the feature checker supports the
        // node-id migration flag.
        if (!featureManagerProvider.get().isSupported(FeatureIdentifier(FEATURE_ID_NODE_ID_MIGRATION))) {
            log.b(LOG_TAG, "migrate, migration not enabled")
            return
        }

        //requirement is to run migration only for dv-1.23 or later
        val standardstr = "application/vnd.example.dv-"

        val keyHeader = clientSyncConfigurable.headerAcceptValueDv
        // Worked example: for the header application/vnd.example.dv-1.23+xml, the text after the
        // last '-' is 1.23+xml and the text before '+' is 1.23. A version of 1.24 passes the check
        // below, while 1.22 falls to the else branch.
        val versionPlusXml = keyHeader.substring(keyHeader.lastIndexOf('-')+1)
        val versionString = versionPlusXml.substring(0, versionPlusXml.indexOf('+'))
        val version = ComparableVersion(versionString)

        // Check if the version is 1.23 or more. Otherwise don't migrate
        if (version.compareTo(ComparableVersion("1.23")) >= 0) {
            // Check if analytics event has been sent already
            if(preferenceManager.getBoolean3(KEY_NODE_ID_MIGRATION_STATUS_EVENT_SENT, false)) {
                log.b(LOG_TAG, "migrate, nodeId migration analytics event has been sent already")
                return
            }

            // If migration hasn't ran through but all repositories have been already migrated,
            // send the analytics event directly
            if(allRepositoriesMigrated(database, repositories)) {
                log.b(LOG_TAG, "migrate, migration of repositories done already")
                // An empty repository list, or one with no repository stored locally, also counts
                // as all migrated, so the started and completed events still fire once and the
                // preference is saved.
                syncAdapterHelper.onNodeIdMigrationStarted()
                syncAdapterHelper.onNodeIdMigrationCompleted()
                log.b(LOG_TAG, "migrate, sending nodeId migration analytics events ")
                preferenceManager.saveBoolean(KEY_NODE_ID_MIGRATION_STATUS_EVENT_SENT, true)
                return
            }

            // Check if migration is completed already
            if (migrationCompleted) {
                log.b(LOG_TAG, "migrate, migration is already done")
                return
            }
            // Check if a migration is ongoing
            if (migrationInProgress) {
                log.b(LOG_TAG, "migrate, a migration is already ongoing")
                return
            }

            log.b(LOG_TAG, "migrate begin")
            // Set before the loop and cleared in the finally block, so an exception thrown inside
            // the loop does not leave it true.
            migrationInProgress = true
            // Exceptions other than the parser's, such as I/O errors from the network call, leave
            // migrate after this finally block runs.
            try {
            var success = true
            // Becomes true once any repository is found locally, migrated or not; the completed
            // event and the preference are written only then.
            var repositoriesProcessed = false
            // Makes onNodeIdMigrationStarted run once per run, and only if some repository
            // actually needs migrating.
            var nodeMigrationStatsTracked = false
            // Do the migration for each repository that has been synced before.
            // that is having a repository with the field SYNC_VERSION < NODE_ID_MIGRATION_PERFORMED
            repositories.forEach { repository: Repository ->
                val saveRepository = syncRepositoriesReader.getRepositoryByName(database, repository.name)
                // Repositories missing from the local database are skipped and do not count as
                // processed.
                saveRepository?.let { repo: LocalRepository ->
                    if (repo.syncVersion < SyncVersion.NodeIdMigrationPerformed.value) {
                        if (!nodeMigrationStatsTracked) {
                            syncAdapterHelper.onNodeIdMigrationStarted()
                            nodeMigrationStatsTracked = true
                        }
                        // Migrate the synced content for the specific table instance
                        if (!migrateRepository(database, repository.name)) {
                            log.c(LOG_TAG, repo.name + " migration failed")
                            success = false
                            // return@forEach ends only this repository's lambda, so the loop goes
                            // on; because this repository's marker stays low, the next migrate
                            // call retries it.
                            return@forEach
                        } else {
                            // If migration for this instance is successful then change the repo sync version to be of migration performed
                            val repositoryId = repo.id
                            val repositoryValues = RepositoryValues(3, false)
                            repositoryValues.putSyncVersionMarker(SyncVersion.NodeIdMigrationPerformed.value)
                            // Raising the sync version to the marker is what makes later runs and
                            // allRepositoriesMigrated treat this repository as done; it is written
                            // per repository, so a later failure does not undo earlier ones.
                            database.update("repository", repositoryValues.toContentValues(), "_id=$repositoryId", null)
                        }
                    } else {
                        log.b(LOG_TAG, repo.name + " already migrated")
                    }
                    repositoriesProcessed = true
                }
            }
            log.b(LOG_TAG, "migrate end")
            // One failed repository leaves migrationCompleted false, so no completed event is sent
            // and a later call can try again.
            if (success) {
                // if all repositories have been migrated then mark migration as performed
                migrationCompleted = true
                if (repositoriesProcessed) {
                    syncAdapterHelper.onNodeIdMigrationCompleted()
                    preferenceManager.saveBoolean(KEY_NODE_ID_MIGRATION_STATUS_EVENT_SENT, true)
                }
            }
            } finally {
                migrationInProgress = false
            }
        } else {
            // migrationVersion is used only in this message; the comparison above uses its own
            // literal.
            log.b(LOG_TAG, "dv header ${clientSyncConfigurable.headerAcceptValueDv} doesn't support nodeId migration, should be greater than $standardstr$migrationVersion+xml")
        }
    }

    /**
     * Returns false at the first locally stored repository below the migration marker and ignores
     * repositories not stored locally, so an empty list yields true. migrate calls it on every
     * entry, before it checks its in-memory flags.
     */
    fun allRepositoriesMigrated(database: SQLiteDatabase, repositories: List<Repository>): Boolean {
        repositories.forEach { repository: Repository ->
            val saveRepository = syncRepositoriesReader.getRepositoryByName(database, repository.name)
            saveRepository?.let { savedRepo ->
                if (savedRepo.syncVersion < SyncVersion.NodeIdMigrationPerformed.value) {
                    return false
                } else {
                    log.b(LOG_TAG, savedRepo.name + " already migrated")
                }
            }
        }
        return true
    }

    private fun migrateRepository(database: SQLiteDatabase, repositoryName: String): Boolean {
        // Callback for the parser: each batch of commands it delivers has its store files written
        // at once, while deletes and folders are only counted in the log.
        val processCommands = { commands: Commands, _: String? ->
            log.b(LOG_TAG, "processCommands(deletes: %d, files: %d, folders: %d)", commands.deleteList.size, commands.storeFileList.size, commands.storeFolderList.size)
            updateNodeIds(database, commands.storeFileList)
            XmlFullSyncParser.ProcessCommandsCallback.Result.PROCESSED
        }

        val dvApi = dvApiProvider.get()
        val clientSync: DvConfigurable = clientSyncConfigurable

        // execute() runs the request synchronously on the calling thread, passing view=NodeIdOnly
        // as a query parameter for this repository's full sync.
        val response: Response<ResponseBody> =
            dvApi.fullSyncGet(dvSyncRequestBuilder.getSyncUrl(clientSync.baseUrl, clientSync.userUid, repositoryName, true),
                    dvSyncRequestBuilder.getSyncHeaders(true, "", authorizationToken), mapOf(Pair("view", "NodeIdOnly"))).execute()

        if (response.isSuccessful) {
            try {
                val body = response.body()
                val inputStream = body?.byteStream()
                // The store files in the commands returned by parse() are also written, in
                // addition to any batches already handed to processCommands.
                val commands = dvSyncRequestBuilder.createParser(inputStream, processCommands, null).parse()
                val storeFiles = commands.storeFileList
                updateNodeIds(database, storeFiles)
            } catch (parseException: XmlPullParserException) {
                log.a(LOG_TAG, "parseException ", parseException)
                return false
            }
            // A parse error is logged and the repository is not counted as migrated.
            return true
        }
        // A non-successful HTTP status counts as a failed repository and its body is not parsed.
        return false
    }

    private fun updateNodeIds(database: SQLiteDatabase, list: List<StoreFile>) {
        if (list.isNotEmpty()) {
            log.b(LOG_TAG, "processStoreFiles: %d", list.size)
            list.forEach {
                log.b(LOG_TAG, "storeNodeIds, path=${it.path}, nodeId=${it.nodeId}")
                // The update statement is compiled once and cached for later files
                if (syncAdapterHelper.dbCache.sQLiteStatement == null) {
                    syncAdapterHelper.dbCache.sQLiteStatement =
                        database.compileStatement("UPDATE file SET nodeId=? WHERE parentPath=? AND name=?")
                }
                val updateStmt = syncAdapterHelper.dbCache.sQLiteStatement as SQLiteStatement
                // Updates the NodeId for the file in the database.
                updateStmt.clearBindings()
                updateStmt.bindString(1, it.nodeId)
                // Parameters 2 and 3 fill parentPath and name in the WHERE clause, taken from the
                // two parts derived from the file's path.
                updateStmt.bindString(2, g.H(it.path).first)
                updateStmt.bindString(3, g.H(it.path).second)
                // Updates every file row with that parent path and name; a file with no matching
                // row changes nothing.
                updateStmt.executeUpdateDelete()
            }
        }
    }

    companion object {
        private const val LOG_TAG = "a"
        private const val FEATURE_ID_NODE_ID_MIGRATION = "repositoryNodeIdMigration"
        /**
         * Once this preference is true, migrate returns early on every later call past the version
         * check.
         */
        private const val KEY_NODE_ID_MIGRATION_STATUS_EVENT_SENT = "NODE_ID_MIGRATION_STATUS_EVENTS_SENT"
        private const val migrationVersion = "1.23"
    }
}
