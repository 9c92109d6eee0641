/*
 * Builds one of two objects on demand for a dependency-injection graph, and the constructor that
 * made the factory decides which. The first constructor sets caseId 0, and get() then assembles an
 * IntentActivityManager; the second sets caseId 1, and get() then assembles a MessageManagerImpl.
 * Both cases share the same eighteen provider fields, but the values those fields yield differ by
 * case, so each field name fits only its case-0 role and the casts in get() decide what it really
 * holds. In each case two providers are passed on unresolved, and get() resolves every other
 * provider it uses and builds a new result object on each call.
 */
package com.bridato.syncdrive.android.ui.nativeintegration;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.analytics.AnalyticsServiceFactory;
import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.auth.ConsentAuthHelper;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory2;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.trashcan.TrashScreenEntry;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessageJsonWriter;
import com.minonia.mobilecomponents.android.messageminder.MessageManagerImpl;
import com.minonia.mobilecomponents.android.messageminder.MessageSyncCondition;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.network.NetworkHeaders;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.internal.Factory;

import java.util.Map;

/**
 * Implements dagger's Factory as a raw type, so get() returns Object and each caller must cast the
 * result to IntentActivityManager or MessageManagerImpl, matching the constructor that built this
 * factory.
 */
public final class NativeIntegrationFactory implements Factory {
    /**
     * Set only by the constructors and never changed afterwards; 0 selects the
     * IntentActivityManager branch, and every other value takes the MessageManagerImpl branch,
     * where 1 is the only other value a constructor sets.
     */
    public final int caseId;
    private final javax.inject.Provider activitiesProvider;
    /**
     * Typed as Factory rather than Provider so it can hold a MiscProviderFactory2 in case 0 or an
     * ApplicationServiceFactory in case 1; get() casts it back to the type its case expects.
     */
    private final Factory appProvider;
    private final javax.inject.Provider appStateProvider;
    private final javax.inject.Provider authProvider;
    /**
     * Yields AppConfig in case 0 and MessageMinderApi in case 1.
     */
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider contentProvider;
    private final javax.inject.Provider contextProvider;
    /**
     * Yields OfflineModeManager in case 0; in case 1 it holds an AnalyticsServiceFactory whose
     * get() result is cast to RcsMessageHelper.
     */
    private final dagger.internal.Provider dependencyProvider;
    private final javax.inject.Provider dialogFactoryProvider;
    private final javax.inject.Provider endpointProvider;
    /**
     * Never resolved in this class: case 0 hands the provider itself to IntentActivityManager, and
     * case 1 passes it on cast to SyncProviderFactory, a cast the second constructor's parameter
     * type guarantees.
     */
    private final javax.inject.Provider featureManagerProvider;
    private final javax.inject.Provider launcherProvider;
    private final javax.inject.Provider messageSettingsProvider;
    private final javax.inject.Provider osProvider;
    private final javax.inject.Provider resourcesProvider;
    /**
     * Yields FeatureGate in case 0; in case 1 the object itself, a ThumbnailProviderFactory2 by
     * constructor type, is passed on unresolved.
     */
    private final javax.inject.Provider thumbnailProvider;
    private final javax.inject.Provider trashcanProvider;
    private final javax.inject.Provider utilProvider;

    /**
     * Selects case 0. The parameter order differs from both the field order and the second
     * constructor, and nearly all parameters are raw providers, so a provider in the wrong slot
     * still compiles and only fails with ClassCastException when get() casts its value.
     */
    public NativeIntegrationFactory(javax.inject.Provider contextProvider, javax.inject.Provider authProvider, javax.inject.Provider endpointProvider, dagger.internal.Provider configurationProvider, javax.inject.Provider utilProvider, javax.inject.Provider appStateProvider, dagger.internal.Provider dependencyProvider, javax.inject.Provider resourcesProvider, javax.inject.Provider dialogFactoryProvider, javax.inject.Provider activitiesProvider, javax.inject.Provider messageSettingsProvider, javax.inject.Provider osProvider, javax.inject.Provider contentProvider, javax.inject.Provider launcherProvider, javax.inject.Provider trashcanProvider, javax.inject.Provider featureManagerProvider, javax.inject.Provider thumbnailProvider, MiscProviderFactory2 appProvider) {
        this.caseId = 0;
        this.configurationProvider = configurationProvider;
        this.contextProvider = contextProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.authProvider = authProvider;
        this.endpointProvider = endpointProvider;
        this.utilProvider = utilProvider;
        this.appStateProvider = appStateProvider;
        this.resourcesProvider = resourcesProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.activitiesProvider = activitiesProvider;
        this.messageSettingsProvider = messageSettingsProvider;
        this.osProvider = osProvider;
        this.contentProvider = contentProvider;
        this.launcherProvider = launcherProvider;
        this.dependencyProvider = dependencyProvider;
        this.trashcanProvider = trashcanProvider;
        this.appProvider = appProvider;
    }

