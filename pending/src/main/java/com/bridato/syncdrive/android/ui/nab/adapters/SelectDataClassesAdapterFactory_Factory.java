package com.bridato.syncdrive.android.ui.nab.adapters;

import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.minonia.android.util.Converter2;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.nab.settings.SyncSettings;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory for SelectDataClassesAdapterFactory. The providers are stored as they are, and
 * each get builds a new factory instance.
 */
public final class SelectDataClassesAdapterFactory_Factory implements Factory<SelectDataClassesAdapterFactory> {
    private final Provider<ReachabilityChecker> reachabilityProvider;
    private final Provider<Converter2> converterProvider;
    private final Provider<FeatureManager> featureManagerProvider;
    private final Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider;
    private final Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;
    private final Provider<BackupPathHelper> backupPathHelperProvider;
    private final Provider<DataClassHelper> dataClassHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;

    public SelectDataClassesAdapterFactory_Factory(
            Provider<ReachabilityChecker> reachabilityProvider, Provider<Converter2> converterProvider, Provider<FeatureManager> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider) {
        // No null checks are done here; the constructor of SelectDataClassesAdapterFactory rejects
        // null providers with indexes 1 to 8.
        this.reachabilityProvider = reachabilityProvider;
        this.converterProvider = converterProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.uiDataClassSettingLinksProvider = uiDataClassSettingLinksProvider;
        this.accessibilityFeatureManagerProvider = accessibilityFeatureManagerProvider;
        this.backupPathHelperProvider = backupPathHelperProvider;
        this.dataClassHelperProvider = dataClassHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
    }

    @Override
    public SelectDataClassesAdapterFactory get() {
        // The providers are passed on, not their values, so dependencies are looked up only when
        // the built factory's create runs.
        return newInstance(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider);
    }

    /**
     * Static entry point that wires the eight providers in constructor order; the order must match
     * newInstance and the SelectDataClassesAdapterFactory constructor.
     */
    public static SelectDataClassesAdapterFactory_Factory create(
            Provider<ReachabilityChecker> reachabilityProvider, Provider<Converter2> converterProvider, Provider<FeatureManager> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider) {
        return new SelectDataClassesAdapterFactory_Factory(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider);
    }

    /**
     * Builds the target directly from the given providers without going through a Dagger Provider,
     * keeping the same argument order as its constructor.
     */
    public static SelectDataClassesAdapterFactory newInstance(
            Provider<ReachabilityChecker> reachabilityProvider, Provider<Converter2> converterProvider, Provider<FeatureManager> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider) {
        return new SelectDataClassesAdapterFactory(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider);
    }
}
