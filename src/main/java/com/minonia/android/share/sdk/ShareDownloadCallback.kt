/*
 * Bridges ShareDownloadHelper events to two lambdas. Progress turns loading on and records the
 * latest path. Completion turns loading off and passes the path to onPathReady if it is non-null.
 * An error only turns loading off.
 */
package com.minonia.android.share.sdk

import com.bridato.syncdrive.android.model.ModelException
import com.minonia.android.share.sdk.model.ShareDownloadHelper
import com.minonia.mobilecomponents.android.dvapi.repo.Path

class ShareDownloadCallback internal constructor(
    private val onLoadingChanged: (Boolean) -> Unit,
    private var resultPath: Path,
    private val onPathReady: (String) -> Unit,
    private val shareService: ShareService
) : ShareDownloadHelper.ShareDownloadListener {
    /**
     * A failure is logged and ends the loading state. onPathReady is not called here.
     */
    override fun onError(exception: ModelException) {
        shareService.log.debug("k", "Download failed: ${exception.message}")
        onLoadingChanged(false)
    }

    override fun onProgress(
        id: String,
        path: Path,
        type: String,
        current: Int,
        total: Int
    ) {
        onLoadingChanged(true)
        if (path != null) {
            resultPath = path
        }
    }

    override fun onComplete() {
        onLoadingChanged(false)
        // If no progress event arrived, resultPath is still the path given at construction.
        resultPath.path?.let { onPathReady(it) }
    }
}
