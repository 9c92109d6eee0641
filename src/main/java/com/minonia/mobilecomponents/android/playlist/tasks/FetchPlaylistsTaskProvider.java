/*
 * Presents a FetchPlaylistsTaskFactory as the FetchPlaylistsTask.Factory interface. The static
 * create wraps an adapter in an ApplicationInstanceProvider, and each create call passes the
 * playlist id and FetchParams straight to the wrapped factory.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.playlist.models.FetchParams;

/**
 * Factory to create {@link FetchPlaylistsTask}.
 */
public final class FetchPlaylistsTaskProvider implements FetchPlaylistsTask.Factory {

    private final FetchPlaylistsTaskFactory factory;

    /**
     * Package-private, so code outside the package obtains an adapter only through the static
     * create.
     */
    FetchPlaylistsTaskProvider(final FetchPlaylistsTaskFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider create(final FetchPlaylistsTaskFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new FetchPlaylistsTaskProvider(factory));
    }

  @Override
  public final FetchPlaylistsTask create(final String playlistId, final FetchParams autofetchParams) {
        return factory.create(playlistId, autofetchParams);
    }
}
