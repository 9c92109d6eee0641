/*
 * Fills seven fields of a RootActivity, among them an application Context, an intent factory, a
 * local-broadcast wrapper and a logout helper. Each injectMembers call resolves all seven
 * providers with get(), in alphabetical field order, and writes each result through its static
 * setter, so none is kept as a provider. The constructor and create only store the providers.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.AppInfo;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.MembersInjector;

/**
 * Final provider fields, set once, so one injector can serve any number of RootActivity instances.
 */
public final class RootActivityMembersInjector implements MembersInjector<RootActivity> {
    private final dagger.internal.Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<IntentFactory> intentFactoryProvider;
    private final dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final dagger.internal.Provider<LogoutHelper> logOutHelperProvider;
    private final dagger.internal.Provider<AppInfo> packageNameHelperProvider;
    private final dagger.internal.Provider<SncConfigRequest> sncConfigRequestProvider;

    /**
     * Only stores the providers; no dependency is created here.
     */
    public RootActivityMembersInjector(dagger.internal.Provider<AccountPropertiesManager> accountPropertiesManagerProvider, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, dagger.internal.Provider<LogoutHelper> logOutHelperProvider, dagger.internal.Provider<AppInfo> packageNameHelperProvider, dagger.internal.Provider<SncConfigRequest> sncConfigRequestProvider) {
        this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
        this.contextProvider = contextProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.logOutHelperProvider = logOutHelperProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.sncConfigRequestProvider = sncConfigRequestProvider;
    }

    /**
     * Does the same as the constructor with the same argument order.
     */
    public static MembersInjector<RootActivity> create(dagger.internal.Provider<AccountPropertiesManager> accountPropertiesManagerProvider, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, dagger.internal.Provider<LogoutHelper> logOutHelperProvider, dagger.internal.Provider<AppInfo> packageNameHelperProvider, dagger.internal.Provider<SncConfigRequest> sncConfigRequestProvider) {
        return new RootActivityMembersInjector(accountPropertiesManagerProvider, contextProvider, intentFactoryProvider, localBroadcastManagerProvider, logOutHelperProvider, packageNameHelperProvider, sncConfigRequestProvider);
    }

    /**
     * A get() that throws stops injection, leaving the fields before it set and the later ones
     * unset.
     */
    @Override
    public void injectMembers(RootActivity instance) {
        injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectIntentFactory(instance, intentFactoryProvider.get());
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        injectLogOutHelper(instance, logOutHelperProvider.get());
        injectPackageNameHelper(instance, packageNameHelperProvider.get());
        injectSncConfigRequest(instance, sncConfigRequestProvider.get());
    }

    public static void injectAccountPropertiesManager(RootActivity instance,
            AccountPropertiesManager accountPropertiesManager) {
        // Direct assignment, so each RootActivity field set here must stay visible to this
        // package.
        instance.accountPropertiesManager = accountPropertiesManager;
    }

    public static void injectContext(RootActivity instance, Context context) {
        // Stores whatever Context the provider returns in the activity's own context field. That
        // field is separate from the Activity itself, which is also a Context.
        instance.context = context;
    }

    public static void injectIntentFactory(RootActivity instance, IntentFactory intentFactory) {
        // The IntentFactory is the same type that RenameStoryActivityMembersInjector injects.
        instance.intentFactory = intentFactory;
    }

    public static void injectLocalBroadcastManager(RootActivity instance,
            LocalBroadcastWrapper localBroadcastManager) {
        // A LocalBroadcastWrapper is stored in the field named localBroadcastManager.
        instance.localBroadcastManager = localBroadcastManager;
    }

    public static void injectLogOutHelper(RootActivity instance, LogoutHelper logOutHelper) {
        // Stores the LogoutHelper resolved in injectMembers.
        instance.logOutHelper = logOutHelper;
    }

    public static void injectPackageNameHelper(RootActivity instance,
            AppInfo packageNameHelper) {
        // An AppInfo is stored in the field named packageNameHelper, so the name and the type
        // differ.
        instance.packageNameHelper = packageNameHelper;
    }

    public static void injectSncConfigRequest(RootActivity instance,
            SncConfigRequest sncConfigRequest) {
        // The SncConfigRequest is the last of the seven fields filled.
        instance.sncConfigRequest = sncConfigRequest;
    }
}
