/*
 * Builds FetchPlaylistsTask objects from injected providers plus a per-call playlist id and
 * FetchParams. The constructor only stores the providers. Each create call resolves them, casts
 * the results and passes them, with the two arguments, to a new FetchPlaylistsTask. The
 * SwitchingProvider goes to the task unresolved. The pager-factory provider yields a
 * PlaylistPager.PlaylistPagerFactory, the interface PlaylistModelFactory implements.
 * FetchPlaylistsTaskProvider forwards to this class so that it can serve as
 * FetchPlaylistsTask.Factory.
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
import com.minonia.mobilecomponents.android.playlist.models.FetchParams;
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

/**
 * Factory class to create a {@link FetchPlaylistsTask}.
 */
public final class FetchPlaylistsTaskFactory {

    /**
     * Handed to each task as the provider object itself; this class never calls get on it.
     */
    private final SwitchingProvider switchingProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final ApplicationInstanceProvider dvConfigurableProvider;
    private final ProviderSwitch playlistApiRequestBuilderProvider;
    /**
     * Yields a ClientSyncManagerFactory, which create casts.
     */
    private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;
    private final javax.inject.Provider<DateParser> dateParserProvider;
    /**
     * Yields the PlaylistPager.PlaylistPagerFactory, which create casts before handing it to the
     * task.
     */
    private final ApplicationInstanceProvider playlistsFactoryProvider;
    /**
     * Yields the PlaylistUtil given to each new task.
     */
    private final SearchGlueProviderFactory playlistUtilProvider;

    /**
     * Constructor for the {@link FetchPlaylistsTaskFactory} class.
     *
     * @param switchingProvider            - provider for the PlayListApi instance
     * @param loggerProvider                  - provider for the Logger2 instance
     * @param dvConfigurableProvider          - provider for the DvConfigurable instance
     * @param playlistApiRequestBuilderProvider - provider for the PlaylistApiRequestBuilder instance
     * @param clientSyncManagerFactoryProvider       - provider for the ClientSyncManagerFactory instance
     * @param dateParserProvider              - provider for the DateParser instance
     * @param playlistsFactoryProvider        - provider for the PlaylistPagerFactory instance
     */
    public FetchPlaylistsTaskFactory(
        final SwitchingProvider switchingProvider,
        final javax.inject.Provider loggerProvider,
        final ApplicationInstanceProvider dvConfigurableProvider,
        final ProviderSwitch playlistApiRequestBuilderProvider,
        final ApplicationInstanceProvider clientSyncManagerFactoryProvider,
        final javax.inject.Provider dateParserProvider,
        final ApplicationInstanceProvider playlistsFactoryProvider,
            final SearchGlueProviderFactory playlistUtilProvider) {
        this.switchingProvider = switchingProvider;
        this.loggerProvider = loggerProvider;
        this.dvConfigurableProvider = dvConfigurableProvider;
        this.playlistApiRequestBuilderProvider = playlistApiRequestBuilderProvider;
        this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
        this.dateParserProvider = dateParserProvider;
        this.playlistsFactoryProvider = playlistsFactoryProvider;
        this.playlistUtilProvider = playlistUtilProvider;
    }

  /**
   * Neither argument is checked, so a null id or null FetchParams reaches the task constructor
   * unchanged.
   */
  public final FetchPlaylistsTask create(final String playlistId, final FetchParams autofetchParams) {
        // Argument order matches the FetchPlaylistsTask constructor, with playlistId and
        // autofetchParams last. A provider that yields a mismatched type throws ClassCastException
        // at its cast.
        return new FetchPlaylistsTask(
            switchingProvider,
            loggerProvider.get(),
            (DvConfigurable) dvConfigurableProvider.get(),
            (PlaylistApiRequestBuilder) playlistApiRequestBuilderProvider.get(),
            (ClientSyncManagerFactory) clientSyncManagerFactoryProvider.get(),
            dateParserProvider.get(),
            (PlaylistPager.PlaylistPagerFactory) playlistsFactoryProvider.get(),
            (PlaylistUtil) playlistUtilProvider.get(),
            playlistId,
            autofetchParams
        );
    }
}
