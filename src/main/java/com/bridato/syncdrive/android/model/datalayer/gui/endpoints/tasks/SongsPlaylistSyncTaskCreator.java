/*
 * Builds SongsPlaylistSyncTask instances, resolving each collaborator from its provider when
 * createTask is called and pairing them with the caller's request arguments. Each task gets a new
 * DispatcherProvider. The ProviderSwitch value is cast to DescriptionListBuilder and becomes the
 * task's queryWorker, so it must be of that type or the cast throws ClassCastException.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.model.workers.DescriptionListBuilder;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SongsPlaylistSyncTaskCreator {

    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<PlaylistDefinitionService> dataLayerProvider;
    private final javax.inject.Provider<FolderDetailQueryMapper> mapperProvider;
    /**
     * Supplies the task's description-loading worker through the cast in createTask.
     */
    private final ProviderSwitch analyticsService;
    /**
     * Supplies the AuthorizationCodeRequest that the task uses to update group description items.
     */
    private final javax.inject.Provider<AuthorizationCodeRequest> metadataProvider;
    private final javax.inject.Provider<DescriptionItemHelper> itemMapperProvider;


    public SongsPlaylistSyncTaskCreator(javax.inject.Provider<Logger2> loggerProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            javax.inject.Provider<PlaylistDefinitionService> dataLayerProvider,
            javax.inject.Provider<FolderDetailQueryMapper> mapperProvider,
            ProviderSwitch analyticsService,
            javax.inject.Provider<AuthorizationCodeRequest> metadataProvider,
            javax.inject.Provider<DescriptionItemHelper> itemMapperProvider) {
        this.loggerProvider = loggerProvider;
        this.dataLayerProvider = dataLayerProvider;
        this.mapperProvider = mapperProvider;
        this.analyticsService = analyticsService;
        this.metadataProvider = metadataProvider;
        this.itemMapperProvider = itemMapperProvider;
    }

    /**
     * The injected collaborators come first, with metadataProvider's value placed before
     * itemMapperProvider's to fit the task constructor's playlistUpdater and itemMapper slots. The
     * twelve caller arguments follow in the order received.
     */
    public final SongsPlaylistSyncTask createTask(String action, String selectionType, String name,
                                            String playlistId, String description,
                                            List<String> addedPaths, List<String> removedPaths,
                                            List<String> existingPaths, SongGroupsQueryDtoImpl query,
                                            Map<String, String> extraParams, HashMap<String, String> headers,
                                            ResultCallback callback) {
        // Provider values are fetched on every call, so whether two tasks share a collaborator
        // depends on how each provider is scoped.
        return new SongsPlaylistSyncTask(loggerProvider.get(), new DispatcherProvider(),
                dataLayerProvider.get(), mapperProvider.get(), (DescriptionListBuilder) analyticsService.get(),
                metadataProvider.get(), itemMapperProvider.get(), action, selectionType,
                name, playlistId, description, addedPaths,
                removedPaths, existingPaths, query,
                extraParams, headers, callback);
    }

}
