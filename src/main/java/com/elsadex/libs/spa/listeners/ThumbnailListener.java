package com.elsadex.libs.spa.listeners;

import com.elsadex.libs.spa.FFImage;

/** Told when the thumbnail queue has made a thumbnail for an image. */
public interface ThumbnailListener {
    void onFinishedCreatingThumbnail(FFImage image, String uid, boolean shouldActualSizeThumbnail);
}
