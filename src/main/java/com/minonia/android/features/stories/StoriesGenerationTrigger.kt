/*
 * Reacts to successful syncs by regenerating stories and flashbacks once the user has seen the
 * home screen. onSyncSucceed passes the sync's withChanges flag to generateStoriesAndFlashbacks.
 * That method either acts now or, before the home screen has been shown, records changed syncs in
 * syncedItemsPending for a later run. Story regeneration depends on three feature flags. Flashback
 * generation depends on a first-run check, the backup state and the flashback flag, and it writes
 * a preference that ends the first-run path. Failed and started syncs change nothing.
 */
package com.minonia.android.features.stories

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.features.flashbacks.util.FlashbackGenerator
import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.util.Logger2
import javax.inject.Provider

public class StoriesGenerationTrigger(
    private val logger: Logger2,
    private val nabUtil: NabUtil,
    preferenceManager: PreferenceManager,
    private val preferencesEndPoint: PreferencesApi,
    private val apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val flashbackGenerator: FlashbackGenerator,
    private val storiesManagerProvider: Provider<StoriesRepository>
) : VaultSyncManager.SyncStateListener {
    /**
     * Cleared at the start of every generation run and set in onSyncSucceed just before a run.
     */
    private var generationPending = false
    /**
     * Carries a changed sync over from a time when the home screen had not yet been shown.
     */
    private var syncedItemsPending = false

    private fun generateStoriesAndFlashbacks(withChanges: Boolean) {
        generationPending = false
        // A missing preference reads as false, so a fresh install takes the deferring branch
        // below.
        var homeScreenShown: Boolean =
            nabUtil.getNabPreferences().getBoolean("home_screen_ever_shown", false)
        logger.d(
            TAG,
            "generateStoriesAndFlashbacks, homeScreenShown " + homeScreenShown,
            *arrayOfNulls<Any>(0)
        )
        //if user has never seen the home screen then we need stories and FB to get generated when he does.
        if (homeScreenShown) {
            logger.d(
                TAG,
                "generateStoriesAndFlashbacks, successSyncedItemsCount " + syncedItemsPending
            )
            // A pending sync enters this block even when withChanges is false, and regeneration
            // below also runs for a pending change.
            if (withChanges || syncedItemsPending) {
                val isAdvancedHighlightsEnabled: Boolean =
                    featureManagerProvider.get().isAdvancedHighlightsEnabled()
                val isHighlightsFeatureEnabled: Boolean =
                    featureManagerProvider.get().isServerHighlightsEnabled()
                val isLocalHighlightsEnabled: Boolean =
                    featureManagerProvider.get().isSmartAlbumsEnabled()
                logger.d(
                    TAG,
                    "Regenerate stories called with isAdvancedHighlightsEnabled " + isAdvancedHighlightsEnabled + ", isHighlightsFeatureEnabled " + isHighlightsFeatureEnabled + ", withChanges " + withChanges + ", & isLocalHighlightsEnabled " + isLocalHighlightsEnabled
                )
                // Regenerates only for server highlights with smart albums and without advanced
                // highlights, and only when this sync or a pending earlier sync changed something.
                if (!isAdvancedHighlightsEnabled
                    && isHighlightsFeatureEnabled
                    && isLocalHighlightsEnabled
                    && (withChanges || syncedItemsPending)
                ) {
                    storiesManagerProvider.get().regenerateStories()
                }
                // Cleared even when the flags blocked regeneration, so a deferred change is used
                // at most once.
                syncedItemsPending = false
            }
            val nabPreferences = nabUtil.getNabPreferences()
            val isFirstFlashbackGeneration: Boolean =
                (!nabPreferences
                    .getBoolean("FLASHBACK_TRIGGRED_ON_UPGRADE", false)
                        && !nabPreferences
                    .getBoolean("FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER", false))
            // The check passes only when the stored backup_status is exactly 2; a missing key
            // reads as -1.
            val isBackupCompleted: Boolean =
                (2
                        == preferencesEndPoint.getPreferences().getInt(
                    "backup_status", -1
                ))
            val isContentBackupEnabled: Boolean = apiConfigManager.isContentBackupEnabled()
            logger.d(
                TAG,
                "generateStoriesAndFlashbacks, firstFlashbackGeneration " + isFirstFlashbackGeneration + " isBackupCompleted " + isBackupCompleted + " isContentBackupEnabled " + isContentBackupEnabled
            )
            // && binds tighter than ||. For example, first=true with backup status 2 passes,
            // first=false with withChanges=true also passes, and first=true with backup incomplete
            // and content backup enabled fails unless withChanges is true.
            if (isFirstFlashbackGeneration && (isBackupCompleted || !isContentBackupEnabled) || withChanges) {
                logger.d(
                    TAG,
                    "Regenerating FB since Sync has changed"
                )
                if (featureManagerProvider.get().isFlashBackEnabled()) {
                    logger.d(
                        TAG,
                        "isFlashbacksEnabled true"
                    )
                    flashbackGenerator.generateFlashbacks()
                    nabUtil.getNabPreferences().edit()
                        .putBoolean("FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER", true).apply()
                }
            }
        } else {
            // Nothing else runs before the home screen has been shown, so flashbacks are skipped
            // too. Only the fact that something changed is kept.
            if (withChanges) {
                syncedItemsPending = true
            }
        }
    }

    /**
     * Only successful syncs drive generation.
     */
    override fun onSyncFailed() {
    }

    override fun onSyncStarted() {
    }

    override fun onSyncSucceed(withChanges: Boolean, serviceName: String?) {
        logger.d(
            TAG,
            "onSyncSucceed, shouldGenerateStoriesAndFlashbacks " + generationPending,
            *arrayOfNulls<Any>(0)
        )
        // Both branches end in the same call. The else branch also marks the run as pending and
        // logs the private repository name.
        if (generationPending) {
            generateStoriesAndFlashbacks(withChanges)
        } else {
            generationPending = true
            logger.d(
                TAG,
                "syncCompleted : check for private folder repo %s sync",
                apiConfigManager.privateRepoName
            )
            generateStoriesAndFlashbacks(withChanges)
        }
    }

    private companion object {
        const val TAG = "h"
    }
}
