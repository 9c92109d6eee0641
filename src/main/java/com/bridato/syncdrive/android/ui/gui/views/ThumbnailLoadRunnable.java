/*
 * Looks up the stored id in the opener's datastore and acts on the resulting path. In get-content
 * picker mode the path goes to the host as a selection. Otherwise the document is opened by URI.
 * When no path is found, it reloads the thumbnail for the request's tagged item, passing the same
 * id.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionListener;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mockable.android.os.SdkVersion;

final class ThumbnailLoadRunnable implements Runnable {
    final ThumbnailLoadCallback callback;
    final String thumbnailId;
    final ThumbnailCacheManagerImpl.ValueLoadRequest request;

    ThumbnailLoadRunnable(ThumbnailLoadCallback thumbnailLoadCallback, String str,
            ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest) {
        this.callback = thumbnailLoadCallback;
        this.thumbnailId = str;
        this.request = valueLoadRequest;
    }

    @Override
    public final void run() {
        ThumbnailLoadCallback thumbnailLoadCallback = this.callback;
        Path path = ItemOpener.getDatastore(thumbnailLoadCallback.itemOpener).findPath(this.thumbnailId, false);
        // A null path means the id is not in the datastore, so control drops to the reload at the
        // end.
        if (path != null) {
            ItemOpener itemOpener = thumbnailLoadCallback.itemOpener;
            // In picker mode the path is returned to the host, cast to FragmentActionListener, and
            // nothing is opened.
            if (itemOpener.isPickerForGetContent()) {
                ((FragmentActionListener) ItemOpener.getPagingHost(itemOpener)).onPathSelected(path);
                return;
            }
            ItemOpener.getOsWrapper(itemOpener);
            // When isAtLeastR() is true the path's own URI is used. Otherwise the storage helper
            // builds a URI from the plain path string.
            itemOpener.openDocument(SdkVersion.isAtLeastR() ? path.getUri() : ItemOpener.getStorageUtil(itemOpener).getUriFromPath(path.getPath()));
            return;
        }
        // Unlike the fallback runnable, this reload passes the looked-up id rather than null.
        ThumbnailLoadCallback.reloadThumbnail(thumbnailLoadCallback, (DescriptionItem) this.request.getTag(), this.thumbnailId);
    }
}
