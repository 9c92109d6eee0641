/*
 * Presents a FilterAdapterProviders object as DeletePlaylistTask.Factory. The static create wraps
 * an adapter in an ApplicationInstanceProvider, and each create call hands the playlist and
 * PlaylistUtil to createDeletePlaylistTask. Unlike the create and metadata-update adapters, here
 * the caller supplies the PlaylistUtil directly rather than it coming from a provider.
 */
package com.minonia.mobilecomponents.android.playlist.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.filter.adapters.FilterAdapterProviders;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

/**
 * Factory to create a {@link DeletePlaylistTask}.
 */
public final class DeletePlaylistTaskProvider implements DeletePlaylistTask.Factory {

    private final FilterAdapterProviders deleteFactory;

    DeletePlaylistTaskProvider(final FilterAdapterProviders deleteFactory) {
        this.deleteFactory = deleteFactory;
    }

    public static ApplicationInstanceProvider create(final FilterAdapterProviders deleteFactory) {
        return ApplicationInstanceProvider.ofInstance(new DeletePlaylistTaskProvider(deleteFactory));
    }

    @Override
    public final DeletePlaylistTask create(final Playlist playlist, final PlaylistUtil util) {
        return deleteFactory.createDeletePlaylistTask(playlist, util);
    }
}
