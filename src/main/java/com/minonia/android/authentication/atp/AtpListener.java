/*
 * Receives auth tokens and reports whether it is stale.
 */
package com.minonia.android.authentication.atp;

public interface AtpListener {
    boolean isStale();

    void onAuthToken(String token);
}
