/*
 * Supplies SelectDataClassesAdapterFactory to the Dagger graph by holding the nine providers and
 * building a new factory from them on each get. The static create builds this holder. newInstance
 * builds the target directly, so code outside the graph can construct one with the same argument
 * order. The providers are stored without resolving them; they are only resolved later, inside
 * SelectDataClassesAdapterFactory.create.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.nab.settings.SyncSettings;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can call get to obtain a
 * SelectDataClassesAdapterFactory.
 */
public final class SelectDataClassesAdapterFactory_Factory implements Factory<SelectDataClassesAdapterFactory> {
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<FormatUtils> converterProvider;
    /**
     * Named differently from the target's featureManagerProviderProvider field but passed into the
     * same third slot; position, not name, links them.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider;
    private final Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;
    private final Provider<BackupPathHelper> backupPathHelperProvider;
    private final Provider<DataClassHelper> dataClassHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;

    public SelectDataClassesAdapterFactory_Factory(
            Provider<ReachabilityMonitor> reachabilityProvider, Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
        // No null checks are done here; the constructor of SelectDataClassesAdapterFactory rejects
        // null providers with indexes 1 to 9.
        this.reachabilityProvider = reachabilityProvider;
        this.converterProvider = converterProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.uiDataClassSettingLinksProvider = uiDataClassSettingLinksProvider;
        this.accessibilityFeatureManagerProvider = accessibilityFeatureManagerProvider;
        this.backupPathHelperProvider = backupPathHelperProvider;
        this.dataClassHelperProvider = dataClassHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.backUpStatusCardViewModelProvider = backUpStatusCardViewModelProvider;
    }

    /**
     * Does no caching: each call builds a new SelectDataClassesAdapterFactory, so any reuse must
     * come from the scope Dagger applies to this binding. A null provider stored here first fails
     * at this point; for example, a null converterProvider throws with Argument index: 2.
     */
    @Override
    public SelectDataClassesAdapterFactory get() {
        return newInstance(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider, backUpStatusCardViewModelProvider);
    }

    /**
     * Static entry point that wires the nine providers in constructor order; the order must match
     * newInstance and the SelectDataClassesAdapterFactory constructor.
     */
    public static SelectDataClassesAdapterFactory_Factory create(
            Provider<ReachabilityMonitor> reachabilityProvider, Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
        return new SelectDataClassesAdapterFactory_Factory(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider, backUpStatusCardViewModelProvider);
    }

    /**
     * Passes the providers through unchanged, so callers can build the target without an instance
     * of this class. The target constructor's null checks still run on this path, as they do
     * through get.
     */
    public static SelectDataClassesAdapterFactory newInstance(
            Provider<ReachabilityMonitor> reachabilityProvider, Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
        return new SelectDataClassesAdapterFactory(reachabilityProvider, converterProvider, featureManagerProvider, uiDataClassSettingLinksProvider, accessibilityFeatureManagerProvider, backupPathHelperProvider, dataClassHelperProvider, placeholderHelperProvider, backUpStatusCardViewModelProvider);
    }
}
