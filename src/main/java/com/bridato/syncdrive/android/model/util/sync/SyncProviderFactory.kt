/*
 * A Dagger factory with the same design as DelegatingProviderFactory: it stores a source, a
 * provider and an id, and get() switches on the id. Ids 0, 1, 6 and 7 build new objects from both
 * inputs. Ids 3 and 4 ask NetworkManager for a Retrofit interface. Ids 2 and 5, and any id outside
 * 0–7, cast source and return the provider's instance as is. Both constructors take the id
 * explicitly, so which branch runs depends entirely on the caller.
 */
package com.bridato.syncdrive.android.model.util.sync

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.manager.AppServiceFactory
import com.bridato.syncdrive.android.network.interfaces.generic.HttpApi
import com.minonia.android.AndroidRoot
import com.minonia.android.Id3AuthenticatorImpl
import com.minonia.android.analytics.service.sip.event.repository.cache.SipEventsCacheRepository
import com.minonia.android.di.ComponentProvider
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.network.NetworkManager
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.trash.TrashCanApiImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.helper.AssetScannerModuleFactory
import com.minonia.mobilecomponents.android.clientsync.mapper.CursorMapper
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusDescriptionView
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView
import com.minonia.mobilecomponents.android.common.ux.di.UxModule
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import com.minonia.mobilecomponents.android.messageminder.MessageApi

class SyncProviderFactory :  dagger.internal.Factory<Any> {
    @JvmField
    val providerId: Int
    private val source: Any
    private val provider: javax.inject.Provider<*>

    constructor(source: Any, provider: javax.inject.Provider<*>, providerId: Int) {
        this.providerId = providerId
        this.source = source
        this.provider = provider
    }

    /**
     * Stores the same three fields in a different parameter order. The Factory type only narrows
     * source at compile time, and get() still casts it per id.
     */
    constructor(provider: javax.inject.Provider<*>, source: dagger.internal.Factory<*>, providerId: Int) {
        this.providerId = providerId
        this.provider = provider
        this.source = source
    }

   // Pass-through bindings only type-check the module and return the provided instance.
   override fun get(): Any =
        when (providerId) {
            // source must be a dagger.internal.Provider, not just any javax Provider, or this
            // branch throws.
            0 -> SyncAnalyticsRecorder(
                (source as dagger.internal.Provider<*>).get() as SncConfigManager,
                provider.get() as ReachabilityMonitor
            )

            // A new authenticator is built per call, with the Logger2 from provider and the
            // AndroidRoot from the AppServiceFactory source.
            1 -> Id3AuthenticatorImpl(
                provider.get() as Logger2,
                (source as AppServiceFactory).get() as AndroidRoot
            )

            2 -> {
                val sipEventsCacheRepository = provider.get() as SipEventsCacheRepository
                source as androidx.compose.foundation.text.s
                sipEventsCacheRepository
            }

            3 -> {
                val networkManager = provider.get() as NetworkManager
                source as ManageStorageUtils
                // Each int selects a distinct Retrofit interface. 285214464 must stay paired with
                // HttpApi and 285214208 with MessageApi, or the casts fail.
                networkManager.getRetrofitApi(285214464) as HttpApi
            }

            4 -> {
                // Same path as id 3; only the int passed to getRetrofitApi and the target
                // interface differ.
                val networkManager = provider.get() as NetworkManager
                source as ManageStorageUtils
                networkManager.getRetrofitApi(285214208) as MessageApi
            }

            5 -> {
                val trashCanApi = provider.get() as TrashCanApiImpl
                source as SuspendedFileLookup
                trashCanApi
            }

            6 -> {
                val logger = provider.get() as Logger2
                // source must be a ProviderFactory whose result is a CursorMapper; the logger
                // still comes from provider.
                SyncRepositoriesReader(logger, (source as ProviderFactory).get() as CursorMapper)
            }

            7 -> {
                // Both inputs are cast here: source to AssetScannerModuleFactory and provider to
                // ComponentProvider, so this id needs a provider of that type.
                val profileView = (source as AssetScannerModuleFactory).get() as BackUpStatusProfileView
                BackUpStatusCapability(profileView, (provider as ComponentProvider).get() as BackUpStatusDescriptionView)
            }

            else -> {
                // Every id other than 0–7 ends here and requires provider to yield a
                // RobotoTypefaceSpan and source to be a UxModule.
                val customTypefaceSpan = provider.get() as RobotoTypefaceSpan
                source as UxModule
                customTypefaceSpan
            }
        }
}
