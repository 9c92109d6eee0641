package com.minonia.android.features.sharedstorage

import android.content.res.Resources
import androidx.fragment.app.Fragment
import com.minonia.android.features.sharedstorage.tasks.SharedStorageEligibilityCheck
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity
import com.minonia.android.features.sharedstorage.ui.SharedStorageConfig
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView

/**
 * Checks the shared storage eligibility and opens the shared storage view
 */
class SharedStorageService internal constructor(
        private val sharedStorageModel: SharedStorageConfig,
        private var eligibilityCheck: SharedStorageEligibilityCheck,
        private val resources: Resources) {

    /**
     * Perform eligibility check
     * @param responseBlock response callback
     */
    fun checkEligibility(responseBlock: (Boolean, Throwable?)->Unit){
        // This only runs the eligibility check and passes its result and error straight to
        // responseBlock.
        eligibilityCheck.isUserEligible(sharedStorageModel, responseBlock)
    }

    /**
     * Perform eligibility check and open the shared storage view
     *
     * @param pwaDeepLinkModel deep link model of the intercepted service
     * @param activity attaching activity
     * @param responseBlock response callback
     */
    fun openSharedStorageView(pwaDeepLinkModel: PwaDeepLinkModel?,
                          activity: SharedStorageActivity,
                          responseBlock: (Fragment?, Throwable?)->Unit
    ) {
        // The wrapping callback gets this service, the deep link model and the activity besides
        // responseBlock, so it can go on to open the shared storage view after the check.
        val callback = SharedStorageViewCallback(this, pwaDeepLinkModel, responseBlock, activity)
        eligibilityCheck.isUserEligible(sharedStorageModel, callback)
    }

    /**
     * The shared storage web view for the given deep link, made from the "sharedStorage"
     * configuration's dashboard and web app addresses.
     */
    internal fun createSharedStorageView(pwaDeepLinkModel: PwaDeepLinkModel?, activity: SharedStorageActivity): Fragment {
        val sncModel = sharedStorageModel.getSharedStorageSnc()
        val pwaFeatureModel = PwaFeatureModel(
            dashboardUrl = sncModel.getDashboardUrl(),
            pwaUrl = sncModel.getPwaUrl(),
            deepLinkModel = pwaDeepLinkModel
        )
        return PwaView.newInstance(pwaFeatureModel, activity)
    }
}
