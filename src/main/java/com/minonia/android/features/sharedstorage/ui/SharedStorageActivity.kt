/*
 * Hosts the shared storage screen and answers the PWA host callbacks. Several of those callbacks
 * are left empty. On every start, loadView creates an eligibility progress dialog and asks the
 * shared storage service to open the view for the deep link model taken from the intent extras. A
 * successful result reaches showView no sooner than MIN_PROGRESS_MS after loading began; this uses
 * a main-looper handler. showView passes the progress dialog to the dialog factory's showDialog
 * and attaches the fragment only once. A failed result instead passes the throwable to the
 * factory's showError.
 */
package com.minonia.android.features.sharedstorage.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.extensions.showErrorDialog
import com.minonia.android.features.sharedstorage.SharedStorageDialogs
import com.minonia.android.features.sharedstorage.SharedStorageService
import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaHostInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mockable.android.os.LooperWrapper
import com.minonia.mockable.android.os.MessageWrapper
import java.io.InputStream
import javax.inject.Provider

class SharedStorageActivity : AbstractLauncherActivity(), PwaHostInterface {

    companion object {
        const val DEEPLINK_MODEL = "deepLinkModel"
        private val LOG_TAG = "SharedStorageActivity"
        /**
         * Minimum time, in milliseconds, from the start of loadView to showView; getDeltaTime
         * subtracts the elapsed time from this.
         */
        private const val MIN_PROGRESS_MS: Int = 1000
    }

    lateinit var sharedStorageDialogFactory: SharedStorageDialogs
    lateinit var sharedStorageServiceProvider: Provider<SharedStorageService>
    lateinit var looperUtils: MessageWrapper
    lateinit var handlerFactory: LooperWrapper

    /**
     * Bound to the main looper, so delayed showView calls run on the UI thread; first created when
     * a fast load needs a delay.
     */
    internal val handler: Handler by lazy {
        // Reading the injected collaborators fails fast if they were not set
        val factory = handlerFactory
        val utils = looperUtils
        Handler(Looper.getMainLooper())
    }

    /**
     * Replaced by a new dialog on each loadView call, so on each onStart.
     */
    private var eligibilityProgressDialog: Dialog? = null

    override fun setUpViews(type: AuthResponseStage?, needScroll: Boolean) {}

    override fun refreshViews(needScroll: Boolean) {}

    @SuppressLint("MissingSuperCall")
    public override fun onStart() {
        // The parent's onStart runs through superOnStart, which is why the missing-super lint
        // check is suppressed.
        superOnStart()
        loadView()
    }

    override fun shareFiles(
        fileInfo: List<Pair<String, String>>,
        recipients: String?,
        message: String?,
        activity: FragmentActivity
    ) {
    }

    override fun downloadFiles(fileInfo: List<Pair<String, String>>, targetUuid: String?) {
    }

    override fun shareCollection(
        storyId: String,
        title: String?,
        ownerId: String?,
        activity: FragmentActivity
    ) {
    }

    override fun downloadCollection(storyIds: List<String>, targetUuid: String?) {
    }

    override fun hideBottomBar(hide: Boolean) {
    }

    override fun getThumbnail(
        thumbnailId: String,
        thumbFidelity: String,
        id: String,
        attributeRefName: String
    ): InputStream? {
        return super.getThumbnail(thumbnailId, thumbFidelity, id, attributeRefName)
    }

    override fun handleBackRequest(activity: FragmentActivity) {
        log.d(LOG_TAG, "handleBackRequest")
        // Finishes the activity passed in, which need not be this one.
        activity.finish()
    }

    override fun handleException(activity: FragmentActivity, pwaException: PwaException) {
        // Wrapped in runOnUiThread because the exception may be reported off the main thread;
        // listener type 0 makes a button press cancel the dialog and finish the activity.
        activity.runOnUiThread {
            dialogFactory.showErrorDialog(
                activity,
                DialogClickListener(activity, 0)
            )
        }
    }

    override fun setDefaultActionBar() {
        supportActionBar?.hide()
        mToolbar.visibility = View.GONE
    }

    fun getDeepLinkModel(): PwaDeepLinkModel? {
        // Yields null when there are no extras, the key is absent, or the stored value is not a
        // PwaDeepLinkModel.
        return if (extras != null && extras.containsKey(DEEPLINK_MODEL))
            extras.getParcelableCompat(DEEPLINK_MODEL, PwaDeepLinkModel::class.java) as? PwaDeepLinkModel
        else
            null
    }

    fun loadView() {
        log.d(LOG_TAG, "loadView()")
        val startTime = System.currentTimeMillis()
        eligibilityProgressDialog = sharedStorageDialogFactory.createEligibilityDialog(this)

        // Success needs both a fragment and no throwable; a fragment delivered together with a
        // throwable still takes the error path.
        sharedStorageServiceProvider.get().openSharedStorageView(getDeepLinkModel(), this) { fragment, throwable ->
            if (fragment != null && throwable == null) {
                val delta = getDeltaTime(startTime)
                log.d(LOG_TAG, "loadView(), delta: %dms", delta)
                // Example: a result after 300 ms gives delta 700, so showView is posted 700 ms
                // later; a result after 1200 ms gives -200 and runs at once.
                if (delta > 0) {
                    handler.postDelayed({ showView(fragment) }, delta)
                } else {
                    showView(fragment)
                }
            } else {
                sharedStorageDialogFactory.showDialog(this, eligibilityProgressDialog)
                sharedStorageDialogFactory.showError(this, throwable)
            }
        }
    }

    /**
     * Turns negative once more than MIN_PROGRESS_MS has elapsed.
     */
    internal fun getDeltaTime(startTime: Long): Long = MIN_PROGRESS_MS - (System.currentTimeMillis() - startTime)

    @SuppressLint("CommitTransaction")
    internal fun showView(fragment: Fragment) {
        sharedStorageDialogFactory.showDialog(this, eligibilityProgressDialog)

        // Inflates the layout and adds the fragment only if the container holds no fragment, so a
        // later onStart keeps the existing one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            setContentView(R.layout.all_files_activity)
            setActionBarTitle(getString(R.string.shared_storage_screen_title))
            setHomeActionBar()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment, null)
            // Allows state loss because a delayed call may arrive after the activity's state was
            // saved, when a plain commit would throw.
            transaction.commitAllowingStateLoss()
        }
    }

    internal fun superOnStart() {
        super.onStart()
    }
}
