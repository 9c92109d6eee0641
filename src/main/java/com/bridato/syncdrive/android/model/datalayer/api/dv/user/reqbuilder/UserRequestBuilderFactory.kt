/*
 * Builds one object per get() call, choosing what to build by an integer case fixed at
 * construction. Each case pulls a value from the single provider, casts it to the type that case
 * expects, and then wraps it, reads a property from it, or returns it unchanged.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.contentcleanup.analytics.ContentCleanUpAnalytics
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderAnalytics
import com.minonia.android.features.restore.DefaultSmsAppRestoreHandler
import com.minonia.android.privatefolder.configuration.ApiConfigUrlProvider
import com.minonia.android.utils.TransportConfigProvider

class UserRequestBuilderFactory(private val provider: dagger.internal.Provider<*>,
                                val caseId: Int) : dagger.internal.Factory<Any> {

    constructor(module: Any?, provider: dagger.internal.Provider<*>, caseId: Int) : this(provider, caseId)

    override fun get(): Any {
        // Any caseId outside 0 to 6, including negatives, falls to the last branch and yields a
        // TransportConfigProvider. A provider value of the wrong type throws ClassCastException at
        // the cast.
        return when (caseId) {
            0 -> BaseRequestBuilder(provider.get() as BaseRequestHeaders)
            1 -> ContentCleanUpAnalytics(provider.get() as AnalyticsService)
            // Returns the smsDelete property of the config manager, not the manager itself.
            2 -> (provider.get() as SncConfigManager).smsDelete
            3 -> provider.get() as DefaultSmsAppRestoreHandler
            4 -> provider.get() as DefaultSmsAppRestoreHandler
            5 -> DeviceFolderAnalytics(provider.get() as AnalyticsService)
            6 -> ApiConfigUrlProvider(provider.get() as AppConfig)
            else -> TransportConfigProvider(provider.get() as SncConfigManager)
        }
    }
}
