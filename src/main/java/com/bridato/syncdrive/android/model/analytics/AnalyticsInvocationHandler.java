/*
 * Routes every call made on a dynamic proxy to the same method on an AnalyticsService, running it
 * on an executor instead of the caller's thread. invoke wraps the method and arguments in an
 * EventTask, submits it under a lock, then waits for the result only when the method returns a
 * value. EventTask performs the reflective call and formats itself for the debug and error logs.
 * Failures are logged and rethrown to the caller only for non-void methods, since void calls are
 * never awaited.
 */
package com.bridato.syncdrive.android.model.analytics;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

public final class AnalyticsInvocationHandler implements InvocationHandler {

    /**
     * Held only while a task is built, logged and submitted, so concurrent callers queue one at a
     * time but never wait on each other's results.
     */
    private final ReentrantLock queueLock = new ReentrantLock();
    private final Logger2 logger;
    private final ExecutorService executor;
    private final AnalyticsService analytics;

    public AnalyticsInvocationHandler(final Logger2 logger, final ExecutorService executor,
            final AnalyticsService analytics) {
        this.logger = logger;
        this.executor = executor;
        this.analytics = analytics;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] arguments) throws Throwable {
        final Logger2 logger = this.logger;
        final EventTask task;
        final Future<?> result;
        queueLock.lock();
        try {
            task = new EventTask(logger, analytics, method, arguments);
            logger.debug("Analytics", "queuing event: %s", task);
            result = executor.submit(task);
        } finally {
            queueLock.unlock();
        }
        // Waiting happens after the lock is released, so a caller blocked on a slow event does not
        // stop others from submitting.
        try {
            return task.awaitResult(result);
        } catch (final InterruptedException e) {
            logger.error("Analytics", "event execution failed: %s", e, task);
            throw e;
        } catch (final ExecutionException e) {
            logger.error("Analytics", "event execution failed: %s", e, task);
            // The cause is rethrown, unwrapped from the InvocationTargetException added by
            // reflection, so callers see the analytics method's own exception instead of ExecutionException.
            final Throwable cause = e.getCause();
            throw cause instanceof InvocationTargetException ? cause.getCause() : cause;
        }
    }

    static final class EventTask implements Callable<Object> {

        private final Logger2 logger;
        private final AnalyticsService analytics;
        private final Method method;
        private final Object[] arguments;

        public EventTask(final Logger2 logger, final AnalyticsService analytics, final Method method, final Object[] arguments) {
            this.logger = logger;
            this.analytics = analytics;
            this.method = method;
            this.arguments = arguments;
        }

        final Object awaitResult(final Future<?> result) throws InterruptedException, ExecutionException {
            // Void methods return null at once without calling get, so the caller continues while
            // the event runs and any failure of that task never reaches the handlers in invoke.
            return !void.class.equals(method.getReturnType()) ? result.get() : null;
        }

        @Override
        public Object call() throws IllegalAccessException, InvocationTargetException {
            logger.debug("Analytics", "executing event: %s", this);
            // Exceptions from the analytics method arrive wrapped in InvocationTargetException,
            // which invoke strips off.
            return method.invoke(analytics, arguments);
        }

        @Override
        public String toString() {
            // For a void method named track called with 5 and "x" this yields "void track(5, x)";
            // a null argument array gives "void track()".
            final StringBuilder writer = new StringBuilder(method.getReturnType().getSimpleName()).append(" ").append(method.getName()).append("(");
            for (int i = 0; arguments != null && i < arguments.length; i++) {
                if (i > 0) {
                    writer.append(", ");
                }
                writer.append(arguments[i]);
            }
            return writer.append(")").toString();
        }
    }
}
