/*
 * Builds RecoveryRunnable instances by setting their package-visible fields directly. Each
 * runnable gets a new RecoveryFileSender from senderFactory, cast from the factory's untyped
 * result.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryFileSender;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryFileSenderFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;

/**
 * Runnable Factory for inject and inflate Runnable
 *
 */
public final class RecoveryRunnableFactory {
    private final RecoveryFileSenderFactory senderFactory;

    public RecoveryRunnableFactory(RecoveryFileSenderFactory senderFactory) {
        this.senderFactory = senderFactory;
    }

    /**
     * Sets all four fields before returning; a runnable from this method is ready for
     * executor.execute.
     */
    public RecoveryRunnable create(Files files, FileNodeCallback callback, UserRequest request) {
        RecoveryFileSender recoveryFileSender = (RecoveryFileSender) senderFactory.get();
        RecoveryRunnable runnable = new RecoveryRunnable();
        runnable.fileRecoveryHandler = recoveryFileSender;
        runnable.callback = callback;
        runnable.files = files;
        runnable.repo = request;
        return runnable;
    }
}
