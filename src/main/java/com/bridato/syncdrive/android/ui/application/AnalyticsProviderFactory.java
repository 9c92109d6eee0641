/*
 * Builds one of two analytics objects on each get call, picked by which constructor made the
 * factory. One result is a list of analytics APIs that holds the Localytics service only when the
 * feature flag is on. The other is an ImglyAnalyticsContext filled with a logger and image editor
 * analytics. Nothing is cached, so each call builds a new object.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.android.analytics.service.localytics.LocalyticsService;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.android.image.editor.imgly.analytics.api.ImageEditorAnalytics;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

import javax.inject.Provider;

public final class AnalyticsProviderFactory implements dagger.internal.Factory {
    /**
     * Set to 0 by the constructor that takes an AppModule and to 1 by the other; get switches on
     * it.
     */
    public final int providerKind;
    /**
     * Yields a FeatureConfig for kind 0 but a Logger2 for kind 1, so it must match the constructor
     * used or the cast in get throws ClassCastException.
     */
    private final Provider configProvider;
    private final dagger.internal.Provider dataProvider;

    public AnalyticsProviderFactory(Provider configProvider, dagger.internal.Provider dataProvider) {
        this.providerKind = 1;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
    }

    public AnalyticsProviderFactory(AppModule module, Provider configProvider, dagger.internal.Provider dataProvider) {
        this.providerKind = 0;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                // The service is fetched before the flag check, so it is resolved even when the
                // list ends up empty.
                LocalyticsService localytics = (LocalyticsService) this.dataProvider.get();
                ArrayList analyticsApiList = new ArrayList();
                if (((FeatureConfig) this.configProvider.get()).isFeatureEnabled("localyticsEnabled")) {
                    analyticsApiList.add(localytics);
                }
                // The list is empty when localyticsEnabled is off, and one element long otherwise.
                return analyticsApiList;
            default:
                ImglyAnalyticsContext context = new ImglyAnalyticsContext();
                // The logger comes from configProvider, the same field that yields FeatureConfig
                // in case 0.
                context.log = (Logger2) this.configProvider.get();
                context.imageEditorAnalytics = (ImageEditorAnalytics) this.dataProvider.get();
                return context;
        }
    }
}
