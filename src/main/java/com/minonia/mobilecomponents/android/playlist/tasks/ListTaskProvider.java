/*
 * Presents a NotifierRegistrar as PlaylistPathsRemoveTask.Factory. The static create wraps an
 * adapter in an ApplicationInstanceProvider. Each create call forwards the path strings, the
 * playlist and the PlaylistUtil, in that order, to createPlaylistTask and returns the
 * PlaylistPathsRemoveTask it gives back.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.notifier.NotifierRegistrar;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

import java.util.List;

/**
 * Factory to create a {@link PlaylistPathsRemoveTask}
 */
public final class ListTaskProvider implements PlaylistPathsRemoveTask.Factory {
  private final NotifierRegistrar notifier;

  ListTaskProvider(NotifierRegistrar notifier) {
    this.notifier = notifier;
  }

  public static ApplicationInstanceProvider create(
      NotifierRegistrar notifier) {
    return ApplicationInstanceProvider.ofInstance(new ListTaskProvider(notifier));
  }

  @Override
  public final PlaylistPathsRemoveTask create(List<String> strings, Playlist playlist,
      PlaylistUtil playlistUtil) {
    // The list is passed as is, with no copying and no check for null or empty.
    return notifier.createPlaylistTask(strings, playlist, playlistUtil);
  }
}
