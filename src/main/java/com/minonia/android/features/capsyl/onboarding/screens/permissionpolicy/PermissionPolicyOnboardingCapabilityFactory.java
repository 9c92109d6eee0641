/*
 * Assembles a PermissionPolicyOnboardingCapability on each get() call from six dependencies
 * resolved left to right: the view-model factory, Logger2, the Application, a PermissionChecker,
 * NabUtil and OnboardingAuthPreferences. Every call resolves all six again and returns a new
 * capability, with nothing cached here.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.application.AuthenticationManagerFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.minonia.android.di.ApplicationProvider;
import com.minonia.android.features.capsyl.onboarding.di.PermissionPolicyViewModelFactory;
import com.minonia.android.util.Logger2;

public final class PermissionPolicyOnboardingCapabilityFactory implements dagger.internal.Factory {

    /**
     * Despite its name, this holds the PermissionPolicyViewModelFactory passed as the
     * constructor's module parameter, and its get() returns a new OnboardingViewModel.Factory each
     * time.
     */
    private final PermissionPolicyViewModelFactory onboardingModule;
    private final javax.inject.Provider<Logger2> utilProvider;
    private final ApplicationProvider applicationHolder;
    private final dagger.internal.Provider permissionProvider;
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final AuthenticationManagerFactory appSettingsProvider;

    public PermissionPolicyOnboardingCapabilityFactory(final PermissionPolicyViewModelFactory module, final javax.inject.Provider utilProvider, final ApplicationProvider applicationHolder, final dagger.internal.Provider permissionProvider, final javax.inject.Provider nabUtilProvider, final AuthenticationManagerFactory appSettingsProvider) {
        this.onboardingModule = module;
        this.utilProvider = utilProvider;
        this.applicationHolder = applicationHolder;
        this.permissionProvider = permissionProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException unless OnboardingViewModel.Factory is a
        // ViewModelProvider.Factory.
        final ViewModelProvider.Factory factory = (ViewModelProvider.Factory) this.onboardingModule.get();
        final Logger2 logger2 = (Logger2) this.utilProvider.get();
        final Application application = (Application) this.applicationHolder.get();
        // permissionProvider is a raw dagger.internal.Provider, so its value is only checked here
        // and must be a PermissionChecker.
        final PermissionChecker permissionChecker = (PermissionChecker) this.permissionProvider.get();
        final NabUtil nabUtil = (NabUtil) this.nabUtilProvider.get();
        // The preferences come from an AuthenticationManagerFactory, the same source the
        // data-usage and what-to-back-up capability factories read.
        final OnboardingAuthPreferences onboardingAuthPreferences = (OnboardingAuthPreferences) this.appSettingsProvider.get();
        return new PermissionPolicyOnboardingCapability(factory, logger2, application, permissionChecker, nabUtil, onboardingAuthPreferences);
    }
}
