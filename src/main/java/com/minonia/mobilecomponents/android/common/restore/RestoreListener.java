/*
 * Callbacks for a restore: start, float progress, completion, or failure with an integer code,
 * each naming its manager.
 */
package com.minonia.mobilecomponents.android.common.restore;

/**
 * Restore Manager Listener interface.
 */
public interface RestoreListener {
    void onRestoreStarted(RestoreManager manager);
    void onRestoreProgress(RestoreManager manager, float progress);
    void onRestoreCompleted(RestoreManager manager);
    void onRestoreFailed(RestoreManager manager, int error_code);
}
