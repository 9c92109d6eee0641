package com.torsavio.dsp.service.executor;

/**
 * The executor queue service; its registration under {@link #PID} carries "numthreads".
 */
public interface ExecutorQueueService extends TaskExecutor {

    String PID = "com.torsavio.dsp.service.executor.ExecutorQueueService";
}
