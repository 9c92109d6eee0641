package com.minonia.android.features.restore;

/**
 * Callback with one method for signalling that a restore has completed.
 */
public interface RestoreListener {
     void onRestoreComplete();
}
