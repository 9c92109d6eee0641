package com.minonia.android.tos;

/**
 * Factory for instantiating an activity that will launch the terms of service question to the user.
 */
public interface TermsOfService2 {
    /**
     * Empty marker type with no methods for callers to implement.
     */
    interface TermsOfServiceCallback {
    }
}
