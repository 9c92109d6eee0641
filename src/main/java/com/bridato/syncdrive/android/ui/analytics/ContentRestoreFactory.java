/*
 * Dependency-injection factory shared by two bindings: the first constructor sets up an
 * AnalyticsLaunchTracker binding and the second a ContentRestoreCapability binding. Both
 * constructors fill the same nine provider fields, so the field names fit only the first binding,
 * and the second stores unrelated providers in them. get() calls the providers and builds a new
 * object on every call, and the casts in each branch match what that branch's constructor stored.
 */
package com.bridato.syncdrive.android.ui.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentRestoreCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.android.content.IntentFactory;

import javax.inject.Provider;

// One factory for two bindings: factoryId selects what get() builds, and the
// provider fields hold the dependencies of whichever binding was constructed.
public final class ContentRestoreFactory implements dagger.internal.Factory {
    /**
     * Set to 0 by the first constructor and 1 by the second, and never changed afterwards.
     */
    public final int factoryId;

    /**
     * Under factoryId 1 these fields hold, in order: the download queue, resources, the deferred
     * provider, the settings-index capability, the download item holder, the intent factory, the
     * package signature provider, the warning dialog factory and the restore dispatcher.
     */
    private final dagger.internal.Provider analyticsServiceProvider;
    private final Provider converterProvider;
    private final Provider packageManagerProvider;
    /**
     * Typed as dagger's own Provider, but the second constructor stores an AppServiceFactory here,
     * which get() casts back before calling it.
     */
    private final dagger.internal.Provider nativeIntegrationProvider;
    private final Provider oLogProvider;
    private final Provider reachabilityProvider;
    private final Provider contextProvider;
    private final Provider cloudAppNabUtilProvider;
    private final Provider configurationProvider;

    /**
     * Launch tracker binding; the configuration provider is kept as a provider and handed on
     * unresolved.
     */
    public ContentRestoreFactory(dagger.internal.Provider analyticsServiceProvider, dagger.internal.Provider nativeIntegrationProvider, Provider converterProvider, Provider packageManagerProvider, Provider oLogProvider, Provider reachabilityProvider, Provider contextProvider, Provider cloudAppNabUtilProvider, Provider configurationProvider) {
        this.factoryId = 0;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.converterProvider = converterProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.nativeIntegrationProvider = nativeIntegrationProvider;
        this.oLogProvider = oLogProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.contextProvider = contextProvider;
        this.cloudAppNabUtilProvider = cloudAppNabUtilProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Content restore binding; each argument lands in a field named for the other binding, as
     * listed above the fields, and the deferred provider is kept so it can be passed on
     * unresolved.
     */
    public ContentRestoreFactory(Provider resourcesProvider, AppServiceFactory settingsIndexViewCapabilityProvider, DelegatingFactory restoreFlurryDispatcherProvider, Provider deferredProvider, Provider downloadDescriptionItemHolderProvider, Provider intentFactoryProvider, Provider packageSignatureProvider, dagger.internal.Provider downloadQueueProvider, Provider warningDialogFactoryProvider) {
        this.factoryId = 1;
        this.converterProvider = resourcesProvider;
        this.nativeIntegrationProvider = settingsIndexViewCapabilityProvider;
        this.configurationProvider = restoreFlurryDispatcherProvider;
        this.packageManagerProvider = deferredProvider;
        this.oLogProvider = downloadDescriptionItemHolderProvider;
        this.reachabilityProvider = intentFactoryProvider;
        this.contextProvider = packageSignatureProvider;
        this.analyticsServiceProvider = downloadQueueProvider;
        this.cloudAppNabUtilProvider = warningDialogFactoryProvider;
    }

    @Override
    public final Object get() {
        switch (this.factoryId) {
            // Builds the launch tracker; the configuration provider itself is passed, so the
            // tracker reads the feature configuration each time it uses it rather than once here.
            case 0: {
                AnalyticsService analyticsService = (AnalyticsService) this.analyticsServiceProvider.get();
                StoryItemConverter converter = (StoryItemConverter) this.converterProvider.get();
                PackageManager packageManager = (PackageManager) this.packageManagerProvider.get();
                NativeIntegration nativeIntegration = (NativeIntegration) ((dagger.internal.Provider) this.nativeIntegrationProvider).get();
                Logger2 logger = (Logger2) this.oLogProvider.get();
                ReachabilityMonitor reachability = (ReachabilityMonitor) this.reachabilityProvider.get();
                Context context = (Context) this.contextProvider.get();
                CloudAppNabUtil nabUtil = (CloudAppNabUtil) this.cloudAppNabUtilProvider.get();
                return new AnalyticsLaunchTracker(analyticsService, converter, packageManager, nativeIntegration, logger, reachability, context, nabUtil, this.configurationProvider);
            }
            // Any id other than 0 takes this branch; only 1 is ever set.
            default: {
                Resources resources = (Resources) this.converterProvider.get();
                // The capability and the dispatcher come from their concrete factory types, cast
                // back from the shared field types.
                SettingsIndexViewCapability capability = (SettingsIndexViewCapability) ((AppServiceFactory) this.nativeIntegrationProvider).get();
                SettingsMenuAnalytics dispatcher = (SettingsMenuAnalytics) ((DelegatingFactory) this.configurationProvider).get();
                DownloadDescriptionItemHolder itemHolder = (DownloadDescriptionItemHolder) this.oLogProvider.get();
                IntentFactory intentFactory = (IntentFactory) this.reachabilityProvider.get();
                PackageSignatureProvider signatureProvider = (PackageSignatureProvider) this.contextProvider.get();
                DownloadQueue downloadQueue = (DownloadQueue) this.analyticsServiceProvider.get();
                WarningDialogFactory warningDialogFactory = (WarningDialogFactory) this.cloudAppNabUtilProvider.get();
                // The deferred provider held in packageManagerProvider is passed in as is and is
                // not called here.
                return new ContentRestoreCapability(resources, capability, dispatcher, this.packageManagerProvider, itemHolder, intentFactory, signatureProvider, downloadQueue, warningDialogFactory);
            }
        }
    }
}
