/*
 * Hosts a Pwa view fragment and serves as its host. onCreate runs the base setup, then takes the
 * feature model from geniusConfigurable and fills in the deep-link model and detail model read
 * from the launch extras, plus the version string. If the model has a dashboard URL, the activity
 * sets its layout and puts the fragment in place. As host it finishes on back requests and shows
 * an error dialog on exceptions; its download, share and bottom-bar callbacks do nothing. On
 * destroy it requests a vault sync. Both lateinit fields must be set before onCreate or onDestroy,
 * or reading them throws.
 */
package com.minonia.android.features.genius

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.extensions.showErrorDialog
import com.minonia.android.genius.PwaFeatureProvider
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaHostInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDetailModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView
import java.io.InputStream

class GeniusActivity : BaseActivity(), PwaHostInterface {

    lateinit var geniusConfigurable: PwaFeatureProvider
    lateinit var vaultSyncManager: VaultSyncManager


    /**
     * Returns the object stored under DEEPLINK_MODEL. The result is null when there are no extras,
     * when the key is missing, or when the safe cast rejects a value of another type.
     */
    fun getDeepLinkModel(): PwaDeepLinkModel? =
            if (extras != null && (extras.containsKey(DEEPLINK_MODEL))) {
                extras.getParcelableCompat(DEEPLINK_MODEL, PwaDeepLinkModel::class.java) as? PwaDeepLinkModel
            } else null

    /**
     * Computed anew on each read. A model exists only when extras carry a "content_token"; mime
     * type, repository and style may each be null.
     */
    internal val pwaDetailViewModel: PwaDetailModel?
        get() {
            if (extras != null && extras.getString("content_token") != null) {
                val contentToken = extras.getString("content_token")
                val mimeType = extras.getString("mime_type")
                val repository = extras.getString("repository")
                val geniusStyle = extras.getString("genius_style")
                return PwaDetailModel(mimeType, contentToken, repository, geniusStyle)
            }
            return null
        }

    fun displayGeniusFragment() {
        // The cast is unchecked, so it throws if the provider returns anything other than a
        // PwaFeatureModel.
        val pwaFeatureModel = geniusConfigurable.getPwaFeatureModel() as PwaFeatureModel
        pwaFeatureModel.deepLinkModel = getDeepLinkModel()
        pwaFeatureModel.pwaDetailModel = pwaDetailViewModel
        pwaFeatureModel.version = getString(R.string.genius_version)
        // With no dashboard URL, showView is never called, so this activity sets no layout and
        // adds no fragment.
        if (pwaFeatureModel.dashboardUrl != null) {
            showView(PwaView.newInstance(pwaFeatureModel, this))
        }
    }


    /**
     * onCreate calls this before displayGeniusFragment, so the base activity is set up before the
     * model is read.
     */
    fun geniusActivitySuperOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    fun geniusActivitySuperOnDestroy() {
        super.onDestroy()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        geniusActivitySuperOnCreate(savedInstanceState)
        displayGeniusFragment()
    }

    public override fun onDestroy() {
        geniusActivitySuperOnDestroy()
        // Runs after the base onDestroy, so a sync is requested each time the activity is
        // destroyed.
        vaultSyncManager.requestSync()
    }

    override fun downloadFiles(fileInfo: List<Pair<String, String>>, contentToken: String?) {}

    override fun shareFiles(fileInfo: List<Pair<String, String>>, contentToken: String?, channelId: String?, activity: FragmentActivity) {}

    override fun downloadCollection(storyIds: List<String>, contentToken: String?) {}

    override fun shareCollection(storyId: String, contentToken: String?, channelId: String?, activity: FragmentActivity) {}

    override fun hideBottomBar(hide: Boolean) {}

    /**
     * Finishes the activity passed in by the Pwa side, which is not necessarily this one.
     */
    override fun handleBackRequest(activity: FragmentActivity) {
        log.b(LOG_TAG, "handleBackRequest")
        activity.finish()
    }

    /**
     * The exception may be reported off the main thread, so the dialog is posted to the UI thread.
     * The PwaException itself is not inspected.
     */
    override fun handleException(activity: FragmentActivity, pwaException: PwaException) {
        activity.runOnUiThread {
            activity?.let { handleExceptionAction(this, activity) }
        }

    }

    // Falls back to the interface's default implementation.
    override fun getThumbnail(repository: String, uuid: String, contentToken: String, size: String): InputStream? =
            super.getThumbnail(repository, uuid, contentToken, size)

    @SuppressLint("CommitTransaction")
    internal fun showView(fragment: Fragment) {
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(R.style.ToolBarTheme)
        setContentView(R.layout.all_files_activity)
        WindowInsetsUtils.applyInsetsById(this, R.id.main_layout)
        supportActionBar?.hide()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, null)
        // Commits even if the state has already been saved; in that case the fragment swap can be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss()
        changeStorageMeterBarVisibility(View.GONE)
    }


    companion object {


        private val LOG_TAG = "GeniusActivity"
        const val DEEPLINK_MODEL = "deepLinkModel"
        /**
         * Uses this activity's dialogFactory. The dialog's button cancels the dialog and finishes
         * the activity that reported the error.
         */
        private fun handleExceptionAction(geniusActivity: GeniusActivity, activity: FragmentActivity) {
            val dialogFactory = geniusActivity.dialogFactory
            dialogFactory.showErrorDialog(activity) { dialog, _ ->
                dialog.cancel()
                activity.finish()
            }
        }
    }
}
