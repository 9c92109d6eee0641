package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.dvtransfer.constants.TransferFeatures

/**
 * Picks the upload implementation according to the enabled features.
 *
 * @param log                   Log implementation
 * @param uploadQueueProvider   provides the [UploadQueue]
 * @param uploadManagerProvider provides the [UploadManagerImpl]
 * @param featureManager        tells which features are enabled
 */
class UploadTaskProvider(
    log: Logger2,
    private val uploadQueueProvider: javax.inject.Provider<UploadQueue>,
    private val uploadManagerProvider: javax.inject.Provider<UploadManagerImpl>,
    private val featureManager: FeatureChecker
) {

    private val logger: Logger2 = log

    companion object {
        private val TAG = UploadTaskProvider::class.simpleName
    }

    /**
     * The feature is checked on every call, so a change takes effect on the next request; each
     * path may give a new instance, depending on its provider.
     */
    fun getUploader(): UploadManager {
        val isAsyncUploadEnabled =
            featureManager.isSupported(TransferFeatures.getResumableUploadFeature())
        return if (isAsyncUploadEnabled) {
            logger.debug(TAG, "get() called with isAsyncUploadEnabled() true")
            uploadManagerProvider.get()
        } else {
            uploadQueueProvider.get()
        }
    }
}
