/*
 * Receives the results of the value load requests that ItemOpener submits and moves their handling
 * onto the UI thread. Responses without a value or a tag are logged and dropped. An error on an
 * untagged request clears the picker selection unless the request used IGNORE mode.
 * reloadThumbnail starts the download dialog and then resubmits the item with an explicit path.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionListener;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

final class ThumbnailLoadCallback implements ThumbnailCacheManager.ValueLoadListener {

    final ItemOpener itemOpener;

    ThumbnailLoadCallback(ItemOpener itemOpener) {
        this.itemOpener = itemOpener;
    }

    @Override
    public final void onLoadResponse(final ThumbnailCacheManagerImpl.ValueLoadRequest r, String url) {
        // ItemOpener sets the tag on every request it submits. A missing tag or value ends here
        // without any UI work.
        if (url == null || r.getTag() == null) {
            itemOpener.logger.warn("f", "onLoadResponse, r.key: %s, value: %s", r.key, url);
            return;
        }
        if (null != itemOpener.pagingHost && null != itemOpener.pagingHost.getActivity()) {
            itemOpener.pagingHost.getActivity().runOnUiThread(new ThumbnailLoadRunnable(this, url, r));
        }
    }

    @Override
    public final void onLoadError(final ThumbnailCacheManagerImpl.ValueLoadRequest r) {
        Object o = r.getTag();
        if (o == null) {
            itemOpener.logger.debug("f", "onLoadError, r.key: %s, r.tag: %s", r.key, r.getTag());
            // IGNORE-mode requests come from reloadThumbnail, so their errors leave the picker
            // selection untouched.
            if (itemOpener.isPickerForGetContent()
                    && ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE != r.getRequestMode()) {
                ((FragmentActionListener) itemOpener.pagingHost).onSelectionChanged(false);
            }
            return;
        }
        if (null != itemOpener.pagingHost && null != itemOpener.pagingHost.getActivity()) {
            // Without an activity, the error is dropped silently.
            itemOpener.pagingHost.getActivity().runOnUiThread(new ThumbnailFallbackRunnable(this, r));
        }
    }



    /**
     * Calls showDownloadDialog first, then submits an IGNORE-mode request with the given path.
     * That request carries no tag, so its response is dropped by onLoadResponse, and its error
     * takes the untagged branch without clearing the selection.
     */
    static void reloadThumbnail(ThumbnailLoadCallback callback, DescriptionItem item, String path) {
        ItemOpener itemOpener = callback.itemOpener;
        itemOpener.showDownloadDialog(item);
        ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest = new ThumbnailCacheManagerImpl.ValueLoadRequest(item.getItemUid(),
                itemOpener.extensionMapper.getThumbnailValueType(item.getExtension()),
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE, path, item.getSize(),
                callback, itemOpener.thumbnailCache);
        ((ThumbnailCacheManager) itemOpener.thumbnailManagerProvider.get()).submit(valueLoadRequest);
    }
}
