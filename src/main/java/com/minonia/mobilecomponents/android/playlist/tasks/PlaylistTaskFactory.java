/*
 * Presents a PlaylistPathsAddTask_Factory as PlaylistPathsAddTask.Factory. The static create wraps
 * an adapter in an ApplicationInstanceProvider, and each create call passes the paths, playlist
 * and PlaylistUtil unchanged to the wrapped object's get.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

import java.util.List;

/**
 * Factory to create a {@link PlaylistPathsAddTask}
 */
public final class PlaylistTaskFactory implements PlaylistPathsAddTask.Factory {
  private final PlaylistPathsAddTask_Factory pagingSource;

  PlaylistTaskFactory(PlaylistPathsAddTask_Factory pagingSource) {
    this.pagingSource = pagingSource;
  }

  public static ApplicationInstanceProvider create(
      final PlaylistPathsAddTask_Factory pagingSource) {
    return ApplicationInstanceProvider.ofInstance(new PlaylistTaskFactory(pagingSource));
  }

  @Override
  public final PlaylistPathsAddTask create(final List<String> paths, final Playlist playlist,
      final PlaylistUtil util) {
    // Empty or null path lists are forwarded as given, since no check is made here.
    return pagingSource.get(paths, playlist, util);
  }
}
