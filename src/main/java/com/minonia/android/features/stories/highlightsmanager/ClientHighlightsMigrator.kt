/*
 * Decides, after vault sync, whether the one-time highlights migration should run, and records in
 * preferences that it is done. migrateLocalHighlights registers this object as a sync listener and
 * checks at once, and each later onSyncSucceed callback repeats the same check. The check passes
 * only when all of these hold: the highlightCollections feature is on, the stored done flag is
 * false, the initial vault sync has finished, and the configured interval has passed since the
 * stored attempt time. The launched work then sets the done flag, so later checks stop early.
 */
package com.minonia.android.features.stories.highlightsmanager

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.snc.provider.PollingConfigProvider
import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService
import com.minonia.mobilecomponents.android.snc.model.config.Highlights
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClientHighlightsMigrator(
    private val log: Logger2,
    storyToDescriptionItemConverter: StoryItemConverter,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val storiesManagerProvider: Provider<StoriesRepository>,
    private val authenticationManager: AtpAuthSession,
    searchQueryResultHelper: CloudAppFolderProvider,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val collectionManagerServiceProvider: Provider<CollectionManagerService>,
    private val sncConfigProvider: PollingConfigProvider,
    private val preferenceManager: PreferenceManager,
    private val analyticsService: AnalyticsService,
    private val vaultSyncManager: VaultSyncManager,
    contextPool: DispatcherProvider,
) : CoroutineScope, VaultSyncManager.SyncStateListener {

    /**
     * The scope's context holds only this dispatcher and no Job, so coroutines launched here have
     * no parent and are not cancelled through this scope.
     */
    private val dispatcher = contextPool.defaultDispatcher

    private val isMigrating = AtomicBoolean(false)

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * Read from preferences on every access. A missing key counts as not migrated, and only the
     * launched migration work writes it as true.
     */
    val isMigrationDone: Boolean
        get() = preferenceManager.getBoolean3(HIGHLIGHTS_MIGRATION_STATUS_KEY, false)

    private fun migrateIfNeeded() {
        log.b(TAG, "migrateIfNeeded")
        if (featureManagerProvider.get().isFeatureEnabled("highlightCollections")) {
            log.b(TAG, "Highlight Collections enabled")
            if (!isMigrationDone) {
                // While the initial sync is unfinished nothing is stored; the listener registered
                // in migrateLocalHighlights brings the check back after a later sync.
                if (!vaultSyncManager.isInitialSyncDone()) {
                    log.b(TAG, "Highlights, need to wait the end of the repoSync")
                } else {
                    val nowTime =  System.currentTimeMillis()
                    val lastMigrationAttemptTime =
                        preferenceManager.getLong3(0L, HIGHLIGHTS_MIGRATION_ATTEMPTED_TIME)
                    // The cast throws ClassCastException if the provider returns another config
                    // type. The hour count is widened to Long before conversion.
                    val localHighlightsMigrationIntervalInHours =
                        (sncConfigProvider.getConfig(
                            Highlights::class.java,
                            "highlights",
                        ) as Highlights).localHighlightsMigrationIntervalInHours.toLong()
                    // An absent attempt time defaults to 0, so the first check passes at once.
                    // Example: with a 24-hour interval and a stored attempt at 1,000 ms, the
                    // threshold is 86,400,000 + 1,000, so the work runs only once the clock
                    // exceeds 86,401,000 ms.
                    if (nowTime > (TimeUnit.HOURS.toMillis(
                            localHighlightsMigrationIntervalInHours,
                        ) + lastMigrationAttemptTime)
                    ) {
                        // Runs asynchronously; the done flag stays false until this coroutine
                        // saves it.
                        launch(dispatcher) {
                            storiesManagerProvider.get()
                            preferenceManager.saveBoolean(
                                HIGHLIGHTS_MIGRATION_STATUS_KEY,
                                true,
                            )
                            log.b(TAG, "No local highlights exist")
                        }
                    } else {
                        log.b(TAG, "Highlights, wait before continuing the migration")
                    }
                }
            } else {
                log.b(TAG, "Highlights are already migrated!")
            }
        } else {
            log.b(TAG, "Highlight Collections disabled")
        }
    }

    /**
     * The listener is registered before the first check, so a check deferred for the initial sync
     * is retried when a sync later succeeds.
     */
    fun migrateLocalHighlights() {
        log.b(TAG, "migrateLocalHighlightsIfNeeded")
        vaultSyncManager.addSyncListener(this)
        migrateIfNeeded()
    }

    override fun onSyncStarted() {
        // Nothing to do
    }

    override fun onSyncFailed() {
        // Nothing to do
    }

    /**
     * The success flag and report are ignored; every callback simply re-runs the full check.
     */
    override fun onSyncSucceed(success: Boolean, detailReport: String?) {
        log.b(TAG, "syncCompleted")
        migrateIfNeeded()
    }

    companion object {
        /**
         * Preference keys for the done flag and for the last-attempt timestamp that the interval
         * check reads.
         */
        private const val HIGHLIGHTS_MIGRATION_STATUS_KEY = "HIGHLIGHTS_MIGRATION_STATUS"
        private const val HIGHLIGHTS_MIGRATION_ATTEMPTED_TIME = "HIGHLIGHTS_MIGRATION_ATTEMPTED_TIME"
        private const val TAG = "ClientHighlightsMigrator"
    }
}
