/*
 * List callback base that ignores errors and progress, logs each cancel, and lets the cancelled
 * flag be reset.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.util.Logger2;

public abstract class AbstractListGuiCallback<T> extends AbstractGuiCallback<T> implements CloudAppListGuiCallback<T> {
    protected AbstractListGuiCallback(Logger2 pLog) {
        super(pLog);
    }

    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(Exception pError) {
        // do nothing
    }

    /**
     * Progress is not shown by plain list callbacks.
     */
    @Override
    public void onProgress(AsyncTask<?, ?, ?> asynchTask) {
        // do nothing
    }

    /**
     * Resets the flag set by cancel, so the same callback can be used for another request.
     */
    public final void clearCancelled() {
        cancelled = false;
    }

    @Override
    public void cancel() {
        logger.log("AbstractCloudAppListGuiCallback", "cancel.called");
        cancelled = true;
    }
}
