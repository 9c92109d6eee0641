/*
 * Falls back to reloading the thumbnail of the item stored as the load request's tag. It calls
 * ThumbnailLoadCallback.reloadThumbnail with a null id.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

final class ThumbnailFallbackRunnable implements Runnable {
    final ThumbnailLoadCallback callback;
    final ThumbnailCacheManagerImpl.ValueLoadRequest request;

    ThumbnailFallbackRunnable(ThumbnailLoadCallback thumbnailLoadCallback,
            ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest) {
        this.callback = thumbnailLoadCallback;
        this.request = valueLoadRequest;
    }

    @Override
    public final void run() {
        // The tag is cast to DescriptionItem, so a tag of another type throws ClassCastException
        // here.
        ThumbnailLoadCallback.reloadThumbnail(this.callback, (DescriptionItem) this.request.getTag(), null);
    }
}
