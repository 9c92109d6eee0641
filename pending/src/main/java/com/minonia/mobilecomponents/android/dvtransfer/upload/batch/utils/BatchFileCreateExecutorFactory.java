package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.contentcleanup.tasks.DvApiClient;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch;

/**
 * Delegates executor creation to the DvApiClient, one executor per FileBatch.
 */
public final class BatchFileCreateExecutorFactory implements BatchFileCreateExecutor.Factory {

    private final DvApiClient taskFactory;

    /**
     * Wraps one shared factory instance in an ApplicationInstanceProvider.
     */
    public static ApplicationInstanceProvider provide(final DvApiClient taskFactory) {
        return ApplicationInstanceProvider.ofInstance(new BatchFileCreateExecutorFactory(taskFactory));
    }

    BatchFileCreateExecutorFactory(final DvApiClient taskFactory) {
        this.taskFactory = taskFactory;
    }

    @Override
    public BatchFileCreateExecutor create(FileBatch fileBatch) {
        return taskFactory.createBatchExecutor(fileBatch);
    }
}
