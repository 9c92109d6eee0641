package com.minonia.android.search.api.manager;

/**
 * Removes what the search keeps on the device, such as the recent searches.
 */
public interface SearchCleanManager {
    void clean();
}
