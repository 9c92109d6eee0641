package com.minonia.mobilecomponents.android.dvtransfer.upload.job;

import androidx.compose.ui.input.pointer.t;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class BatchFileJobMonitorFactory implements BatchFileJobMonitor.BatchFileJobMonitorFactory {

    /**
     * Creation of monitors is delegated entirely to this object.
     */
    private final t delegate;

    public static ApplicationInstanceProvider provide(final t delegate) {
        return ApplicationInstanceProvider.ofInstance(new BatchFileJobMonitorFactory(delegate));
    }

    BatchFileJobMonitorFactory(final t delegate) {
        this.delegate = delegate;
    }

    @Override
    public BatchFileJobMonitor create(String jobId) {
        return this.delegate.a(jobId);
    }

}
