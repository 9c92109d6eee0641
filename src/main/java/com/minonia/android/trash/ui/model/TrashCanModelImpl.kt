/*
 * Connects the trash-can presenter to the trash API, usage refresh and sync. Calls go out through
 * trashCanApi, which gets this object as its TrashCanView callback. Results come back through the
 * view methods and are forwarded to whichever presenter was stored last. Each entry point that
 * takes a presenter stores it before calling the API.
 */
package com.minonia.android.trash.ui.model

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.minonia.android.model.observers.UsageObserver
import com.minonia.android.model.usage.Usage
import com.minonia.android.model.usage.UsageHelper
import com.minonia.android.trash.interfaces.TrashCanModelListener
import com.minonia.android.trash.interfaces.TrashCanView
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse

class TrashCanModelImpl(
    private val trashCanApi: TrashCanModelListener,
    private val usageRepository: UsageHelper,
    private val log: Logger2,
    private val storageUpgradeNotificationUtil: StorageNotificationHelper,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
) : TrashCanView, SyncStateListener, UsageObserver {

    /**
     * Shared by every callback below; it stays null until attachPresenter, purgeItems or
     * restoreItems is called, and callbacks made before then are dropped.
     */
    private var presenter: TrashCanPresenter? = null

    fun attachPresenter(presenter: TrashCanPresenter) {
        this.presenter = presenter
        // Items come back asynchronously through showResponse, not as a return value.
        trashCanApi.getItems(this)
    }

    fun purgeItems(purgeItemList: HashMap<String, Any?>, presenter: TrashCanPresenter) {
        this.presenter = presenter
        trashCanApi.purgeItems(purgeItemList as HashMap<String, List<String>>, this)
    }

    fun restoreItems(restoreItemList: HashMap<String, Any?>, presenter: TrashCanPresenter) {
        this.presenter = presenter
        trashCanApi.restoreItems(restoreItemList as HashMap<String, List<String>>, this)
    }

    /**
     * Despite its name, this callback reports a finished purge to the presenter.
     */
    override fun showLoading() {
        log.debug(LOG_TAG, "trashCanPurgeCompleted")
        presenter?.onPurgeCompleted()
    }

    /**
     * This callback is how any purge, restore or load failure reaches the presenter's error
     * dialog.
     */
    override fun hideLoading() {
        log.debug(LOG_TAG, "trashCanOperationFailed")
        presenter?.onTrashOperationFailed()
    }

    /**
     * This callback reports a finished restore.
     */
    override fun showEmptyState() {
        log.debug(LOG_TAG, "trashCanRestoreCompleted")
        presenter?.onRestoreCompleted()
    }

    override fun onUsageUpdated(usage: Usage, xTimer: Long) {
        storageUpgradeNotificationUtil.onUsageChanged(usage)
        // Unregistering after the first update means each triggerUsageCall produces at most one
        // storage notification check.
        usage.unregister(this)
    }

    override fun showResponse(trashCanResponse: TrashCanResponse?) {
        // A null response is ignored, so the presenter keeps its previous list.
        trashCanResponse?.let {
            presenter?.onTrashLoaded(it)
        }
    }

    fun scheduleRefresh() {
        // This object is passed as the SyncStateListener, but its sync callbacks below do nothing.
        vaultSyncRequestFactory.create(this, 3000L).requestSync()
    }

    override fun onSyncFinished() {
    }

    override fun onSyncResumed() {
    }

    override fun onSyncPaused() {
    }

    fun triggerUsageCall() {
        log.debug(LOG_TAG, "triggering usage call after items deleted")
        // Failures are only logged; the presenter is not told.
        usageRepository.updateUsage(this, { exception: ModelException -> log.error(LOG_TAG, "usage call Exception", exception) })
    }

    companion object {
        private const val LOG_TAG = "TrashCanModelImpl"
    }
}
