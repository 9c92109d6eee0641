/*
 * Callback for one int result, such as the pending contact count.
 */
package com.minonia.nab.sync;

public interface IntResultCallback {

    void onResult(int count);
}
