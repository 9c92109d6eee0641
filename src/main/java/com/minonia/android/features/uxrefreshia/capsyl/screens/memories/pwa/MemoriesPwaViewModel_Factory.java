/*
 * Assembles a new MemoriesPwaViewModel on each get() call from eleven dependencies, each pulled
 * from its own injected source at that moment and passed straight to the constructor. Nine sources
 * are typed javax.inject.Provider and need no cast. The analytics source is a raw
 * dagger.internal.Provider and the loader source is a DescriptionVisitorFactory2, so their results
 * are cast to AnalyticsService and ThumbnailLoader. Nothing is stored between calls, so whether
 * instances are shared is decided by the providers alone.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.highlights.MemoryNotificationAnalytics;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;

public final class MemoriesPwaViewModel_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider<PwaFeatureProvider> pwaFeatureProvider;
    private final javax.inject.Provider<StoryActionsProvider> storiesProvider;
    private final javax.inject.Provider<CopyrightShareWarning> uiUtilsProvider;
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    /**
     * A raw provider: its get() result has no static type, so the factory casts it to
     * AnalyticsService.
     */
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider<MemoriesPwaListener> shareProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;
    private final javax.inject.Provider<ThumbnailRepository> thumbnailProvider;
    /**
     * Supplied through the constructor parameter named loader. Its get() result is cast to
     * ThumbnailLoader and passed as the loader argument.
     */
    private final DescriptionVisitorFactory2 descriptionVisitor;
    private final javax.inject.Provider<MemoryNotificationAnalytics> highlightsProvider;

    public MemoriesPwaViewModel_Factory(javax.inject.Provider<PwaFeatureProvider> pwaFeatureModel, javax.inject.Provider<StoryActionsProvider> stories, javax.inject.Provider<CopyrightShareWarning> uiUtils, javax.inject.Provider<Logger2> util, javax.inject.Provider<ReachabilityMonitor> reachability, dagger.internal.Provider analytics, javax.inject.Provider<MemoriesPwaListener> share, javax.inject.Provider<DialogFactory> dialogFactory, javax.inject.Provider<ThumbnailRepository> thumbnail, DescriptionVisitorFactory2 loader, javax.inject.Provider<MemoryNotificationAnalytics> highlights) {
        this.pwaFeatureProvider = pwaFeatureModel;
        this.storiesProvider = stories;
        this.uiUtilsProvider = uiUtils;
        this.utilProvider = util;
        this.reachabilityProvider = reachability;
        this.analyticsProvider = analytics;
        this.shareProvider = share;
        this.dialogFactoryProvider = dialogFactory;
        this.thumbnailProvider = thumbnail;
        this.descriptionVisitor = loader;
        this.highlightsProvider = highlights;
    }

    @Override
    public final Object get() {
        PwaFeatureProvider pwaFeatureModel = pwaFeatureProvider.get();
        StoryActionsProvider stories = storiesProvider.get();
        CopyrightShareWarning uiUtils = uiUtilsProvider.get();
        Logger2 util = utilProvider.get();
        ReachabilityMonitor reachability = reachabilityProvider.get();
        // A run-time cast: a value of another type throws ClassCastException, and no view model is
        // created.
        AnalyticsService analytics = (AnalyticsService) analyticsProvider.get();
        MemoriesPwaListener share = shareProvider.get();
        DialogFactory dialogFactory = dialogFactoryProvider.get();
        ThumbnailRepository thumbnail = thumbnailProvider.get();
        // The same run-time check as the analytics cast: the result must be a ThumbnailLoader, or
        // construction stops with ClassCastException.
        ThumbnailLoader loader = (ThumbnailLoader) descriptionVisitor.get();
        MemoryNotificationAnalytics highlights = highlightsProvider.get();
        // Each call yields a distinct view model. The arguments go in the same order in which the
        // values were read above.
        return new MemoriesPwaViewModel(pwaFeatureModel, stories, uiUtils, util, reachability, analytics, share, dialogFactory, thumbnail, loader, highlights);
    }
}
