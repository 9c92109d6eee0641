package com.minonia.android.search.ui.models;

import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity;
import com.minonia.android.search.ui.listener.SearchResultsListener;

/**
 * Opens a gallery for an image within a search result set. The listener passed in receives results
 * for the given query type.
 */
public interface GalleryModel {
    void openGallery(SearchGalleryViewActivity activity,
                     String imagePath,
                     String imageId,
                     String queryType,
                     SearchResultsListener listener);
}
