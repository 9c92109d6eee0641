/*
 * Carries out the final private folder setup steps for a listener interface: it creates the
 * private repository, passes success or failure to the caller's callback, and queues thumbnail
 * moves between two thumbnail stores. The result callback and the completion Runnable come from
 * the Factory, and every other dependency is injected. Each thumbnail move is a pair of load
 * requests sent to the thumbnail cache manager. One request drops the thumbnail from the store it
 * leaves, and the other saves it in the store it enters.
 */
package com.minonia.android.privatefolder.configuration.tools

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.MediaTypeResolver
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache
import com.minonia.android.features.privatefolder.PrivateFolderConfigurationListener
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Finishes the private folder setup steps and reports their outcome through [callback].
 */
class PrivateFolderConfigurator @AssistedInject constructor(
    @Assisted private val callback: (Result<Unit>) -> Unit,
    @Assisted private val onComplete: Runnable,
    private val privateFolderSyncHelper: PrivateFolderRepositoryHelper,
    private val apiConfigManager: AppConfig,
    private val remoteDescriptionObserver: AlbumThumbnailCache,
    private val preferencesEndPoint: PreferencesEndPoint,
    private val privateFolderLocalCacheDatabaseProvider: PrivateFolderThumbnailTask,
    private val typeRecognizationUtils: MediaTypeResolver,
    private val localFileDao: ThumbnailRepository,
    private val thumbnailCacheManager: ThumbnailCacheManager
) : PrivateFolderConfigurationListener {

    /**
     * Builds an IGNORE-mode request from the item's uid, local path and size, with a value type
     * resolved from its extension; it targets the store passed in, not the injected field of the
     * same name.
     */
    fun buildIgnoreLoadRequest(item: DescriptionItem, localFileDao: ThumbnailRepository) =
        ThumbnailCacheManagerImpl.ValueLoadRequest(
            item.itemUid,
            typeRecognizationUtils.getThumbnailValueType(item.extension),
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE,
            item.localFilePath,
            item.size,
            null,
            localFileDao
        )

    /**
     * Uses the same fields as the ignore request but in SAVE mode, so the two requests together
     * move a thumbnail from one store to the other.
     */
    fun buildSaveLoadRequest(item: DescriptionItem, localFileDao: ThumbnailRepository) =
        ThumbnailCacheManagerImpl.ValueLoadRequest(
            item.itemUid,
            typeRecognizationUtils.getThumbnailValueType(item.extension),
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.SAVE,
            item.localFilePath,
            item.size,
            null,
            localFileDao
        )

    override fun reportFailure() {
        // The failure carries a bare Exception with no message, so callers can only tell success
        // from failure.
        callback(Result.failure(Exception()))
    }

    override fun completeSetup(
        moveThumbnailsResult: String?,
        movedFilePaths: String?
    ) {
        val repoName = apiConfigManager.privateRepoName
        // The repository name is read from configuration on every call, so a changed name takes
        // effect at the next setup.
        privateFolderSyncHelper.createPrivateRepository(repoName)

        // onComplete runs after the repository creation call returns, and it is separate from
        // callback.
        onComplete.run()
    }

    override fun reportError() {
        callback(Result.failure(Exception()))
    }

    override fun notifySuccess() {
        // The callback is invoked before the timestamp is stored, so the caller already sees
        // success if the preference write then throws.
        callback(Result.success(Unit))

        val currentTime = System.currentTimeMillis()
        // Stores the current epoch milliseconds under a fixed key, replacing any earlier value.
        preferencesEndPoint
            .putLong(currentTime, "data_change_type_delete_timestamp")
    }

    override fun queueThumbnailRequests(sourceRepoName: String?, destRepoName: String, descriptionItem: DescriptionItem) {
        // If notification is for the private folder, use the Private DAO to fetch the existing entity.
        val isPrivateFolder = sourceRepoName == apiConfigManager.privateRepoName
        val localDao = localFileDao
        val privateDao = privateFolderLocalCacheDatabaseProvider

        with(thumbnailCacheManager) {
            // Example: a source equal to privateRepoName drops the private store's entry and saves
            // to the regular store; any other source, including null, does the reverse.
            if (isPrivateFolder) {
                // ignore on private folder dao, save on normal DAO
                submit(buildIgnoreLoadRequest(item = descriptionItem, localFileDao = privateDao))
                submit(buildSaveLoadRequest(item = descriptionItem, localFileDao = localDao))
            } else {
                submit(buildIgnoreLoadRequest(item = descriptionItem, localFileDao = localDao))
                submit(buildSaveLoadRequest(item = descriptionItem, localFileDao = privateDao))
            }
        }
    }

    override fun refreshRemoteDescription(repoName: String?) {
        // A null repo name is turned into an empty string before it is removed from the cache.
        AlbumThumbnailCache.removeUrlFromCache(repoName.orEmpty())
    }

    /**
     * Lets Dagger build instances where only the callback and the completion action are given at
     * the call site.
     */
    @AssistedFactory
    interface Factory {

        fun create(
            callback: (Result<Unit>) -> Unit,
            onComplete: Runnable
        ) : PrivateFolderConfigurator

    }

}
