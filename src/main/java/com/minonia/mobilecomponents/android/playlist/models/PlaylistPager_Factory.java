/*
 * Keeps only the service provider at construction, so no PlaylistService is resolved until get
 * runs. get then passes that service, together with its own four arguments, to newInstance, where
 * the PlaylistPager is actually built.
 */
package com.minonia.mobilecomponents.android.playlist.models;

import com.minonia.mobilecomponents.android.playlist.PlaylistService;

import java.util.LinkedHashMap;

import javax.inject.Provider;

/**
 * Builds a PlaylistPager over caller-supplied pages, with the playlist service obtained from its
 * provider on each call.
 */
public final class PlaylistPager_Factory {
  private final Provider<PlaylistService> playlistServiceProvider;

  public PlaylistPager_Factory(Provider<PlaylistService> playlistServiceProvider) {
    this.playlistServiceProvider = playlistServiceProvider;
  }

  public static PlaylistPager_Factory create(Provider<PlaylistService> playlistServiceProvider) {
    return new PlaylistPager_Factory(playlistServiceProvider);
  }

  /**
   * Callers that already hold a service can use newInstance directly and skip the provider; pages
   * is a raw LinkedHashMap and is handed on unchecked.
   */
  public static PlaylistPager newInstance(PlaylistService playlistService,
      LinkedHashMap pages, int totalCount, long cacheDuration, FetchParams query) {
    return new PlaylistPager(playlistService, pages, totalCount, cacheDuration, query);
  }

  public PlaylistPager get(LinkedHashMap pages, int totalCount, long cacheDuration,
      FetchParams query) {
    return newInstance(playlistServiceProvider.get(), pages, totalCount, cacheDuration, query);
  }
}
