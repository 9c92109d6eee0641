/*
 * Builds a HighlightsAndFlashbacksNotificationProcessor on each get(): it resolves the logger,
 * notification manager, Gson and MemoryNotificationAnalytics from typed providers, casts an
 * image-retriever factory and a repo resolver out of two untyped sources, and passes everything to
 * the processor's constructor. The configuration provider is handed over unresolved, so the
 * processor decides when to read FeatureConfig.
 */
package com.minonia.android.features.highlights;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighlightsPresenterFactory implements Factory {
    private final Provider<Logger2> utils;
    private final Provider<NotificationManager> notificationManager;
    private final Provider<Gson> gson;
    private final Provider<MemoryNotificationAnalytics> itemProvider;
    private final Provider<FeatureConfig> configurationProvider;
    /**
     * Expected to yield an ImageRetrieverFactory, such as the provider returned by
     * HighlightItemFactory.create, because get() casts its value to that type.
     */
    private final ApplicationInstanceProvider factoryProvider;
    /**
     * Its get() result is cast to HighlightsNotificationRepoResolver, so it must be bound to one.
     */
    private final RequestBuilderFactory requestBuilder;

    public HighlightsPresenterFactory(Provider utils, Provider notificationManager,
                                      Provider gson, Provider itemProvider,
                                      Provider configurationProvider,
                                      ApplicationInstanceProvider factoryProvider,
                                      RequestBuilderFactory requestBuilder) {
        this.utils = utils;
        this.notificationManager = notificationManager;
        this.gson = gson;
        this.itemProvider = itemProvider;
        this.configurationProvider = configurationProvider;
        this.factoryProvider = factoryProvider;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final Object get() {
        Logger2 logger2 = this.utils.get();
        NotificationManager notificationManager = this.notificationManager.get();
        Gson gson = this.gson.get();
        MemoryNotificationAnalytics memoryNotificationAnalytics = this.itemProvider.get();
        HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory factory =
                (HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory)this.factoryProvider.get();
        // A wrong binding behind either cast fails with a ClassCastException before the processor
        // is created.
        HighlightsNotificationRepoResolver repoResolver = (HighlightsNotificationRepoResolver)this.requestBuilder.get();
        // Each call creates a separate processor, and only what the providers themselves choose to
        // share is common between processors.
        HighlightsAndFlashbacksNotificationProcessor highlightsAndFlashbacksNotificationProcessor =
                new HighlightsAndFlashbacksNotificationProcessor(logger2, notificationManager, gson,
                        memoryNotificationAnalytics, this.configurationProvider, factory,
                        repoResolver);
        return highlightsAndFlashbacksNotificationProcessor;
    }
}
