package com.minonia.android.search.api.provider;

/**
 * A file found by a search; its id is the file's checksum.
 */
public interface SearchFile extends SearchBaseItem {

    String getMimeType();

    String getContentToken();

    /**
     * The date the file was taken or created, as the search service gives it.
     */
    String getCreatedDate();
}
