/*
 * Copies a batch of DescriptionItem objects into a destination repository, counts the outcomes
 * until every item is accounted for, and then reports through the callback. copyFilesAndMonitorJob
 * sets totalCount and skips items whose checksum the optional DuplicateFilesChecker already holds.
 * It launches startCopyJob for the remaining items on the IO context, with this object as the
 * action listener. A successful ContentCopyAction does not count as completion: actionPerformed
 * passes its result on to a job from jobStarter, and only a CopyResultActionItem success fills
 * completedItems. actionError sorts errors into duplicateItems or failedItems, and each tally path
 * ends in notifyIfComplete.
 */
package com.minonia.android.features.familyshare

import android.net.Uri
import com.google.auto.factory.AutoFactory
import com.google.auto.factory.Provided
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.datalayer.DuplicateFilesChecker
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.copy.CopyActionFactory
import com.minonia.android.copy.ContentCopyAction
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.features.familyshare.OperationStatus.StatusCode
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mockable.android.os.BundleFactory
import com.minonia.mockable.java.lang.JavaLang
import com.minonia.mockable.java.lang.ThreadUtils
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AutoFactory
class CopyFileAndMonitorJobOperation(private val dvApiProvider: Provider<DvApi>,
                                     private val sourceTokenProvider: Provider<String>,
                                     private val destinationTokenProvider: Provider<String>,
                                     copyFileAndMonitorJobCallback: FamilyShareCopyManager,
                                     val operationType: OperationType,
                                     val selectionSource: SelectionSource,
                                     private val dataLayer: DuplicateFilesChecker?,
                                     @param:Provided private val fileCopier: CopyActionFactory,
                                     @param:Provided private val jobStarter: CopyJobStarter,
                                     @param:Provided private val logger: Logger,
                                     @param:Provided private val androidOs: BundleFactory,
                                     @param:Provided private val javaLang: JavaLang,
                                     @param:Provided private val threadUtils: ThreadUtils,
                                     @param:Provided coroutineContextPool: CoroutineContextPool) : ActionListener, CoroutineScope {

    /**
     * The manager is held only as a CopyOperationListener, and notifyIfComplete hands it this
     * operation when all items are tallied.
     */
    private val callback: CopyOperationListener = copyFileAndMonitorJobCallback
    val completedItems = ArrayList<DescriptionItem>()
    val failedItems = ArrayList<DescriptionItem>()
    val duplicateItems = ArrayList<DescriptionItem>()
    /**
     * Keeps the first code other than NO_ERROR, whether it comes from a pre-copy duplicate or an
     * action error; later codes never replace it, so a duplicate followed by a failure still reads
     * ERROR_DUPLICATE.
     */
    var statusCode = StatusCode.NO_ERROR
        private set
    /**
     * Number of items passed to the latest copyFilesAndMonitorJob call; it is set before any copy
     * is launched, so notifyIfComplete compares against the right total.
     */
    private var totalCount = 0
    /**
     * The launch calls in copyFilesAndMonitorJob run on the pool's IO context.
     */
    override val coroutineContext: CoroutineContext = coroutineContextPool.io

    enum class OperationType {
        COPY_TO_CLOUD,
        ADD_TO_FAMILY_SHARE,
        UNKNOWN
    }

    /**
     * Tallies an error only from a CopyResultActionItem or ContentCopyAction that is also an
     * ActionInfo; anything else is only logged. Always returns true.
     */
    override fun actionError(actionItem: ActionFilter): Boolean {
        if (actionItem is CopyResultActionItem || actionItem is ContentCopyAction) {
            if (actionItem is ActionInfo) {
                var duplicateError = false
                // Only an OperationStatus can set statusCode or mark a duplicate; any other
                // ActionInfo error counts as failed.
                if (actionItem is OperationStatus) {
                    if (StatusCode.NO_ERROR == statusCode) {
                        if (StatusCode.NO_ERROR != actionItem.getStatusCode()) {
                            statusCode = actionItem.getStatusCode()
                        }
                    }
                    duplicateError = (StatusCode.ERROR_DUPLICATE == actionItem.getStatusCode())
                }
                if (duplicateError) {
                    // Each action carries its item under the description_item key, and the cast
                    // assumes a DescriptionItem.
                    val dupItem = actionItem.getResultBundle().getSerializable("description_item") as DescriptionItem
                    duplicateItems.add(dupItem)
                } else {
                    val failed = actionItem.getResultBundle().getSerializable("description_item") as DescriptionItem
                    failedItems.add(failed)
                }
                notifyIfComplete()
            }
        } else {
            logger.d(TAG, "Unknown action={$actionItem} error")
        }
        return true
    }

    /**
     * Handles two stages. A ContentCopyAction success forwards its description_item, job_id, url
     * and owner entries to a job from jobStarter, using only the destination token, and does not
     * count the item. A CopyResultActionItem success adds the item to completedItems and may
     * trigger completion. Always returns true.
     */
    override fun actionPerformed(actionItem: ActionFilter): Boolean {
        if (actionItem is ContentCopyAction) {
            val descriptionItem = actionItem.getResultBundle().getSerializable("description_item") as DescriptionItem
            val jobId = actionItem.getResultBundle().getString("job_id")
            val addToFamilyJsonUrl = actionItem.getResultBundle().getString("url")
            val folderOwnerUid = actionItem.getResultBundle().getString(" owner_uid")

            val queryParams = androidOs.createBundle().apply {
                putSerializable("description_item", descriptionItem)
                putString("job_id", jobId)
                putString("url", addToFamilyJsonUrl)
                putString(" owner_uid", folderOwnerUid)
            }
            jobStarter.create(dvApiProvider, destinationTokenProvider).accept(queryParams, this)
        } else if (actionItem is CopyResultActionItem) {
            val item = actionItem.getResultBundle().getSerializable("description_item") as DescriptionItem
            completedItems.add(item)
            notifyIfComplete()
        } else {
            logger.d(TAG, "Unknown action={$actionItem} performed")
        }
        return true
    }

    override fun actionProgress(actionItem: ActionFilter?, progress: Int) {
    }

    /**
     * Every element must be a DescriptionItem, because each one is cast unchecked. The loop runs
     * on the caller's thread and pauses between submissions, while the copies themselves start in
     * coroutines.
     */
    @Throws(InterruptedException::class)
    fun copyFilesAndMonitorJob(items: List<*>,
                               destRepoName: String,
                               ownerUid: String,
                               sourceUid: String,
                               baseUrl: String,
                               createLinks: Boolean) {
        totalCount = items.size
        var duplicateChecksums: List<String>? = null
        // Without a DuplicateFilesChecker, no item is treated as a duplicate; items with a null
        // checksum are left out of the lookup.
        if (dataLayer != null) {
            val checksums = ArrayList<String>()
            for (element in items) {
                val checksum = (element as DescriptionItem).checksum
                if (checksum != null) {
                    checksums.add(checksum)
                }
            }
            duplicateChecksums = dataLayer.findExistingChecksums(checksums)
        }
        for (element in items) {
            val description = element as DescriptionItem
            // Items whose checksum is already stored count as duplicates and are not copied
            if (duplicateChecksums != null && duplicateChecksums.contains(description.checksum)) {
                logger.d(TAG, "checksum found %s", *arrayOf<Any?>(description.checksum))
                duplicateItems.add(description)
                if (StatusCode.NO_ERROR == statusCode) {
                    statusCode = StatusCode.ERROR_DUPLICATE
                }
                // Skipped duplicates get no listener callback, so the check runs here when the
                // last item is a duplicate; for example, three items that are all duplicates give
                // 3 == totalCount 3 and notify at once.
                if (items[items.size - 1] == description) {
                    notifyIfComplete()
                }
                continue
            }
            // Each remaining item starts its copy with isAsync set to true inside a coroutine, so
            // this method can return before any results arrive.
            launch {
                startCopyJob(buildDvFileUri(description, sourceUid), destRepoName, ownerUid, sourceTokenProvider, destinationTokenProvider, baseUrl, true, createLinks, item = description)
            }
            // Pace the submission of copy jobs
            threadUtils.sleep(1000)
        }
    }

    fun buildDvFileUri(item: DescriptionItem, sourceUid: String): String {
        val builder = javaLang.createStringBuilder().append("dv-file://").append(sourceUid).append(":")
        val suffix = if ("/" == item.parentFolderPath) {
            item.repoName + "/" + Uri.encode(item.fileName)
        } else {
            item.repoName +
                    "/" + Uri.encode(item.parentFolderPath.drop(1)) + "/" + Uri.encode(item.fileName)
        }
        return builder.append(suffix).toString()
    }

    /**
     * Packs the item, the source URI and the flags into a bundle that targets /fileName at the
     * root of destRepoName, then hands the bundle to a copy action with this object as the
     * listener.
     */
    fun startCopyJob(fileUri: String, destRepoName: String, ownerUid: String,
                     sourceTokenProvider: Provider<String>, destinationTokenProvider: Provider<String>,
                     baseUrl: String, isAsync: Boolean, createLinks: Boolean,
                     item: DescriptionItem) {

        val bundle = androidOs.createBundle().apply {
            putSerializable("description_item", item)
            putString("repo_name", destRepoName)
            putString("source_path", fileUri)
            putString("url", baseUrl)
            putString("destination_path", "/${item.fileName}")
            putBoolean("async", isAsync)
            putBoolean("create_links", createLinks)
            putString(" owner_uid", ownerUid)
        }

        fileCopier.create(
            dvApiProvider,
            sourceTokenProvider,
            destinationTokenProvider
        ).accept(bundle, this)
    }

    /**
     * Counts completed, failed and duplicate items and notifies only on an exact match; with
     * totalCount 5, results of 3 completed, 1 failed and 1 duplicate reach 5 and call
     * operationCompleted.
     */
    fun notifyIfComplete() {
        val processedItems = completedItems.size + failedItems.size
        val totalProcessedItems = processedItems + duplicateItems.size

        if (totalProcessedItems == totalCount) {
            callback.operationCompleted(this)
        }
    }

    companion object {
        private const val TAG = "CopyFileAndMonitorJobOperation"
    }
}
