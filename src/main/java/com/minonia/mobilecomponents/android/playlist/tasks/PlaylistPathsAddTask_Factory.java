/*
 * Holds two providers and resolves neither at construction. Each get call pulls one value from
 * each provider, then hands both, with its three caller arguments, to newInstance, which alone
 * constructs the PlaylistPathsAddTask.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a PlaylistPathsAddTask for caller-supplied paths, playlist and util, with the playlist
 * API provider and the request builder obtained from their providers on each call.
 */
public final class PlaylistPathsAddTask_Factory {
  /**
   * The provider yields a SwitchingProvider with a wildcard type, so the type it finally supplies
   * is not fixed here and goes to the task unchanged.
   */
  private final Provider<SwitchingProvider<?>> playlistApiProvider;
  private final Provider<PlaylistApiRequestBuilder> playlistApiRequestBuilderProvider;

  public PlaylistPathsAddTask_Factory(Provider<SwitchingProvider<?>> playlistApiProvider,
      Provider<PlaylistApiRequestBuilder> playlistApiRequestBuilderProvider) {
    this.playlistApiProvider = playlistApiProvider;
    this.playlistApiRequestBuilderProvider = playlistApiRequestBuilderProvider;
  }

  public static PlaylistPathsAddTask_Factory create(Provider<SwitchingProvider<?>> playlistApiProvider,
      Provider<PlaylistApiRequestBuilder> playlistApiRequestBuilderProvider) {
    return new PlaylistPathsAddTask_Factory(playlistApiProvider, playlistApiRequestBuilderProvider);
  }

  public static PlaylistPathsAddTask newInstance(SwitchingProvider<?> playlistApiProvider,
      PlaylistApiRequestBuilder playlistApiRequestBuilder, List<String> filePaths, Playlist playlist,
      PlaylistUtil playlistUtil) {
    return new PlaylistPathsAddTask(playlistApiProvider, playlistApiRequestBuilder, filePaths, playlist,
        playlistUtil);
  }

  /**
   * Each call asks both providers in order, first the API provider and then the request builder,
   * before the task exists; filePaths, playlist and playlistUtil pass through as given, with no
   * null or empty check.
   */
  public PlaylistPathsAddTask get(List<String> filePaths, Playlist playlist, PlaylistUtil playlistUtil) {
    return newInstance(playlistApiProvider.get(), playlistApiRequestBuilderProvider.get(), filePaths, playlist,
        playlistUtil);
  }
}
