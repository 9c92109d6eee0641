package com.minonia.android.tos;

import com.minonia.android.utils.ValueProvider;

/**
 * Factory for instantiating an activity that will launch the terms of service question to the user.
 */
public interface TermsOfServiceManager {
    /**
     * Returns the terms of service URL that the given localized URL provider resolves.
     */
    String getUrl(ValueProvider urlProvider);

    /**
     * Fetches the latest terms configuration. The implementation holds no configuration of its own,
     * so there is nothing to fetch by default (callers elsewhere keep only a null check of it).
     */
    default void fetchLatestConfig() {
    }

    /**
     * Empty marker type with no methods for callers to implement.
     */
    interface TermsOfServiceCallback {
    }
}
