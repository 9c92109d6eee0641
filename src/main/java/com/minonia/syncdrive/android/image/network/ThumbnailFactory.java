/*
 * Creates ThumbnailDownloader instances, either from an item URI string or from a MediaItem.
 */
package com.minonia.syncdrive.android.image.network;

import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailDownloader;
import com.minonia.syncdrive.android.image.media.MediaItem;

public interface ThumbnailFactory
{
    ThumbnailDownloader create(String itemUri);

    ThumbnailDownloader getThumbnail(MediaItem item);
}
