/*
 * Backs a private-folder screen: it holds a selected list of description items and can move them
 * between the private repository and other repositories with a copy-then-delete operation. It can
 * also delete them remotely, upload one local image into the private repository, or request a
 * vault sync. The presentable passed to the action methods is stored and later called from the
 * listener hooks and from the delete coroutine. Callers fill descriptionItems through
 * setDescriptionItems before a move or delete, and must set uploadFileAction and
 * vaultSyncRequestFactory before uploadImage or requestVaultSync. After a move,
 * updateCacheAfterMove shifts each item's thumbnail cache entry between the two local stores, and
 * deletes and syncs record a delete timestamp in preferences.
 */
package com.minonia.android.privatefolder.model

import android.os.Bundle

import base.gui.common.app.browse.jobs.adapter.loader.RemoteDescriptionObserver
import base.kit.app.logging.Log
import base.kit.app.vault.image.ImageFileContainer
import base.kit.app.vault.presenter.PrivateFolderPresentable

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.actions.ActionEvent
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.backend.manager.RemoteFileManager
import com.bridato.syncdrive.android.model.datalayer.api.backend.manager.RepositoryManager
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ItemRepository
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.local.preferences.endpoint.PreferencesEndPoint
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.model.util.sync.SyncListener
import com.bridato.syncdrive.android.model.util.MediaTypeResolver
import com.bridato.syncdrive.android.network.repo.ContentType
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.android.features.privatefolder.CopyThenDeleteListener
import com.minonia.android.features.privatefolder.CopyThenDeleteOperationFactory
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask
import com.minonia.android.features.privatefolder.PrivateVaultDatabase

import java.util.Date

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import kotlin.coroutines.CoroutineContext

/**
 * Passes itself as the listener to the copy-then-delete operation, the upload action and the sync
 * request, so results come back through onActionFinished, onDataChanged, onSyncChanged and
 * updateCacheAfterMove.
 */
