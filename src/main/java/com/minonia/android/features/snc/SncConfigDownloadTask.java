/*
 * Runs on the main looper once a configuration update finishes, reporting its exception to the
 * callback's listener and then asking the token helper to cancel the request for that callback.
 */
package com.minonia.android.features.snc;

import com.minonia.mobilecomponents.android.snc.exception.SncException;

public final class SncConfigDownloadTask implements Runnable {
    public final SncConfigTask.SncConfigCallback listener;
    public final SncException exception;

    public SncConfigDownloadTask(SncConfigTask.SncConfigCallback sncConfigCallback, SncException sncException) {
        this.listener = sncConfigCallback;
        this.exception = sncException;
    }

    public final void run() {
        SncConfigTask.SncConfigCallback callback = this.listener;
        SncConfigListener sncConfigListener = callback.listener;
        // Without a listener nothing is reported and the cancel call is skipped as well.
        if (sncConfigListener != null) {
            sncConfigListener.sncConfigDownloadSuccess(exception);
            callback.tokens.cancelConfigRequest(callback);
        }
    }
}
