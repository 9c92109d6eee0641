/*
 * Runs the progress screen shown while authentication is in progress, and sends the user on once
 * authenticationPresentable reports an outcome. onCreate either finishes straight into setup or
 * builds the layout and hands this activity to the presenter as both view and navigator. The
 * presenter then calls back into navigateToProvisioning, navigateToStaticOfferScreen or showError.
 * Error dialogs use this activity as their click listener. The offer-screen launcher and the back
 * callback are registered during onCreate, and any result from the offer screen ends in setup and
 * finish.
 */
package com.minonia.android.authentication.att.ui.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.input.internal.OpenTransition
import com.att.personalcloud.R
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.databinding.AuthAttProgressBinding
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.authentication.att.ui.AttUiNavigator
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Inject
import javax.inject.Provider

class AuthenticationActivity :
    AppCompatActivity(),
    AuthenticationNavigator,
    DialogInterface.OnClickListener {

    companion object {
        private const val LOG_TAG = "AuthenticationActivity"
    }

    @Inject
    lateinit var authAttDialogFactory: AttUiNavigator

    @Inject
    lateinit var authAttConfiguration: AttAuthSettings

    @Inject
    lateinit var authenticationPresentable: AuthenticationPresentable

    @Inject
    lateinit var attCloudSetup: AttSetupController

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var build: SdkVersion

    @Inject
    lateinit var hapticFeedbackProvider: Provider<AccessibilityHaptics>

    private var isDarkThemeEnabled: Boolean = false

    /**
     * Inflated on first read, which is setContentView in onCreate; initLayout and the tint step
     * reuse that same instance.
     */
    private val binding: AuthAttProgressBinding by lazy {
        AuthAttProgressBinding.inflate(layoutInflater)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before inject(), so no injected field may be read until after the
        // next line.
        superOnCreate(savedInstanceState)
        inject()
        setContentView(binding.root)

        val isOobeEnabled = authAttConfiguration.isRetryable
        log.debug(
            LOG_TAG,
            "isCloudInOOBEFeatureEnabled() $isOobeEnabled",
        )

        // Must run before initLayout and the tint step below, since both read isDarkThemeEnabled.
        isDarkThemeEnabled = attCloudSetup.showDialog(this)
        // Example: with isRetryable false and setup done, the screen is never laid out and the
        // activity hands off to setup. In every other combination the layout is built and the
        // presenter takes over.
        if (!isOobeEnabled && attCloudSetup.isSetupDone()) {
            attCloudSetup.startSetup(this)
            finish()
        } else {
            initLayout()
            hapticFeedbackProvider.get().startVibration()
            authenticationPresentable.onViewChanged(this, this)
        }

        // finish() does not return early, so on the setup-done path the window flags and tint are
        // still applied after finishing.
        if (attCloudSetup.isSetupDone()) {
            val window = getWindow()
            attCloudSetup.applyWindowFlags(window)
            if (isDarkThemeEnabled) {
                resources?.let {
                    binding.progressBar.indeterminateTintList = ColorStateList.valueOf(
                        it.getColor(R.color.progress_color_in_dark_mode, null),
                    )
                }
            }
        }
        // Reading launcherForStaticOfferScreen registers a new launcher on each read, so it is
        // read once here, during creation, as activity-result registration requires.
        staticOfferScreenLauncher = launcherForStaticOfferScreen
        // The getter builds a new callback on each read, and this is its only read; the callback
        // is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    internal fun initLayout() {
        // The background is only recolored for the dark-theme, setup-not-done case. When setup is
        // done the window flags from onCreate apply instead.
        if (isDarkThemeEnabled && !attCloudSetup.isSetupDone()) {
            resources?.let {
                binding.glifLayout.setBackgroundColor(it.getColor(R.color.activity_background, null))
            }
        }
        // Header, icon and description are only filled in before setup is done; otherwise only the
        // progress bar is shown.
        if (!attCloudSetup.isSetupDone()) {
            val headerMixin = binding.glifLayout.getMixin(com.google.android.setupdesign.template.HeaderMixin::class.java).apply {
                setText(getString(R.string.application_label))
                if (isDarkThemeEnabled) {
                    resources?.let {
                        getTextView().setTextColor(it.getColor(R.color.text_color_in_dark_mode, null))
                    }
                }
            }

            // Hides the header text from accessibility services, so screen readers skip the app
            // label.
            headerMixin.getTextView().importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO

            binding.glifLayout.getMixin(com.google.android.setupdesign.template.IconMixin::class.java).apply {
                setIcon(R.drawable.client_app_logo)
            }

            binding.progressDescription.visibility = View.VISIBLE
            binding.progressDescription.text = getString(R.string.att_authenticating_user)
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        // The presenter is given this activity before the superclass is torn down.
        authenticationPresentable.attachView(this)
        superOnDestroy()
    }

    internal fun superOnDestroy() {
        (hapticFeedbackProvider.get()).stopVibration()
        super.onDestroy()
    }

    override fun navigateToProvisioning(intent: Intent) {
        log.debug(LOG_TAG, "navigateToProvisioning $intent")
        startActivity(intent)
        // Called right after startActivity so the override applies to this transition. finish()
        // then removes this screen, so back from provisioning does not return here.
        performNoAnimation()
        finish()
    }

    override fun showError(statusCode: Int, errorCode: Int) {
        log.error(LOG_TAG, "showError(%d, %d)", statusCode, errorCode)
        // Passes this activity as the dialog's click listener, so a tap on the dialog lands in
        // onClick below.
        authAttDialogFactory.onAuthenticationResult(
            this,
            statusCode,
            errorCode,
            this,
        )
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        log.debug(LOG_TAG, "onClick(%d)", which)
        // The button index is only logged; any button restarts authentication.
        authenticationPresentable.startAuthentication()
    }

    // Switches to the next screen without a transition animation.
    @SuppressLint("NewApi")
    private fun performNoAnimation() {
        // Below that level, overridePendingTransition with zero resources means no enter or exit
        // animation.
        if (SdkVersion.isAtLeastUpsideDownCake()) {
            OpenTransition.disable(this)
        } else {
            @Suppress("Deprecation")
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Set only in onCreate; launching before then throws because the lateinit is still
     * uninitialized.
     */
    lateinit var staticOfferScreenLauncher: ActivityResultLauncher<Intent>

    val launcherForStaticOfferScreen: ActivityResultLauncher<Intent>
        get() = registerForActivityResult(StartActivityForResult()) { result ->
            handleActivityResult()
        }

    /**
     * The result is ignored, so OK and canceled both lead to setup and finish.
     */
    fun handleActivityResult() {
        attCloudSetup.startSetup(this)
        finish()
    }

    override fun navigateToStaticOfferScreen(intent: Intent) {
        log.debug(LOG_TAG, " navigating to static offer screen now")
        // The activity is not finished here, since it must stay alive to receive the result in
        // handleActivityResult.
        staticOfferScreenLauncher.launch(intent)
        performNoAnimation()
    }

    val onBackPressedCallback: OnBackPressedCallback
        get() = object : OnBackPressedCallback(
            true,
        ) {
            override fun handleOnBackPressed() {
                // Because this callback is enabled, the default finish on back does not run;
                // closing is left to the presenter.
                authenticationPresentable.onCancel()
            }
        }
}
