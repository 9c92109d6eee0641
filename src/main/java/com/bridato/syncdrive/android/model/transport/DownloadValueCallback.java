/*
 * Connects a thumbnail-cache value load to an AdHocDownloader.DownloadCallback. On success it
 * passes the stored path and bundle to the callback, unless the callback is null or the bundle's
 * "bundle_request_cancelled" flag is true. On failure it only logs.
 */
package com.bridato.syncdrive.android.model.transport;

import android.os.Bundle;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

final class DownloadValueCallback implements ThumbnailCacheManager.ValueLoadCallback {
    final AdHocDownloader downloader;
    final AdHocDownloader.DownloadCallback callback;
    final Bundle bundle;
    final Path path;

    DownloadValueCallback(AdHocDownloader downloader, AdHocDownloader.DownloadCallback callback, Bundle bundle, Path path) {
        this.downloader = downloader;
        this.callback = callback;
        this.bundle = bundle;
        this.path = path;
    }

    @Override
    public final void onValueLoaded(ThumbnailCacheManagerImpl.ValueLoadRequest loadRequest, String value) {
        AdHocDownloader.getLogger(this.downloader).debug("AdHocDownloader", "value operation successful, loadRequest.key: %s, value: %s", loadRequest.key, value);
        Path imagePath = this.path;
        AdHocDownloader.DownloadCallback callback = this.callback;
        // The cancel flag is read at delivery time, so a change made to the same bundle object
        // after the request started still suppresses the result; a missing key counts as not
        // cancelled.
        if (callback == null || this.bundle.getBoolean("bundle_request_cancelled", false)) {
            AdHocDownloader.getLogger(this.downloader).debug("AdHocDownloader", "download get cancelled, path: %s", imagePath);
        } else {
            // The loaded value string is only logged; the callback gets the path captured at
            // construction.
            callback.onResult(imagePath, this.bundle);
        }
    }

    @Override
    public final void onValueLoadFailed(ThumbnailCacheManagerImpl.ValueLoadRequest loadRequest) {
        // No callback is invoked here, so a failed load produces no result through this class.
        AdHocDownloader.getLogger(this.downloader).debug("AdHocDownloader", "operation failed loadRequest.key: %s, loadRequest: %s", loadRequest.key, loadRequest);
    }
}
