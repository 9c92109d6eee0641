/*
 * Serializable contract for building a MediaItem from two ids, a content mapper and the
 * fromSafDevice flag.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.io.Serializable;

public interface MediaImageFactory extends Serializable
{
    public MediaItem<?> create(String itemId, String parentId, FileContentMapper contentMapper, boolean fromSafDevice);

    /**
     * An implementation that does not override this supplies no token provider, and callers get
     * null.
     */
    default javax.inject.Provider<String> getTokenProvider() {
        return null;
    }
}
