/*
 * Builds a BatchFileCreatorHandler for a caller-supplied result listener. On every create it asks
 * its three providers for a logger, a checksum assigner and a batch creation factory. Because the
 * providers are asked at create time rather than in the constructor, their bindings can be
 * resolved late.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.BatchFileCreation;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner;

import javax.inject.Provider;

public final class BatchFileCreatorFactory {
    /**
     * This provider is untyped. Its result is cast to BatchFileCreation.Factory in create, so it
     * must yield that type or create throws ClassCastException.
     */
    private final ApplicationInstanceProvider batchCreatorProvider;
    private final Provider<ChecksumAssigner> taskFactoryProvider;
    private final Provider<Logger2> utilProvider;

    public BatchFileCreatorFactory(Provider<Logger2> utilProvider, Provider<ChecksumAssigner> taskFactoryProvider, ApplicationInstanceProvider batchCreatorProvider) {
        this.utilProvider = utilProvider;
        this.taskFactoryProvider = taskFactoryProvider;
        this.batchCreatorProvider = batchCreatorProvider;
    }

    public final BatchFileCreatorHandler create(BatchFileCreatorHandler.BatchResultListener resultListener) {
        // The handler's arguments are logger, checksum assigner, batch factory and then listener.
        // This order differs from the order of this class's constructor parameters.
        return new BatchFileCreatorHandler(this.utilProvider.get(), this.taskFactoryProvider.get(), (BatchFileCreation.Factory) this.batchCreatorProvider.get(), resultListener);
    }
}