class PrivateFolderModelImpl(val log: Log,
                             private val copyThenDeleteOperationFactory: CopyThenDeleteOperationFactory,
                             private val apiConfigManager: AppConfig,
                             private val typeRecognizationUtils: MediaTypeResolver,
                             private val localFileDao: ThumbnailRepository,
                             private val privateFolderLocalCacheDatabaseProvider: Provider<PrivateFolderThumbnailTask>,
                             private val thumbnailCacheManagerProvider: Provider<ThumbnailCacheManagerImpl>,
                             private val privateVaultDatabaseProvider: Provider<PrivateVaultDatabase>,
                             private val repositoryManagerProvider: Provider<RepositoryManager>,
                             val remoteFileManager: RemoteFileManager,
                             private val remoteDescriptionObserver: RemoteDescriptionObserver,
                             private val preferencesEndPoint: PreferencesEndPoint) : PrivateFolderModel,
        CopyThenDeleteListener, SyncListener, ActionListener, CoroutineScope {

    /**
     * Set only by uploadImage, so deleteImageFile does nothing until an upload has started.
     */
    private var imageContainer: ImageFileContainer? = null

    /**
     * Must be assigned before requestVaultSync, or that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory

    /**
     * Assigned through setUploadFileAction; uploadImage throws if it was never set.
     */
    private lateinit var uploadFileAction: UploadFileAction

    /**
     * Assigned by moveDescriptionItems, deleteFilesFromCloud, uploadImage and requestVaultSync;
     * any hook that uses it before one of these has run throws.
     */
    lateinit var privateFolderPresentable: PrivateFolderPresentable

    /**
     * The current selection that moves and deletes act on; the first element alone decides the
     * source repo, the destination and the file type passed to deleteFiles.
     */
    val descriptionItems = ArrayList<DescriptionItem<*>>()

    /**
     * Because the context holds only a SupervisorJob, launch runs on Dispatchers.Default, and one
     * failing coroutine does not cancel the others.
     */
    override val coroutineContext: CoroutineContext = kotlinx.coroutines.SupervisorJob()

    /**
     * Taking the instance monitor makes the empty check and the fill one step for concurrent
     * callers of this method.
     */
    @Synchronized
    override fun setDescriptionItems(descriptionItemList: List<*>) {
        // A non-empty selection is kept as is; a second call only takes effect after one of the
        // clearing methods has run.
        if (descriptionItems.isEmpty()) {
            // The argument must be an ArrayList at runtime, or the cast throws ClassCastException.
            descriptionItems.addAll(descriptionItemList as ArrayList<DescriptionItem<*>>)
        }
    }

    override fun showEmptyView() = privateFolderPresentable.showEmptyView()

    override fun clearAndRefreshView() {
        descriptionItems.clear()
        privateFolderPresentable.refresh()
    }

    /**
     * Performs the same steps as clearAndRefreshView.
     */
    override fun resetAndReload() {
        descriptionItems.clear()
        privateFolderPresentable.refresh()
    }

    override fun refreshAfterSync() {
        descriptionItems.clear()
        // Runs after a sync, and the delete timestamp is written after the reload is requested.
        privateFolderPresentable.reload(true, true)
        updateDeleteTimestamp()
    }

    override fun requestThumbnail(thumbnailUrl: String) {
        remoteDescriptionObserver.requestThumbnail(thumbnailUrl)
    }

    /**
     * Its "data_change_type_key" entries name the preference key that updateDeleteTimestamp
     * writes, among others.
     */
    override fun buildArguments(): Bundle = Bundle().apply {
        putString("adapter_type", "ALL")
        putBoolean("auto_init_data_on_create", true)
        putByte("adapter_view_mode", 0)
        putBoolean("show_header_view", false)
        putStringArray("data_change_type_key", arrayOf("data_change_type_delete_timestamp",
                "data_change_type_upload_timestamp"))
        putBoolean("private_folder", true)
    }

    override fun onResume() = privateFolderPresentable.refreshSyncState()

    override fun onPause() = privateFolderPresentable.refreshSyncState()

    override fun onItemProgress(event: ActionEvent?, progress: Int) = Unit

    /**
     * Any data change from the action removes the temporary upload image, if there is one.
     */
    override fun onDataChanged(event: ActionEvent?): Boolean {
        deleteImageAndRefresh()
        return false
    }

    /**
     * Deletes the local image before telling the presentable the upload is done, so the file is
     * gone by the time the view reacts.
     */
    override fun onActionFinished(event: ActionEvent?): Boolean {
        deleteImageFile()
        privateFolderPresentable.onUploadFinished()
        return false
    }

    /**
     * The status value is ignored; every sync change is treated the same way.
     */
    override fun onSyncChanged(status: Int) = deleteImageAndRefresh()

    override fun clearDescriptionItems() = descriptionItems.clear()

    override fun setUploadFileAction(uploadFileAction: UploadFileAction) {
        this.uploadFileAction = uploadFileAction
    }

    override fun checkIfSyncRequired(): Boolean {
        var isVaultMetaSyncRequired = false
        // runBlocking waits for its async child to finish, so the flag is read only after the
        // count query has run; it becomes true only when the vault database holds zero rows.
        runBlocking {
            val dbcheck = async {
                val localMetadataCount = privateVaultDatabaseProvider.get().getCount()
                if (localMetadataCount == 0) {
                    isVaultMetaSyncRequired = true
                }
            }
            dbcheck.start()
        }
        return isVaultMetaSyncRequired
    }

    override fun moveDescriptionItems(privateFolderPresentable: PrivateFolderPresentable) {
        this.privateFolderPresentable = privateFolderPresentable
        if (descriptionItems.isNotEmpty()) {
            val sourceRepoName = descriptionItems[0].repoName
            var destRepoName: String
            val singleDescriptionItemRepoPath = descriptionItems[0].singleDescriptionItemRepoPath
            // A path with ":" sends the items into PRIVATE_REPO unless they are already there; a
            // path without ":" always goes to the default repo.
            if (singleDescriptionItemRepoPath.indexOf(":") != -1) {
                destRepoName = "PRIVATE_REPO"
                if (sourceRepoName == destRepoName) {
                    // Items leaving the private repo go back to the repo named in their path, if it is still known
                    destRepoName = if (singleDescriptionItemRepoPath.indexOf("/") != -1) {
                        // For "a:/Photos/x.jpg" the split gives ["a:", "Photos", "x.jpg"], so
                        // "Photos" is the destination if it is a configured repository name.
                        val split = singleDescriptionItemRepoPath.split("/").toTypedArray()
                        if ((apiConfigManager.getRepositoryNames() as List<String>).contains(split[1])) {
                            split[1]
                        } else {
                            apiConfigManager.defaultRepoName
                        }
                    } else {
                        apiConfigManager.defaultRepoName
                    }
                }
            } else {
                destRepoName = apiConfigManager.defaultRepoName
            }
            // The whole list moves together to the one destination worked out from the first item.
            copyThenDeleteOperationFactory.create().execute(this, sourceRepoName,
                    destRepoName, descriptionItems)
        } else {
            // An empty selection triggers a refresh instead of a move.
            privateFolderPresentable.refresh()
        }
    }

    /**
     * Creates the destination repository before the copy, so the operation has a target to copy
     * into.
     */
    override fun moveItems(sourceRepoName: String, destRepoName: String) {
        val repositoryManager = repositoryManagerProvider.get()
        val itemRepo = ItemRepository()
        itemRepo.setRepoName(destRepoName)
        // The check is a case-insensitive comparison with "PRIVATE_REPO". Only that name gets the
        // hidden "HID" type.
        if (!"PRIVATE_REPO".equals(destRepoName, true)) {
            repositoryManager.createRepository(itemRepo)
        } else {
            itemRepo.setRepoType("HID")
            repositoryManager.createRepository(itemRepo)
        }
        copyThenDeleteOperationFactory.create().execute(this, sourceRepoName, destRepoName, descriptionItems)
    }

    override fun deleteFilesFromCloud(privateFolderPresentable: PrivateFolderPresentable) {
        this.privateFolderPresentable = privateFolderPresentable
        val itemRepo = ItemRepository()
        if (descriptionItems.isNotEmpty()) {
            itemRepo.setRepoName(descriptionItems[0].repoName)
            val deleteItemsArguments = DeleteQueryParameters()
            val itemsToBeDeleted = ArrayList<Path>()
            descriptionItems.forEach {
                // Each item's idPathFile becomes one Path; purge is set so the remote call
                // receives purge=true for the whole batch.
                itemsToBeDeleted.add(Path(it.idPathFile))
            }
            deleteItemsArguments.setPurge(true)
            deleteItemsArguments.setListOfBranches(itemsToBeDeleted)
            launch {
                try {
                    // Every item is deleted under the first item's repo name and file type.
                    remoteFileManager.deleteFiles(itemRepo, deleteItemsArguments, descriptionItems[0].fileType)
                } catch (e: ModelException) {
                    log.d(TAG,
                            "Could not delete: code=${e.code}, message=${e.message}")
                    privateFolderPresentable.onDeleteFailed()
                }
                // The reload and the timestamp update run whether or not the delete threw a
                // ModelException, so the view reloads even after onDeleteFailed.
                privateFolderPresentable.reload(true, true)
                updateDeleteTimestamp()
            }
        } else {
            // An empty selection reports failure at once, with no remote call.
            privateFolderPresentable.onDeleteFailed()
        }
    }

    override fun uploadImage(imageContainer: ImageFileContainer,
                             privateFolderPresentable: PrivateFolderPresentable) {
        this.privateFolderPresentable = privateFolderPresentable
        // Kept so that deleteImageFile can remove this file once the upload action reports back.
        this.imageContainer = imageContainer
        val descriptionUriPath = PictureDescriptionItem()
        descriptionUriPath.apply {
            // The item's id path is the image's URI string, while localFilePath holds its absolute
            // file path.
            idPathFile = imageContainer.getUri().toString()
            creationDate = Date(imageContainer.getFile().lastModified())
            fileName = imageContainer.getFile().name
            contentType = ContentType(imageContainer.getFile().absolutePath,
                    imageContainer.getFile().length())
            title = Path.retrieveFileNameFromPath(imageContainer.getFile().absolutePath)
            localFilePath = imageContainer.getFile().absolutePath
        }

        val descriptionList: ArrayList<DescriptionItem<*>> = ArrayList()
        descriptionList.add(descriptionUriPath)
        // Marks the single item as a manual upload before it is wrapped in the container.
        descriptionList[0].setManualUpload(true)
        val descriptionContainer = DescriptionContainer<DescriptionItem<*>>()
        descriptionContainer.resultList = descriptionList
        val bundle = Bundle()
        with(bundle) {
            putSerializable("description_container", descriptionContainer)
            putBoolean("one_touch_upload", true)
            putBoolean("silent_upload", true)
            // Repository name and type match what moveItems creates for the private repo,
            // "PRIVATE_REPO" with type "HID".
            putString("repository_name", "PRIVATE_REPO")
            putString("repository_type", "HID")
        }
        uploadFileAction.execute(bundle, this)
    }

    override fun requestVaultSync(privateFolderPresentable: PrivateFolderPresentable) {
        this.privateFolderPresentable = privateFolderPresentable
        // Passes this model as the SyncListener, so sync progress arrives in onSyncChanged.
        vaultSyncRequestFactory.create(this, 3000).requestSync()
    }

    override fun deleteImageFile(): Boolean {
        val file = imageContainer?.getFile()
        // Returns false when no image was uploaded, the container has no file, or the file is
        // already missing; otherwise it returns File.delete's result.
        return if (file != null && file.exists()) {
            log.i(TAG, "image file deleted")
            file.delete()
        } else false
    }

    fun deleteImageAndRefresh() {
        if (deleteImageFile()) {
            // The presentable is notified only when a file was actually removed.
            privateFolderPresentable.onImageDeleted()
        }
    }

    /**
     * Stores the current time under the same key that buildArguments lists as a data-change type.
     */
    fun updateDeleteTimestamp() =
            preferencesEndPoint.putLong("data_change_type_delete_timestamp",
                    System.currentTimeMillis())

    override fun updateCacheAfterMove(sourceRepoName: String, destRepoName: String,
                                      descriptionItem: DescriptionItem<*>) {
        log.d(PrivateFolderModelImpl::class.java.name, "Updating cache after items moved from $sourceRepoName for item " +
                descriptionItem.fileName)
        val localFileDaoForSaving: ThumbnailRepository
        val localFileDaoForDeleting: ThumbnailRepository
        // Config is refreshed before the repo-name comparison and the cache work.
        apiConfigManager.refreshConfig()
        // Items leaving the private repo are saved to the regular thumbnail store and dropped from
        // the private cache; any other source works the other way round.
        if (sourceRepoName == "PRIVATE_REPO") {
            localFileDaoForSaving = localFileDao
            localFileDaoForDeleting = privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
        } else {
            localFileDaoForSaving = privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
            localFileDaoForDeleting = localFileDao
        }

        // delete old hash Values
        thumbnailCacheManagerProvider.get().loadValue(ValueLoadRequest(descriptionItem.itemUid,
                typeRecognizationUtils.getFileType(descriptionItem.extension),
                ValueLoadRequest.ValueRequestMode.IGNORE,
                descriptionItem.getLocalFilePath(), null, localFileDaoForDeleting))

        // save new hash Values
        thumbnailCacheManagerProvider.get().loadValue(ValueLoadRequest(descriptionItem.itemUid,
                typeRecognizationUtils.getFileType(descriptionItem.extension),
                ValueLoadRequest.ValueRequestMode.SAVE,
                descriptionItem.getLocalFilePath(), null, localFileDaoForSaving))
    }

    /**
     * Used as the log tag in the delete path and in deleteImageFile.
     */
    companion object {
        val TAG: String = PrivateFolderModelImpl::class.java.simpleName
    }

}
