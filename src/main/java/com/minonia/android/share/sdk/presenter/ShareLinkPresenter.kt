/*
 * Creates a share link. On success it copies the link, opens a share chooser and closes the
 * screen, and on failure it shows an error. shareLink shows a progress dialog and hands this
 * presenter to the link model. handleCloudError and showMessage launch their view work in this
 * scope. Both paths dismiss the dialog and record the share result.
 */
package com.minonia.android.share.sdk.presenter

import android.app.Activity
import com.bridato.syncdrive.android.model.ModelException
import com.minonia.android.cloudshare.exception.CloudShareException
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.share.sdk.ShareController
import com.minonia.android.share.sdk.model.ShareItemSource
import com.minonia.android.share.sdk.model.ShareLinkModelImpl
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.share.sdk.view.ShareDialogView
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareLinkPresenter(
    private val shareModel: ShareItemSource,
    private val shareLinkViewable: ShareDialogView,
    private val linkModel: ShareLinkModelImpl,
    private val shareOptionsHelper: ShareController,
    private val log: Logger2,
    dispatcherProvider: DispatcherProvider,
) : CloudSharePresenter, CoroutineScope {

    /**
     * Coroutines started with launch here run on the main dispatcher, so view calls are made on
     * the main thread.
     */
    override val coroutineContext = dispatcherProvider.mainDispatcher

    override fun shareLink() {
        log.debug(TAG, "createShareLink")
        shareLinkViewable.displayProgressDialog()
        linkModel.createShareLink(this)
    }

    override fun handleCloudError(cloudShareException: CloudShareException) {
        log.error(TAG, "linkCreationFailed", cloudShareException)
        launch {
            shareLinkViewable.run {
                displayError(
                    cloudShareException.errorList?.errors
                        ?.firstOrNull()
                        ?.let { errorDetail ->
                            ModelException(errorDetail.code, errorDetail.message)
                        } ?: ModelException(ERR_GENERIC)
                )
                dismissProgressDialog()
            }
            shareOptionsHelper.trackShareResult(false)
            log.info(TAG, "tagShareCompletion : failed")
        }
    }

    override fun showMessage(linkUrl: String) {
        log.debug(TAG, "shareLinkCreated")
        launch {
            completeShare(getItem(), shareLinkViewable, linkUrl)
        }
    }

    /**
     * The item must be a ShareItemStore and the view an Activity; any other types make the casts
     * throw ClassCastException.
     */
    fun completeShare(shareItem: ShareItemSource, viewable: ShareDialogView, linkUrl: String) {
        // The nested with blocks make this the Activity, so the chooser is started from it. query,
        // selectedItems and shareRecipients come from the item store.
        with(shareItem as ShareItemStore) {
            with(viewable as Activity) {
                viewable.dismissProgressDialog()
                log.debug(TAG, "dismissProgressDialog")
                shareOptionsHelper.copyLinkToClipboard(linkUrl)
                log.info(TAG, "copyToClipBoard")
                shareOptionsHelper.startShareChooser(linkUrl, this, query)
                // The result is set before finish. Analytics and success tracking run after the
                // activity has been asked to finish.
                setResult(30)
                finish()
                log.info(TAG, "tagAnalyticsProfile")
                shareOptionsHelper.countShareItemsAsync(selectedItems, shareRecipients)
                log.info(TAG, "tagShareCompletion : success")
                shareOptionsHelper.trackShareResult(true)
            }
        }
    }

    override fun getItem(): ShareItemSource = shareModel

    companion object {
        private const val TAG = "ShareLinkPresenter"
        private const val ERR_GENERIC = "err_generic"
    }
}
