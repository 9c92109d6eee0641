/*
 * Shows the system biometric prompt from an activity whose transitions are suppressed, and relays
 * the outcome to the injected UserValidationManager. onCreate injects dependencies, calls super,
 * then launchBiometricPrompt builds PromptInfo from the auto_fallback extra. A success calls
 * onValidationSucceeded. Missing hardware or enrollment with fallback opens the keyguard
 * confirm-credential screen, whose result arrives in onActivityResult. Other errors end the
 * request with cancel or reset, depending on whether the user cancelled or the prompt failed.
 */
package com.minonia.android.uservalidation.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.uservalidation.UserValidationManager
import com.minonia.android.util.Logger2

import java.util.concurrent.Executor

class UserValidationActivity : FragmentActivity() {
    /**
     * Read right after inject in onCreate, so injectActivity has to set both fields by then;
     * reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var log: Logger2

    lateinit var userValidationManager: UserValidationManager
    /**
     * Set once the confirm-credential screen is started. The catch-all error branch then skips
     * finishing, so the activity stays alive to receive onActivityResult.
     */
    var launchDeviceCredential: Boolean = false

    fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        log.debug(LOG_TAG, "onCreate")
        // super.onCreate runs inside this wrapper, which lint cannot see, hence the
        // MissingSuperCall suppression.
        superOnCreateUserValidationActivity(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A zero transition keeps the host activity from animating in behind the prompt.
        overridePendingTransition(0, 0)
        launchBiometricPrompt()
    }

    internal fun superOnCreateUserValidationActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun launchBiometricPrompt() {
        log.debug(LOG_TAG, "Launching Device BiometricPrompt")
        // A missing extra counts as true, meaning the device credential is allowed.
        val autoFallback = intent.getBooleanExtra("auto_fallback", true)

        val biometricPromptBuilder = getBiometricBuilder()
        biometricPromptBuilder.setTitle(getString(R.string.auth_prompt_title))
        biometricPromptBuilder.setDescription(getString(R.string.auth_prompt_description))
        // BiometricPrompt's builder rejects a negative button when the device credential is
        // allowed and requires one otherwise, which is why only the else branch sets the text.
        if (autoFallback) {
            biometricPromptBuilder.setDeviceCredentialAllowed(true)
        } else {
            biometricPromptBuilder.setDeviceCredentialAllowed(false)
            biometricPromptBuilder.setNegativeButtonText(getString(R.string.auth_prompt_button_text))
        }
        // Each launch creates a new prompt and callback, and the callbacks run on the main
        // executor.
        getBiometricPromptObject().authenticate(biometricPromptBuilder.build())
    }

    /**
     * Finishes first, then suppresses the closing animation as well.
     */
    internal fun finishActivity() = this.finish().also { overridePendingTransition(0, 0) }


    fun getBiometricPromptObject(): BiometricPrompt {
        return BiometricPrompt(this, getExecutor(), getAuthenticationCallback())
    }

    internal fun getAuthenticationCallback(): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                val autoFallback = intent.getBooleanExtra("auto_fallback", true)
                log.debug(
                    LOG_TAG,
                    "onAuthenticationError errorCode = $errorCode, errorString = $errString"
                )
                when (errorCode) {
                    // No usable hardware or enrollment: with fallback the request hands over to
                    // the keyguard credential screen, otherwise it ends through cancel.
                    BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_NO_BIOMETRICS, BiometricPrompt.ERROR_HW_NOT_PRESENT -> {
                        if (autoFallback) {
                            launchDeviceCredentialActivity()
                        } else {
                            userValidationManager.cancel()
                            finishActivity()
                        }
                    }
                    BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                        finishActivity()
                        userValidationManager.cancel()
                    }
                    // Cancellations end with reset rather than cancel; the class's own code 13 is
                    // matched here alongside the library codes.
                    BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED, BIOMETRIC_AUTH_CANCELLED -> {
                        finishActivity()
                        userValidationManager.reset()
                    }

                    else -> if (!launchDeviceCredential) {
                        // Reached for any other error code only while no credential screen is
                        // open; once one is open, onActivityResult finishes the activity instead.
                        finishActivity()
                        userValidationManager.cancel()
                    }
                }
            }

            /**
             * A single failed match is not final, because the prompt stays up for another try, so
             * nothing is reported.
             */
            override fun onAuthenticationFailed() {
                log.d(LOG_TAG, "onAuthenticationFailed")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                userValidationManager.onValidationSucceeded()
                finishActivity()
            }
        }
    }

    fun launchDeviceCredentialActivity() {
        log.debug(LOG_TAG, "Launching Device Credential Activity")
        launchDeviceCredential = true
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // LOCK_REQUEST_CODE ties the screen's result back to onActivityResult.
        startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent(null, null), LOCK_REQUEST_CODE)
    }

    fun getExecutor(): Executor = ContextCompat.getMainExecutor(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log.debug(LOG_TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Every result finishes the activity, but only LOCK_REQUEST_CODE reports to the manager.
        // RESULT_OK counts as success, and anything else, such as RESULT_CANCELED after back is
        // pressed, goes to reset.
        if (LOCK_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                userValidationManager.onValidationSucceeded()
            } else {
                userValidationManager.reset()
            }
        }
        finishActivity()
    }

    fun getBiometricBuilder(): BiometricPrompt.PromptInfo.Builder {
        return BiometricPrompt.PromptInfo.Builder()
    }

    companion object {
        private const val LOG_TAG = "UserValidationActivity"
        /**
         * Must match the code used in launchDeviceCredentialActivity, since onActivityResult
         * compares against it.
         */
        const val LOCK_REQUEST_CODE = 11
        const val BIOMETRIC_AUTH_CANCELLED = 13
        const val BIOMETRIC_IRISES_NOT_FOUND = 15
    }
}
