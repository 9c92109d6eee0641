/*
 * Moves items into another repository by copying them and then purging their sources.
 * performMoveAcrossRepo stores the items and the listener, then dispatchItemsByChecksum runs on
 * the default dispatcher. Items whose checksum is already in the secure vault's file table are
 * only purged from their source by copyItems; the rest go to startCopy. startCopy hands a bundle
 * to ContentCopyAction with this object as the ActionListener, so results arrive in
 * actionPerformed or actionError. A single copied item is purged and the rest are started again,
 * while a multi-item bundle is purged in batches and ends the run with one report.
 */
package com.minonia.android.features.privatefolder

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.minonia.android.copy.ContentCopyAction
import com.minonia.android.copy.CopyDvApiFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getSerializableCompat
import com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.salt.UrlBuilder
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CopyThenDeleteOperation(
        private val copyFileActionProvider: CopyDvApiFactory,
        private val remoteFileManager: UserDvRequestApi,
        private val repositoryManager: RepositoryStore,
        private val log: Logger2,
        private val bundleFactory: BundleWrapper,
        private val apiConfigManager: AppConfig,
        contextPool: DispatcherProvider,
        private val secureVaultDataBaseProvider: Provider<SecureVaultDatabase>,
        private val dvtConfigurable: dagger.internal.Provider<DvtTransferSettings>,
        private val descriptionItemUtils: DescriptionItemHelper,
        private val linkBuilder : UrlBuilder
) : ActionListener, CoroutineScope {

    /**
     * Coroutines started by launch in performMoveAcrossRepo run on the provider's default
     * dispatcher rather than inline in the caller.
     */
    override val coroutineContext: CoroutineContext = contextPool.defaultDispatcher

    /**
     * Both lateinit fields are set only by performMoveAcrossRepo. A callback, getCallback or
     * getDescriptionItems call made before it throws UninitializedPropertyAccessException.
     */
    private lateinit var copyThenDeleteCallback: PrivateFolderConfigurationListener
    /**
     * Working list of items still to be moved. Single-item completions remove their entry, and
     * duplicates found by checksum are removed after their sources are purged.
     */
    private lateinit var descriptionItems: ArrayList<DescriptionItem>

    /**
     * Handles a failed copy. When the result bundle carries ERROR_NO_REPO and a DescriptionItem,
     * completeSetup gets the item's source repo and the destination repo that startCopy stored
     * under REPO_NAME. If completeSetup throws, the error is logged and execution falls through to
     * reportFailure. Any other ActionInfo failure reports failure directly, a non-ActionInfo
     * filter is ignored, and true is returned in every case.
     */
    override fun actionError(filter: ActionFilter): Boolean {
        if (filter is ActionInfo) {
            val bundle = filter.resultBundle
            if (bundle.containsKey(ERROR_NO_REPO)) {
                val itemSerializable = bundle.getSerializableCompat(
                    DESCRIPTION_ITEM,
                    DescriptionItem::class.java
                )
                val item = if (itemSerializable is DescriptionItem) itemSerializable else null
                item?.let {
                    // Returning here skips reportFailure, so the listener is not also told the
                    // copy failed.
                    try {
                        (getCallback() as PrivateFolderConfigurationListener).completeSetup(it.repoName, bundle.getString(REPO_NAME)!!)
                        return true
                    } catch (e: Exception) {
                        log.error("c", "Error in copyFailedWithNoRepoFoundError", e, arrayOf<Any>())
                    }
                }
            }
            (getCallback() as PrivateFolderConfigurationListener).reportFailure()
        }

        return true
    }

    /**
     * Handles a finished copy. A bundle with MYFILES_SERIALIZABLE means several items were copied
     * together, so copyItems purges all their sources and sends the final success or error.
     * Otherwise the bundle carries one item under DESCRIPTION_ITEM. Its source is purged, its
     * thumbnails are refreshed, it is dropped from descriptionItems, and startCopy is called with
     * what is left.
     */
    override fun actionPerformed(filter: ActionFilter): Boolean {
        if (filter is ActionInfo) {
            @Suppress("DEPRECATION")
            val b = filter.resultBundle!!

            // REPO_NAME holds the destination repo chosen by startCopy, and it is passed on as the
            // target for thumbnail requests.
            val repoName = b.getString(REPO_NAME)!!

            // several items were copied at once: delete their sources in batches
            if (b.containsKey(MYFILES_SERIALIZABLE)) {
                val itemSerializable = b.getSerializableCompat(
                    MYFILES_SERIALIZABLE,
                    ArrayList::class.java
                )

                if (itemSerializable is List<*>) {
                        copyItems(itemSerializable, repoName, true)
                }
                return true
            }

            val itemSerializable = b.getSerializableCompat(
                DESCRIPTION_ITEM,
                DescriptionItem::class.java
            )
            // Without a DescriptionItem under this key the cast throws, so every single-item
            // bundle must include one.
            val item = itemSerializable as DescriptionItem
            val repoInfo = RepositoryInfo()
            val queryParams = DeleteQueryParameters()
            // The apply block fills repoInfo and queryParams as side effects: it sets the source
            // repo name, the purge flag and a one-element path list built from idPathFile.
            val paths = ArrayList<Path>().apply {
                repoInfo.repositoryName = item.repoName
                val path = Path(item.idPathFile)
                add(path)
                queryParams.isPurge = true
                queryParams.listOfBranches = this
            }
            // Folders are deleted with the type "BROWSE FOLDER" and files with their own fileType.
            @Suppress("DEPRECATION")
            val type = if (item is FolderDescriptionItem) "BROWSE FOLDER" else
                item.fileType
            try {
                remoteFileManager.deleteItems(repoInfo, queryParams, type)
            } catch (e: ModelException) {
                val code = e.code
                val sResponse = e.message
                log.warn(
                    "c",
                    "Could not delete ${paths[0]}: code=$code, message=$sResponse",
                    arrayOf<Any>()
                )
                (getCallback() as PrivateFolderConfigurationListener).reportError()
                return true
            }

            val url = item.getThumbnailUrl(linkBuilder)
            if (url != null) {
                (getCallback() as PrivateFolderConfigurationListener).refreshRemoteDescription(url)
            }
            (getCallback() as PrivateFolderConfigurationListener).queueThumbnailRequests(item.repoName, repoName, item)
            // startCopy then receives the rest. An empty list ends the run with notifySuccess, one
            // item repeats this single-item path, and several go out together as one multi-item
            // bundle.
            if (descriptionItems.contains(item)) {
                descriptionItems.remove(item)
            }
            startCopy(descriptionItems)
        }
        return true
    }

    override fun actionProgress(filter: ActionFilter, progress: Int) {
    }

    /**
     * Purges the given items from their source repo without copying them, then refreshes their
     * thumbnails toward destRepoName. Paths are split into folder and file batches of at most
     * copyBatchSize2 entries, and empty batches are skipped. With a size of 2 and items F1, f1,
     * f2, f3, F2, the folder batches are [F1, F2] and an empty one, and the file batches are [f1,
     * f2] and [f3]. notifyCallback decides whether the listener hears the final result.
     */
    fun copyItems(items: List<*>, destRepoName: String, notifyCallback: Boolean) {
        val deleteBatchSize = apiConfigManager.copyBatchSize2
        val folderBatches = mutableListOf<MutableList<Path>>()
        val fileBatches = mutableListOf<MutableList<Path>>()
        var folderBatch = mutableListOf<Path>()
        var currFileBatch = mutableListOf<Path>()

        var itemRepoName: String? = null
        items.forEach {
            if (it is DescriptionItem) {
                // Items without an id path are addressed by a "path=" form built from the parent
                // folder path and the file name.
                val absPath = if (it.idPathFile.isNotEmpty()) it.idPathFile else {
                    "path=" + it.parentFolderPath + "/" + it.fileName
                }
                if (it is FolderDescriptionItem) {
                    folderBatch.add(Path(absPath))
                    // The size check runs after each add, so a batch size of 1 or less puts each
                    // path in its own batch.
                    if (folderBatch.size >= deleteBatchSize) {
                        folderBatches.add(folderBatch)
                        folderBatch = mutableListOf()
                    }
                } else {
                    currFileBatch.add(Path(absPath))
                    if (currFileBatch.size >= deleteBatchSize) {
                        fileBatches.add(currFileBatch)
                        currFileBatch = mutableListOf()
                    }
                }

                // Only the first item's repo is recorded, and every batch is sent to that one
                // repo.
                if (itemRepoName == null) {
                    itemRepoName = it.repoName
                }
            }
        }

        // add the rest of the elements in the last batch
        folderBatches.add(folderBatch)
        fileBatches.add(currFileBatch)

        val repoInfo = RepositoryInfo()
        repoInfo.repositoryName = itemRepoName

        val queryParams = DeleteQueryParameters()
        // One queryParams object is reused, and listOfBranches is swapped for each batch before
        // its request.
        queryParams.isPurge = true

        // A ModelException stops the remaining folder batches but is only logged, so the file
        // batches still run.
        try {
            folderBatches.forEach { batch ->
                if (batch.isNotEmpty()) {
                    queryParams.listOfBranches = batch
                    remoteFileManager.deleteItems(repoInfo, queryParams, "FOLDER")
                }
            }
        } catch (e: ModelException) {
            val code = e.code
            val message = e.message
            log.warn("c", "Could not delete: code=$code, message=$message")
        }

        // Files are deleted with an empty type string after all folder batches. A ModelException
        // stops the remaining file batches.
        try {
            fileBatches.forEach { batch ->
                if (batch.isNotEmpty()) {
                    queryParams.listOfBranches = batch
                    remoteFileManager.deleteItems(repoInfo, queryParams, "")
                }
            }
        } catch (e: ModelException) {
            val code = e.code
            val message = e.message
            log.warn("c", "Could not delete: code=$code, message=$message")
            // With notifyCallback set, the listener gets reportError and the thumbnail refresh is
            // skipped. Otherwise execution continues to the refresh.
            if (notifyCallback) {
                (getCallback() as PrivateFolderConfigurationListener).reportError()
                return
            }
        }

        // refresh thumbnails of the moved items
        items.forEach {
            if (it is DescriptionItem) {
                val url = it.getThumbnailUrl(linkBuilder)
                if (url != null) {
                    (getCallback() as PrivateFolderConfigurationListener).refreshRemoteDescription(url)
                }
                (getCallback() as PrivateFolderConfigurationListener).queueThumbnailRequests(it.repoName, destRepoName, it)
            }
        }

        // dispatchItemsByChecksum passes false here while unique items still need copying, which
        // leaves the final report to the startCopy chain.
        if (notifyCallback) {
            (getCallback() as PrivateFolderConfigurationListener).notifySuccess()
        }
    }

    /**
     * Splits descriptionItems by whether each checksum already exists in the secure vault's file
     * table, and a null checksum counts as unique. Duplicates go first to copyItems, which only
     * purges their sources; it notifies the listener only when no unique items remain. Duplicates
     * are then removed from descriptionItems, and unique items go to startCopy.
     */
    fun dispatchItemsByChecksum() {
        val items = descriptionItems
        val itemsUnique = mutableListOf<DescriptionItem>()
        val itemsDuplicates = mutableListOf<DescriptionItem>()

        // The readable database is taken from the provider once per call and reused for every
        // item's lookup.
        val db = secureVaultDataBaseProvider.get().readableDatabase
        items.forEach {
            // first check in db for duplicated content
            if (it.checksum == null) {
                log.debug("c", "checksum is null")
                itemsUnique.add(it)
                return@forEach
            }
            // LIMIT 1 sits inside the selection string because moveToFirst only tests whether a
            // row exists. use closes the cursor after each lookup.
            db.query("file", null, "checksum=? LIMIT 1", arrayOf(it.checksum), null, null, null).use {
                cursor -> if (cursor.moveToFirst()) {
                    itemsDuplicates.add(it)
                } else {
                    itemsUnique.add(it)
                }
            }
        }

        // copy duplicated items first
        if (itemsDuplicates.isNotEmpty()) {
            // The destination for all duplicates is resolved from the first duplicate's repo and
            // full path, and that repoName must not be null.
            val repoName = itemsDuplicates[0].repoName!!
            val destRepo = resolveDestinationRepo(repoName, DescriptionItemHelper.buildFullPath(itemsDuplicates[0]))
            copyItems(itemsDuplicates, destRepo!!, itemsUnique.isEmpty())
            descriptionItems.removeAll(itemsDuplicates)
        }
        if (itemsUnique.isNotEmpty()) {
            startCopy(itemsUnique)
        }
    }

    /**
     * Copies items into a fresh working list, so later removals do not touch the caller's list. It
     * then stores the listener and returns while dispatchItemsByChecksum runs in a coroutine on
     * this scope.
     */
    fun performMoveAcrossRepo(listener: PrivateFolderConfigurationListener, items: ArrayList<DescriptionItem>) {
        descriptionItems = ArrayList()
        descriptionItems.addAll(items)
        copyThenDeleteCallback = listener
        launch { dispatchItemsByChecksum() }
    }

    /**
     * Picks the destination repo. A path without a colon goes to defaultRepoName, and a source
     * other than privateRepoName goes to privateRepoName. A private source goes to the second
     * slash-separated segment of the path if a listed repo has that name, otherwise to
     * defaultRepoName. For example, "P:/Photos/a.jpg" splits into ["P:", "Photos", "a.jpg"] and
     * yields Photos.
     */
    private fun resolveDestinationRepo(repoName: String, path: String) =
        if (path.indexOf(":") != -1) {
            val privateFolderName = apiConfigManager.privateRepoName
            if (repoName == privateFolderName) {
                if (path.indexOf("/") != -1) {
                    val destinationRepoName = path.split("/")[1]
                    val repos = repositoryManager.repositories.repositoryList
                    val need = repos.firstOrNull { it.name == destinationRepoName }
                    if (need != null) destinationRepoName else apiConfigManager.defaultRepoName
                } else {
                    apiConfigManager.defaultRepoName
                }
            } else {
                privateFolderName
            }
        } else {
            apiConfigManager.defaultRepoName
        }

    /**
     * Builds the bundle for one round and starts ContentCopyAction with this object as the
     * listener, and an empty list ends the run with notifySuccess. Source repo, source path and
     * destination all come from items[0], so every item in a multi-item bundle is treated as
     * sharing them.
     */
    private fun startCopy(items: List<DescriptionItem>) {
        if (items.isEmpty()) {
            (getCallback() as PrivateFolderConfigurationListener).notifySuccess()
            return
        }

        // first decide what is source and destination repo
        val bundle = bundleFactory.createBundle().apply {
            // set files to be copied
            if (items.size > 1) {
                val descriptionItemArrayList = ArrayList<DescriptionItem>()
                items.forEach {
                    item -> descriptionItemArrayList.add(item)
                }
                putSerializable(MYFILES_SERIALIZABLE, descriptionItemArrayList)
            } else {
                putSerializable(DESCRIPTION_ITEM, items[0])
            }

            val sourcePath: String = DescriptionItemHelper.buildFullPath(items[0])
            val sourceRepo: String = items[0].repoName!!
            val sourceFullPath = DescriptionItemHelper.buildFullPath(items[0])
            val destRepo = resolveDestinationRepo(sourceRepo, sourceFullPath)
            // When the destination is the private repo and privateFolderInSecureRepo is set, a
            // missing repo is first created with type HID and a NOTIFICATION_NEEDED attribute. The
            // result is only logged, so the copy is attempted either way.
            val isCaasSenc = destRepo == apiConfigManager.privateRepoName

            // before copy operation, ensure repo has been created
            if (isCaasSenc && apiConfigManager.privateFolderInSecureRepo && repositoryManager.findRepository(destRepo) == null) {
                val repo = Repository().apply {
                    name = apiConfigManager.privateRepoName
                    type = "HID"
                    attributes = listOf(Attribute("NOTIFICATION_NEEDED", "true"))
                }
                val result = repositoryManager.copyRepository(repo)
                log.debug("c", "secure repo is created  $result")
            }

            putString(REPO_NAME, destRepo)

            putString(SOURCE_PATH, sourcePath)

            // set destination repo and path
            val destinationPath: String = run {
                log.debug("c", "createDestinationPath  $sourceRepo")
                // From the private repo, the destination is folderPath plus "_index" when the
                // upload folder index is positive: Restore with index 3 gives /Restore_3/, and
                // index 0 gives /Restore/. From another repo it is "/" when
                // privateFolderInSecureRepo is set. Otherwise it is "/" plus the repo plus the
                // text after the first colon: R with R:/docs/a.pdf gives /R/docs/a.pdf, and a path
                // with no colon gives an empty string.
                if (sourceRepo == apiConfigManager.privateRepoName) {
                    val folderName = apiConfigManager.folderPath
                    val chunkSize = (dvtConfigurable.get().getUploadFolderIndex())
                    var chunkSizeStr = ""
                    if (chunkSize > 0) {
                        chunkSizeStr = "_$chunkSize"
                    }
                    "/$folderName$chunkSizeStr/"
                } else {
                    when {
                        apiConfigManager.privateFolderInSecureRepo -> "/"
                        sourcePath.indexOf(":") != -1 -> {
                            "/$sourceRepo${sourcePath.split(":")[1]}"
                        }
                        else -> ""
                    }
                }
            }

            putString(DESTINATION_PATH, destinationPath)
        }
        // start the copy action
        (copyFileActionProvider.get() as ContentCopyAction).accept(bundle, this)
    }

    /**
     * The stored listener is returned as PrivateFolderMarker, so each use casts it back to
     * PrivateFolderConfigurationListener.
     */
    fun getCallback(): PrivateFolderMarker = copyThenDeleteCallback
    fun getDescriptionItems(): List<DescriptionItem> = descriptionItems

    /**
     * Bundle keys written by startCopy and read back from result bundles in actionPerformed and
     * actionError. ERROR_NO_REPO is only read, never written here.
     */
    companion object {
        private const val MYFILES_SERIALIZABLE = "myfiles_serializable"
        private const val DESCRIPTION_ITEM = "description_item"
        private const val REPO_NAME = "repo_name"
        private const val ERROR_NO_REPO = "error_no_repo"
        private const val SOURCE_PATH = "source_path"
        private const val DESTINATION_PATH = "destination_path"
    }
}
