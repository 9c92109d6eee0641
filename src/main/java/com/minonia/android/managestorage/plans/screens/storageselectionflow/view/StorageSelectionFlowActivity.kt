/*
 * Implements StorageSelectionFlowView so that the fragments it hosts can open web pages, show
 * dialogs and end the flow through it, since they cast their activity to that interface. Every
 * screen goes into the single manage_storage_flow_container. Only web pages are pushed on the back
 * stack, and onBack relies on that to tell a page from the offer. The intent's extras pick the
 * first screen and carry the authentication values that the fragments read through the getters.
 */
package com.minonia.android.managestorage.plans.screens.storageselectionflow.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog
import com.minonia.android.managestorage.plans.dialogs.ManageStorageProgressDialog
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment
import com.minonia.android.managestorage.plans.screens.webview.WebViewFragment
import com.minonia.android.util.Logger

/**
 * Hosts the storage selection flow: the plan offer (or the static offer, or the unlimited upsell)
 * and the web pages it opens. The caller learns the outcome from the result: RESULT_OK once a plan
 * is bought, RESULT_CANCELED when the flow is skipped, with "back_flag_key" set when the user
 * backed out.
 */
class StorageSelectionFlowActivity : AppCompatActivity(), StorageSelectionFlowView {

    /**
     * These four fields are filled by DependencyInjector.inject in onCreate; touching any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var log: Logger

    lateinit var manageStorageConfiguration: ManageStorageConfiguration

    lateinit var setupModeHelper: StorageSetupCallback

    lateinit var permissionManager: PermissionRequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so restored fragments find the fields set.
        DependencyInjector.inject(this, this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.manage_storage_selection_flow_activity)
        // Window flags are applied only when setup reports complete; otherwise the window is left
        // as the layout set it.
        if (setupModeHelper.isSetupComplete()) {
            setupModeHelper.applyWindowFlags(window)
        }
        // The callback is tied to this activity's lifecycle and enabled from the start, so every
        // back press goes to onBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
        // A recreated activity keeps the fragments it already shows.
        if (savedInstanceState == null) {
            // For example, should_show_static_offer=true starts StaticOfferScreenFragment, and a
            // missing or false extra starts StorageSelectionFragment.
            val firstScreen: Fragment =
                if (getStaticOfferExtra()) StaticOfferScreenFragment() else StorageSelectionFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.manage_storage_flow_container, firstScreen, FLOW_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * A web page opened from the flow is closed first; only from the offer itself does back leave
     * the flow.
     */
    private fun onBack() {
        // The first screen is not added to the back stack. With one web page open the count is 1
        // and back pops to the offer; at 0 the flow ends.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            log.d(TAG, "flow left with back")
            // Unlike skipFlow, the back path adds the back flag, so the caller can tell the two
            // cancellations apart.
            setResult(Activity.RESULT_CANCELED, Intent().putExtra(BACK_FLAG_KEY, true))
            finish()
        }
    }

    override fun confirmPurchase() {
        log.d(TAG, "confirmPurchase")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun skipFlow() {
        log.d(TAG, "skipFlow")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showAccountInRetryModeDialog() {
        showMessageDialog(R.string.manage_storage_account_in_retry_mode_title,
            R.string.manage_storage_account_in_retry_mode_message, "AccountInRetryModeDialog")
    }

    override fun showUpdateFailedDialog() {
        showMessageDialog(R.string.manage_storage_upgrade_failed_title,
            R.string.manage_storage_upgrade_failed_message, "UpdateFailedDialog")
    }

    private fun showMessageDialog(titleRes: Int, messageRes: Int, tag: String) {
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so the
        // message is dropped when the activity is finishing or its state is already saved.
        if (isFinishing || supportFragmentManager.isStateSaved) {
            return
        }
        ManageStorageMessageDialog().apply {
            arguments = Bundle().apply {
                putString("dialog_title_key", getString(titleRes))
                putString("dialog_message_key", getString(messageRes))
            }
        }.show(supportFragmentManager, tag)
    }

    /**
     * Opens the page over the offer and keeps the offer underneath, so back returns to it.
     */
    override fun loadWebView(url: String, sfdcId: String) {
        val webViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url_key", url)
                putString("title_key", sfdcId)
                // Because of the &&, startSetup runs only when setup is complete; before that,
                // dark_mode is false and startSetup is not called.
                putBoolean("dark_mode", setupModeHelper.isSetupComplete() && setupModeHelper.startSetup(this@StorageSelectionFlowActivity))
            }
        }
        // Each page opened adds its own entry, so two pages opened in a row need two back presses
        // to reach the offer.
        supportFragmentManager.beginTransaction()
            .replace(R.id.manage_storage_flow_container, webViewFragment, WEB_VIEW_FRAGMENT_TAG)
            .addToBackStack(WEB_VIEW_FRAGMENT_TAG)
            .commit()
    }

    override fun showProgressDialog() {
        // The tag lookup keeps a second call from adding another dialog while one is attached, and
        // the state check avoids the show-after-save exception.
        if (supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) == null && !supportFragmentManager.isStateSaved) {
            ManageStorageProgressDialog().show(supportFragmentManager, PROGRESS_DIALOG_TAG)
        }
    }

    /**
     * Allowing state loss lets the dialog be hidden even after the state is saved; when no dialog
     * is attached, this does nothing.
     */
    override fun hideProgressDialog() {
        (supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? ManageStorageProgressDialog)
            ?.dismissAllowingStateLoss()
    }

    /**
     * These getters read the launching intent; an absent extra gives false for the flags and null
     * for the strings.
     */
    override fun getStaticOfferExtra(): Boolean = intent.getBooleanExtra(STATIC_OFFER_KEY, false)

    override fun getUnlimitedUpsellExtra(): Boolean = intent.getBooleanExtra(UPSELL_KEY, false)

    override fun getToken(): String? = intent.getStringExtra(TOKEN_KEY)

    override fun getMsisdn(): String? = intent.getStringExtra(MSISDN_KEY)

    override fun getLcid(): String? = intent.getStringExtra(LCID_KEY)

    /**
     * The extra keys must match those the launching intent is built with; a renamed key makes its
     * getter fall back to false or null.
     */
    companion object {
        private const val TAG = "StorageSelectionFlowActivity"
        private const val FLOW_FRAGMENT_TAG = "storage_selection_flow_fragment"
        private const val WEB_VIEW_FRAGMENT_TAG = "storage_selection_web_view"
        private const val PROGRESS_DIALOG_TAG = "ManageStorageProgressDialog"
        private const val BACK_FLAG_KEY = "back_flag_key"
        private const val STATIC_OFFER_KEY = "should_show_static_offer"
        private const val UPSELL_KEY = "upsell"
        private const val TOKEN_KEY = "authentication_token"
        private const val MSISDN_KEY = "authentication_msisdn"
        private const val LCID_KEY = "authentication_lcid"
    }
}
