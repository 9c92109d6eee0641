/*
 * Builds the token messages sent into the web app and hands them to the attached presenter for
 * delivery. PwaPresenter.loadUrl assigns the feature model and attaches the presenter, so neither
 * sending method does useful work before loadUrl has run. initialAuthorization sends the stored
 * token as REQUEST_AUTH_TOKEN. observeAuthorizationNeeded fetches a fresh token asynchronously and
 * sends it as REQUEST_NEW_TOKEN. Both messages carry the feature URL, the locale id and the
 * analytics key from PwaConfigurable.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable
import com.minonia.mobilecomponents.android.pwalauncher.model.NotifyPwa
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaAnalytics
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageBody
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageType

private const val TAG = "PwaModel"

class PwaModel(
    private val log: Logger2,
    private val pwaConfigurable: PwaConfigurable,
) {
    var pwaFeatureModel: PwaFeatureModel? = null
    /**
     * Assigned only through attachPresenter, which loadUrl calls. It is never cleared here.
     */
    var pwaPresenter: PwaPresenter? = null
        private set

    internal fun observeAuthorizationNeeded() {
        // Returns before any token fetch when loadUrl has not yet supplied both references.
        if (pwaFeatureModel == null || pwaPresenter == null) {
            return
        }

        pwaConfigurable.fetchAccessToken { newAccessToken: String?, exception: Throwable? ->
            log.b(TAG, "authorizationNeeded() hasNewAccessToken: %s, exception: %s", newAccessToken != null, exception)
            // A null token means the fetch failed. The exception, which may itself be null, is
            // logged, and the web app gets no message.
            if (newAccessToken != null) {
                val url = pwaFeatureModel?.pwaUrl
                val locale = pwaConfigurable.lcid
                val analyticsName = "LocalyticsService"
                val localytics = pwaConfigurable.analyticsKey
                val analytics = PwaAnalytics(analyticsName, localytics)
                val messageBody = PwaMessageBody(url, newAccessToken, locale, analytics)
                val messageType = PwaMessageType.REQUEST_NEW_TOKEN
                val notifyPwa = NotifyPwa(messageBody, messageType)
                pwaPresenter?.notifyPwa(notifyPwa)
            } else {
                log.a(TAG, "ERROR in authorizationNeeded()", exception)
            }
        }
    }

    fun isPwaVersioningEnabled(): Boolean = pwaConfigurable.isPwaVersioningEnabled()

    internal fun initialAuthorization() {
        val accessToken = pwaConfigurable.accessToken
        // A null or empty stored token sends nothing. Unlike observeAuthorizationNeeded, the
        // presenter is not checked first: with none attached, the safe call at the end drops the
        // message, and pwaUrl may be null.
        if (accessToken.isNullOrEmpty()) {
            return
        }

        log.b(TAG, "initialAuthorization()")

        val url = pwaFeatureModel?.pwaUrl
        val locale = pwaConfigurable.lcid
        val analyticsName = "LocalyticsService"
        val localytics = pwaConfigurable.analyticsKey
        val analytics = PwaAnalytics(analyticsName, localytics)
        val notifyPwa = NotifyPwa(
            PwaMessageBody(url, accessToken, locale, analytics),
            PwaMessageType.REQUEST_AUTH_TOKEN
        )
        pwaPresenter?.notifyPwa(notifyPwa)
    }

    /**
     * Delegates entirely to pwaConfigurable.clearVaultSyncData.
     */
    internal fun release() = pwaConfigurable.clearVaultSyncData()

    fun attachPresenter(pwaPresenter: PwaPresenter) {
        this.pwaPresenter = pwaPresenter
    }
}
