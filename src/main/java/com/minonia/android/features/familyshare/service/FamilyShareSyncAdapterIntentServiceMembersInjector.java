/*
 * Static setters that each store one given dependency into the matching package-visible field of a
 * FamilyShareSyncAdapterIntentService instance. The class keeps no state of its own, and no setter
 * reads another's field, so they can run in any order. No setter checks its argument, so a null is
 * stored as is, and calling a setter again replaces the earlier value.
 */
package com.minonia.android.features.familyshare.service;

import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.familyshare.api.FamilyShareConfiguration;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2;

import javax.inject.Provider;

/**
 * Sets the package-private fields of FamilyShareSyncAdapterIntentService for the application's
 * injector.
 */
public final class FamilyShareSyncAdapterIntentServiceMembersInjector {

    /**
     * The private constructor means the class is used only through its static setters and never
     * instantiated from outside.
     */
    private FamilyShareSyncAdapterIntentServiceMembersInjector() {
    }

    public static void injectSyncBuilder(FamilyShareSyncAdapterIntentService instance, SyncTaskBuilder syncBuilder) {
        instance.syncBuilder = syncBuilder;
    }

    public static void injectAuthHandler(FamilyShareSyncAdapterIntentService instance, AuthenticationManager authHandler) {
        instance.authHandler = authHandler;
    }

    /**
     * The field gets the factory object itself rather than a Provider<DvApi> interface, so the
     * service holds exactly the factory instance passed here.
     */
    public static void injectDvApiProvider(FamilyShareSyncAdapterIntentService instance, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider) {
        instance.dvApiProvider = dvApiProvider;
    }

    /**
     * Because the sync name comes through a Provider, the service gets its value whenever it calls
     * get, not when this setter runs.
     */
    public static void injectSyncNameProvider(FamilyShareSyncAdapterIntentService instance, Provider<String> syncNameProvider) {
        instance.syncNameProvider = syncNameProvider;
    }

    /**
     * The argument named context is an IntentFactory, and it goes into the field named context
     * unchanged.
     */
    public static void injectContext(FamilyShareSyncAdapterIntentService instance, IntentFactory context) {
        instance.context = context;
    }

    public static void injectLogger(FamilyShareSyncAdapterIntentService instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectFamilyShareApi(FamilyShareSyncAdapterIntentService instance, FamilyShareConfiguration familyShareApi) {
        instance.familyShareApi = familyShareApi;
    }

    public static void injectDatabaseHelper(FamilyShareSyncAdapterIntentService instance, VaultDatabaseHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }

    public static void injectLocalBroadcastManager(FamilyShareSyncAdapterIntentService instance, LocalBroadcastManager2 localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }
}
