/*
 * Callback with a completion signal and integer progress updates.
 */
package com.minonia.android;

public interface ProgressListener {

    void onSuccess();

    void onProgress(int value);

}
