/*
 * One factory class serves two unrelated products, chosen by which constructor built it: the first
 * makes a DeviceFoldersViewModel, the second a CloudAppSncConfigRequest. Both constructors fill
 * the same eleven dependency fields, and each field's name joins the two roles it plays. get()
 * switches on kind and casts each field back to the concrete type its branch expects, so a field
 * is only read under the kind whose constructor set it. Each get() call returns a new object along
 * with a new DispatcherProvider.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.description.visitor.util.ServiceFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.clientsync.configurable.ConfigurableSyncFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.scanpathalbums.local.LocalFolderScanner;
import com.minonia.android.features.scanpathalbums.local.LocalScanPathAlbumsFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.snc.LocalSncConfig;
import com.minonia.android.snc.ProductionSncConfig;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Raw Dagger Factory whose get() result type depends on kind, so callers must know which
 * constructor was used before casting the returned Object.
 */
public final class DeviceFoldersFactory implements Factory {

    // 0 builds the DeviceFoldersViewModel, 1 the CloudAppSncConfigRequest; both share the fields below
    public final int kind;

    /**
     * Kind 0 holds a LocalScanPathAlbumsFactory yielding the LocalFolderScanner; kind 1 holds a
     * ConfigurableSyncFactory yielding the ProductionSncConfig. get() casts the field to the right
     * one in each branch.
     */
    private final Factory albumsOrProductionConfigFactory;

    private final Provider formatUtilsOrLoggerProvider;

    /**
     * Kind 1 hands this provider itself to CloudAppSncConfigRequest without calling get(); kind 0
     * resolves it to an ExcludePathsHelper.
     */
    private final Provider excludePathsOrConfigProvider;

    private final Provider localMediaOrSncManagerProvider;

    /**
     * Kind 0 holds an AppComponent yielding BackupPathHelper; kind 1 holds a ServiceFactory
     * yielding LocalSncConfig.
     */
    private final Factory backupPathOrLocalConfigFactory;

    /**
     * Typed Object so it can hold either a DescriptionVisitorFactory2 (kind 0, yielding
     * ThumbnailLoader) or a dagger.internal.Provider (kind 1, yielding AnalyticsService). Each
     * branch casts it before calling get().
     */
    private final Object thumbnailOrAnalyticsFactory;

    private final Provider settingsOrFormatUtilsProvider;

    private final Provider intentFactoryOrAuthTokenProvider;

    private final Provider loggerOrPreferencesProvider;

    /**
     * Kind 0 stores a UserRequestBuilderFactory, which get() casts back to call it for
     * DeviceFolderAnalytics; kind 1 stores a Provider<ReachabilityMonitor>.
     */
    private final Provider analyticsOrReachabilityProvider;

    /**
     * Kind 0 resolves this to PermissionChecker, kind 1 to SncConfigManager.
     */
    private final dagger.internal.Provider permissionOrSncConfigProvider;

    /**
     * Sets kind 0. The fields are raw or Object typed, so assigning a parameter to the wrong field
     * still compiles; the mismatch shows only as a ClassCastException when the case 0 branch of
     * get() casts it.
     */
    public DeviceFoldersFactory(LocalScanPathAlbumsFactory scanPathAlbumsProvider, Provider<FormatUtils> utilProvider,
            Provider<ExcludePathsHelper> helperProvider, Provider<LocalMediaManager> localMediaProvider,
            AppComponent backupPathProvider, DescriptionVisitorFactory2 thumbnailManagerProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            Provider<SettingsDatabaseWrapper> settingsDatabaseProvider,
            Provider<IntentFactory> mockableContextProvider, Provider<Logger2> loggerProvider,
            UserRequestBuilderFactory reqBuilderProvider, dagger.internal.Provider permissionProvider) {
        this.kind = 0;
        this.albumsOrProductionConfigFactory = scanPathAlbumsProvider;
        this.formatUtilsOrLoggerProvider = utilProvider;
        this.excludePathsOrConfigProvider = helperProvider;
        this.localMediaOrSncManagerProvider = localMediaProvider;
        this.backupPathOrLocalConfigFactory = backupPathProvider;
        this.thumbnailOrAnalyticsFactory = thumbnailManagerProvider;
        this.settingsOrFormatUtilsProvider = settingsDatabaseProvider;
        this.intentFactoryOrAuthTokenProvider = mockableContextProvider;
        this.loggerOrPreferencesProvider = loggerProvider;
        this.analyticsOrReachabilityProvider = reqBuilderProvider;
        this.permissionOrSncConfigProvider = permissionProvider;
    }

