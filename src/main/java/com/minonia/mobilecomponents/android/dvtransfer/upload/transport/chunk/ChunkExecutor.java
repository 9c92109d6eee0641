/*
 * A ThreadPoolExecutor for chunk uploads that adds no behavior of its own; every constructor
 * argument goes straight to the superclass.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ChunkExecutor extends ThreadPoolExecutor {

    /**
     * Pool sizes, queue, thread factory and rejection handler all come from the caller.
     */
    public ChunkExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
