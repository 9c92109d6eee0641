package com.minonia.android.search.api.manager;

/**
 * Removes what the search keeps on the device, such as the recent searches. The tagging settings
 * model calls it as its {@link SearchManagerCallback} when the tagging state is reset.
 */
public interface SearchCleanManager extends SearchManagerCallback {
    void clean();

    @Override
    default void refresh() {
        clean();
    }
}
