package com.minonia.android.share.sdk.model

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.cloudshare.service.CloudShareService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.share.sdk.configuration.ShareConfiguration
import com.minonia.android.share.sdk.presenter.ShareLinkPresenter
import com.minonia.android.share.sdk.util.ShareUtil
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
        // Link creation runs on the default dispatcher, not the caller's thread.
        launch {
            createShareLinkTask(
                this@ShareLinkModelImpl,
                sharePresenter
            )
        }
    }

    companion object {
        private const val TAG = "d"
    }
}
