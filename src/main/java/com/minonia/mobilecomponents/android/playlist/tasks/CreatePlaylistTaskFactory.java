/*
 * Builds CreatePlaylistTask objects for a given Playlist from injected providers. The constructor
 * only stores the providers. Each create call resolves every one of them, casts the results to the
 * types the task takes and passes them, with the playlist, to a new CreatePlaylistTask. Because
 * resolving happens per call, each task gets whatever the providers yield at that moment, and the
 * playlist is the only per-task input. CreatePlaylistTaskProvider forwards to this class so that
 * it can serve as CreatePlaylistTask.Factory.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

/**
 * Factory class to create {@link CreatePlaylistTask}.
 */
public final class CreatePlaylistTaskFactory {

    private final javax.inject.Provider<Logger2> loggerProvider;
    /**
     * Resolved per task and cast to PlayListApi. The fetch and metadata-update factories instead
     * pass their SwitchingProvider to the task unresolved.
     */
    private final SwitchingProvider switchingProvider;
    private final ApplicationInstanceProvider dvConfigurableProvider;
    /**
     * Yields the PlaylistApiRequestBuilder, which create casts.
     */
    private final ProviderSwitch playlistApiRequestBuilderProvider;
    /**
     * Yields a ClientSyncManagerFactory, which create casts.
     */
    private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;
    private final javax.inject.Provider<DateParser> dateParserProvider;
    /**
     * Yields the PlaylistUtil given to each new task.
     */
    private final SearchGlueProviderFactory playlistUtilProvider;

    /**
     * Constructor for the {@link CreatePlaylistTaskFactory} class.
     *
     * @param loggerProvider                  - provider for the Logger2 instance
     * @param switchingProvider            - provider for the PlayListApi instance
     * @param dvConfigurableProvider          - provider for the DvConfigurable instance
     * @param playlistApiRequestBuilderProvider - providers for the PlaylistApiRequestBuilder instance
     * @param clientSyncManagerFactoryProvider       - provider for the ClientSyncManagerFactory instance
     * @param dateParserProvider              - dateParser for the DateParser instance
     */
    public CreatePlaylistTaskFactory(
        final javax.inject.Provider loggerProvider,
        final SwitchingProvider switchingProvider,
        final ApplicationInstanceProvider dvConfigurableProvider,
        final ProviderSwitch playlistApiRequestBuilderProvider,
        final ApplicationInstanceProvider clientSyncManagerFactoryProvider,
        final javax.inject.Provider dateParserProvider,
        final SearchGlueProviderFactory playlistUtilProvider) {
        this.loggerProvider = loggerProvider;
        this.switchingProvider = switchingProvider;
        this.dvConfigurableProvider = dvConfigurableProvider;
        this.playlistApiRequestBuilderProvider = playlistApiRequestBuilderProvider;
        this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
        this.dateParserProvider = dateParserProvider;
        this.playlistUtilProvider = playlistUtilProvider;
    }

  /**
   * The playlist is passed through without a check, so a null playlist reaches the task
   * constructor as is.
   */
  public final CreatePlaylistTask create(final Playlist playlist) {
        // Arguments follow the CreatePlaylistTask constructor order with the playlist last. A
        // provider that yields another type makes its cast throw ClassCastException.
        return new CreatePlaylistTask(
            loggerProvider.get(),
            (PlayListApi) switchingProvider.get(),
            (DvConfigurable) dvConfigurableProvider.get(),
            (PlaylistApiRequestBuilder) playlistApiRequestBuilderProvider.get(),
            (ClientSyncManagerFactory) clientSyncManagerFactoryProvider.get(),
            dateParserProvider.get(),
            (PlaylistUtil) playlistUtilProvider.get(),
            playlist
        );
    }
}
