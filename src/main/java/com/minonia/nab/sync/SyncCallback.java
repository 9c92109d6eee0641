/*
 * Single-method callback that the main-thread handler calls for BACKUP_COMPLETED messages.
 */
package com.minonia.nab.sync;

public interface SyncCallback {

    void onComplete();
}
