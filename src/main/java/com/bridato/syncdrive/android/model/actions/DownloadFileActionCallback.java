/*
 * Thumbnail value-load callback that only logs success or failure, with the request key, through
 * the owning action's logger; it triggers no further work.
 */
package com.bridato.syncdrive.android.model.actions;

import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

final class DownloadFileActionCallback
        implements ThumbnailCacheManager.ValueLoadCallback
{
    final PrivateFolderTransferAction action;
    
    DownloadFileActionCallback(final PrivateFolderTransferAction action) {
        this.action = action;
    }
    
    @Override
    public final void onValueLoaded(final ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest, final String s) {
        ((DownloadFileAction)this.action).logger.debug("DownloadFileAction", "value operation successful, r.key: %s, value: %s ", new Object[] { valueLoadRequest.key, s });
    }
    
    @Override
    public final void onValueLoadFailed(final ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest) {
        ((DownloadFileAction)this.action).logger.debug("DownloadFileAction", "operation failed r.key: %s, r: %s", new Object[] { valueLoadRequest.key, valueLoadRequest });
    }
}
