/*
 * Receives the inbox message count when an inbox load has finished.
 */
package com.minonia.android.analytics.api;

public interface InboxLoadListener {
    void onLoadFinished(int messages);
}
