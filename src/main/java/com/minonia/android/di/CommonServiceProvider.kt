/*
 * Hands Dagger one of four services from a single injected provider, picked by type. get() reads
 * the provider and casts its value to the type that branch expects. The result is returned
 * unchanged, so the provider must be wired to the type matching the index.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.auth.AuthCallbackHandler
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.minonia.android.analytics.heartbeat.HeartbeatAnalytics
import com.minonia.android.utils.localization.LocalizationUrlProvider

public class CommonServiceProvider (
    private val module: UxRefreshModule,
    private val provider: javax.inject.Provider<Any>,
    val type: Int
) : dagger.internal.Factory<Any> {

    /**
     * Index 0 gives a LocalizationUrlProvider, 1 an AuthCallbackHandler and 2 a
     * HeartbeatAnalytics. Any other value, such as 3 or -1, gives an
     * ActivityLayoutAndDialogHelper. A provider holding a different type makes the cast throw
     * ClassCastException.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val localizedUrlHelper = provider.get() as LocalizationUrlProvider
                module::class
                localizedUrlHelper
            }
            1 -> {
                val authenticationCallback = provider.get() as AuthCallbackHandler
                module::class
                authenticationCallback
            }
            2 -> {
                val heartbeatAnalyticsImp = provider.get() as HeartbeatAnalytics
                module::class
                heartbeatAnalyticsImp
            }
            else -> {
                val baseActivityUtils = provider.get() as ActivityLayoutAndDialogHelper
                module::class
                baseActivityUtils
            }
        }
    }
}
