/*
 * A completion callback taking a success flag and a Throwable. When success is true it logs the
 * source's count and tags the VideosFavorited event with that count through the parent thread's
 * FavoritesManager. On false nothing happens and the Throwable is not read.
 */
package com.minonia.android.features.favorite;

import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideosFavoritedCallback implements Function2<Boolean, Throwable, Unit> {
    public final FavoritesManager.FetchFavoritesThread parent;
    public final ClientSyncFolderItemSource source;

    public VideosFavoritedCallback(FavoritesManager.FetchFavoritesThread parent, ClientSyncFolderItemSource source) {
        this.parent = parent;
        this.source = source;
    }

    @Override
    public Unit invoke(Boolean success, Throwable th) {
        FavoritesManager.FetchFavoritesThread thread = parent;
        // success is unboxed here, so a null flag throws NullPointerException.
        if (success) {
            FavoritesManager favoritesManager = thread.favoritesManager;
            favoritesManager.getLogger().log("f", "VIDEOS_FAVORITED=%d", source.getCount());
            favoritesManager.tagFavouriteItemFromDb("VideosFavorited", source.getCount());
        }
        return Unit.INSTANCE;
    }
}
