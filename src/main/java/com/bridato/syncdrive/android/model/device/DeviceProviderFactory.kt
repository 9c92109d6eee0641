/*
 * Builds one of ten bindings from a pair of upstream providers. In most branches it reads a value
 * from each provider and passes both to a constructor. A provider pair must match the casts of its
 * id, because a mismatch shows up only as a cast failure inside get. Results are rebuilt on every
 * call.
 */
package com.bridato.syncdrive.android.model.device

import android.content.Context
import androidx.compose.foundation.text.s
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.analytics.api.AnalyticsMarker
import com.minonia.android.analytics.service.localytics.LocalyticsCampaignManager
import com.minonia.android.analytics.service.sip.SipEventService
import com.minonia.android.auth.wl.GlobalConfigDownloadTask
import com.minonia.android.features.deeplinks.DeepLinkHelper
import com.minonia.android.features.flashbacks.util.FlashbackGenerator
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.CloudAppSncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.ClientSyncAdapter
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory
import com.minonia.mobilecomponents.android.messageminder.io.InputStreamFactory
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactoryImpl
import dagger.internal.Factory
import javax.inject.Provider

// Hands a wildcard provider to a constructor that expects a typed one.
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>

/**
 * Switching provider: [providerId] selects which binding [get] builds from the two providers.
 */
class DeviceProviderFactory(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    @JvmField val providerId: Int
) : Factory<Any?> {

    // The first argument is dropped and providerId is fixed at 2, so an instance built this way
    // always returns the result of forModule.
    constructor(module: s, provider: Provider<*>, provider2: Provider<*>) : this(provider, provider2, 2)

    // Arguments are evaluated left to right, so firstProvider.get runs before secondProvider.get
    // in every branch except 5.
    override fun get(): Any? {
        val obj: Any? = when (providerId) {
            0 -> DeviceDetails(firstProvider.get() as Context, secondProvider.get() as Logger2)
            1 -> LocalyticsCampaignManager(firstProvider.get() as Logger2, secondProvider.get() as AnalyticsMarker)
            2 -> {
                val sipService = firstProvider.get() as SipEventService
                // The second provider must yield the module name as a String. The returned binding
                // is whatever forModule gives back, not the SipEventService itself.
                val sipAppModule = secondProvider.get() as String
                sipService.forModule(sipAppModule)
            }
            3 -> GlobalConfigDownloadTask(firstProvider.get() as CloudAppSncConfigRequest, secondProvider.get() as Logger2)
            4 -> DeepLinkHelper(firstProvider.get() as NabUtil, secondProvider.get() as Logger2)
            5 -> {
                // Here only secondProvider is read; firstProvider is passed as an object, and
                // FlashbackGenerator decides when to call it. Because typed is an unchecked cast,
                // a provider of the wrong type is detected only when its value is used.
                val log = secondProvider.get() as Logger2
                // The first provider itself is handed over, not its value.
                FlashbackGenerator(firstProvider.typed(), log)
            }
            6 -> OfflineBannerViewModel(firstProvider.get() as ReachabilityMonitor, secondProvider.get() as FeatureConfig)
            7 -> ClientSyncAdapter(firstProvider.get() as Context, secondProvider.get() as SyncAdapterHelper)
            8 -> VaultDatabaseHelper2(firstProvider.get() as VaultDatabaseHelper, secondProvider.get() as PrivateVaultDatabase)
            else -> StreamFactoryImpl(firstProvider.get() as FileOutputStreamFactory, secondProvider.get() as InputStreamFactory)
        }
        return obj
    }
}