    /**
     * Selects case 1. Four parameters here have concrete factory types, so the compiler checks
     * those slots; the remaining raw providers are checked only by the casts in get().
     */
    public NativeIntegrationFactory(dagger.internal.Provider configurationProvider, javax.inject.Provider contextProvider, SyncProviderFactory featureManagerProvider, javax.inject.Provider authProvider, javax.inject.Provider endpointProvider, javax.inject.Provider utilProvider, javax.inject.Provider appStateProvider, javax.inject.Provider resourcesProvider, ThumbnailProviderFactory2 thumbnailProvider, javax.inject.Provider dialogFactoryProvider, javax.inject.Provider activitiesProvider, javax.inject.Provider messageSettingsProvider, javax.inject.Provider osProvider, javax.inject.Provider contentProvider, javax.inject.Provider launcherProvider, AnalyticsServiceFactory dependencyProvider, javax.inject.Provider trashcanProvider, ApplicationServiceFactory appProvider) {
        this.caseId = 1;
        this.configurationProvider = configurationProvider;
        this.contextProvider = contextProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.authProvider = authProvider;
        this.endpointProvider = endpointProvider;
        this.utilProvider = utilProvider;
        this.appStateProvider = appStateProvider;
        this.resourcesProvider = resourcesProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.activitiesProvider = activitiesProvider;
        this.messageSettingsProvider = messageSettingsProvider;
        this.osProvider = osProvider;
        this.contentProvider = contentProvider;
        this.launcherProvider = launcherProvider;
        this.dependencyProvider = dependencyProvider;
        this.trashcanProvider = trashcanProvider;
        this.appProvider = appProvider;
    }

    /**
     * Builds a new object on every call; the branch depends only on the final caseId, so one
     * factory always produces the same kind of object.
     */
    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0: {
                Context context = (Context) this.contextProvider.get();
                ConsentAuthHelper authHelper = (ConsentAuthHelper) this.authProvider.get();
                CancelableEndpoint endpoint = (CancelableEndpoint) this.endpointProvider.get();
                AppConfig appConfig = (AppConfig) this.configurationProvider.get();
                Logger2 logger = (Logger2) this.utilProvider.get();
                PreferenceManager preferenceManager = (PreferenceManager) this.appStateProvider.get();
                // dependencyProvider is declared as d but must also be a dagger.internal.Provider here,
                // otherwise this cast throws ClassCastException.
                OfflineModeManager offlineModeManager = (OfflineModeManager) ((dagger.internal.Provider) this.dependencyProvider).get();
                Resources resources = (Resources) this.resourcesProvider.get();
                WarningDialogFactory warningDialogFactory = (WarningDialogFactory) this.dialogFactoryProvider.get();
                ActivityRuntimeState runtimeState = (ActivityRuntimeState) this.activitiesProvider.get();
                BundleWrapper bundleWrapper = (BundleWrapper) this.osProvider.get();
                IntentFactory intentFactory = (IntentFactory) this.contentProvider.get();
                ActivityLauncher launcher = (ActivityLauncher) this.launcherProvider.get();
                TrashScreenEntry trashScreenEntry = (TrashScreenEntry) this.trashcanProvider.get();
                FeatureGate featureGate = (FeatureGate) this.thumbnailProvider.get();
                // This cast holds because the first constructor accepts only a
                // MiscProviderFactory2 for this slot.
                PackageStatusListener packageStatusListener = (PackageStatusListener) ((MiscProviderFactory2) this.appProvider).get();
                // messageSettingsProvider and featureManagerProvider go in as providers rather
                // than values, which leaves resolving them to IntentActivityManager.
                return new IntentActivityManager(context, authHelper, endpoint, appConfig, logger, preferenceManager, offlineModeManager, warningDialogFactory, runtimeState, this.messageSettingsProvider, bundleWrapper, intentFactory, launcher, trashScreenEntry, this.featureManagerProvider, featureGate, packageStatusListener);
            }
            // Reached for caseId 1. Here the fields carry the message-manager dependencies: for
            // example, contextProvider yields a Logger2 and endpointProvider yields the Context,
            // so the field names do not describe these values.
            default:
               // Java evaluates the arguments left to right in parameter order. If any provider
               // returns an object of the wrong type, its cast throws ClassCastException before
               // MessageManagerImpl is constructed, and the providers later in the list are never
               // called.
               return new MessageManagerImpl((MessageMinderApi) this.configurationProvider.get(),(Logger2)contextProvider.get(),
                   (SyncProviderFactory) featureManagerProvider, (Map)authProvider.get(), (Context)endpointProvider.get(), (ReachabilityMonitor)utilProvider.get(), (TelephonyState)appStateProvider.get(), (BatteryState)resourcesProvider.get(), (ThumbnailProviderFactory2) this.thumbnailProvider, (MessageSyncCondition)dialogFactoryProvider.get(),(RcsFeatureChecker)activitiesProvider.get(),(LocalBroadcastWrapper)messageSettingsProvider.get(), (NetworkHeaders)osProvider.get(),(MmBackUpObserverStore)contentProvider.get(),(MmRestoreObserverStore)launcherProvider.get(),(RcsMessageHelper)((AnalyticsServiceFactory)dependencyProvider).get(),(DateParser)trashcanProvider.get(),(MessageJsonWriter)((ApplicationServiceFactory)appProvider).get());
        }
    }
}
