/*
 * Runs tasks on a fixed thread pool sized in start, while keeping tasks that share a queue name
 * strictly one after another. The queues map holds an entry only while a task of that queue is
 * running, and that entry lists the steps still waiting. Each step hands the next waiting step of
 * its queue to the pool when it ends. start must run before execute.
 */
package com.torsavio.dsp.framework.impl;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.executor.ExecutorQueueService;
import com.torsavio.dsp.service.executor.TaskCallback;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of "numthreads" threads (from the registration of {@link #PID}, 1 when
 * unset); tasks of one queue run one after another, in the order they were given.
 */
public class ExecutorQueueServiceImpl implements ExecutorQueueService, BundleActivator {

    private ExecutorService pool;

    private final Map<String, ArrayDeque<Runnable>> queues = new HashMap<>();

    @Override
    public synchronized void start(BundleContext context) {
        int threads = 1;
        HandlerContext handlerContext = ((BundleContextImpl) context).getHandlerContext(PID);
        if (handlerContext != null && handlerContext.getProperty("numthreads") instanceof Integer) {
            // A zero or negative setting still gives one thread, for example numthreads 0 yields a
            // pool of 1.
            threads = Math.max(1, (Integer) handlerContext.getProperty("numthreads"));
        }
        pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public synchronized void stop(BundleContext context) {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    @Override
    public void execute(final Runnable task, final TaskCallback callback, String queueName) {
        // A null queue name becomes the key "null", so all tasks without a name share one queue.
        final String queue = String.valueOf(queueName);
        Runnable step = () -> {
            try {
                if (callback != null) {
                    callback.taskStarted();
                }
                task.run();
                if (callback != null) {
                    callback.taskExecuted();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.taskFailed(e);
                }
            } finally {
                next(queue);
            }
        };
        synchronized (this) {
            ArrayDeque<Runnable> waiting = queues.get(queue);
            // An entry means a step of this queue is running, so the new step waits its turn.
            // Otherwise an empty list is stored to mark the queue busy, and the step starts now.
            if (waiting != null) {
                waiting.add(step);
                return;
            }
            queues.put(queue, new ArrayDeque<Runnable>());
            pool.execute(step);
        }
    }

    private synchronized void next(String queue) {
        ArrayDeque<Runnable> waiting = queues.get(queue);
        Runnable step = waiting != null ? waiting.poll() : null;
        // An empty or stopped queue loses its entry, so the next execute for that name starts at
        // once.
        if (step == null || pool == null) {
            queues.remove(queue);
        } else {
            pool.execute(step);
        }
    }
}
