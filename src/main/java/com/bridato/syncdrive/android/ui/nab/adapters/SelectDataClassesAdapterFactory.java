/*
 * Creates SelectDataClassesAdapter instances from nine injected providers plus the data classes
 * and an optional inflater passed on each call. Nulls are rejected at two points. The constructor
 * checks each provider, and create checks each resolved value and the data classes. Both fail with
 * a NullPointerException whose message names the argument's index.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.nab.settings.SyncSettings;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds SelectDataClassesAdapter. Most dependencies are resolved from their providers on each
 * create call, but the feature config and backup status card view model providers are handed
 * over unresolved.
 */
public class SelectDataClassesAdapterFactory implements SelectDataClassesAdapter.Factory {
    /**
     * Indexes in the null-check messages follow this field order, from 1 for reachabilityProvider
     * through 9 for backUpStatusCardViewModelProvider.
     */
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<FeatureConfig> featureManagerProviderProvider;
    private final Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider;
    private final Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;
    private final Provider<BackupPathHelper> backupPathHelperProvider;
    private final Provider<DataClassHelper> dataClassHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;

    /**
     * A null provider fails here with its position; for example, a null dataClassHelperProvider
     * throws with Argument index: 7, so a built factory never holds a null provider.
     */
    public SelectDataClassesAdapterFactory(
            Provider<ReachabilityMonitor> reachabilityProvider, Provider<FormatUtils> converterProvider, Provider<FeatureConfig> featureManagerProviderProvider, Provider<Map<String, SyncSettings>> uiDataClassSettingLinksProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider) {
        this.reachabilityProvider = checkNotNull(reachabilityProvider, 1);
        this.converterProvider = checkNotNull(converterProvider, 2);
        this.featureManagerProviderProvider = checkNotNull(featureManagerProviderProvider, 3);
        this.uiDataClassSettingLinksProvider = checkNotNull(uiDataClassSettingLinksProvider, 4);
        this.accessibilityFeatureManagerProvider = checkNotNull(accessibilityFeatureManagerProvider, 5);
        this.backupPathHelperProvider = checkNotNull(backupPathHelperProvider, 6);
        this.dataClassHelperProvider = checkNotNull(dataClassHelperProvider, 7);
        this.placeholderHelperProvider = checkNotNull(placeholderHelperProvider, 8);
        this.backUpStatusCardViewModelProvider = checkNotNull(backUpStatusCardViewModelProvider, 9);
    }

    /**
     * Each call runs get again, so whether two adapters share a dependency depends on how its
     * provider is bound. dataClasses is checked as index 10, while inflater is passed through
     * unchecked and may be null.
     */
    public SelectDataClassesAdapter create(DataClassesInterfaces dataClasses, @Nullable LayoutInflater inflater) {
        // Resolved values are checked again because a provider may return null; indexes 3 and 9 are
        // skipped because those providers are passed through without get.
        return new SelectDataClassesAdapter(
                checkNotNull(reachabilityProvider.get(), 1),
                checkNotNull(converterProvider.get(), 2),
                featureManagerProviderProvider,
                checkNotNull(uiDataClassSettingLinksProvider.get(), 4),
                checkNotNull(accessibilityFeatureManagerProvider.get(), 5),
                checkNotNull(backupPathHelperProvider.get(), 6),
                checkNotNull(dataClassHelperProvider.get(), 7),
                checkNotNull(placeholderHelperProvider.get(), 8),
                backUpStatusCardViewModelProvider,
                checkNotNull(dataClasses, 10),
                inflater
        );
    }

    /**
     * Returns the reference unchanged so the check can wrap an argument inline; the index only
     * goes into the exception message, so a null from placeholderHelperProvider.get() gives a
     * message ending in Argument index: 8.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) { if (reference == null) { throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);}return reference;}
}
