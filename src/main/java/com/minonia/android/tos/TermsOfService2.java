package com.minonia.android.tos;

import com.minonia.android.utils.ValueProvider;

/**
 * Factory for instantiating an activity that will launch the terms of service question to the user.
 */
public interface TermsOfService2 {
    /**
     * Returns the terms of service URL that the given localized URL provider resolves.
     */
    String getUrl(ValueProvider urlProvider);

    /**
     * Empty marker type with no methods for callers to implement.
     */
    interface TermsOfServiceCallback {
    }
}
