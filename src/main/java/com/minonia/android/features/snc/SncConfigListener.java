/*
 * Receives the outcome of a configuration download; the exception passed in may be null.
 */
package com.minonia.android.features.snc;

public interface SncConfigListener {
    void sncConfigDownloadSuccess(Exception exception);
}
