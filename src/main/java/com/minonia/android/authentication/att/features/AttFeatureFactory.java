/*
 * Builds one of two objects from a fixed set of injected providers, and the constructor used
 * decides which. The feature constructor sets id 0, and get() then builds a
 * MustUseHaloCOnceFeature. The view-model constructor sets id 1, and get() then builds a
 * DataUsagePolicyViewModel. Both object kinds share one set of thirteen fields, each holding a
 * different dependency depending on the id. Every get() call asks the providers for their values
 * again and constructs a new object. A provider holding the wrong type for the id only shows up as
 * a ClassCastException inside get().
 */
package com.minonia.android.authentication.att.features;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.ServiceFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.auth.att.AttAuthentication;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.coroutines.CoroutinesModule;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyViewModel;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.snc.Localization;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AttFeatureFactory implements Factory {

    /**
     * Set only by the constructors, to 0 or 1, and never changed; get() switches on it to pick
     * which object to build and how to read every shared field.
     */
    public final int id;
    private final Provider loggerProvider;
    /**
     * Holds the Context provider for id 0 and the SdkVersion provider for id 1; get() casts its
     * value to match.
     */
    private final Provider contextOrSdkVersionProvider;
    /**
     * Typed as dagger.internal.Provider because both constructors pass that type here, the permission
     * provider for id 1 and the request headers provider for id 0.
     */
    private final dagger.internal.Provider requestHeadersOrPermissionProvider;
    /**
     * From here on, each field name gives the id 0 dependency before "Or" and the id 1 dependency
     * after it, and get() casts accordingly.
     */
    private final Provider setupControllerOrFeatureConfigProvider;
    private final Provider authSettingsOrFormatterProvider;
    /**
     * The one shared field with the same role for both ids, but it is used differently: id 0
     * resolves it, while id 1 passes the provider itself to the view model.
     */
    private final Provider analyticsProvider;
    private final Provider tokenStorageOrReachabilityProvider;
    private final Provider authenticationOrLauncherProvider;
    private final Provider appInfoOrDataClassUtilsProvider;
    private final Provider localizationOrAccessibilityProvider;
    private final Provider preferencesOrSncConfigProvider;
    private final Provider settingsOrSncConfigRequestProvider;
    /**
     * Declared as Factory so it can hold either a ThumbnailProviderFactory2 (id 0) or a
     * ServiceFactory (id 1). For id 0, get() hands it on uncalled, cast to javax.inject.Provider.
     * For id 1, get() casts it to ServiceFactory and calls get() for the onboarding analytics.
     */
    private final Factory thumbnailsOrOnboardingFactory;

    /**
     * View-model constructor (id 1). The SNC config and config-request providers go into fields
     * declared as plain Provider; get() casts them back to dagger.internal.Provider before calling get().
     */
    public AttFeatureFactory(ServiceFactory serviceFactory, dagger.internal.Provider permissionProvider, dagger.internal.Provider sncConfigProvider, dagger.internal.Provider sncConfigRequestProvider, Provider loggerProvider, Provider sdkVersionProvider, Provider featureConfigProvider, Provider formatterProvider, Provider analyticsProvider, Provider reachabilityProvider, Provider launcherProvider, Provider dataClassUtilsProvider, Provider accessibilityProvider) {
        this.id = 1;
        this.loggerProvider = loggerProvider;
        this.contextOrSdkVersionProvider = sdkVersionProvider;
        this.requestHeadersOrPermissionProvider = permissionProvider;
        this.setupControllerOrFeatureConfigProvider = featureConfigProvider;
        this.authSettingsOrFormatterProvider = formatterProvider;
        this.analyticsProvider = analyticsProvider;
        this.tokenStorageOrReachabilityProvider = reachabilityProvider;
        this.preferencesOrSncConfigProvider = sncConfigProvider;
        this.authenticationOrLauncherProvider = launcherProvider;
        this.appInfoOrDataClassUtilsProvider = dataClassUtilsProvider;
        this.thumbnailsOrOnboardingFactory = serviceFactory;
        this.localizationOrAccessibilityProvider = accessibilityProvider;
        this.settingsOrSncConfigRequestProvider = sncConfigRequestProvider;
    }

    /**
     * Feature constructor (id 0): each argument goes into the shared field named first for its
     * role. The coroutines argument is not stored, because get() makes its own
     * CoroutineContextPool.
     */
    public AttFeatureFactory(Provider loggerProvider, Provider contextProvider, Provider setupControllerProvider, Provider authSettingsProvider, dagger.internal.Provider requestHeadersProvider, ThumbnailProviderFactory2 thumbnailProviderFactory2, Provider analyticsProvider, CoroutinesModule coroutinesModule, Provider tokenStorageProvider, Provider authenticationProvider, Provider appInfoProvider, Provider localizationProvider, Provider preferencesProvider, Provider settingsProvider) {
        this.id = 0;
        this.loggerProvider = loggerProvider;
        this.contextOrSdkVersionProvider = contextProvider;
        this.setupControllerOrFeatureConfigProvider = setupControllerProvider;
        this.authSettingsOrFormatterProvider = authSettingsProvider;
        this.requestHeadersOrPermissionProvider = requestHeadersProvider;
        this.thumbnailsOrOnboardingFactory = thumbnailProviderFactory2;
        this.analyticsProvider = analyticsProvider;
        this.tokenStorageOrReachabilityProvider = tokenStorageProvider;
        this.authenticationOrLauncherProvider = authenticationProvider;
        this.appInfoOrDataClassUtilsProvider = appInfoProvider;
        this.localizationOrAccessibilityProvider = localizationProvider;
        this.preferencesOrSncConfigProvider = preferencesProvider;
        this.settingsOrSncConfigRequestProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Only ids 0 and 1 are ever set, so default serves id 1, and it would also catch any other
        // value.
        switch (this.id) {
            case 0:
                // Resolves the providers in argument order. The thumbnail factory is passed as an
                // unresolved provider, and a fresh CoroutineContextPool is made on every call. So
                // two get() calls never share a pool, even if the providers return the same
                // instances.
                return new MustUseHaloCOnceFeature((Logger2) this.loggerProvider.get(), (Context) this.contextOrSdkVersionProvider.get(), (AttSetupController) this.setupControllerOrFeatureConfigProvider.get(), (AttAuthSettings) this.authSettingsOrFormatterProvider.get(), (RequestHeaders) this.requestHeadersOrPermissionProvider.get(), (javax.inject.Provider) this.thumbnailsOrOnboardingFactory, (AttSetupAnalytics) this.analyticsProvider.get(), new CoroutineContextPool(), (AuthTokenStorage) this.tokenStorageOrReachabilityProvider.get(), (AttAuthentication) this.authenticationOrLauncherProvider.get(), (AppInfo) this.appInfoOrDataClassUtilsProvider.get(), (Localization) this.localizationOrAccessibilityProvider.get(), (PreferenceManager) this.preferencesOrSncConfigProvider.get(), (SettingsDatabaseWrapper) this.settingsOrSncConfigRequestProvider.get());
            default:
                // The SNC config and config-request fields are cast back to
                // dagger.internal.Provider before get(). The onboarding analytics come from the
                // ServiceFactory, and analyticsProvider is passed through unresolved so the view
                // model can resolve it later.
                return new DataUsagePolicyViewModel((Logger2) this.loggerProvider.get(), (SdkVersion) this.contextOrSdkVersionProvider.get(), (PermissionRequestManager) this.requestHeadersOrPermissionProvider.get(), (SncConfigManager) ((dagger.internal.Provider) this.preferencesOrSncConfigProvider).get(), (FeatureConfig) this.setupControllerOrFeatureConfigProvider.get(), (ResourceFormatter) this.authSettingsOrFormatterProvider.get(), this.analyticsProvider, (ReachabilityMonitor) this.tokenStorageOrReachabilityProvider.get(), (SncConfigRequest) ((dagger.internal.Provider) this.settingsOrSncConfigRequestProvider).get(), (ActivityLauncher) this.authenticationOrLauncherProvider.get(), (DataClassUtils) this.appInfoOrDataClassUtilsProvider.get(), (OnboardingAnalytics) ((ServiceFactory) this.thumbnailsOrOnboardingFactory).get(), (AccessibilityHaptics) this.localizationOrAccessibilityProvider.get());
        }
    }
}
