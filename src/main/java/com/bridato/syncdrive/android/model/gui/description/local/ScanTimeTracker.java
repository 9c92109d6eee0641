/*
 * Persists the time of the last document scan in private shared preferences, loading it at
 * construction and overwriting it in updateLastScanTime.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.android.util.Logger2;

public class ScanTimeTracker {

    private final Logger2 logger;

    private final SharedPreferences prefs;

    private long lastScanTime;

    public ScanTimeTracker(Context context, Logger2 logger) {
        this.logger = logger;
        this.prefs = context
                .getSharedPreferences("LocalDocumentsHandler", Context.MODE_PRIVATE);
        // Yields -1 when no time has been stored yet.
        this.lastScanTime = prefs
                .getLong("last_scanning_time", -1L);
        // A stored time in the future counts as never scanned
        if (System.currentTimeMillis() < lastScanTime) {
            this.lastScanTime = -1L;
        }
    }

    /**
     * Synchronized so concurrent callers set the field and the stored value one at a time; apply
     * writes to disk asynchronously, and a SecurityException is logged instead of thrown.
     */
    public final synchronized void updateLastScanTime() {
        try {
            lastScanTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("last_scanning_time", lastScanTime);
            editor.apply();
        } catch (SecurityException exc) {
            logger.error("LocalDocumentsHandler", "exc: %s", exc);
        }
    }

}
