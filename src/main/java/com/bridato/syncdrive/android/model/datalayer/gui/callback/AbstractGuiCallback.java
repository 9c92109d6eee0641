/*
 * Base for GUI callbacks that keeps a logger for subclasses and a cancelled flag, which cancel
 * sets and isCancelled reads.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.android.util.Logger2;

public abstract class AbstractGuiCallback<T> implements GuiCallback<T> {
    protected final Logger2 logger;
    /**
     * Volatile, so a cancel made on one thread is seen by another thread polling isCancelled.
     */
    protected volatile boolean cancelled;

    protected AbstractGuiCallback(Logger2 pLog) {
        logger = pLog;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }
}
