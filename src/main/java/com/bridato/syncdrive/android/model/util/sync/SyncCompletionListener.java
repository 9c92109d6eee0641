/*
 * Declares a single no-argument callback method; the caller decides when it runs.
 */
package com.bridato.syncdrive.android.model.util.sync;

public interface SyncCompletionListener {
    void execute();
}
