package com.torsavio.dsp.service.executor;

/**
 * Runs tasks on named queues; tasks of one queue run one after another.
 */
public interface TaskExecutor {

    void execute(Runnable task, TaskCallback callback, String queueName);
}
