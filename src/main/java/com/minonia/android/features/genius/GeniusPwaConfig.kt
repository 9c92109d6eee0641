/*
 * Adapts the app's auth session, analytics provider, feature config and vault sync manager to
 * PwaConfigurable, and each method delegates to one of them. fetchAccessToken runs authentication
 * on the caller's thread and invokes the callback once before returning, passing either the token
 * or the caught Throwable.
 */
package com.minonia.android.features.genius

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppVaultSyncManager
import com.minonia.android.analytics.api.AnalyticsProvider
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable

internal class GeniusPwaConfig(
        private val authenticationManager: AtpAuthSession,
        private val analyticsConfigurations: AnalyticsProvider,
        private val vaultSyncManager: CloudAppVaultSyncManager,
        private val cloudAppFeatureManager: FeatureConfig) : PwaConfigurable {

    override fun getAccessToken(): String = authenticationManager.getShortLivedToken()

    override fun getLcid(): String = authenticationManager.getUserUid()

    override fun getAnalyticsKey(): String = analyticsConfigurations.appKey

    /**
     * Versioning follows the "pwaVersioningEnabled" feature flag.
     */
    override fun isPwaVersioningEnabled() = cloudAppFeatureManager.isFeatureEnabled("pwaVersioningEnabled")

    override fun fetchAccessToken(callback: (String?, Throwable?) -> Unit) {
        try {
            // On success the error argument is null. Any Throwable, including errors, is caught
            // and passed on with a null token.
            callback(authenticationManager.authenticate(true, true).getValue(), null)
        } catch (exception: Throwable) {
            callback(null, exception)
        }
    }

    /**
     * Implemented as a sync request; this method deletes nothing itself.
     */
    override fun clearVaultSyncData() {
        vaultSyncManager.requestSync()
    }
}
