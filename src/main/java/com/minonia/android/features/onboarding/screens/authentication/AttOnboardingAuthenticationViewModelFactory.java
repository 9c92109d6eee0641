/*
 * Creates AttOnboardingAuthenticationViewModel instances from fifteen injected dependencies. The
 * constructor only keeps the providers and factories. get() resolves them at call time and hands
 * the results to the view model constructor, so each call yields a new view model built from
 * whatever the providers return then, with nothing cached between calls. Four sources are untyped
 * (three raw dagger providers and a ServiceFactory), and their results are cast in get(). The
 * onboarding coordinator is the one dependency passed on as a Provider rather than as a resolved
 * object.
 */
package com.minonia.android.features.onboarding.screens.authentication;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.ServiceFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttOnboardingAuthenticationViewModelFactory implements Factory {
    private final Provider<Logger2> utilsProvider;
    private final Provider<SdkVersion> osProvider;
    /**
     * Raw provider whose result get() casts to PermissionRequestManager; binding any other type
     * shows up only as a ClassCastException when a view model is requested.
     */
    private final dagger.internal.Provider permissionProvider;
    /**
     * Raw provider whose result get() casts to SncConfigManager.
     */
    private final dagger.internal.Provider configProvider;
    private final Provider<FeatureConfig> settingsProvider;
    /**
     * Kept as a Provider and forwarded without calling get(), so the view model, not this factory,
     * decides when and how often the coordinator is obtained.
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
     * Service factory whose result get() casts to OnboardingAnalytics; it sits in the eleventh
     * constructor position.
     */
    private final ServiceFactory capsylProvider;
    private final Provider<AuthenticationCallback> authApplicationProvider;
    private final Provider<AttAuthSettings> attProvider;
    private final Provider<IntentFactory> contextProvider;
    private final Provider<AppInfo> helperProvider;

    /**
     * Stores every argument without calling any of them, so creating this factory creates none of
     * the dependencies. No null checks are made here, so a null argument goes unnoticed until
     * get() dereferences it and throws NullPointerException.
     */
    public AttOnboardingAuthenticationViewModelFactory(final Provider<Logger2> utilsProvider,
                                                       final Provider<SdkVersion> osProvider,
                                                       final dagger.internal.Provider permissionProvider,
                                                       final dagger.internal.Provider configProvider,
                                                       final Provider<FeatureConfig> settingsProvider,
                                                       final Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
                                                       final Provider<ReachabilityMonitor> reachabilityProvider,
                                                       final dagger.internal.Provider requestProvider,
                                                       final Provider<ActivityLauncher> launcherProvider,
                                                       final Provider<DataClassUtils> dataClassUtilsProvider,
                                                       final ServiceFactory capsylProvider,
                                                       final Provider<AuthenticationCallback> authApplicationProvider,
                                                       final Provider<AttAuthSettings> attProvider,
                                                       final Provider<IntentFactory> contextProvider,
                                                       final Provider<AppInfo> helperProvider) {
        this.utilsProvider = utilsProvider;
        this.osProvider = osProvider;
        this.permissionProvider = permissionProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.onboardingCoordinatorProvider = onboardingCoordinatorProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.requestProvider = requestProvider;
        this.launcherProvider = launcherProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.capsylProvider = capsylProvider;
        this.authApplicationProvider = authApplicationProvider;
        this.attProvider = attProvider;
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Java evaluates constructor arguments left to right, so the providers are invoked in the
     * listed order, each exactly once per call. The coordinator provider is the single argument
     * handed over without get(). A new view model results every time, because neither this factory
     * nor its fields hold on to the previous one.
     */
    @Override
    public final Object get() {
        // Argument order must match the view model constructor exactly. The untyped
        // dagger.internal.Provider providers and the service factory are cast to their expected types, so
        // a wrong binding fails at this call rather than at compile time.
        return new AttOnboardingAuthenticationViewModel(utilsProvider.get(),
                                                        osProvider.get(),
                                                        (PermissionRequestManager) permissionProvider.get(),
                                                        (SncConfigManager) configProvider.get(),
                                                        settingsProvider.get(),
                                                        onboardingCoordinatorProvider,
                                                        reachabilityProvider.get(),
                                                        (SncConfigRequest) requestProvider.get(),
                                                        launcherProvider.get(),
                                                        dataClassUtilsProvider.get(),
                                                        (OnboardingAnalytics) capsylProvider.get(),
                                                        authApplicationProvider.get(),
                                                        attProvider.get(),
                                                        contextProvider.get(),
                                                        helperProvider.get());
    }
}
