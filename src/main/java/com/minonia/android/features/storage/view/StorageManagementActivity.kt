/*
 * Hosts the storage-management screens in android.R.id.content. onCreate takes one of two paths:
 * the PWA dashboard when storageInfoUpdateController is enabled, or the native StorageInfoFragment
 * otherwise. The presenter then calls back into the show methods to place fragments.
 * closeCurrentFragment is the shared way out for the up arrow, system back, dialogs and PWA back
 * requests. It refreshes usage first and then either uses the inherited back handling or finishes
 * toward settings. As PwaHostInterface it ignores download, share and bottom-bar requests, and any
 * PWA error ends the activity.
 */
package com.minonia.android.features.storage.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.extensions.showErrorDialog
import com.minonia.android.features.storage.presenter.StorageMeterPresenter
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaHostInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView
import java.io.InputStream

class StorageManagementActivity : BaseActivity(), StorageMeterView, PwaHostInterface {
    internal lateinit var fontNames: UxMarker

    lateinit var customTypefaceSpan: RobotoTypefaceSpan

    lateinit var placeholderHelper: ResourceFormatter

    /**
     * Must be assigned before onCreate's body runs; every screen path and closeCurrentFragment use
     * it.
     */
    lateinit var storageManagementPresentable: StorageMeterPresenter

    companion object {
        private const val LOG_TAG = "StorageManagementActivity"
        /**
         * Extras key that getDeepLinkModel reads the PWA deep link from.
         */
        const val DEEPLINK_MODEL = "manageAccount"
    }

    /**
     * super.onCreate runs inside superOnCreateStorageManagementActivity, which this lint check
     * cannot see.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateStorageManagementActivity(savedInstanceState)
        log.debug(LOG_TAG, "onCreate()")
        // When the inherited exited flag is set, no screen is set up.
        if (!exited) {
            // Enabled leads through onLearnMoreClicked to showPwaStorageInfoView with the action
            // bar hidden; disabled leads through onManageStorageClicked to showStorageInfoView.
            if (storageInfoUpdateController.isEnabled()) {
                supportActionBar?.hide()
                storageManagementPresentable.onLearnMoreClicked()
            } else {
                setActionBarTitle(resources.getString(R.string.screen_title_upgrade))
                storageManagementPresentable.onManageStorageClicked()
                // The callback is enabled from the start, so system back on the native path goes
                // through closeCurrentFragment and refreshes usage.
                val callback = backPressCallback()
                onBackPressedDispatcher.addCallback(callback)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back; other items go to the inherited handling.
        return if (android.R.id.home == item.itemId) {
            closeCurrentFragment()
            true
        } else {
            superCallOnOptionsItemSelected(item)
        }
    }

    @SuppressLint("CommitTransaction")
    override fun showManageStorageWebView(updateStorageUrl: String) {
        // Acts only when a fragment, such as StorageInfoFragment, already holds the content area.
        // It is added to the back stack, so the back-stack count in closeCurrentFragment becomes
        // 1.
        if(supportFragmentManager.findFragmentById(android.R.id.content) != null) {
            val fragment = StorageUpdateWebFragment()
            val bundle = Bundle()
            bundle.putString("upgradeUrl", updateStorageUrl)
            fragment.arguments = bundle
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(android.R.id.content, fragment, null)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }

    override fun showErrorDialog() {
        // Skips the dialog once the activity is destroyed; show runs on the UI thread, so callers
        // need not be on it.
        if (!isDestroyed) {
            val title = getString(R.string.warning)
            val msg = placeholderHelper.formatResource(R.string.warning_list_fail_head)
            DialogFactory.createSingleButtonDialog(this, title, msg, createOnDialogCloseListener()).also {
                runOnUiThread { it.show() }
            }
        }
    }

    @SuppressLint("CommitTransaction")
    override fun showStorageInfoView() {
        // Adds the fragment only to an empty content area, so a fragment the FragmentManager
        // restores is not duplicated; no back-stack entry is added.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val storageInfoFragment = StorageInfoFragment()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(android.R.id.content, storageInfoFragment, null)
            fragmentTransaction.commit()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun showPwaStorageInfoView(pwaFeatureModel: PwaFeatureModel) {
        // The deep link, which may be null, is set before the checks, even when no fragment is
        // shown.
        pwaFeatureModel.deepLinkModel = getDeepLinkModel()
        if(supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            WindowInsetsUtils.applyInsetsById(this, android.R.id.content)
            // Without a dashboardUrl nothing is placed, and the content area stays empty.
            if(null != pwaFeatureModel.dashboardUrl) {
                pwaFeatureModel.version = getString(R.string.manage_storage_version)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(android.R.id.content, PwaView.newInstance(pwaFeatureModel, this),
                    null)
                fragmentTransaction.commit()
            }
        }
    }

    override fun closeCurrentFragment() {
        // Usage is refreshed before every exit, whichever path triggers it.
        storageManagementPresentable.refreshUsage()
        // A count above 0 means a back-stack entry such as the web view is present; with no
        // entries the activity leaves toward settings.
        if (supportFragmentManager.backStackEntryCount > 0) {
            superOnBackPressed()
        } else {
            showSettingsActivity()
        }
    }

    fun getDeepLinkModel(): PwaDeepLinkModel? {
        val bundle = this.extras
        return if (bundle != null && bundle.containsKey(DEEPLINK_MODEL)) {
            // The cast to non-null fails if the key is present but no PwaDeepLinkModel is read
            // back.
            bundle.getParcelableCompat(DEEPLINK_MODEL, PwaDeepLinkModel::class.java) as PwaDeepLinkModel
        } else null
    }

    override fun getThumbnail(itemPath: String, thumbnailId: String, cursor: String, action: String): InputStream? =
        super.getThumbnail(itemPath, thumbnailId, cursor, action)

    override fun downloadFiles(fileInfo: List<Pair<String, String>>, action: String?) {
        // do nothing
    }

    override fun downloadCollection(storyIds: List<String>, action: String?) {
        // do nothing
    }

    override fun shareFiles(fileInfo: List<Pair<String, String>>, action: String?, type: String?, activity: FragmentActivity) {
        // do nothing
    }

    override fun shareCollection(storyId: String, action: String?, type: String?, activity: FragmentActivity) {
        // do nothing
    }

    override fun hideBottomBar(hide: Boolean) {
        // do nothing
    }

    /**
     * Any PWA error shows a dialog whose button cancels it and finishes the given activity.
     */
    override fun handleException(activity: FragmentActivity, pwaException: PwaException) {
        activity.runOnUiThread {
            dialogFactory.showErrorDialog(
                activity,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    activity.finish()
                }
            )
        }
    }

    /**
     * A PWA back request takes the same route as the system back and the up arrow.
     */
    override fun handleBackRequest(activity: FragmentActivity) {
        log.debug(LOG_TAG, "handleBackRequest")
        closeCurrentFragment()
    }

    fun superOnCreateStorageManagementActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    internal fun createOnDialogCloseListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> closeCurrentFragment() }
    }

    fun backPressCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeCurrentFragment()
            }
        }
    }

    internal fun showSettingsActivity() {
        // Settings is launched only when this is the task root, so there is still a screen after
        // finish; finish runs in both cases.
        if (isTaskRoot) {
            activityLauncher.launchSettings(this)
        }
        finish()
    }

    fun superCallOnOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    internal fun superOnBackPressed() {
        super.onBackPressed()
    }
}
