package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.android.util.Logger2;

/**
 * A GUI callback that only needs the success path: a failure is logged.
 */
public abstract class BaseGuiCallback<T> extends AbstractGuiCallback<T> {

    protected BaseGuiCallback(Logger2 logger) {
        super(logger);
    }

    @Override
    public void onError(Exception error) {
        logger.errorWithThrowable("BaseGuiCallback", "onError", error);
    }
}
