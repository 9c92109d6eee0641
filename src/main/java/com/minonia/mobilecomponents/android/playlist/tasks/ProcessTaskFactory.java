/*
 * Builds PlaylistMetadataUpdateTask objects for a given Playlist from injected providers. The
 * constructor only stores the providers. Each create call resolves them, casts the results and
 * passes them, with the playlist, to a new task. The SwitchingProvider is handed over unresolved,
 * which differs from CreatePlaylistTaskFactory, where the same provider is resolved to a
 * PlayListApi. ProcessTaskProvider forwards to this class so that it can serve as
 * PlaylistMetadataUpdateTask.Factory.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

/**
 * Factory class for {@link PlaylistMetadataUpdateTask}.
 */
public final class ProcessTaskFactory {

    private final javax.inject.Provider<Logger2> loggerProvider;
    /**
     * Passed to each task as the provider object itself; this class never calls get on it.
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
     * Constructor for the {@link ProcessTaskFactory} class.
     *
     * @param loggerProvider                  - provider for the Logger2 instance
     * @param switchingProvider            - provider for the PlayListApi instance
     * @param dvConfigurableProvider          - provider for the DvConfigurable instance
     * @param playlistApiRequestBuilderProvider - providers for the PlaylistApiRequestBuilder instance
     * @param clientSyncManagerFactoryProvider       - provider for the ClientSyncManagerFactory instance
     * @param dateParserProvider              - dateParser for the DateParser instance
     */
    public ProcessTaskFactory(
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
   * The playlist is not checked, so a null value reaches the task constructor unchanged.
   */
  public final PlaylistMetadataUpdateTask create(final Playlist playlist) {
        // Argument order follows the PlaylistMetadataUpdateTask constructor with the playlist
        // last. A provider that yields another type makes its cast throw ClassCastException.
        return new PlaylistMetadataUpdateTask(
            loggerProvider.get(),
            switchingProvider,
            (DvConfigurable) dvConfigurableProvider.get(),
            (PlaylistApiRequestBuilder) playlistApiRequestBuilderProvider.get(),
            (ClientSyncManagerFactory) clientSyncManagerFactoryProvider.get(),
            dateParserProvider.get(),
            (PlaylistUtil) playlistUtilProvider.get(),
            playlist
        );
    }
}
