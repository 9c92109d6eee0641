/*
 * A single Factory whose providerId picks which dependency get() builds. The first constructor
 * stores an owner, a provider and an id, and the second fixes the id at 2. Each branch casts owner
 * or provider to the type it expects. Ids 1, 3, 4 and 5 ask the NetworkManager for a Retrofit API
 * under a fixed numeric key. Ids 6, 7 and any higher id return the provider's value under a cast.
 */
package com.minonia.android.analytics.service.group

import android.content.Context
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.ErrorAttributesFactory
import com.minonia.android.analytics.service.sip.network.SipEventApi
import com.minonia.android.contentcleanup.model.ContentCleanUpSourceFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.network.NetworkManager
import com.minonia.android.trash.TrashCanApiImpl
import com.minonia.mobilecomponents.android.assetscanner.impl.LocalDescriptionFactoryImpl
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.recovery.RestoreFinalizeService
import com.minonia.mobilecomponents.android.collectionmanager.api.CollectionApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.trashCan.TrashCanApi
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager
import dagger.internal.Factory
import javax.inject.Provider

class AnalyticsDependencyFactory : Factory<Any> {

    /**
     * Any id other than 0 to 7 falls through to the PrivateFolderAuthorizationManager branch.
     */
    val providerId: Int

    /**
     * Only branches 0 and 2 read owner; the other branches ignore it.
     */
    private val owner: Any?

    private val provider: Provider<*>

    constructor(owner: Any?, provider: Provider<*>, providerId: Int) {
        this.providerId = providerId
        this.owner = owner
        this.provider = provider
    }

    // Provides the content clean up source; the dispatcher provider factory is not used
    constructor(
        owner: Provider<*>,
        appInstanceProvider: ApplicationInstanceProvider,
        dispatcherProviderFactory: DispatcherProviderFactory
    ) {
        // In branch 2, owner supplies the Context and appInstanceProvider supplies the
        // ClientSyncManagerFactory.
        this.providerId = 2
        this.owner = owner
        this.provider = appInstanceProvider
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any =
        when (providerId) {
            0 -> {
                // Branch 0 needs owner to be a dagger.internal.Provider that yields the service
                // list and provider to be a PreferencesProviderFactory; any other pairing throws
                // ClassCastException when get() runs.
                val analyticsServices = (owner as dagger.internal.Provider<*>).get() as List<AnalyticsService>
                val utils = (provider as PreferencesProviderFactory).get() as ErrorAttributesFactory
                GroupAnalyticsService(analyticsServices, utils)
            }
            1 -> {
                val networkManager = provider.get() as NetworkManager
                // getRetrofitApi is called on every get(), so whether the API instance is reused
                // is up to NetworkManager.
                networkManager.getRetrofitApi(369098752) as SipEventApi
            }
            2 -> {
                val context = (owner as Provider<*>).get() as Context
                val clientSyncManager = (provider as ApplicationInstanceProvider).get() as ClientSyncManagerFactory
                // A new DispatcherProvider is made on each call instead of coming from a provider.
                val dispatcherProvider = DispatcherProvider()
                ContentCleanUpSourceFactory(context, clientSyncManager, dispatcherProvider)
            }
            3 -> {
                val networkManager = provider.get() as NetworkManager
                networkManager.getRetrofitApi(285540352) as CollectionApi
            }
            4 -> {
                val networkManager = provider.get() as NetworkManager
                networkManager.getRetrofitApi(285213440) as TrashCanApi
            }
            5 -> {
                val networkManager = provider.get() as NetworkManager
                networkManager.getRetrofitApi(285213184) as RestoreFinalizeService
            }
            6 -> provider.get() as TrashCanApiImpl
            7 -> provider.get() as LocalDescriptionFactoryImpl
            else -> provider.get() as PrivateFolderAuthorizationManager
        }
}
