/*
 * Shows a progress screen while an account is provisioned, and hands every flow decision to
 * provisioningPresentable. onCreate injects dependencies, inflates the layout, takes the
 * dark-theme flag from attCloudSetup.showDialog and registers five result launchers. It then
 * passes the launching intent to the presenter. The presenter drives the screen back through the
 * SetupFlowNavigator methods (navigateTo..., showError, updateStatusMessage). Each launcher's
 * callback tags its result with a fixed request code and routes it through handleActivityResult
 * back to the presenter, and a click on any error dialog button restarts the presenter through
 * onStart.
 */
package com.minonia.android.authentication.att.ui.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.google.android.setupdesign.template.HeaderMixin
import com.google.android.setupdesign.template.IconMixin
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.databinding.AuthAttProgressBinding
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.AttUiNavigator
import com.minonia.android.authentication.att.ui.presenter.ProvisioningPresentable
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity
import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity
import com.minonia.android.util.Logger2
import com.minonia.auth.wl.utils.QueryMap
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

/**
 * Implements DialogInterface.OnClickListener so it can pass itself as the listener for the dialogs
 * opened in showError(Int).
 */
class ProvisioningActivity : AppCompatActivity(), SetupFlowNavigator, DialogInterface.OnClickListener {

    companion object {
        /**
         * The launcher callbacks below repeat these values as literals, so a change here must be
         * made there too; mismatch-screen results are reported with 1222, the value of
         * REQUEST_CODE_USER_CANCELLED.
         */
        const val DATA_CLASS_SELECTION_REQUEST_CODE = 1223
        private val LOG_TAG = "ProvisioningActivity"
        const val LAUNCH_WEBUI_ACTIVITY_REQUEST_CODE = 1226
        const val PLAN_SELECTION_REQUEST_CODE = 1221
        const val REQUEST_CODE_USER_CANCELLED = 1222
        const val UNLIMITED_UPSELL_REQUEST_CODE = 1225
        /**
         * Set to true only by navigateToUnlimitedUpsellFlow, which is how
         * StorageSelectionFlowActivity receives the upsell flag.
         */
        const val UPSELL_KEY = "upsell"

        /** Forwards a data class selection result the way the launcher's callback does. */
        @JvmStatic
        fun handleDataClassSelectionResult(activity: ProvisioningActivity, result: ActivityResult) {
            activity.handleActivityResult(DATA_CLASS_SELECTION_REQUEST_CODE, result.resultCode, result.data)
        }
    }

    /**
     * This class assigns none of these fields except the launchers, so inject() must run before
     * any of them is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var attCloudSetup: AttSetupController

    lateinit var authAttConfiguration: AttAuthSettings

    lateinit var authAttDialogFactory: AttUiNavigator

    /**
     * Assigned in onCreate, because registerForActivityResult has to be called before the activity
     * reaches STARTED.
     */
    lateinit var authWebUiActivityLauncher: ActivityResultLauncher<Intent>

    lateinit var dataclassSelectionActivityLauncher: ActivityResultLauncher<Intent>

    lateinit var hapticFeedbackProvider: Provider<AccessibilityHaptics>

    lateinit var intentFactory: IntentFactory
    /**
     * Set from attCloudSetup.showDialog in onCreate before initLayout reads it, so the colour
     * choices in initLayout depend on that call order.
     */
    private var isDarkThemeEnabled = false

    lateinit var log: Logger2

    lateinit var msisdnMismatchActivityLauncher: ActivityResultLauncher<Intent>

    lateinit var provisioningPresentable: ProvisioningPresentable

    lateinit var storageSelectionActivityLauncher: ActivityResultLauncher<Intent>

    lateinit var storageSelectionForUpsellActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * First used by setContentView in onCreate, after super.onCreate, so layoutInflater is
     * available by then.
     */
    private val binding by lazy { AuthAttProgressBinding.inflate(layoutInflater) }

    /**
     * True only for 1023, 1024 and 1029; for example, showError(1024) opens
     * MsisdnMismatchActivity, while showError(1000) goes to the dialog factory.
     */
    private fun shouldShowMsisdnMismatchActivity(i: Int): Boolean {
        return i == 1023 || i == 1024 || i == 1029
    }

