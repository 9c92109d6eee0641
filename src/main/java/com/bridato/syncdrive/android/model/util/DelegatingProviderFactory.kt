/*
 * A Dagger factory that holds a source object, a provider and an integer id, and whose get()
 * switches on that id to build or hand back one dependency. The constructors fix the id: the
 * ProviderSwitch one always uses 4, the SwitchingServiceFactory one always uses 0, and the general
 * one accepts any id. Arguments are stored untyped, so a mismatch between the id and the types
 * passed in shows up as a ClassCastException when get() runs, not at construction.
 */
package com.bridato.syncdrive.android.model.util

import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.di.UxRefreshModule
import com.minonia.android.features.locations.data.LocationDataProvider
import com.minonia.android.features.music.PlayNowStore
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction
import com.minonia.android.features.stories.StoriesIntentFactory
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.ShareMenuItem
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.network.NetworkManager
import com.minonia.android.network.session.ConfiguredNetworkSession
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.ssoapi.api.SsoApi
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModelImpl

class DelegatingProviderFactory : dagger.internal.Factory<Any> {
    @JvmField
    val providerId: Int
    /**
     * Kept as Any so one class can serve every id; each branch casts it to the type that id
     * expects.
     */
    private val source: Any
    private val provider: javax.inject.Provider<*>

    constructor(source: Any, provider: javax.inject.Provider<*>, providerId: Int) {
        this.providerId = providerId
        this.source = source
        this.provider = provider
    }

    /**
     * Always id 4, so get() casts source to ProviderSwitch and builds a ShareMenuItem.
     */
    constructor(provider: javax.inject.Provider<*>, source: ProviderSwitch) {
        providerId = 4
        this.provider = provider
        this.source = source
    }

    /**
     * Always id 0, so get() builds a DigitalVaultBackupTask from this source and provider.
     */
    constructor(
        source: SwitchingServiceFactory,
        provider: javax.inject.Provider<*>,
        dispatcherProviderFactory: DispatcherProviderFactory,
    ) {
        providerId = 0
        this.source = source
        this.provider = provider
    }

    // Pass-through bindings only type-check the module and return the provided instance.
    override fun get(): Any =
        when (providerId) {
            // A new task is created on every get(). The service comes from the source factory, the
            // SyncState comes from the provider, and the DispatcherProvider is constructed in
            // place.
            0 -> DigitalVaultBackupTask(
                (source as SwitchingServiceFactory).get() as DigitalVaultBackUpService,
                provider.get() as SyncState,
                DispatcherProvider()
            )

            1 -> {
                val locationDataProvider = provider.get() as LocationDataProvider
                source as UxRefreshModule
                locationDataProvider
            }

            2 -> {
                // Both inputs are cast to dagger.internal.Provider, so this id needs both providers to be
                // of that type, not just any Provider.
                val playNowStore = (source as dagger.internal.Provider<*>).get() as PlayNowStore
                val logger = (provider as dagger.internal.Provider<*>).get() as Logger2
                // A new RemoveAndGetNextAction is built on each call, so callers do not share one
                // instance.
                RemoveAndGetNextAction(playNowStore, logger)
            }

            3 -> {
                val storiesNotificationHandler = provider.get() as StoriesIntentFactory
                source as androidx.compose.foundation.text.s
                storiesNotificationHandler
            }

            4 -> {
                // The logger comes from provider and the launcher from the ProviderSwitch source.
                val logger = provider.get() as Logger2
                val shareLauncher = (source as ProviderSwitch).get() as ShareLauncher
                ShareMenuItem(logger, shareLauncher)
            }

            5 -> {
                val networkManager = provider.get() as NetworkManager
                source as ManageStorageUtils
                // The int selects which Retrofit API NetworkManager returns, and the result is
                // cast to SsoApi. A different id returns a different interface and the
                // cast fails.
                networkManager.getRetrofitApi(301993984) as SsoApi
            }

            6 -> {
                val networkSession = provider.get() as ConfiguredNetworkSession
                source as com.google.common.base.c<*>
                networkSession
            }

            7 -> {
                val searchProvider = provider.get() as SearchProvider
                source as androidx.compose.animation.core.n
                // Wraps the single SearchProvider in a new mutable one-element list, so each get()
                // returns a separate list.
                ArrayList<SearchProvider>().apply {
                    add(searchProvider)
                }
            }

            else -> {
                // Any id outside 0–7, including a negative one, reaches this branch and requires
                // provider to yield a PrivateFolderModelImpl.
                val privateFolderModel = provider.get() as PrivateFolderModelImpl
                source as CursorUtils
                privateFolderModel
            }
        }
}
