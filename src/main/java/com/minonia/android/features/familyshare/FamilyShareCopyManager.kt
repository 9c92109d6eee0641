/*
 * Copies files between a family share and the user's personal cloud on a background coroutine,
 * then reports each outcome to the rest of the app by local broadcast. Both copy methods build a
 * CopyFileAndMonitorJobOperation through the factory and pass this manager in as its listener. The
 * direction decides which DvApi provider is used and which token provider is the source and which
 * the destination. The operation later calls operationCompleted, which records an analytics event,
 * broadcasts the item lists and status, and may request a sync. Any throwable during setup or the
 * copy call instead produces a broadcast with the same action and extra keys but an UNKNOWN
 * status.
 */
package com.minonia.android.features.familyshare

import android.content.Intent
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.DuplicateFilesChecker
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.familyshare.api.FamilyShareConfiguration
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Also acts as its own coroutine scope and as the sync listener handed to the sync request, whose
 * callbacks it leaves empty.
 */
class FamilyShareCopyManager(
        private val copyFileAndMonitorJobOperationFactory: CopyFileAndMonitorJobOperationFactory,
        private val log: Logger,
        private val familyShareConfiguration: FamilyShareConfiguration,
        private val dvApiProvider: Provider<DvApi>,
        private val apiConfigManager: AppConfig,
        private val authenticationManager: AuthenticationManager,
        private val localBroadcastManager: LocalBroadcastManager2,
        private val intentFactory: IntentFactory,
        private val bundleFactory: BundleFactory,
        private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
        private val duplicateFilesChecker: DuplicateFilesChecker,
        private val shareTokenProvider: Provider<String>,
        private val personalCloudTokenProvider: Provider<String>,
        private val familyShareDvApiProvider: Provider<DvApi>,
        private val familyShareAnalyticsHelper: FamilyShareAnalyticsHelper,
        contextPool: CoroutineContextPool
) : com.minonia.android.familyshare.sdk.FamilyShareCopyManager, CopyOperationListener, SyncStateListener, CoroutineScope {

    /**
     * Copy work launched from this scope runs on this dispatcher.
     */
    private val dispatcher = contextPool.backgroundDispatcher()

    /**
     * Only the post-copy sync request is launched on this dispatcher.
     */
    private val launchContext = contextPool.launchDispatcher()

    /**
     * The context holds only the dispatcher and no shared Job, so nothing in this class cancels or
     * waits for the copies it launches.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override fun copyFromFamilyShareToCloud(items: List<*>) {
        log.d("FamilyShareCopyManager", "copyFromFamilyShareToCloud")
        // Returns to the caller at once. Any failure inside the coroutine is caught below and
        // turned into an unknown-error broadcast.
        launch {
            val sourceToken = shareTokenProvider
            val destinationToken = personalCloudTokenProvider
            log.d("jga", "Copy to Cloud sourceToken=" + sourceToken + " destinationToken=" + destinationToken + " ")
            try {
                // For this direction the share token provider is the source and the personal cloud
                // token provider the destination. The operation uses the regular DvApi provider
                // and the duplicate checker, and its selection source is fixed to the contextual
                // menu.
                val copyFileAndMonitorJobOperation: CopyFileAndMonitorJobOperation = copyFileAndMonitorJobOperationFactory.create(
                        dvApiProvider,
                        shareTokenProvider,
                        personalCloudTokenProvider,
                        this@FamilyShareCopyManager,
                        CopyFileAndMonitorJobOperation.OperationType.COPY_TO_CLOUD,
                        SelectionSource.CONTEXTUAL_MENU,
                        duplicateFilesChecker)
                // The target repo is the app's default repo. If that value is null, the !! throws,
                // and the catch below sends the unknown-error broadcast. Here the user uid comes
                // before the family share owner id, and the last flag is false.
                copyFileAndMonitorJobOperation.copyFilesAndMonitorJob(items,
                        apiConfigManager.defaultRepoName!!,
                        authenticationManager.getUserUid(),
                        familyShareConfiguration.ownerId(),
                        apiConfigManager.dvAddr,
                        false)
            } catch (unknown: Throwable) {
                log.e("FamilyShareCopyManager",  "Unknown Error while copying ", unknown)
                sendUnknownErrorBroadcast()
            }
        }
    }

    override fun copyFromCloudToFamilyShare(items: List<*>, selectionSource: SelectionSource) {
        log.d("FamilyShareCopyManager", "copyFromCloudToFamilyShare items=[${items.size}]")
        launch {
            try {
                // The appended slash makes sure the address passed on ends in "/". A value ending
                // in "v1" becomes "v1/", and a value that already ends in "/" is left unchanged.
                var url = familyShareConfiguration.familyShareUrl().toString()
                if (!url.endsWith("/")) {
                    url += "/"
                }
                // This mirrors the copy to cloud: the family share DvApi provider is used, the two
                // token providers swap roles, and no duplicate checker is passed. The caller's
                // selection source is kept.
                val copyFileAndMonitorJobOperation: CopyFileAndMonitorJobOperation = copyFileAndMonitorJobOperationFactory.create(
                        familyShareDvApiProvider,
                        personalCloudTokenProvider,
                        shareTokenProvider,
                        this@FamilyShareCopyManager,
                        CopyFileAndMonitorJobOperation.OperationType.ADD_TO_FAMILY_SHARE,
                        selectionSource,
                        null)
                // The family share repo is the target. The owner id and user uid swap places
                // compared with the copy to cloud, and the last flag is true.
                copyFileAndMonitorJobOperation.copyFilesAndMonitorJob(items,
                        familyShareConfiguration.repoName(),
                        familyShareConfiguration.ownerId(),
                        authenticationManager.getUserUid(),
                        url,
                        true)
            } catch (unknown: Throwable) {
                log.e("FamilyShareCopyManager", "Unknown Error while copying ", unknown)
                sendUnknownErrorBroadcast()
            }
        }
    }

    /**
     * The operation calls this as its listener once the job has finished.
     */
    override fun operationCompleted(operation: CopyFileAndMonitorJobOperation) {
        log.d("FamilyShareCopyManager", "operationCompleted succeeded=[${operation.completedItems.size}] failed=[${operation.failedItems.size}] duplicates=[${operation.duplicateItems.size}]")
        // Every operation type other than COPY_TO_CLOUD is tracked and treated as an add to the
        // family share.
        val isCopyToCloud = operation.operationType === CopyFileAndMonitorJobOperation.OperationType.COPY_TO_CLOUD
        if (isCopyToCloud) { // Copy to cloud
            familyShareAnalyticsHelper.trackEvent(R.string.event_shared_folder_copy_to_cloud,
                    FamilyShareAnalyticsHelper.buildParams(operation.completedItems, operation.duplicateItems, operation.failedItems, operation.selectionSource)
            )
        } else { // Copy to Family share (AKA addToFamilyShare)
            familyShareAnalyticsHelper.trackEvent(R.string.event_shared_folder_add,
                    FamilyShareAnalyticsHelper.buildParams(operation.completedItems, operation.duplicateItems, operation.failedItems, operation.selectionSource)
            )
        }

        // The extra keys and action string match sendUnknownErrorBroadcast, so receivers can read
        // both results the same way.
        val bundle: Bundle = bundleFactory.create()
        bundle.putString("action_type", operation.operationType.name)
        bundle.putSerializable("item_copy_success", operation.completedItems)
        bundle.putSerializable("item_copy_fail", operation.failedItems)
        bundle.putSerializable("item_copy_duplicate", operation.duplicateItems)
        bundle.putString("status_code", operation.statusCode.name)
        val intent: Intent = intentFactory.createAppIntent("com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED")
        intent.putExtras(bundle)
        localBroadcastManager.sendBroadcast(intent)
        // A sync is requested only after a copy to cloud with at least one completed item. For
        // example, if every item failed or was a duplicate, no sync is requested.
        if (isCopyToCloud && operation.completedItems.isNotEmpty()) {
            // The request is launched in GlobalScope on the launch dispatcher, so it is not bound
            // to this manager's scope. This manager is passed with 3000L as the sync listener.
            GlobalScope.launch(launchContext) { vaultSyncRequestFactory.create(this@FamilyShareCopyManager, 3000L).requestSync() }
        }
    }

    /**
     * Something unexpected went wrong, so broadcast a copy-completed result
     * with an UNKNOWN status and empty item lists.
     */
    fun sendUnknownErrorBroadcast() {
        // Uses a new Bundle directly rather than the bundle factory.
        val bundle = Bundle()
        bundle.putString("action_type", "UNKNOWN")
        // The same empty list instance fills all three item extras.
        val emptyList = ArrayList<DescriptionItem>()
        bundle.putSerializable("item_copy_success", emptyList)
        bundle.putSerializable("item_copy_fail", emptyList)
        bundle.putSerializable("item_copy_duplicate", emptyList)
        // Both the action type and the status code are UNKNOWN here, whereas a completed operation
        // reports its own type and status names.
        bundle.putString("status_code", OperationStatus.StatusCode.UNKNOWN.name)
        val intent: Intent = intentFactory.createAppIntent("com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED")
        intent.putExtras(bundle)
        localBroadcastManager.sendBroadcast(intent)
    }

    //Unused method from SyncCallback
    override fun onSyncFinished() {}

    //Unused method from SyncCallback
    override fun onSyncPaused() {}

    //Unused method from SyncCallback
    override fun onSyncResumed() {}
}
