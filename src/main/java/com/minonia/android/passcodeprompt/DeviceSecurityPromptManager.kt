/*
 * Decides, when the showSecureDevicePrompt flag is on, whether to launch the passcode prompt
 * activity on a device with no secure lock screen, and reports lock status to analytics. The
 * decision needs no earlier prompt time or more than 60 days since it, and then the initial sync
 * must be finished with either an earlier prompt on record or a backup_status of 2. So the very
 * first prompt depends on backup_status alone. The new prompt time is saved before the launch is
 * posted to the main looper, which makes later calls within 60 days skip the prompt.
 */
package com.minonia.android.passcodeprompt

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * Analytics dimension key that is set to ENABLED or DISABLED after every check made while the flag
 * is on.
 */
const val NATIVE_SECURITY_METRICS_CUSTOM_DIMENSION = "Native Security Metrics"

class DeviceSecurityPromptManager(
    private val context: Context,
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val preferenceManager: PreferenceManager,
    private val intentFactory: IntentFactory,
    private val preferencesEndPoint: PreferencesApi,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
) {
    
    fun showSecurityPasscodePromptIfNeeded() {
        if (featureManagerProvider.get().isFeatureEnabled("showSecureDevicePrompt")) {
            // After 60 days, if the device is still not secured, remind the user to set a
            // passcode using a dialog with two action buttons, Settings and Close
            if (! isDeviceSecured()) {
                val previousPasscodePromptDate =
                    preferenceManager.getLong3(-1L, "prev_security_passcode_prompt_date")
                val current = System.currentTimeMillis()
                // A value of -1 means no prompt was ever shown, and it passes at once.
                // DAYS.convert truncates, so 61 days and 23 hours gives 61 and passes, while
                // exactly 60 days gives 60 and fails.
                if (previousPasscodePromptDate == -1L || TimeUnit.DAYS.convert(current - previousPasscodePromptDate, TimeUnit.MILLISECONDS) > 60) {
                    log.debug(LOG_TAG, " Minimum duration since last displayed has passed")
                    // The initial backup should have already been done (or the prompt shown once before)
                    // to be sure the end user has already started using the app,
                    // so the dialog is not displayed at the first login.
                    if (preferenceManager.isInitialSyncFinished() && ((preferenceManager.getLong3(-1L, "prev_security_passcode_prompt_date") != -1L) || (preferencesEndPoint.getInt2(
                            "backup_status"
                        ) == 2))
                    ) {
                        // Saved before the delayed launch, so the 60-day window restarts even if
                        // the activity starts later.
                        preferenceManager.saveLong(System.currentTimeMillis(), "prev_security_passcode_prompt_date")
                        log.debug(LOG_TAG, " Can show security prompt")
                        val intent = intentFactory.createIntent("com.att.personalcloud.SECURITY_PASSCODE_PROMPT_ACTION", false)
                        // Needed because starting an activity from a Context that is not an
                        // Activity requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Runs on the main looper after 500 ms, so this method returns, and logs
                        // "Displayed", before the activity actually starts.
                        Handler(Looper.getMainLooper()).postDelayed({
                            context.startActivity(intent)
                        }, 500L)
                        log.debug(LOG_TAG, " Displayed security prompt dialog")
                    }
                } else {
                    log.debug(LOG_TAG, " Minimum duration since last displayed has not passed")
                }
            }
            // Runs whenever the flag is on, whether or not a prompt was shown, and queries the
            // keyguard again.
            analyticsService.setCustomDimension(NATIVE_SECURITY_METRICS_CUSTOM_DIMENSION,
                                                if (isDeviceSecured()) "ENABLED" else "DISABLED")
        }
    }

    /**
     * Returns KeyguardManager.isDeviceSecure, which is true when a PIN, pattern or password
     * protects the device, and logs the result on every call.
     */
    fun isDeviceSecured(): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isDeviceSecure) {
            log.debug(LOG_TAG, " Device is  secured")
            return true
        }
        log.debug(LOG_TAG, " Device is not secured")
        return false
    }

    companion object {
        private const val LOG_TAG = "a"
    }
}
