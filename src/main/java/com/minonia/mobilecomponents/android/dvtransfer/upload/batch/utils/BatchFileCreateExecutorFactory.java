/*
 * Implements BatchFileCreateExecutor.Factory by forwarding each batch to a stored
 * BatchFileCreateExecutor_Factory. The static provide method wraps a new instance for lookup
 * through ApplicationInstanceProvider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch;

/**
 * Delegates executor creation to the BatchFileCreateExecutor_Factory, one executor per FileBatch.
 */
public final class BatchFileCreateExecutorFactory implements BatchFileCreateExecutor.Factory {

    private final BatchFileCreateExecutor_Factory taskFactory;

    public static ApplicationInstanceProvider provide(final BatchFileCreateExecutor_Factory taskFactory) {
        return ApplicationInstanceProvider.ofInstance(new BatchFileCreateExecutorFactory(taskFactory));
    }

    BatchFileCreateExecutorFactory(final BatchFileCreateExecutor_Factory taskFactory) {
        this.taskFactory = taskFactory;
    }

    @Override
    public BatchFileCreateExecutor create(FileBatch fileBatch) {
        // Nothing is cached here, so each call reaches the delegate, even for a batch seen before.
        return taskFactory.get(fileBatch);
    }
}
