package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.nab.callback.NabCallback;

/**
 * Creates handlers for calls to the contacts (NAB) sync service.
 */
public interface NabSyncServiceHandlerFactory {

    /** A handler that reports the results of its calls to the callback. */
    NabSyncServiceHandler create(NabCallback callback);

    NabSyncServiceHandler create();
}
