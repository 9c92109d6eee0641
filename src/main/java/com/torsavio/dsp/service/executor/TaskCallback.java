package com.torsavio.dsp.service.executor;

/**
 * Told when a queued task starts, ends or fails.
 */
public interface TaskCallback {

    void taskStarted();

    void taskExecuted();

    void taskFailed(Exception e);
}
