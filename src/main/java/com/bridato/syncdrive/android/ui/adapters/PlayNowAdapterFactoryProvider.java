/*
 * Exposes a PlayNowListAdapterCreator through the PlayNowListAdapterFactory interface; create
 * passes the paging host and fragment straight to the creator, which builds a new adapter on each
 * call.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.music.RecentlyPlayedSongsFragment;

public final class PlayNowAdapterFactoryProvider implements PlayNowListAdapter.PlayNowListAdapterFactory {
    private final PlayNowListAdapterCreator creator;

    PlayNowAdapterFactoryProvider(PlayNowListAdapterCreator creator) {
        this.creator = creator;
    }

    /**
     * Wraps a new instance with ApplicationInstanceProvider.ofInstance for callers that expect a
     * provider.
     */
    public static ApplicationInstanceProvider asProvider(
            PlayNowListAdapterCreator creator) {
        return ApplicationInstanceProvider.ofInstance(new PlayNowAdapterFactoryProvider(creator));
    }

    @Override
    public final PlayNowListAdapter create(PagingActivityCallbacks pagingHost,
                                           RecentlyPlayedSongsFragment fragment) {
        return creator.create(pagingHost, fragment);
    }
}
