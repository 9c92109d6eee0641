/*
 * Shows a progress spinner while consent is gathered, then hands off to the next step of app
 * launch. onCreate starts the consent check through authenticationHelper and stores the flag it
 * returns in doAuth. Three outcomes continue the launch: a failure, a policy map later delivered
 * to the callback registered on consentSdkApi, or a RESULT_OK answer to request code 1000. Each
 * applies the analytics choice, then passes continueAuthFlowIntent and doAuth to launchIntent
 * before finishing. Any other activity result finishes without continuing the launch.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.ConsentAuthHelper
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.consentsdkapi.ConsentCallback
import com.minonia.consentsdkapi.ConsentCompletion
import javax.inject.Inject

class  ConsentConnectingActivity: AppCompatActivity() {

    @Inject
    lateinit var analytics: AnalyticsService

    @Inject
    lateinit var intentActivityManager: NativeIntegration

    @Inject
    lateinit var consentSdkApi: ConsentCallback

    @Inject
    lateinit var authenticationHelper: ConsentAuthHelper

    private var progressbar: ProgressBar? = null
    private var continueAuthFlowIntent: Intent? = null
    private var doAuth = false

    /**
     * Injects this activity's dependencies.
     */
    fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    /**
     * Hides the spinner and forwards the saved intent together with doAuth, then closes this
     * screen. The intent stays null if the launching intent had no "continue_auth_flow_intent"
     * extra.
     */
    private fun finishAndContinueAppLaunch() {
        progressbar?.visibility = View.GONE
        intentActivityManager.launchIntent(continueAuthFlowIntent, doAuth)
        finish()
    }

    /**
     * Update analytics tagging with the consent settings for setOptOut
     */
    private fun updateAnalyticsTagging(selectedPolicyMap: Map<String, Boolean>?) {
        // Opt-out is the inverse of the analytics consent, so a map holding ANALYTICS_DATA_COLL to
        // false leads to setOptOut(true). A null map, or one without that key such as the empty
        // map sent on failure, leaves the setting untouched.
        if (selectedPolicyMap != null && selectedPolicyMap.containsKey(ANALYTICS_POLICY_TYPE)) {
            analytics.setOptOut(selectedPolicyMap[ANALYTICS_POLICY_TYPE]?.let { !it })
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (CONSENT_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            updateAnalyticsTagging(data?.getSerializableExtra(INTENT_EXTRA_SELECTED_POLICY_MAP)
                    as Map<String, Boolean>)
            finishAndContinueAppLaunch()
        } else {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shared end point for both outcomes of the consent check started in onCreate.
     */
    internal fun onConsentFetchResult(selectedPolicyMap: Map<String, Boolean>) {
        updateAnalyticsTagging(selectedPolicyMap)
        finishAndContinueAppLaunch()
    }

    @SuppressLint("MissingInflatedId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before anything in
        // this method uses them.
        inject()
        superOnCreate(savedInstanceState)
        setContentView(R.layout.consent_connecting_layout)

        progressbar = findViewById<ProgressBar>(R.id.progressSplash)?.apply {
            visibility = View.VISIBLE
        }
        continueAuthFlowIntent =
            intent.extras?.getParcelableCompat(
                "continue_auth_flow_intent",
                Intent::class.java
            ) as? Intent
        // doAuth takes the helper's return value here, and finishAndContinueAppLaunch reads it
        // once a completion arrives.
        doAuth =
            authenticationHelper.authenticateWithConsent(intent.getBooleanExtra(
                "no_auth_if_succeed_earlier",
                false
            ), object : ConsentCompletion {
                override fun onFailure() {
                    onConsentFetchResult(emptyMap())
                }

                override fun onSuccess() {
                    // Success only registers a callback; the launch continues when consentSdkApi
                    // delivers the selected policy map to it.
                    consentSdkApi.setCallback { selectedPolicyMap ->
                        onConsentFetchResult(selectedPolicyMap as Map<String, Boolean>)
                    }
                }
            })
    }

    fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    companion object {
        const val CONSENT_REQUEST_CODE = 1000
        const val ANALYTICS_POLICY_TYPE = "ANALYTICS_DATA_COLL"
        const val INTENT_EXTRA_SELECTED_POLICY_MAP = "selectedPolicyMap"
    }
}
