/*
 * Dagger factory that builds a new StoriesNotificationHandler on each get call. get resolves its
 * providers in a fixed order and casts the untyped configuration, thumbnail and task-factory
 * results to their concrete types. It passes the resolved values, plus the repository and
 * feature-config providers themselves, to the handler constructor.
 */
package com.minonia.android.features.stories.notification;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.tasks.StoryLoadTask;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.NotificationProgressListener;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoriesNotificationHandlerFactory implements Factory<StoriesNotificationHandler> {
    private final Provider<NabAlarmScheduler> alarmsProvider;
    /**
     * Untyped provider whose result get casts to SncConfigManager, so it must supply that type or
     * a ClassCastException follows.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<StoryItemConverter> converterProvider;
    /**
     * Supplies the StoryLoadTaskFactory, returned untyped and cast in get.
     */
    private final ApplicationInstanceProvider factoryProvider;
    private final Provider<FlashbackPhotoSelector> flashbacksProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<NabUtil> nabUtilProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<NotificationProgressListener> notificationProvider;
    private final Provider<NotificationRenderer> rendererProvider;
    /**
     * Yields the StoryState that becomes the handler's first constructor argument.
     */
    private final Provider<StoryState> storiesApiProvider;
    /**
     * Passed on unresolved, so the handler fetches the repository itself when it needs it.
     */
    private final Provider<StoriesRepository> storiesProvider;
    /**
     * Also handed over unresolved, as the handler's feature-config provider.
     */
    private final Provider<FeatureConfig> settingsProvider;
    private final Provider<ClientSyncQueries> syncProvider;
    /**
     * Supplies the ThumbnailLoader, likewise cast in get.
     */
    private final ProviderSwitch thumbnailProvider;

    /**
     * Argument order differs from field order: storyStateProvider fills storiesApiProvider and
     * storiesApi fills storiesProvider. Generated callers must keep this exact position list.
     */
    public StoriesNotificationHandlerFactory(Provider<StoryState> storyStateProvider,
            Provider<Logger2> loggerProvider,
            Provider<StoriesRepository> storiesApi,
            Provider<FlashbackPhotoSelector> flashbacksProvider,
            dagger.internal.Provider configurationProvider,
            Provider<ClientSyncQueries> syncProvider, ProviderSwitch thumbnailProvider,
            Provider<NabAlarmScheduler> alarmsProvider, ApplicationInstanceProvider factoryProvider,
            Provider<NabUtil> nabUtilProvider, Provider<StoryItemConverter> converterProvider,
            Provider<NotificationProgressListener> notificationProvider, Provider<FeatureConfig> settingsProvider,
            Provider<NotificationRenderer> rendererProvider, Provider<NotificationManager> notificationManagerProvider) {
        this.storiesApiProvider = storyStateProvider;
        this.loggerProvider = loggerProvider;
        this.storiesProvider = storiesApi;
        this.flashbacksProvider = flashbacksProvider;
        this.configurationProvider = configurationProvider;
        this.syncProvider = syncProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.alarmsProvider = alarmsProvider;
        this.factoryProvider = factoryProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.converterProvider = converterProvider;
        this.notificationProvider = notificationProvider;
        this.settingsProvider = settingsProvider;
        this.rendererProvider = rendererProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public final StoriesNotificationHandler get() {
        // Each get resolves every provider again, so whether collaborators are new or shared
        // depends on each provider.
        StoryState storyState = storiesApiProvider.get();
        Logger2 logger2 = loggerProvider.get();
        FlashbackPhotoSelector flashbackPhotoSelector = flashbacksProvider.get();
        // Unchecked cast of the raw provider's result.
        SncConfigManager configManager = (SncConfigManager) configurationProvider.get();
        ClientSyncQueries clientSyncQueries = syncProvider.get();
        ThumbnailLoader thumbnailLoader = (ThumbnailLoader) thumbnailProvider.get();
        NabAlarmScheduler nabAlarmScheduler = alarmsProvider.get();
        StoryLoadTask.StoryLoadTaskFactory storyLoadTaskFactory =
                (StoryLoadTask.StoryLoadTaskFactory) factoryProvider.get();
        NabUtil nabUtil = nabUtilProvider.get();
        StoryItemConverter converter = converterProvider.get();
        NotificationProgressListener progressListener = notificationProvider.get();
        NotificationRenderer notificationRenderer = rendererProvider.get();
        NotificationManager notificationManager = notificationManagerProvider.get();
        // Arguments follow the handler constructor order: state, logger, repository provider,
        // config, thumbnail loader, alarms, task factory, progress listener, feature-config
        // provider, renderer.
        StoriesNotificationHandler storiesNotificationHandler =
                new StoriesNotificationHandler(storyState, logger2, storiesProvider, configManager, thumbnailLoader, nabAlarmScheduler, storyLoadTaskFactory, progressListener, settingsProvider, notificationRenderer);
        return storiesNotificationHandler;
    }
}
