package com.minonia.mobilecomponents.android.assetscanner.interfaces;

import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader;

/**
 * interface required to observe contents change in Media Table for different contents
 */
public interface MediaLoadListener {

    /**
     * provide media type and Uri string of changed content
     */
    void onMediaChanged(LatestMediaLoader.MediaType mediaType, String uri);

    /**
     * provide selection where clause used to scan contents from Media Table for different media types
     */
    String getSelection();

    /**
     * provide required columns for media type for the fetched resultset
     */
    String[] getProjection();

    /**
     * provide sort order to fetch resultset
     */
    String getSortOrder();



}
