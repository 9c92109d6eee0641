/*
 * Presenter for the Custom Tabs login flow that returns the AuthenticationCallback it was given
 * from getCallback and receives connection and navigation events through WebUiCallbacks. When the
 * Custom Tabs service connects it logs the configured base URL, takes the default locale, encodes
 * it through the converter, formats the redirect URL from string resources and then stops any
 * haptic vibration. Navigation events are only logged.
 */
package com.minonia.auth.wl

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import com.att.personalcloud.R
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.auth.api.AuthWebConfiguration
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationController
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics
import java.util.Locale

class AuthWebPresenter constructor(
    private val context: Context,
    private val log: Logger2,
    private val converter: Converter,
    private val authWebConfiguration: AuthWebConfiguration,
    packageManager: PackageManager,
    private var view: AuthenticationCallback?,
    private val hapticFeedbackManager: AccessibilityHaptics
) : AuthenticationController, AuthWebTabsController.WebUiCallbacks {

    override fun getCallback(): AuthenticationCallback? {
        return view
    }

    override fun onDestroy() {
        log.debug(LOG_TAG, "onDestroy")
    }

    override fun onCustomTabsServiceConnected(
        componentName: ComponentName,
        customTabsClient: CustomTabsClient?
    ) {
        log.debug(LOG_TAG, "onCustomTabsServiceConnected")
        // also returns the non-null url, so the elvis branch runs only when webBaseUrl is null;
        // both branches end by stopping vibration.
        authWebConfiguration.webBaseUrl?.also { url ->
            log.debug(LOG_TAG, "showLoginScreen(), url: %s", url)

            // Locale.toString joins language and country with an underscore, for example en_US,
            // which is why the value goes through the converter next.
            val languageCode = Locale.getDefault().toString()

            log.debug(LOG_TAG, "buildUrl for language %s", languageCode)

            val encodedLanguageCode = converter.encodeText(languageCode)

            log.debug(LOG_TAG, "buildUrl language value after encoding is %s", encodedLanguageCode)

            // The redirect string resource is a format filled with scheme, host and path prefix,
            // in that order.
            val redirectUrl = context.getString(
                R.string.auth_wl_redirect_url,
                context.getString(R.string.auth_wl_redirect_scheme),
                context.getString(R.string.auth_wl_redirect_host),
                context.getString(R.string.auth_wl_redirect_path_prefix),
            )
            hapticFeedbackManager.stopVibration()
        } ?: let {
            log.error(LOG_TAG, "showLoginScreen(), ssoOauthServerUrl is null")
            hapticFeedbackManager.stopVibration()
        }
    }

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        log.debug(LOG_TAG, "onNavigationEvent = %d", navigationEvent)
        // Only finished, failed and hidden events get their own message; other codes are logged
        // just once above.
        when (navigationEvent) {
            CustomTabsCallback.NAVIGATION_FINISHED -> {
                log.debug(LOG_TAG, "navigation finished")
            }
            CustomTabsCallback.NAVIGATION_FAILED -> {
                log.debug(LOG_TAG, "navigation failed")
            }
            CustomTabsCallback.TAB_HIDDEN -> {
                log.debug(LOG_TAG, "navigation hidden")
            }
        }
    }

    private companion object {
        private const val LOG_TAG = "a"
    }

}
