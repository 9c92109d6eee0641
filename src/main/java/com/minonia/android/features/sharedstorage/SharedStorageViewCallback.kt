package com.minonia.android.features.sharedstorage

import androidx.fragment.app.Fragment
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel

/**
 * Completion of the eligibility check that goes on to open the shared storage view: an eligible
 * user gets the view's fragment, otherwise responseBlock gets no fragment and the check's error.
 */
internal class SharedStorageViewCallback(
    private val service: SharedStorageService,
    private val pwaDeepLinkModel: PwaDeepLinkModel?,
    private val responseBlock: (Fragment?, Throwable?) -> Unit,
    private val activity: SharedStorageActivity,
) : (Boolean, Throwable?) -> Unit {

    override fun invoke(eligible: Boolean, error: Throwable?) {
        if (eligible && error == null) {
            responseBlock(service.createSharedStorageView(pwaDeepLinkModel, activity), null)
        } else {
            responseBlock(null, error)
        }
    }
}
