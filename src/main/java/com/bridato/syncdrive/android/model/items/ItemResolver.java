package com.bridato.syncdrive.android.model.items;

import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.minonia.android.stories.api.dto.MediaStoryItem;

/**
 * Finds the local file of a media item and builds the links of its remote file and preview.
 */
public interface ItemResolver {

    /** The local path of the item's file, or null when it is not on the device. */
    String findLocalFilePath(String id, MediaStoryItem.MediaType type);

    String buildFileLink(String fileLink, LinkItem.MediaType type);

    String buildPreviewLink(String fileLink, MediaStoryItem.MediaType type);
}
