package com.minonia.android.features.favorite;

import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;

import kotlin.jvm.functions.Function2;

/**
 * Completion callback that records the favourited photo count after a fetch.
 */
public final class PhotosFavoritedCallback implements Function2 {
    public final FavoritesManager.FetchFavoritesThread parent;
    public final ClientSyncFolderItemSource source;

    public PhotosFavoritedCallback(FavoritesManager.FetchFavoritesThread parent, ClientSyncFolderItemSource source) {
        this.parent = parent;
        this.source = source;
    }

    @Override
    public Object invoke(Object successValue, Object errorValue) {
        Boolean success = (Boolean) successValue;
        Throwable th = (Throwable) errorValue;
        FavoritesManager.FetchFavoritesThread thread = parent;
        // Unboxing throws if the success value is null. On failure the error is ignored and
        // nothing is recorded.
        if (success) {
            FavoritesManager favoritesManager = thread.favoritesManager;
            FavoritesManager.getLogger(favoritesManager).log("f", "PHOTOS_FAVORITED=%d", source.getCount());
            FavoritesManager.tagFavouriteItemFromDb(favoritesManager, "PhotosFavorited", source.getCount());
        }
        return null;
    }
}
