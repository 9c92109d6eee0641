/*
 * Adapts a PlaylistPager_Factory to the PlaylistPagerFactory interface. The static create wraps a
 * new adapter in an ApplicationInstanceProvider, and each pager request is forwarded to the
 * wrapped factory's get.
 */
package com.minonia.mobilecomponents.android.playlist.models;


import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.LinkedHashMap;

/**
 * Factory to create {@link PlaylistPager}s.
 */
public final class PlaylistModelFactory implements PlaylistPager.PlaylistPagerFactory {

  private final PlaylistPager_Factory state;

  PlaylistModelFactory(final PlaylistPager_Factory state) {
    this.state = state;
  }

  public static ApplicationInstanceProvider create(final PlaylistPager_Factory state) {
    return ApplicationInstanceProvider.ofInstance(new PlaylistModelFactory(state));
  }

  @Override
  public final PlaylistPager create(final LinkedHashMap pages, final int totalCount,
      final long nextTokenPageIndex, final FetchParams autoFetchParams) {
    // The pages map, count, token page index and fetch params pass through in the same order, and
    // none of them is copied or checked here.
    return state.get(
        pages,
        totalCount,
        nextTokenPageIndex,
        autoFetchParams
    );
  }
}
