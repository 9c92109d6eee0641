package com.minonia.android.search.api.provider.methods;

/**
 * How a search was started (typed, spoken, picked from a suggestion ...), named for analytics.
 */
public interface SearchMethod {
    String getMethodName();
}
