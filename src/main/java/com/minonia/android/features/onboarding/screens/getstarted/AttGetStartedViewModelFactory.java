/*
 * Creates AttGetStartedViewModel instances from sixteen injected dependencies. The constructor
 * only records them. Each get() call resolves them in constructor-argument order and returns a new
 * view model, with nothing cached between calls. Six sources are untyped (four raw dagger
 * providers and two service factories) and are cast in get(), so a wrong binding shows up as a
 * ClassCastException at that point. The onboarding coordinator is forwarded as a Provider, so the
 * view model controls when it is obtained.
 */
package com.minonia.android.features.onboarding.screens.getstarted;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.ServiceFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttGetStartedViewModelFactory implements Factory {
    private final Provider<Logger2> utilsProvider;
    private final Provider<SdkVersion> osProvider;
    /**
     * Raw provider whose result get() casts to PermissionRequestManager.
     */
    private final dagger.internal.Provider permissionProvider;
    /**
     * Raw provider whose result get() casts to SncConfigManager.
     */
    private final dagger.internal.Provider configProvider;
    private final Provider<FeatureConfig> settingsProvider;
    private final Provider<ResourceFormatter> uxUtilProvider;
    /**
     * Passed to the view model as the Provider itself, never resolved by this factory, so how
     * often a coordinator is fetched is decided downstream.
     */
    private final Provider<OnboardingCoordinator> onboardingCoordinatorProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    /**
     * Raw provider whose result get() casts to SncConfigRequest.
     */
    private final dagger.internal.Provider requestProvider;
    private final Provider<ActivityLauncher> launcherProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    /**
     * Service factory whose result get() casts to OnboardingAnalytics.
     */
    private final ServiceFactory capsylProvider;
    private final Provider<AttAuthSettings> attProvider;
    /**
     * Application service factory whose result get() casts to OnboardingAuthPreferences; the
     * capability factory for this screen reads preferences the same way.
     */
    private final ApplicationServiceFactory authProvider;
    /**
     * Raw provider whose result get() casts to AnalyticsService; the typed AnalyticsTracker
     * provider below is resolved separately, and the view model receives both.
     */
    private final dagger.internal.Provider analyticsProvider;
    private final Provider<AnalyticsTracker> analyticsCoreProvider;

    /**
     * Stores each argument without invoking it, so constructing the factory creates no
     * dependencies. Nothing is checked for null here, so a null argument surfaces only when get()
     * runs.
     */
    public AttGetStartedViewModelFactory(final Provider<Logger2> utilsProvider,
                                         final Provider<SdkVersion> osProvider,
                                         final dagger.internal.Provider permissionProvider,
                                         final dagger.internal.Provider configProvider,
                                         final Provider<FeatureConfig> settingsProvider,
                                         final Provider<ResourceFormatter> uxUtilProvider,
                                         final Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
                                         final Provider<ReachabilityMonitor> reachabilityProvider,
                                         final dagger.internal.Provider requestProvider,
                                         final Provider<ActivityLauncher> launcherProvider,
                                         final Provider<DataClassUtils> dataClassUtilsProvider,
                                         final ServiceFactory capsylProvider,
                                         final Provider<AttAuthSettings> attProvider,
                                         final ApplicationServiceFactory authProvider,
                                         final dagger.internal.Provider analyticsProvider,
                                         final Provider<AnalyticsTracker> analyticsCoreProvider) {
        this.utilsProvider = utilsProvider;
        this.osProvider = osProvider;
        this.permissionProvider = permissionProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.uxUtilProvider = uxUtilProvider;
        this.onboardingCoordinatorProvider = onboardingCoordinatorProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.requestProvider = requestProvider;
        this.launcherProvider = launcherProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.capsylProvider = capsylProvider;
        this.attProvider = attProvider;
        this.authProvider = authProvider;
        this.analyticsProvider = analyticsProvider;
        this.analyticsCoreProvider = analyticsCoreProvider;
    }

    /**
     * The positional order must match the AttGetStartedViewModel constructor. Six arguments arrive
     * through casts, so a mix-up between them is reported only at runtime as a ClassCastException.
     * Arguments are evaluated left to right, so each provider is invoked once per call, in the
     * listed order, and the coordinator provider is the one passed without get().
     */
    @Override
    public final Object get() {
        return new AttGetStartedViewModel(utilsProvider.get(),
                                          osProvider.get(),
                                          (PermissionRequestManager) permissionProvider.get(),
                                          (SncConfigManager) configProvider.get(),
                                          settingsProvider.get(),
                                          uxUtilProvider.get(),
                                          onboardingCoordinatorProvider,
                                          reachabilityProvider.get(),
                                          (SncConfigRequest) requestProvider.get(),
                                          launcherProvider.get(),
                                          dataClassUtilsProvider.get(),
                                          (OnboardingAnalytics) capsylProvider.get(),
                                          attProvider.get(),
                                          (OnboardingAuthPreferences) authProvider.get(),
                                          (AnalyticsService) analyticsProvider.get(),
                                          analyticsCoreProvider.get());
    }
}
