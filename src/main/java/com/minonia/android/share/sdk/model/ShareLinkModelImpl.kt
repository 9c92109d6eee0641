/*
 * Creates a cloud share link for the current selection. createShareLink launches
 * createShareLinkTask on the default dispatcher. The task takes the items from ShareItemStore and
 * expands groups into their items. It converts them to share items and passes them, together with
 * ShareConfiguration, to CloudShareService. The outcome reaches the ShareLinkPresenter through a
 * ResultCallback, as a link on success or as a CloudShareException on failure.
 */
package com.minonia.android.share.sdk.model

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.cloudshare.exception.CloudShareException
import com.minonia.android.cloudshare.retrofit.model.ShareResponse
import com.minonia.android.cloudshare.service.CloudShareService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.share.sdk.configuration.ShareConfiguration
import com.minonia.android.share.sdk.presenter.ShareLinkPresenter
import com.minonia.android.share.sdk.util.ShareUtil
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareLinkModelImpl(
    private val shareModel: ShareItemStore,
    private val shareUtil: ShareUtil,
    private val configuration: ShareConfiguration,
    private val shareService: CloudShareService,
    private val log: Logger2,
    private val cloudAppApiConfigManager: AppConfig,
    contextPool: DispatcherProvider
) : ShareItemSource, CoroutineScope {

    private val coroutineScope = contextPool.defaultDispatcher

    override val coroutineContext: CoroutineContext
        get() = coroutineScope

    override fun getItemCount() = shareModel.getItemCount()

    override fun getDescriptionItem(): DescriptionItem? = shareModel.getDescriptionItem()

    fun createShareLink(sharePresenter: ShareLinkPresenter) {
        log.b(TAG, "createShareLink")
        launch {
            // The model passes itself in, and the task reads every dependency through that
            // reference.
            createShareLinkTask(
                this@ShareLinkModelImpl,
                sharePresenter
            )
        }
    }

    /**
     * Creates the share of the selected items (groups expanded into their items); the presenter
     * gets the share's first link, or the failure as a CloudShareException.
     */
    private suspend fun createShareLinkTask(model: ShareLinkModelImpl, sharePresenter: ShareLinkPresenter) {
        // Reads the live selection list when the coroutine runs, not when createShareLink was
        // called.
        val items = model.shareUtil.convertItemsFromGroups(model.shareModel.selectedItems)
        model.shareService.createShare(model.shareUtil.toShareItems(items), object : ResultCallback<ShareResponse> {
            override fun onResponse(response: ShareResponse) {
                model.log.b(TAG, "share link created")
                // Expects the response to carry at least one link with an href; only the first
                // link is shown.
                sharePresenter.showMessage(response.links!![0].href!!)
            }

            override fun onError(t: Throwable) {
                // Errors that are not already CloudShareException are wrapped, keeping only their
                // message.
                sharePresenter.handleCloudError(t as? CloudShareException ?: CloudShareException(t.message))
            }
        }, model.configuration)
    }

    companion object {
        private const val TAG = "d"
    }
}
