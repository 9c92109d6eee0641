/*
 * Assembles BatchFileCreation objects from injected providers. The constructor only stores the
 * providers. Each call to createBatch asks every stored provider for its current value and casts
 * it to the type BatchFileCreation needs. It then passes those values along with the caller's
 * consumer and a newly built DispatcherProvider. So every call yields a separate BatchFileCreation
 * that is wired to whatever the providers return at that moment.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.BatchFileCreateExecutor;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.DvExceptionMapper;
import com.minonia.mobilecomponents.android.dvtransfer.upload.job.BatchFileJobMonitor;

import javax.inject.Provider;

public final class FileBatchFactory {

    /**
     * Supplies the DvtTransferSettings. It is raw-typed, so createBatch casts its value.
     */
    private final dagger.internal.Provider dvtSettings;

    private final Provider<DvExceptionMapper> batchUtilsProvider;

    private final ApplicationInstanceProvider executorFactory;

    private final ApplicationInstanceProvider jobMonitorFactory;

    public FileBatchFactory(ApplicationInstanceProvider batchFileJobMonitorFactory,
                            ApplicationInstanceProvider batchFileCreateExecutorFactory,
                            DispatcherProviderFactory dispatcherProvider,
                            dagger.internal.Provider dvtSettings,
                            Provider<DvExceptionMapper> batchUtils) {
        this.jobMonitorFactory = batchFileJobMonitorFactory;
        this.dvtSettings = dvtSettings;
        this.executorFactory = batchFileCreateExecutorFactory;
        this.batchUtilsProvider = batchUtils;
    }

    /**
     * Pulls fresh values from all four stored providers on each call. If a provider returns an
     * object of another type, the cast throws ClassCastException here, not when this factory is
     * constructed.
     */
    public BatchFileCreation createBatch(BatchConsumer batchConsumer) {
        return new BatchFileCreation(
                batchConsumer,
                new DispatcherProvider(),
                ((BatchFileJobMonitor.BatchFileJobMonitorFactory) this.jobMonitorFactory.get()),
                (DvtTransferSettings) this.dvtSettings.get(),
                (DvExceptionMapper) this.batchUtilsProvider.get(),
                ((BatchFileCreateExecutor.Factory) this.executorFactory.get()));
    }
}