    override fun showError(i: Int) {
        log.d(LOG_TAG, "showError(%d)", i)
        if (shouldShowMsisdnMismatchActivity(i)) {
            msisdnMismatchActivityLauncher.launch(Intent(this, MsisdnMismatchActivity::class.java))
        } else {
            // Passes this as the click listener, so a dialog button press comes back through
            // onClick and restarts the presenter.
            authAttDialogFactory.onProvisioningResult(this, i, this)
        }
    }

    /**
     * String overload used for error codes given as text; it passes no listener, so nothing
     * restarts the presenter from here.
     */
    fun showError(statusCode: String) {
        log.d(LOG_TAG, "showError $statusCode")
        authAttDialogFactory.onProvisioningError(this, statusCode)
    }

    fun getLauncherForAuthWebUiActivity(): ActivityResultLauncher<Intent> {
        // Every result from this launcher reaches the presenter tagged 1226, matching
        // LAUNCH_WEBUI_ACTIVITY_REQUEST_CODE.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1226, result.resultCode, result.data)
        }
    }

    fun getLauncherForDataclassSelectionActivity(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1223, result.resultCode, result.data)
        }
    }

    fun getLauncherForMsisdnMismatchActivity(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1222, result.resultCode, result.data)
        }
    }

    fun getLauncherForStorageSelectionActivity(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1221, result.resultCode, result.data)
        }
    }

    fun getLauncherForStorageSelectionUpsellActivity(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1225, result.resultCode, result.data)
        }
    }

    /**
     * Enabled from the start, so it takes every back press and the default finish never runs; the
     * press instead re-binds this activity to the presenter.
     */
    fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val provisioningActivity = this@ProvisioningActivity
                provisioningActivity.provisioningPresentable.bindActivity(provisioningActivity)
            }
        }
    }

    /**
     * All five launcher callbacks and handleDataClassSelectionResult meet here, so the presenter
     * tells results apart only by requestCode.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        log.info(LOG_TAG, "onActivityResult(%d, %d, %s)", requestCode, resultCode, intent)
        provisioningPresentable.handleActivityResult(this, requestCode, resultCode, intent)
    }

    internal fun initLayout() {
        // The background is recoloured only when dark theme is on and setup is not yet done.
        if (isDarkThemeEnabled && !attCloudSetup.isSetupDone()) {
            val resources: Resources? = getResources()
            if (resources != null) {
                val backgroundColor = resources.getColor(R.color.activity_background, null)
                binding.glifLayout.setBackgroundColor(backgroundColor)
            }
        }
        // Header text, icon and description are set only before setup is done; after that the
        // layout keeps its defaults.
        if (!attCloudSetup.isSetupDone()) {
            val template = binding.glifLayout.getMixin(HeaderMixin::class.java)
            template.setText(getString(R.string.application_label))
            if (isDarkThemeEnabled) {
                val resources: Resources? = getResources()
                if (resources != null) {
                    val color = resources.getColor(R.color.text_color_in_dark_mode, null)
                    template.textView.setTextColor(color)
                }
            }
            // The header text is not announced separately.
            template.textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.glifLayout.getMixin(IconMixin::class.java).setIcon(R.drawable.client_app_logo)
            binding.progressDescription.visibility = View.VISIBLE
            binding.progressDescription.text = getString(R.string.att_provisioning_account)
        }
    }

    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    override fun navigateToDataClassSelectionActivity() {
        authAttConfiguration.javaClass
        intentFactory.javaClass
        dataclassSelectionActivityLauncher.launch(Intent(this, AttDataClassSelectionActivity::class.java))
    }

    /**
     * StorageSelectionFlowActivity reads the msisdn under "authentication_msisdn" and the header
     * value, unchanged, under "authentication_token".
     */
    override fun navigateToStorageFlow(msisdn: String, authHeaderValue: String) {
        log.info(LOG_TAG, "navigateToStorageFlow(), msisdn: %s ", msisdn)
        authAttConfiguration.javaClass
        intentFactory.javaClass
        val intent = Intent(this, StorageSelectionFlowActivity::class.java)
        authAttConfiguration.javaClass
        intent.putExtra("authentication_msisdn", msisdn)
        authAttConfiguration.javaClass
        intent.putExtra("authentication_token", authHeaderValue)
        storageSelectionActivityLauncher.launch(intent)
    }

    override fun navigateToUnlimitedUpsellFlow(lcid: String, authHeaderValue: String) {
        log.info(LOG_TAG, "navigateToUnlimitedUpsellFlow(), lcid: %s ", lcid)
        authAttConfiguration.javaClass
        intentFactory.javaClass
        val intent = Intent(this, StorageSelectionFlowActivity::class.java)
        authAttConfiguration.javaClass
        intent.putExtra("authentication_lcid", lcid)
        authAttConfiguration.javaClass
        // Unlike navigateToStorageFlow, the token is wrapped here; for example, "abc" becomes NWB
        // token="abc" authVersion="1.0".
        intent.putExtra("authentication_token", String.format("NWB token=\"%s\" authVersion=\"1.0\"", authHeaderValue))
        intent.putExtra(UPSELL_KEY, true)
        storageSelectionForUpsellActivityLauncher.launch(intent)
    }

    override fun navigateToWebAuth(msisdn: String) {
        log.info(LOG_TAG, "navigateToWebAuth(), msisdn: %s ", msisdn)
        // The intent is built from this package's name plus ".web_login", and setPackage below
        // keeps it from resolving to another app.
        val createAppIntent = intentFactory.createAppIntent(packageName + ".web_login")
        val hashMap = HashMap<String, String>()
        // "mdn" is left out when msisdn is empty, while "service_type" is always "prepaid".
        if (msisdn.length != 0) {
            hashMap["mdn"] = msisdn
        }
        hashMap["service_type"] = "prepaid"
        hashMap["client_platform"] = authAttConfiguration.clientPlatform
        createAppIntent.setPackage(packageName)
        createAppIntent.putExtra("query_map", QueryMap(hashMap))
        authWebUiActivityLauncher.launch(createAppIntent)
    }

    /**
     * The button id is only logged; every button restarts the presenter the same way.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        log.info(LOG_TAG, "onClick(%d)", i)
        provisioningPresentable.onStart()
    }

    /**
     * The lint warning is suppressed because super.onCreate is reached through superOnCreate.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: super first, then inject, because attCloudSetup is read at showDialog
        // and any earlier read would fail.
        superOnCreate(savedInstanceState)
        inject()
        setContentView(binding.root)
        isDarkThemeEnabled = attCloudSetup.showDialog(this)
        initLayout()
        hapticFeedbackProvider.get().startVibration()
        // The launchers are registered before onActivityRedirect, since the presenter may call a
        // navigate method at once, and each one calls launch on its launcher.
        msisdnMismatchActivityLauncher = getLauncherForMsisdnMismatchActivity()
        authWebUiActivityLauncher = getLauncherForAuthWebUiActivity()
        storageSelectionActivityLauncher = getLauncherForStorageSelectionActivity()
        storageSelectionForUpsellActivityLauncher = getLauncherForStorageSelectionUpsellActivity()
        dataclassSelectionActivityLauncher = getLauncherForDataclassSelectionActivity()
        onBackPressedDispatcher.addCallback(this, getOnBackPressedCallback())
        provisioningPresentable.onActivityRedirect(this, this, intent)
        // Once setup is done, the window flags are applied and, in dark theme, the spinner is
        // tinted; initLayout skipped the header in this case.
        if (attCloudSetup.isSetupDone()) {
            attCloudSetup.applyWindowFlags(window)
            if (isDarkThemeEnabled) {
                val resources: Resources? = getResources()
                if (resources != null) {
                    val color = resources.getColor(R.color.progress_color_in_dark_mode, null)
                    binding.progressBar.indeterminateTintList = ColorStateList.valueOf(color)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        // The presenter is called before super.onDestroy, while the activity is still valid.
        provisioningPresentable.attachView(this)
        superOnDestroy()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onPause() {
        superOnPause()
        // Stops the vibration that onCreate started through the same provider.
        hapticFeedbackProvider.get().stopVibration()
    }

    /**
     * These wrappers run the superclass lifecycle calls, which is why the overrides above carry
     * the MissingSuperCall suppression.
     */
    internal fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    internal fun superOnDestroy() {
        super.onDestroy()
    }

    internal fun superOnPause() {
        super.onPause()
    }

    override fun updateStatusMessage() {
        if (!attCloudSetup.isSetupDone()) {
            // runOnUiThread runs the update at once on the main thread and posts it from any other
            // thread, so the presenter may call this from any thread.
            runOnUiThread {
                binding.progressDescription.text = getString(R.string.att_loading_please_wait)
            }
        }
    }
}
