/*
 * Stores fifteen collaborators given to one constructor and returns each one unchanged from a
 * getter that implements an ActivityLauncher method. Nothing is computed, checked or copied here:
 * every field is final and set once, and the interface side reads the values back through these
 * getters. Four getters return a FeatureGate field as the AppFeature the interface asks for.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

/**
 * The app's {@link ActivityLauncher}: holds the collaborators that ActivityLauncherImpl_Factory
 * passes in and hands them to the interface's default methods through its getters.
 */
public class ActivityLauncherImpl implements ActivityLauncher {
    private final PreferenceManager preferenceManager;
    private final IntentFactory intentFactory;
    private final AppInfo packageNameHelper;
    /**
     * The four FeatureGate fields keep their concrete type but are handed out as AppFeature, so
     * FeatureGate must be assignable to AppFeature for the getters below to compile.
     */
    private final FeatureGate quotaManagementAppFeature;
    private final FeatureGate deleteAccountAppFeature;
    private final FeatureGate myAccountAppFeature;
    /**
     * A plain string taken from the constructor argument action_settings and stored as given, so a
     * null argument comes back as null from getActionSettings.
     */
    private final String actionSettings;
    private final FeatureGate mainMenuAppFeature;
    private final Logger2 log;
    private final PackageSignatureProvider packageSignatureHelper;
    private final ToastMaker toastFactory;
    private final FeatureConfig featureManager;
    private final AppConfig apiConfigManager;
    private final PreferencesApi preferencesEndPoint;
    /**
     * Holds the Provider itself rather than a DescriptionBundleHelper, so no helper is obtained
     * here; a caller gets one only by calling get() on what getBundleHelperProvider returns.
     */
    private final Provider<DescriptionBundleHelper> bundleHelperProvider;

    /**
     * Parameter order must match the order in which ActivityLauncherImpl_Factory passes its
     * values; several parameters share the FeatureGate type, so swapping two of them still
     * compiles but wires the wrong gate to a getter. Each argument is assigned without a null
     * check.
     */
    public ActivityLauncherImpl(PreferenceManager preferenceManager, IntentFactory intentFactory, AppInfo packageNameHelper,
            FeatureGate quotaManagementAppFeature, FeatureGate deleteAccountAppFeature, FeatureGate myAccountAppFeature,
            String action_settings, FeatureGate mainMenuAppFeature, Logger2 log, PackageSignatureProvider packageSignatureHelper,
            ToastMaker toastFactory, FeatureConfig featureManager, AppConfig apiConfigManager, PreferencesApi preferencesEndPoint,
            Provider<DescriptionBundleHelper> bundleHelperProvider) {
        this.preferenceManager = preferenceManager;
        this.intentFactory = intentFactory;
        this.packageNameHelper = packageNameHelper;
        this.quotaManagementAppFeature = quotaManagementAppFeature;
        this.deleteAccountAppFeature = deleteAccountAppFeature;
        this.myAccountAppFeature = myAccountAppFeature;
        this.actionSettings = action_settings;
        this.mainMenuAppFeature = mainMenuAppFeature;
        this.log = log;
        this.packageSignatureHelper = packageSignatureHelper;
        this.toastFactory = toastFactory;
        this.featureManager = featureManager;
        this.apiConfigManager = apiConfigManager;
        this.preferencesEndPoint = preferencesEndPoint;
        this.bundleHelperProvider = bundleHelperProvider;
    }

    @Override
    public String getActionSettings() {
        return actionSettings;
    }

    @Override
    public IntentFactory getIntentFactory() {
        return intentFactory;
    }

    @Override
    public Provider<DescriptionBundleHelper> getBundleHelperProvider() {
        return bundleHelperProvider;
    }

    @Override
    public ToastMaker getToastFactory() {
        return toastFactory;
    }

    @Override
    public AppConfig applicationConfigManager() {
        // applicationConfigManager and preferencesEndPoint implement interface methods that have
        // no get prefix, so their names must stay exactly as the interface declares them.
        return apiConfigManager;
    }

    @Override
    public FeatureConfig getFeatureManager() {
        return featureManager;
    }

    @Override
    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    @Override
    public PreferencesApi preferencesEndPoint() {
        return preferencesEndPoint;
    }

    @Override
    public Logger2 getLog() {
        return log;
    }

    @Override
    public AppInfo getPackageNameHelper() {
        return packageNameHelper;
    }

    @Override
    public AppFeature getDeleteAccountAppFeature() {
        return deleteAccountAppFeature;
    }

    @Override
    public AppFeature getMainMenuAppFeature() {
        return mainMenuAppFeature;
    }

    @Override
    public AppFeature getQuotaManagementAppFeature() {
        return quotaManagementAppFeature;
    }

    @Override
    public AppFeature getMyAccountAppFeature() {
        return myAccountAppFeature;
    }

    @Override
    public PackageSignatureProvider getPackageSignatureHelper() {
        return packageSignatureHelper;
    }
}
