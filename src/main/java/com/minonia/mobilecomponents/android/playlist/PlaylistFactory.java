/*
 * Builds a PlaylistService for dependency injection from a set of injected providers. The
 * constructor only stores the providers, and nothing is resolved until get. get asks each provider
 * for its value, casts it to the type the service takes and passes the results in constructor
 * order. Each get call yields a new PlaylistService and a new DispatcherProvider, while the
 * SwitchingProvider itself is handed over unresolved. Six of the providers supply the factories
 * for the create, delete, fetch, metadata-update, path-add and path-remove tasks.
 */
package com.minonia.mobilecomponents.android.playlist;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder;
import com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTask;
import com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTask;
import com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTask;
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistMetadataUpdateTask;
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsAddTask;
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsRemoveTask;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

import dagger.internal.Factory;

/**
 * A factory class to build {@link PlaylistService} DI object.
 */
public final class PlaylistFactory implements Factory {
  /**
   * Resolved on every get call; being typed, its value needs no cast.
   */
  private final javax.inject.Provider<Logger2> loggerProvider;
  /**
   * Yields the DvConfigurable, which get casts before passing it on.
   */
  private final ApplicationInstanceProvider dvConfigurableProvider;
  /**
   * Passed to the service as the provider object itself; this class never calls get on it.
   */
  private final SwitchingProvider switchingProvider;
  /**
   * Yields the PlaylistApiRequestBuilder, which get casts.
   */
  private final ProviderSwitch playlistApiRequestBuilderProvider;
  /**
   * This and the next five fields yield task factories, each cast in get to the nested Factory
   * type of its task.
   */
  private final ApplicationInstanceProvider createPlaylistTaskFactoryProvider;
  private final ApplicationInstanceProvider deletePlaylistTaskFactoryProvider;
  private final ApplicationInstanceProvider fetchPlaylistsTaskFactoryProvider;
  private final ApplicationInstanceProvider updatePlaylistMetadataTaskFactoryProvider;
  private final ApplicationInstanceProvider playlistPathsAddTaskFactoryProvider;
  private final ApplicationInstanceProvider playlistPathsRemoveTaskFactoryProvider;
  /**
   * Yields the PlaylistUtil handed to the service.
   */
  private final SearchGlueProviderFactory playlistUtilProvider;

  /**
   * Only stores providers and resolves none of them, so any failure in a provider shows up at get
   * time, not here.
   */
  public PlaylistFactory(final javax.inject.Provider loggerProvider,
      final ApplicationInstanceProvider dvConfigurableProvider,
      final SwitchingProvider switchingProvider,
      final DispatcherProviderFactory dispatcherProviderFactory,
      final ProviderSwitch playlistApiRequestBuilderProvider,
      final ApplicationInstanceProvider createPlaylistTaskFactoryProvider,
      final ApplicationInstanceProvider deletePlaylistTaskFactoryProvider,
      final ApplicationInstanceProvider fetchPlaylistsTaskFactoryProvider,
      final ApplicationInstanceProvider updatePlaylistMetadataTaskFactoryProvider,
      final ApplicationInstanceProvider playlistPathsAddTaskFactoryProvider,
      final ApplicationInstanceProvider playlistPathsRemoveTaskFactoryProvider,
      final SearchGlueProviderFactory playlistUtilProvider) {
    this.loggerProvider = loggerProvider;
    this.dvConfigurableProvider = dvConfigurableProvider;
    this.switchingProvider = switchingProvider;
    this.playlistApiRequestBuilderProvider = playlistApiRequestBuilderProvider;
    this.createPlaylistTaskFactoryProvider = createPlaylistTaskFactoryProvider;
    this.deletePlaylistTaskFactoryProvider = deletePlaylistTaskFactoryProvider;
    this.fetchPlaylistsTaskFactoryProvider = fetchPlaylistsTaskFactoryProvider;
    this.updatePlaylistMetadataTaskFactoryProvider = updatePlaylistMetadataTaskFactoryProvider;
    this.playlistPathsAddTaskFactoryProvider = playlistPathsAddTaskFactoryProvider;
    this.playlistPathsRemoveTaskFactoryProvider = playlistPathsRemoveTaskFactoryProvider;
    this.playlistUtilProvider = playlistUtilProvider;
  }

  @Override
  public final Object get() {
    // Argument order must follow the PlaylistService constructor. A provider that yields some
    // other type makes its cast throw ClassCastException.
    return new PlaylistService(
        loggerProvider.get(),
        (DvConfigurable) dvConfigurableProvider.get(),
        switchingProvider,
        new DispatcherProvider(),
        (PlaylistApiRequestBuilder) playlistApiRequestBuilderProvider.get(),
        (CreatePlaylistTask.Factory) createPlaylistTaskFactoryProvider.get(),
        (DeletePlaylistTask.Factory) deletePlaylistTaskFactoryProvider.get(),
        (FetchPlaylistsTask.Factory) fetchPlaylistsTaskFactoryProvider.get(),
        (PlaylistMetadataUpdateTask.Factory) updatePlaylistMetadataTaskFactoryProvider.get(),
        (PlaylistPathsAddTask.Factory) playlistPathsAddTaskFactoryProvider.get(),
        (PlaylistPathsRemoveTask.Factory) playlistPathsRemoveTaskFactoryProvider.get(),
        (PlaylistUtil) playlistUtilProvider.get()
    );
  }
}
