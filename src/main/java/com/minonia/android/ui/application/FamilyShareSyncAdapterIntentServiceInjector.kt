/*
 * Sets the members of the family share sync service from bindings on the application component
 * when the Android injector passes the service in. Each binding is resolved with get() during
 * inject and then handed to the service's static members injector, one call per member, so the
 * service holds the resolved objects.
 */
package com.minonia.android.ui.application

import com.minonia.android.features.familyshare.service.FamilyShareSyncAdapterIntentService
import com.minonia.android.features.familyshare.service.FamilyShareSyncAdapterIntentServiceMembersInjector
import dagger.android.AndroidInjector

/** Members injector for [FamilyShareSyncAdapterIntentService], the family share vault's sync. */
internal class FamilyShareSyncAdapterIntentServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Any instance of the wrong type throws ClassCastException here, before any member is
        // written.
        val service = instance as FamilyShareSyncAdapterIntentService
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectSyncBuilder(service, component.b_provideSyncTaskBuilder.get())
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectAuthHandler(service, component.b_provideAtpAuthenticationManager.get())
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectDvApiProvider(service, component.b_provideDvApiFactory.get())
        // Kept as a provider: the service asks for the token each time it builds a sync.
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectSyncNameProvider(service, component.b_familyShareAuthorizationToken)
        // The member filled by injectContext receives the value of the content resolver binding.
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectContext(service, component.b_getContentResolverProvider.get())
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectLogger(service, component.b_logProvider.get())
        // The member filled by injectFamilyShareApi receives the value of the family share
        // configuration binding.
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectFamilyShareApi(service, component.b_familyShareConfiguration.get())
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectDatabaseHelper(service, component.b_vaultDatabaseHelperProvider.get())
        FamilyShareSyncAdapterIntentServiceMembersInjector.injectLocalBroadcastManager(service, component.b_getLocalBroadcastManagerProvider.get())
    }
}
