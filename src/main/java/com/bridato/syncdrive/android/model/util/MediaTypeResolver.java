/*
 * Classifies a file extension by asking the MimeTypeMapper a fixed series of yes/no questions,
 * once for the media loader's MediaType and once for the thumbnail cache's ValueType. The first
 * check that matches wins, and an extension that no check accepts becomes OTHER in both.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

public final class MediaTypeResolver {
    private final com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper descriptionChecker;

    public MediaTypeResolver(com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper descriptionChecker) {
        this.descriptionChecker = descriptionChecker;
    }

    public final LatestMediaLoader.MediaType getMediaType(String extension) {
        LatestMediaLoader.MediaType mediaType;
        com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper aDescriptionChecker = descriptionChecker;
        // Picture is tested before song and movie, so an extension the mapper accepts as more than
        // one kind is reported as the earlier kind.
        if (aDescriptionChecker.isPictureExtension(extension) ) {
            mediaType = LatestMediaLoader.MediaType.PICTURE;
        } else if (aDescriptionChecker.isSongExtension(extension)) {
            mediaType = LatestMediaLoader.MediaType.AUDIO;
        } else if (aDescriptionChecker.isMovieExtension(extension)) {
            mediaType = LatestMediaLoader.MediaType.VIDEO;
        } else {
            // There is no document category here, so document extensions end up as OTHER.
            mediaType = LatestMediaLoader.MediaType.OTHER;
        }
        return mediaType;
    }

    /** The media type of an item, from its extension as getMediaType reads it. */
    public final LatestMediaLoader.MediaType typeForItem(com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem item) {
        return getMediaType(item.getExtension());
    }

    public final ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType getThumbnailValueType(String extension) {
        // Starts as OTHER and stays so when no check below matches.
        ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType = com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.OTHER;
        com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper aDescriptionChecker =
                this.descriptionChecker;
        if (aDescriptionChecker.isPictureExtension(extension)) {
            valueType = ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE;
        } else if (aDescriptionChecker.isSongExtension(extension)) {
            valueType = ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG;
        } else if (aDescriptionChecker.isDocumentExtension(extension)) {
            valueType = ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.DOCS;
        } else if (aDescriptionChecker.isMovieExtension(extension)) {
            valueType = ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO;
        }
        return valueType;
    }

}
