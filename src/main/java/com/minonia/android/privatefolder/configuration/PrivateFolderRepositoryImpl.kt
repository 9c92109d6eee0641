/*
 * Implements the private-folder repository on top of the app's remote delete API, upload action,
 * sync requests and cross-repository move. Deletes split items into folders and files and run them
 * in a background coroutine. Move and copy both go through a visibility-updating listener wrapper
 * that may request a sync before reporting. The public overrides take untyped lists, filter them
 * by type, and convert each Result into a Boolean for the caller.
 */
package com.minonia.android.privatefolder.configuration

import android.content.Context
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.privatefolder.CopyThenDeleteOperation
import com.minonia.android.privatefolder.configuration.tools.ActionResultCallback
import com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator
import com.minonia.android.privatefolder.configuration.tools.TimeoutResultCallback
import com.minonia.android.privatefolder.util.PrivateFolderItemMapper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderItem
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivateFolderRepositoryImpl(
    private val context: Context,
    private val copyThenDeleteOperation: CopyThenDeleteOperation,
    private val itemsVisibilityUpdateListenerWrapperFactory: PrivateFolderConfigurator.Factory,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    private val uploadFileActionHelper: CloudAppUploadAction,
    private val remoteFileManager: UserDvRequestApi,
    private val privateFolderItemMapper: PrivateFolderItemMapper,
    private val log: Logger2,
    private val apiConfigManager: AppConfig,
    coroutineContextProvider: DispatcherProvider,
) : PrivateFolderRepository {
    companion object {
        /**
         * Every delete issued here sets purge to this value.
         */
        private const val PURGE = true
    }
    
    /**
     * Delete requests run on the default dispatcher, so delete callbacks arrive on that
     * dispatcher's threads, not the caller's.
     */
    private val coroutineScope = CoroutineScope(
        coroutineContextProvider.getDefaultDispatcher()
    )
    
    /**
     * Built on first use, so makePrivate is the only path that creates the upload action.
     */
    private val uploadFileAction: UploadFileAction by lazy {
        uploadFileActionHelper.createCloudAppAction(context)
    }

    /**
     * Uses the first item's repository name for the whole batch, so all items must share one
     * repository; an empty list fails at once on the calling thread.
     */
    private fun deleteDescriptionItems(
        fileList: ArrayList<DescriptionItem>,
        callback: (Result<Unit>) -> Unit
    ) {
        val itemRepo = RepositoryInfo()
        if (fileList.isNotEmpty()) {
            itemRepo.repositoryName = fileList[0].repoName
            val params = DeleteQueryParameters()
            val branches = ArrayList<Path>()
            val foldersBranches = ArrayList<Path>()
            fileList.forEach { descriptionItem ->
                val path = Path(descriptionItem.idPathFile)
                // Example: two folders and three files give foldersBranches of size 2 and branches
                // of size 3, which become two separate delete calls.
                if (descriptionItem is FolderDescriptionItem) foldersBranches.add(path) else branches.add(
                    path
                )
            }
            params.setPurge(PURGE)
            coroutineScope.launch {
                try {
                    // Folders are deleted first, with type "FOLDER". The single params object is
                    // reused, so listOfBranches is overwritten before the file call.
                    if (foldersBranches.isNotEmpty()) {
                        params.listOfBranches = foldersBranches
                        remoteFileManager.deleteItems(
                            itemRepo,
                            params,
                            "FOLDER"
                        )
                    }
                } catch (e: ModelException) {
                    log.error(
                        "c",
                        "Could not delete: code=${e.code}, message=${e.message}",
                        e
                    )
                    // A failed folder delete is reported once and the file delete is not run.
                    callback(Result.failure(e))
                    return@launch
                }
                try {
                    // Files are deleted with an empty type string. If this step fails, folders
                    // deleted in the first step stay deleted.
                    if (branches.isNotEmpty()) {
                        params.listOfBranches = branches
                        remoteFileManager.deleteItems(itemRepo, params, "")
                    }
                } catch (e: ModelException) {
                    log.error(
                        "c",
                        "Could not delete: code=${e.code}, message=${e.message}",
                        e
                    )
                    callback(Result.failure(e))
                    return@launch
                }
                // Success is reported only after both steps finish, or are skipped because their
                // list is empty.
                callback(Result.success(Unit))
            }
        } else callback(Result.failure(Exception("No files to delete")))
    }

    // The repository's callers are told success or failure as a Boolean.
    override fun deleteItems(items: ArrayList<Any?>, onComplete: Function1<Any?, Any?>) {
        // Entries that are not FolderItem are silently dropped before the delete.
        deleteFiles(items.filterIsInstance<FolderItem>().toCollection(ArrayList())) { onComplete(it.isSuccess) }
    }

    /**
     * Requests a sync and reports whether it succeeded.
     */
    override fun syncPrivateFolder(onComplete: Function1<Any?, Any?>) {
        runDelayed { onComplete(it.isSuccess) }
    }

    override fun moveItemsOut(items: ArrayList<Any?>, onComplete: Function1<Any?, Any?>) {
        moveItems(items.filterIsInstance<PrivateFolderItem>().toCollection(ArrayList())) { onComplete(it.isSuccess) }
    }

    /**
     * If the first element is a PrivateFolderItem, every element is cast to one and mapped, so a
     * mixed list throws on the cast. Otherwise only elements that are also DescriptionItem are
     * kept, and if none remain the delete fails with "No files to delete".
     */
    fun deleteFiles(files: ArrayList<FolderItem>, callback: (Result<Unit>) -> Unit) {
        if (files.isNotEmpty() && files[0] is PrivateFolderItem) {
            val descriptionItemList =
                files.map { privateFolderItemMapper.toDescriptionItem(it as PrivateFolderItem) }
            deleteDescriptionItems(ArrayList<DescriptionItem>().apply { addAll(descriptionItemList) }) {
                callback(it)
            }
        } else deleteDescriptionItems(files.filterIsInstance<DescriptionItem>()
            .toCollection(ArrayList())) {
            callback(it)
        }
    }

    /**
     * Uploads a single item to the repository named by AppConfig's private repo name, with type
     * "HID", as a manual, one-touch, silent upload. The upload's result and integer id are passed
     * straight through.
     */
    override fun makePrivate(file: PrivateFolderItem, function: (Result<Boolean>, Int) -> Unit) {
        val descriptionItemList = arrayListOf(privateFolderItemMapper.toDescriptionItem(file))
        descriptionItemList[0].isManualUpload = true
        val bundle = HashMap<String, Any>()
        bundle["folder_items"] = descriptionItemList
        bundle["one_touch_upload"] = true
        bundle["silent_upload"] = true
        bundle["repository_name"] = apiConfigManager.privateRepoName
        bundle["repository_type"] = "HID"
        uploadFileAction.performUpload(bundle, ActionResultCallback { result, id ->
            function(result, id)
        })
    }

    /**
     * Creates a sync request with the callback wrapped in a TimeoutResultCallback and the value
     * 3000L, then starts it; the callback receives the sync result.
     */
    fun runDelayed(callback: (Result<Unit>) -> Unit) {
        vaultSyncRequestFactory.create(TimeoutResultCallback {
            callback(it)
        }, 3000L).requestSync()
    }

    /**
     * The factory gets the caller's callback directly, plus a second lambda that first runs
     * runDelayed and then reports the sync result. PrivateFolderConfigurator decides which of the
     * two the wrapper calls. The wrapper is then the listener for the cross-repository move.
     */
    fun moveItems(files: ArrayList<PrivateFolderItem>, callback: (Result<Unit>) -> Unit) {
        itemsVisibilityUpdateListenerWrapperFactory.create(callback = {
            callback(it)
        }, {
            runDelayed {
                callback(it)
            }
        }).let { wrapper ->
            val list = files.map { privateFolderItemMapper.toDescriptionItem(it) }
            copyThenDeleteOperation.performMoveAcrossRepo(
                listener = wrapper,
                items = ArrayList<DescriptionItem>().apply { addAll(list) },
            )
        }
    }

    /**
     * Non-PrivateFolderItem entries are dropped. The rest follow exactly the same
     * performMoveAcrossRepo path as moveItems, with the Result turned into a Boolean.
     */
    override fun copyItems(items: ArrayList<Any?>, onComplete: Function1<Any?, Any?>) {
        val files = items.filterIsInstance<PrivateFolderItem>()
        val callback: (Result<Unit>) -> Unit = { onComplete(it.isSuccess) }
        itemsVisibilityUpdateListenerWrapperFactory.create(callback = {
            callback(it)
        }, {
            runDelayed {
                callback(it)
            }
        }).let { wrapper ->
            val list = files.map { privateFolderItemMapper.toDescriptionItem(it) }
            copyThenDeleteOperation.performMoveAcrossRepo(
                listener = wrapper,
                items = ArrayList<DescriptionItem>().apply { addAll(list) },
            )
        }
    }
}
