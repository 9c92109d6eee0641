/*
 * Dagger factory that builds ActivityLauncherImpl from fifteen stored providers. get() resolves
 * fourteen of them and passes the last, the DescriptionBundleHelper provider, through unresolved.
 * create() and the constructor only store the providers, and newInstance() is the direct
 * constructor call that get() ends in. Nothing is cached here, so each get() call builds a new
 * ActivityLauncherImpl, and whether its dependencies are shared depends only on how each provider
 * is bound.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLauncherImpl_Factory implements Factory<ActivityLauncherImpl> {
    private final Provider<PreferenceManager> preferenceManagerProvider;

    private final Provider<IntentFactory> intentFactoryProvider;

    private final Provider<AppInfo> packageNameHelperProvider;

    /**
     * Four of the providers share the FeatureGate type, so the compiler cannot catch two of them
     * being swapped; their order must stay the same in the constructor, create(), get() and
     * newInstance(), or a launcher silently receives the wrong gate.
     */
    private final Provider<FeatureGate> quotaManagementAppFeatureProvider;

    private final Provider<FeatureGate> deleteAccountAppFeatureProvider;

    private final Provider<FeatureGate> myAccountAppFeatureProvider;

    /**
     * A bare String dependency that reaches the launcher as the seventh constructor argument,
     * between the my-account and main-menu gates, so like the gates it is told apart only by its
     * position.
     */
    private final Provider<String> action_settingsProvider;

    private final Provider<FeatureGate> mainMenuAppFeatureProvider;

    private final Provider<Logger2> logProvider;

    private final Provider<PackageSignatureProvider> packageSignatureHelperProvider;

    private final Provider<ToastMaker> toastFactoryProvider;

    private final Provider<FeatureConfig> featureManagerProvider;

    private final Provider<AppConfig> apiConfigManagerProvider;

    private final Provider<PreferencesApi> preferencesEndPointProvider;

    /**
     * Kept as a Provider all the way into ActivityLauncherImpl: get() never calls get() on it, so
     * resolving the helper is left to the launcher rather than done when the launcher is built.
     */
    private final Provider<DescriptionBundleHelper> bundleHelperProvider;

    @Override
    public ActivityLauncherImpl get() {
        return newInstance(preferenceManagerProvider.get(), intentFactoryProvider.get(), packageNameHelperProvider.get(), quotaManagementAppFeatureProvider.get(), deleteAccountAppFeatureProvider.get(), myAccountAppFeatureProvider.get(), action_settingsProvider.get(), mainMenuAppFeatureProvider.get(), logProvider.get(), packageSignatureHelperProvider.get(), toastFactoryProvider.get(), featureManagerProvider.get(), apiConfigManagerProvider.get(), preferencesEndPointProvider.get(), bundleHelperProvider);
    }

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public ActivityLauncherImpl_Factory(Provider<PreferenceManager> preferenceManagerProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<FeatureGate> quotaManagementAppFeatureProvider, Provider<FeatureGate> deleteAccountAppFeatureProvider, Provider<FeatureGate> myAccountAppFeatureProvider, Provider<String> action_settingsProvider, Provider<FeatureGate> mainMenuAppFeatureProvider, Provider<Logger2> logProvider, Provider<PackageSignatureProvider> packageSignatureHelperProvider, Provider<ToastMaker> toastFactoryProvider, Provider<FeatureConfig> featureManagerProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<DescriptionBundleHelper> bundleHelperProvider) {
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.quotaManagementAppFeatureProvider = quotaManagementAppFeatureProvider;
        this.deleteAccountAppFeatureProvider = deleteAccountAppFeatureProvider;
        this.myAccountAppFeatureProvider = myAccountAppFeatureProvider;
        this.action_settingsProvider = action_settingsProvider;
        this.mainMenuAppFeatureProvider = mainMenuAppFeatureProvider;
        this.logProvider = logProvider;
        this.packageSignatureHelperProvider = packageSignatureHelperProvider;
        this.toastFactoryProvider = toastFactoryProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.bundleHelperProvider = bundleHelperProvider;
    }

    /**
     * Static alternative to the constructor with the same parameter order and the same effect.
     */
    public static ActivityLauncherImpl_Factory create(Provider<PreferenceManager> preferenceManagerProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider, Provider<FeatureGate> quotaManagementAppFeatureProvider, Provider<FeatureGate> deleteAccountAppFeatureProvider, Provider<FeatureGate> myAccountAppFeatureProvider, Provider<String> action_settingsProvider, Provider<FeatureGate> mainMenuAppFeatureProvider, Provider<Logger2> logProvider, Provider<PackageSignatureProvider> packageSignatureHelperProvider, Provider<ToastMaker> toastFactoryProvider, Provider<FeatureConfig> featureManagerProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<PreferencesApi> preferencesEndPointProvider, Provider<DescriptionBundleHelper> bundleHelperProvider) {
        return new ActivityLauncherImpl_Factory(preferenceManagerProvider, intentFactoryProvider, packageNameHelperProvider, quotaManagementAppFeatureProvider, deleteAccountAppFeatureProvider, myAccountAppFeatureProvider, action_settingsProvider, mainMenuAppFeatureProvider, logProvider, packageSignatureHelperProvider, toastFactoryProvider, featureManagerProvider, apiConfigManagerProvider, preferencesEndPointProvider, bundleHelperProvider);
    }

    /**
     * Builds the launcher from already-resolved dependencies, with the bundle helper still
     * supplied as a Provider, so callers holding real instances can skip the other fourteen
     * providers.
     */
    public static ActivityLauncherImpl newInstance(PreferenceManager preferenceManager, IntentFactory intentFactory, AppInfo packageNameHelper, FeatureGate quotaManagementAppFeature, FeatureGate deleteAccountAppFeature, FeatureGate myAccountAppFeature, String action_settings, FeatureGate mainMenuAppFeature, Logger2 log, PackageSignatureProvider packageSignatureHelper, ToastMaker toastFactory, FeatureConfig featureManager, AppConfig apiConfigManager, PreferencesApi preferencesEndPoint, Provider<DescriptionBundleHelper> bundleHelperProvider) {
        return new ActivityLauncherImpl(preferenceManager, intentFactory, packageNameHelper, quotaManagementAppFeature, deleteAccountAppFeature, myAccountAppFeature, action_settings, mainMenuAppFeature, log, packageSignatureHelper, toastFactory, featureManager, apiConfigManager, preferencesEndPoint, bundleHelperProvider);
    }
}