    /**
     * Sets kind 1 and fills the same fields with the SNC configuration dependencies. For example,
     * the logger lands in formatUtilsOrLoggerProvider and the FormatUtils provider in
     * settingsOrFormatUtilsProvider, so the two branches read a given field as different types.
     */
    public DeviceFoldersFactory(Provider<Logger2> loggerProvider, dagger.internal.Provider sncConfigManagerProvider,
            Provider configurationProvider, ConfigurableSyncFactory productionConfigFactory,
            ServiceFactory localConfigFactory, DispatcherProviderFactory dispatcherProviderFactory,
            Provider<SncConfigurationFacade> sncManagerProvider, Provider<FormatUtils> formatUtilsProvider,
            Provider<AuthTokenStorage> authTokenProvider, dagger.internal.Provider analyticsProvider,
            Provider<PreferenceManager> preferencesProvider, Provider<ReachabilityMonitor> reachabilityProvider) {
        this.kind = 1;
        this.formatUtilsOrLoggerProvider = loggerProvider;
        this.permissionOrSncConfigProvider = sncConfigManagerProvider;
        this.excludePathsOrConfigProvider = configurationProvider;
        this.albumsOrProductionConfigFactory = productionConfigFactory;
        this.backupPathOrLocalConfigFactory = localConfigFactory;
        this.localMediaOrSncManagerProvider = sncManagerProvider;
        this.settingsOrFormatUtilsProvider = formatUtilsProvider;
        this.intentFactoryOrAuthTokenProvider = authTokenProvider;
        // An analytics provider of type dagger.internal.Provider goes into a Factory-typed field. The
        // default branch casts it back to dagger.internal.Provider before calling get().
        this.thumbnailOrAnalyticsFactory = analyticsProvider;
        this.loggerOrPreferencesProvider = preferencesProvider;
        this.analyticsOrReachabilityProvider = reachabilityProvider;
    }

    @Override
    public final Object get() {
        // kind is final and only the constructors assign it, to 0 or 1, so the switch picks the
        // same branch on every call of one instance.
        switch (kind) {
            case 0: {
                // Casts field values into the types this branch needs. A field set by the kind 1
                // constructor would fail these casts, which is why the branch must match kind.
                return new DeviceFoldersViewModel(
                        (LocalFolderScanner) ((LocalScanPathAlbumsFactory) this.albumsOrProductionConfigFactory).get(),
                        (FormatUtils) this.formatUtilsOrLoggerProvider.get(),
                        (ExcludePathsHelper) this.excludePathsOrConfigProvider.get(),
                        (LocalMediaManager) this.localMediaOrSncManagerProvider.get(),
                        (BackupPathHelper) ((AppComponent) this.backupPathOrLocalConfigFactory).get(),
                        (ThumbnailLoader) ((DescriptionVisitorFactory2) this.thumbnailOrAnalyticsFactory).get(),
                        new DispatcherProvider(),
                        (SettingsDatabaseWrapper) this.settingsOrFormatUtilsProvider.get(),
                        (IntentFactory) this.intentFactoryOrAuthTokenProvider.get(),
                        (Logger2) this.loggerOrPreferencesProvider.get(),
                        (DeviceFolderAnalytics) ((UserRequestBuilderFactory) this.analyticsOrReachabilityProvider).get(),
                        (PermissionChecker) this.permissionOrSncConfigProvider.get());
            }
            // Any kind other than 0 lands here. The constructors only ever set 1, so this is the
            // CloudAppSncConfigRequest branch.
            default: {
                // the configuration provider is handed over itself, not resolved here
                return new CloudAppSncConfigRequest((Logger2) this.formatUtilsOrLoggerProvider.get(),
                                                    (SncConfigManager) this.permissionOrSncConfigProvider.get(),
                                                    this.excludePathsOrConfigProvider,
                        (ProductionSncConfig) ((ConfigurableSyncFactory) this.albumsOrProductionConfigFactory).get(),
                        (LocalSncConfig) ((ServiceFactory) this.backupPathOrLocalConfigFactory).get(),
                        new DispatcherProvider(),
                                                    (SncConfigurationFacade) this.localMediaOrSncManagerProvider.get(),
                                                    (FormatUtils) this.settingsOrFormatUtilsProvider.get(),
                                                    (AuthTokenStorage) this.intentFactoryOrAuthTokenProvider.get(),
                                                    (AnalyticsService) ((dagger.internal.Provider) this.thumbnailOrAnalyticsFactory).get(),
                                                    (PreferenceManager) this.loggerOrPreferencesProvider.get(),
                                                    (ReachabilityMonitor) this.analyticsOrReachabilityProvider.get());
            }
        }
    }
}
