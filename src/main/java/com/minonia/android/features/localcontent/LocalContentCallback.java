/*
 * Declares a single no-argument hook, onLocalContentChanged, for listeners to implement.
 */
package com.minonia.android.features.localcontent;

public interface LocalContentCallback {
    void onLocalContentChanged();
}
