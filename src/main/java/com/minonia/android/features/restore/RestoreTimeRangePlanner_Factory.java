package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;

import javax.inject.Provider;

/**
 * Assisted factory for RestoreTimeRangePlanner: the message counts, usage statistics and scan
 * results come from the caller, the logger and RCS checker from their providers on each call; the
 * feature config provider is handed over unresolved.
 */
public final class RestoreTimeRangePlanner_Factory {
    private final Provider logProvider;
    private final Provider rcsFeatureVerifierProvider;
    private final Provider<BaseFeatureConfig> featureManagerProvider;

    public RestoreTimeRangePlanner_Factory(Provider logProvider, Provider rcsFeatureVerifierProvider,
                                           Provider<BaseFeatureConfig> featureManagerProvider) {
        this.logProvider = logProvider;
        this.rcsFeatureVerifierProvider = rcsFeatureVerifierProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    public RestoreTimeRangePlanner get(CountSummary messageStore, UsageStatistics messageSource,
                                       MediaRestoreScanState restoreModel) {
        return new RestoreTimeRangePlanner((Logger2) logProvider.get(), (RcsFeatureChecker) rcsFeatureVerifierProvider.get(),
                featureManagerProvider, messageStore, messageSource, restoreModel);
    }
}
