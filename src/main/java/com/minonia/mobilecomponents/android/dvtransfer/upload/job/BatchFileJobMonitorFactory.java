/*
 * Implements BatchFileJobMonitor.BatchFileJobMonitorFactory by handing each job id to a stored
 * BatchFileJobMonitor_Factory; provide wraps a new instance in an ApplicationInstanceProvider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.job;


import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class BatchFileJobMonitorFactory implements BatchFileJobMonitor.BatchFileJobMonitorFactory {

    private final BatchFileJobMonitor_Factory delegate;

    public static ApplicationInstanceProvider provide(final BatchFileJobMonitor_Factory delegate) {
        return ApplicationInstanceProvider.ofInstance(new BatchFileJobMonitorFactory(delegate));
    }

    BatchFileJobMonitorFactory(final BatchFileJobMonitor_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public BatchFileJobMonitor create(String jobId) {
        return this.delegate.get(jobId);
    }

}
