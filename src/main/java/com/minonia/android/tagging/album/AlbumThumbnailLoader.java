/*
 * Loads a thumbnail from a source into an ImageView, using a cache key and a Rect scale.
 */
package com.minonia.android.tagging.album;

import android.graphics.Rect;
import android.widget.ImageView;

public interface AlbumThumbnailLoader {
    void loadThumbnail(String cacheKey,
                       String source,
                       Rect scale,
                       ImageView imageView);
}
