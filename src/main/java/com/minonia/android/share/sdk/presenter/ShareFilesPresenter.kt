/*
 * Turns downloaded files into an Android share chooser, and reports progress, errors and the
 * outcome through a view that is also an Activity. Progress and error updates reach the view
 * through runOnUiThread, so any thread may report them. A cancel sets downloadCancelled, which
 * mutes error reporting until onDownloadComplete clears it and asks the model to share the files
 * through this presenter. createSharableIntent then builds the send intent, opens the chooser,
 * records analytics and closes the activity.
 */
package com.minonia.android.share.sdk.presenter

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.minonia.android.share.sdk.ShareController
import com.minonia.android.share.sdk.model.ShareFilesModelImpl
import com.minonia.android.share.sdk.model.ShareItemSource
import com.minonia.android.share.sdk.model.ShareModel
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.share.sdk.view.ShareDownloadView
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import java.io.File

class ShareFilesPresenter(
    private val shareModel: ShareItemSource,
    private val shareFilesViewable: ShareDownloadView,
    private var shareFilesModel: ShareModel,
    private val intentFactory: IntentFactory,
    private val log: Logger2,
    private val shareOptionsHelper: ShareController
) : SharePresenter {

    /**
     * While true, displayError neither tracks a failed share nor shows the error. startShare sets
     * it and onDownloadComplete clears it.
     */
    private var downloadCancelled = false

    override fun getItem() = shareModel

    override fun startShare() {
        log.debug(TAG, "cancelDownload")
        // The flag is set before the model is asked to cancel, so an error reported after the
        // cancel is ignored.
        downloadCancelled = true
        shareFilesModel.cancelDownload()
    }

    override fun displayDownloadProgress(progress: Int) {
        shareFilesViewable.getActivity().runOnUiThread {
            // The progress dialog is replaced by the download progress display.
            shareFilesViewable.dismissProgressDialog()
            shareFilesViewable.displayDownloadProgress(progress)
        }
    }

    override fun displayError(exception: ModelException) {
        log.debug(TAG, "displayError ? $downloadCancelled")
        if (!downloadCancelled) {
            log.info(TAG, "tagShareCompletion : failed")
            shareOptionsHelper.trackShareResult(false)
            shareFilesViewable.getActivity().runOnUiThread {
                shareFilesViewable.displayError(exception)
            }
        }
    }

    override fun onDownloadComplete() {
        // Clears the cancel flag so that errors during the share step are reported again.
        downloadCancelled = false
        shareFilesViewable.displayProgressDialog()
        shareFilesModel.shareFiles(this)
    }

    fun createSharableIntent(uris: ArrayList<Uri>, bottomMenuData: List<String>?) {
        log.debug(TAG, "createSharableIntent for number of items : ${uris.size}")
        // An empty list skips the chooser, analytics and success tracking, but the activity is
        // still finished below.
        if (uris.isNotEmpty()) {
            val intent: Intent
            // Example: three URIs give ACTION_SEND_MULTIPLE with the whole list as the stream, and
            // one URI gives ACTION_SEND with just that URI.
            if (uris.size > 1) {
                intent = intentFactory.createIntent(Intent.ACTION_SEND_MULTIPLE, true).apply {
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*", "audio/*", "application/*"))
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                }
            } else {
                intent = intentFactory.createIntent(Intent.ACTION_SEND, true).apply {
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
            }
            // The model must be a ShareFilesModelImpl to supply mimeType; any other ShareModel
            // makes the cast throw ClassCastException.
            intent.type = (shareFilesModel as ShareFilesModelImpl).mimeType
            val intentChooser = Intent.createChooser(
                intent,
                shareFilesViewable.getActivity().getString(R.string.social_share_title)
            )
            shareFilesViewable.run {
                dismissProgressDialog()
                dismissDownloadProgress()
                getActivity().startActivity(intentChooser)
            }
            log.info(TAG, "tagAnalyticsProfile")
            shareOptionsHelper.countShareItemsAsync(
                (shareModel as ShareItemStore).selectedItems,
                bottomMenuData
            )
            log.info(TAG, "tagShareCompletion : success")
            shareOptionsHelper.trackShareResult(true)
        }
        log.info(TAG, "finishScreen")
        // Runs on every call, whether or not a chooser was started. Zero transition arguments turn
        // off the exit animation.
        shareFilesViewable.getActivity().run {
            setResult(30)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    fun onDownloadProgressUpdate(downloaded: Int, total: Int) {
        log.debug(TAG, "downloadProgressUpdate - downloaded items: $downloaded, total items: $total")
        shareFilesViewable.getActivity().runOnUiThread {
            shareFilesViewable.downloadProgressUpdate(downloaded, total)
        }
    }

    fun getContentResolver(): ContentResolver {
        return shareFilesViewable.getActivity().contentResolver
    }

    fun getCacheDir(): File {
        return shareFilesViewable.getActivity().cacheDir
    }

    /**
     * Every view access goes through this cast, so the view must be an Activity or a
     * ClassCastException is thrown.
     */
    private fun ShareDownloadView.getActivity(): Activity = this as Activity

    companion object {
        private const val TAG = "d"
    }
}
