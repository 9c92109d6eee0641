/*
 * Passes screen events from the storage meter view on to StorageMeterView and reads URLs, account
 * data and usage from StorageUsageModel. The presenter holds no state of its own beyond the
 * logger, view and model given to its constructor. It also acts as the UsageObserver that
 * refreshUsage hands to the model, so a refresh's result comes back to onUsageUpdated.
 */
package com.minonia.android.features.storage.presenter

import com.minonia.android.features.storage.model.StorageUsageModel
import com.minonia.android.features.storage.view.StorageMeterView
import com.minonia.android.model.observers.UsageObserver
import com.minonia.android.model.usage.Usage
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel

class StorageManagementPresenter(
    private val log: Logger2,
    private val viewable: StorageMeterView,
    private val model: StorageUsageModel
) : StorageMeterPresenter, UsageObserver {

    companion object {
        private const val TAG = "b"
    }

    override fun onManageStorageClicked() {
        log.debug(
            TAG,
            "loadStorageInfoView()")
        viewable.showStorageInfoView()
    }

    override fun showErrorDialog() {
        viewable.showErrorDialog()
    }

    override fun getUserAgent(): String = model.getUserAgent()

    /**
     * Only logs and unregisters this observer from the given usage; the timeout argument is not
     * used.
     */
    override fun onUsageUpdated(usage: Usage, timeout: Long) {
        log.debug(TAG, "storageMeterTask onSuccess()")
        usage.unregister(this)
    }

    /**
     * The activity's showManageStorageWebView shows this URL only when a fragment already fills
     * the content area; otherwise the call does nothing.
     */
    override fun onPwaInfoClicked() {
        val url = model.getUpdateStorageUrl()
        log.debug(TAG, "loadManageStorageWebView with url: %s", url)
        viewable.showManageStorageWebView(url)
    }

    override fun onBackPressed() {
        viewable.closeCurrentFragment()
    }

    override fun onLearnMoreClicked() {
        log.debug(
            TAG,
            "loadPwaManageAccountView()")
        // The activity sets the deep link on this model and shows the PWA only when it has a
        // dashboardUrl.
        viewable.showPwaStorageInfoView(model.getManageAccountData())
    }

    override fun getPackageName() = model.getPackageName()


    /**
     * Passes this presenter as the observer, so the model's answer comes back through
     * onUsageUpdated.
     */
    override fun refreshUsage() {
        model.refreshUsage(this)
    }

    override fun getUsage(): Usage = model.getStorageInfo()
}
