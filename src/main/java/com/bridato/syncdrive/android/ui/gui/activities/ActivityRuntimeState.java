/*
 * Holds one flag saying whether connectivity warnings may be shown, and logs each read and write
 * under the fixed tag "ActivityRuntimeState".
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.minonia.android.util.Logger2;

public final class ActivityRuntimeState {
    /**
     * Volatile, so a value set on one thread is seen by reads on another; it starts false.
     */
    private volatile boolean connectivityWarningAllowed;
    private final Logger2 logger;

    public ActivityRuntimeState(Logger2 logger2) {
        this.logger = logger2;
    }

    public final boolean isConnectivityWarningAllowed() {
        boolean allowed = this.connectivityWarningAllowed;
        this.logger.debug("ActivityRuntimeState", "isConnectivityWarningAllowed: %b", Boolean.valueOf(allowed));
        return allowed;
    }

    /**
     * The activity argument is used only in the log message and does not affect the stored flag.
     */
    public final void setAllowConnectivityWarnings2(AppCompatActivity activity, boolean allowConnectivityWarnings) {
        this.logger.debug("ActivityRuntimeState", "setAllowConnectivityWarnings(%s, %b)", activity, Boolean.valueOf(allowConnectivityWarnings));
        this.connectivityWarningAllowed = allowConnectivityWarnings;
    }
}
