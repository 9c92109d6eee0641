/*
 * Remembers which package was the default SMS app, using a preferences entry, and reads it back
 * for the restore flow; when a restore completes, it asks the default-SMS-app manager to run its
 * not-default check. The manager and the feature config are fetched from their providers on each
 * call rather than held as fields.
 */
package com.minonia.android.features.restore

import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.analytics.api.LegacyActivityHook
import com.minonia.android.messaging.DefaultSmsAppHandler
import com.minonia.android.messaging.DefaultSmsAppManager
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Provider

class DefaultSmsAppRestoreHandler(
    private val defaultSmsAppUtilsProvider: Provider<DefaultSmsAppManager>,
    private val preferencesEndPoint: PreferencesApi,
    private val placeholderHelper: ResourceFormatter,
    private val analyticsSessionManager: LegacyActivityHook,
    private val featureManagerProvider: Provider<FeatureConfig>
) : DefaultSmsAppHandler, RestoreListener {

    /**
     * The write here and the read in getDefaultSmsPackage must use the same
     * "previousDefaultSmsApp" key, or the saved package is never found.
     */
    override fun setDefaultSmsPackage(packageName: String?) {
        preferencesEndPoint.putString("previousDefaultSmsApp", packageName)
    }

    override fun getDefaultSmsPackage(): String? {
        return preferencesEndPoint.getString("previousDefaultSmsApp")
    }

    /**
     * The manager is taken from the provider only at this point, once the restore has finished.
     */
    override fun onRestoreComplete() {
        defaultSmsAppUtilsProvider.get().checkNotDefaultMessagingApp()
    }

    /**
     * The label is formatted by the resource formatter; no other state is touched.
     */
    override fun getAppLabel(original: String): String {
        return placeholderHelper.formatAppLabel(original)
    }

    override fun startActivityForIntent(intent: Intent) {
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            // Only references the session manager; no session call is made
            analyticsSessionManager.javaClass
        }
    }

    override fun finishHost() {
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            // Only references the session manager; no session call is made
            analyticsSessionManager.javaClass
        }
    }
}
