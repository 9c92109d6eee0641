/*
 * One factory class serves three bindings, chosen by switchId: a thumbnail source picked by a
 * configuration flag, a location analytics tracker, and a tagging enrollment presenter. The three
 * provider fields change meaning per case; configuration, for example, holds an AnalyticsService
 * provider in case 1 and in the default case. Providers are resolved on every get, and the tracker
 * and presenter are built new on each call.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.locations.analytics.LocationAnalyticsTracker;
import com.minonia.android.tagging.spm.model.EnrolmentAnalytics;
import com.minonia.android.tagging.spm.model.TaggingSettingsModel;
import com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureObjectFactory implements Factory {
    public final int switchId;
    private final dagger.internal.Provider configuration;
    private final Provider fallbackProvider;
    private final Provider preferredProvider;

    /**
     * The module constructor always selects case 0, and the module itself is not kept.
     */
    public FeatureObjectFactory(DiModule diModule, dagger.internal.Provider configuration, Provider fallbackProvider, Provider preferredProvider) {
        this.switchId = 0;
        this.configuration = configuration;
        this.fallbackProvider = fallbackProvider;
        this.preferredProvider = preferredProvider;
    }

    /**
     * The caller picks the case: 0 and 1 have their own branches, and any other value, negative
     * ones included, reaches the tagging presenter.
     */
    public FeatureObjectFactory(int i, dagger.internal.Provider configuration, Provider fallbackProvider, Provider preferredProvider) {
        this.switchId = i;
        this.fallbackProvider = fallbackProvider;
        this.configuration = configuration;
        this.preferredProvider = preferredProvider;
    }

    @Override
    public final Object get() {
        FeatureObjectFactory featureObjectFactory = this;
        switch (featureObjectFactory.switchId) {
            case 0:
                ThumbnailSource newBackupSource;
                // Only one source is resolved: the preferred provider when backup content is
                // enabled, otherwise the fallback. For example, a flag of false calls
                // fallbackProvider.get and never touches preferredProvider.
                if (((SncConfigManager) featureObjectFactory.configuration.get()).isBackupContentEnabled()) {
                    newBackupSource = (ThumbnailSource) featureObjectFactory.preferredProvider.get();
                } else {
                    newBackupSource = (ThumbnailSource) featureObjectFactory.fallbackProvider.get();
                }
                ImageEditorUtils.checkProvidesNotNull(newBackupSource);
                return newBackupSource;
            case 1:
                return new LocationAnalyticsTracker((Logger2) featureObjectFactory.fallbackProvider.get(), (AnalyticsService) featureObjectFactory.configuration.get(), (PreferenceManager) featureObjectFactory.preferredProvider.get());
            default:
                return new TaggingEnrollmentPresenter((TaggingSettingsModel) featureObjectFactory.fallbackProvider.get(), (AnalyticsService) featureObjectFactory.configuration.get(), (EnrolmentAnalytics) featureObjectFactory.preferredProvider.get());
        }
    }
}
