/*
 * Wraps one INetRequest as a conveyor task whose job creates a
 * SDKHttpReuseConnection.RequestWorker for that request and runs it on the thread calling execute.
 */
package com.att.halox.plugin.rm;

import com.dalvarel.MyConveyor.core.BaseTask;
import com.dalvarel.MyConveyor.core.Job;

final class RequestTask extends BaseTask {
    final INetRequest request;

    RequestTask(INetRequest request) {
        this.request = request;
    }

    @Override
    public final Job getJob() {
        return new Job() {
            @Override
            public final void execute() {

                INetRequest mrequest = request;
                // Each run gets its own worker, but the worker's HTTP client slot is static and
                // shared.
                SDKHttpReuseConnection.RequestWorker worker = new SDKHttpReuseConnection.RequestWorker();
                worker.currentRequest = mrequest;
                worker.execute();

            }
        };
    }
}
