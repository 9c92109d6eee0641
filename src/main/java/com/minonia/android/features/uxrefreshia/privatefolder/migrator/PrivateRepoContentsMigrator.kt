/*
 * Moves file records from an older private table into the private repository once a vault sync has
 * run. startVaultSync registers this object as a sync listener. The sync callbacks then either
 * start a standalone legacy sync or, once the private repo sync is reported or the legacy sync has
 * already started, remove the listener and launch a coroutine. That coroutine loads the old rows
 * into privateRepoItems, optionally notifies observers that migration started, and hands the list
 * to a copy-then-delete operation that reports back through this object. Every outcome of that
 * operation ends in notifyMigrationCompleted for the registered observers.
 */
package com.minonia.android.features.uxrefreshia.privatefolder.migrator

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.features.privatefolder.PrivateFolderConfigurationListener
import com.minonia.android.features.privatefolder.CopyThenDeleteOperationFactory
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute as ClientAttribute
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This class is responsible for below operations:
 * trigger sync on the vault repo, load the older repo records and start migrating them
 * with the copy-then-delete operation.
 */
class PrivateRepoContentsMigrator(
    private val logger: Logger,
    /**
     * [VaultSyncManager] class will be used to start vault sync
     */
    private var vaultSyncManager: VaultSyncManager,
    context: Context,
    /** [Provider] will give us the [PrivateVaultDatabase] instance*/
    private val privateVaultDatabaseProvider: Provider<PrivateVaultDatabase>,
    private val privateFolderManagerApi: PrivateFolderNavigator,
    private val repositoryManager: RepositoryStore,
    private val copyThenDeleteOperationFactory: CopyThenDeleteOperationFactory,
    private val apiConfigManager: AppConfig,
    contextPool: CoroutineContextPool
) : SyncObserverRegistry.SyncDvListener, PrivateFolderConfigurationListener{

    companion object{
        private val TAG = PrivateRepoContentsMigrator::class.simpleName
    }

    /**
     * Both sync callbacks launch the load-and-migrate work in this scope, on the context supplied
     * by the pool.
     */
    private val coroutineScope = CoroutineScope(contextPool.getCoroutineContext())
    private val migrationQueue : MutableList<Any> = ArrayList()
    private val migrationObservers : MutableList<PrivateFolderMigrationListener> = ArrayList()
    /**
     * Set by startPrivateFolderSync; once true, a later sync failure goes on to migration instead
     * of starting another legacy sync.
     */
    private var legacySyncStarted = false
    /**
     * Items read from the older private table in [loadOldRepoContents]
     */
    private var privateRepoItems: ArrayList<DescriptionItem> = ArrayList()
    // To read data from the Older private table
    private val privateDataBase: SQLiteDatabase by lazy { privateVaultDatabaseProvider.get().readableDatabase}

    /**
     * This override, reportFailure and notifySuccess all end the migration for observers, so they
     * get a completion signal on delete error, copy failure or success alike.
     */
    override fun reportError() {
        notifyMigrationCompleted()
        logger.d(TAG,"deleteFailed")
    }

    override fun reportFailure() {
        notifyMigrationCompleted()
        logger.d(TAG,"copyFailed")
    }

    override fun notifySuccess() {
        notifyMigrationCompleted()
        logger.d(TAG,"moveAllCompleted")
    }

    override fun completeSetup(repoName: String?, repoType: String?) {
        logger.d(TAG,"copyFailedWithNoRepoFoundError ")
    }

    override fun refreshRemoteDescription(thumbnailUrl: String?) {
        logger.d(TAG,"thumbnailUrl")
    }

    override fun queueThumbnailRequests(
        sourceRepoName: String?,
        destRepoName: String,
        descriptionItem: DescriptionItem,
    ) {
        logger.d(TAG,"moveSuccess $sourceRepoName and $descriptionItem")
    }

    /**
     * Example: a first failure with legacySyncStarted false starts the standalone sync; if that
     * sync also fails, the flag is now true, so the listener is removed and migration runs on
     * whatever the old table holds.
     */
    override fun onSyncFailed() {
        if (legacySyncStarted) {
            clearVaultSync()
            logger.d(TAG, "triggerOldRepoContentsMigration")
            coroutineScope.launch {
                if (!loadOldRepoContents()) {
                    notifyMigrationCompleted()
                } else {
                    if(checkMigrationNotification()) {
                        notifyMigrationStarted()
                    }
                    startMigration()
                }
                logger.d(TAG, "triggerOldRepoContentsMigration done")
            }
        } else {
            startPrivateFolderSync()
        }
        logger.d(TAG,"SyncFailed in pf migration")
    }

    override fun onSyncStarted() {
        logger.d(TAG,"sync started before migration")
    }

    override fun onSyncSucceed(succeeded: Boolean, statusMessage: String?) {
        logger.d(TAG,"sync onSyncSucceed for migration %s", statusMessage)
        // Only a status message beginning with PRIVATE_REPO counts as the private repo sync
        // finishing; a null message or any other text falls through to starting the legacy sync.
        if (statusMessage?.startsWith("PRIVATE_REPO") == true) {
            logger.d(TAG,"sync PRIVATE_FOLDER_REPO_NAME done")
            // Removing the listener before launching keeps later sync events from starting a
            // second migration through this object.
            clearVaultSync()
            logger.d(TAG, "triggerOldRepoContentsMigration")
            coroutineScope.launch {
                // An empty old table means nothing to move, so observers get completion without
                // any start notification.
                if (!loadOldRepoContents()) {
                    notifyMigrationCompleted()
                } else {
                    // The start notification depends on the repo flag, but migration itself runs
                    // either way.
                    if(checkMigrationNotification()) {
                        notifyMigrationStarted()
                    }
                    startMigration()
                }
                logger.d(TAG, "triggerOldRepoContentsMigration done")
            }
        } else {
            startPrivateFolderSync()
        }
    }


    /**
     * Check if migration notification needs to be shown. We will look in Private folder repo for this data
     */
    fun checkMigrationNotification(): Boolean {
        logger.d(TAG, "migration notification needed check call")
        var isMigrationNotificationCheckPending = false
        // A found repo is read for its flag; when no repo with the configured name exists, one is
        // created with the flag set to true.
        val privateFolderRepository = repositoryManager.findRepository(apiConfigManager.privateRepoName)
        if (privateFolderRepository != null) {
            val attributes: List<ClientAttribute>? = privateFolderRepository.attributes
            attributes?.let {
                // Only the first attribute is checked
                for (clientAttribute: ClientAttribute in attributes) {
                    if (clientAttribute.name.equals("NOTIFICATION_NEEDED")
                        && clientAttribute.content.equals("true")
                    ) {
                        // When the flag is true the repo is written back with it set to false, so
                        // the first call returns true and later calls return false.
                        val repoCreationResult = createNotificationRepo(false)
                        repositoryManager.updateRepository(repoCreationResult)
                        isMigrationNotificationCheckPending = true
                    }
                    break
                }
            }
        } else {
            /**
             * The repo was not found in the depot, so create it with the notification flag set.
             */
            val createNotifRepo = createNotificationRepo(true)
            // The result stays false on this path, so no start notification is sent on the call
            // that creates the repo.
            val repoCreationResult = repositoryManager.copyRepository(createNotifRepo)
            val attributes: List<ClientAttribute>? = repoCreationResult.attributes
            attributes?.let {
                for (clientAttribute: ClientAttribute in it) {
                    if (clientAttribute?.name.equals("NOTIFICATION_NEEDED", ignoreCase = false)) {
                        java.lang.Boolean.parseBoolean(clientAttribute.content)
                        break
                    }
                }
            }
        }
        return isMigrationNotificationCheckPending
    }

    /**
     * Clean vault sync observer
     */
    fun clearVaultSync() {
        vaultSyncManager.removeSyncListener(this)
        logger.d(TAG, "Vault sync cleared.")
    }

    /**
     * Create [Repository] object which can be used to save or retrieve data from Depot server.
     */
    fun createNotificationRepo(notificationNeeded: Boolean): Repository {
        // Builds a repo with the configured private name, type HID and a single
        // NOTIFICATION_NEEDED attribute holding "true" or "false"; used both to create the repo
        // and to overwrite its flag.
        val privateRepository = Repository()
        privateRepository.name = apiConfigManager.privateRepoName
        privateRepository.type = "HID"
        val clientAttribute = ClientAttribute()
        clientAttribute.name = "NOTIFICATION_NEEDED"
        clientAttribute.content = notificationNeeded.toString()
        val clientAttributes: MutableList<ClientAttribute> = ArrayList()
        clientAttributes.add(clientAttribute)
        privateRepository.attributes = clientAttributes
        return privateRepository
    }


    /**
     * To load old repo contents from database and check if it contains data.
     * @return true if any older repo contents exist.
     */
    @SuppressLint("Recycle")
    fun loadOldRepoContents(): Boolean {
        // Rows matching file = 1 are each turned into a DescriptionItem and appended to
        // privateRepoItems, the list that startMigration later passes on.
        val cursor: Cursor? =
            privateDataBase.query(
                "file",  // The table to query
                arrayOf(
                    "_id",
                    "parentPath",
                    "name",
                    "repository",
                    "contentToken",
                    "checksum"
                ),  // The columns to return
                "file = 1",  // The columns for the where clause
                null,  // The values for the where clause
                null,  // don't group the rows
                null,  // don't filter by row groups
                null // The sort order
            )
        if (cursor != null) {
            // use closes the cursor when the block is left, including through the return below.
            cursor.use {
                var isOldDataExist = false
                var count = 0
                logger.d(TAG, " is older Repo exist with data count is " + cursor.count)
                while (cursor.moveToNext()) {
                    val description = DescriptionItem()
                    val repoName =
                        cursor.getString(cursor.getColumnIndex("repository"))
                    val path = cursor.getString(cursor.getColumnIndex("parentPath"))
                    val fileName = cursor.getString(cursor.getColumnIndex("name"))
                    val token = cursor.getString(cursor.getColumnIndex("contentToken"))
                    val checksum = cursor.getString(cursor.getColumnIndex("checksum"))
                    description.setRepoName(repoName)
                    description.setParentFolderPath(path)
                    description.checksum = checksum
                    description.contentToken = token
                    description.setFileName(fileName)
                    privateRepoItems.add(description)
                }
                // count stays 0, so this tests cursor.count > 0: three matching rows return true,
                // no rows return false.
                if (cursor.count > count) {
                    isOldDataExist = true
                }
                return isOldDataExist
            }
        } else {
            logger.d(TAG, " private repo size is   " + privateRepoItems.size)
            return false
        }
    }

    /**
     * Starts migrating the loaded items with the copy-then-delete operation.
     */
    fun startMigration() {
        // A new operation is created on each call; it reports back through this object's listener
        // overrides, which then notify observers of completion.
        val operation = copyThenDeleteOperationFactory.create()
        operation.performMoveAcrossRepo(this, privateRepoItems)
        logger.d(TAG,"migrateOldRepoContents started $migrationQueue")
    }



    /**
     * Duplicates are ignored, so each observer receives every start and completion callback once.
     */
    fun registerMigrationObserver(privateRepoContentsMigratorObserver: PrivateFolderMigrationListener) {
        if (!migrationObservers.contains(privateRepoContentsMigratorObserver)) {
            migrationObservers.add(privateRepoContentsMigratorObserver)
            logger.d(TAG, "migrationObservers registered")
        }
    }


    /**
     * Notify all the registered [migrationObservers] that migration has started
     */
    suspend fun notifyMigrationStarted() {
        // Called only from the coroutine launched by the sync callbacks, which is why it may be a
        // suspend function.
        for (migrantObserver: PrivateFolderMigrationListener in migrationObservers) {
            migrantObserver.onMigrationStarted()
            logger.d(TAG, "$migrantObserver migrationStarted")
        }
    }

    /**
     * Notify all the registered [migrationObservers] that migration has completed
     */
    fun notifyMigrationCompleted() {
        // Called from the operation callbacks as well as from the empty-table path, on whichever
        // thread invokes them.
        for (migrantObserver: PrivateFolderMigrationListener in migrationObservers) {
            migrantObserver.onMigrationCompleted()
            logger.d(TAG, "$migrantObserver migrationCompleted")
        }
    }

    /**
     * Starts the legacy Private Folder sync.
     */
    fun startPrivateFolderSync() {
        logger.d(TAG,"sync done, starting PF sync")
        // Set before standAloneSync so that a failure reported during that call already takes the
        // migration path in onSyncFailed.
        legacySyncStarted = true
        logger.d(TAG, "Legacy Private Folder sync started.")
        vaultSyncManager.standAloneSync()
    }

    /**
     * Start vault sync.
     */
    fun startVaultSync() {
        // Only registers the listener; the migration is driven by the sync events the manager
        // delivers afterwards.
        vaultSyncManager.addSyncListener(this)
        logger.d(TAG,"Vault sync started.")
    }

    /**
     * Removing an observer that is not registered does nothing.
     */
    fun unregisterMigrationObserver(privateRepoContentsMigratorObserver: PrivateFolderMigrationListener) {
        if (migrationObservers.contains(privateRepoContentsMigratorObserver)) {
            migrationObservers.remove(privateRepoContentsMigratorObserver)
            logger.d (TAG, "migrationObservers removed")
        }
    }


}
