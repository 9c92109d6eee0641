package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>AsyncTask enables proper and easy use of the UI thread. This class allows to perform background operations and
 * publish results on the UI thread without having to manipulate threads and/or handlers.</p>
 * <p/>
 * <p>An asynchronous task is defined by a computation that runs on a background thread and whose result is published on
 * the UI thread. An asynchronous task is defined by 3 generic types, called <code>Params</code>, <code>Progress</code>
 * and <code>Result</code>, and 4 steps, called <code>onPreExecute</code>, <code>doInBackground2</code>,
 * <code>onProgressUpdate</code> and <code>onPostExecute</code>.</p>
 *
 * @see Handler
 */
@Deprecated
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * One pool shared by every task in the process; it is also used directly by executeOnPool.
     */
    private static volatile ThreadPoolExecutor executor;
    private final AtomicBoolean cancelRequested = new AtomicBoolean();
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    protected final Logger log;
    protected final LooperUtils processUtils;
    private final FutureTask<Result> future;
    private final WorkerCallable<Params, Result> worker;
    private volatile Status status = Status.PENDING;
    private Handler handler;

    /**
     * Creates a new asynchronous task.
     *
     * @param logger:      {@link Logger} a logger.
     * @param processUtils: {@link LooperUtils} a LooperUtils object.
     */
    public AsyncTask(final Logger logger, final LooperUtils processUtils) {
        this.log = logger;
        this.processUtils = processUtils;
        this.worker = new WorkerCallable<Params, Result>() {
            @Override
            public Result call() {
                // Set before doInBackground2 runs, so done() can tell that call() has already
                // posted a result and does not post a second one.
                taskInvoked.set(true);

                int priority = Process.THREAD_PRIORITY_BACKGROUND;
                Process.setThreadPriority(priority);

                // params is assigned in executeTask before the future is queued. Task submission
                // gives the pool thread a consistent view of it.
                Result result = AsyncTask.this.doInBackground2(params);
                postResult(result);
                return result;
            }
        };

        this.future = new FutureTask<Result>(worker) {
            @Override
			protected void done() {
                try {
                    // Posts only when call() never started, for example when the task was
                    // cancelled while still queued. Otherwise call() has already posted the
                    // result.
                    postResultIfNotCancelled(get());
                } catch (InterruptedException e) {
                    log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    // This is thrown on the pool thread, so an exception from doInBackground2 ends
                    // that worker rather than reaching the caller of executeTask.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // A task cancelled before it ran still gets a null result delivered, so
                    // finish() calls onCancelled and marks it FINISHED.
                    postResultIfNotCancelled(null);
                }
            }
        };
    }

    static {
        final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
			public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
            }
        };

        // The queue holds up to 128 tasks. Threads beyond the 5 core threads are created only once
        // the queue is full. With 128 threads busy and 128 queued, execute rejects further work.
        final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
        executor = new ThreadPoolExecutor(5, 128, 60, TimeUnit.SECONDS, poolWorkQueue, sThreadFactory);

    }

    /**
     * Runs on the thread that calls {@link #executeTask} before {@link #doInBackground2}.
     *
     * @see #onPostExecute
     * @see #doInBackground2
     */
    protected void onPreExecute() {
    }

    /**
     * Override this method to perform a computation on a background thread. The specified parameters are the parameters
     * passed to {@link #executeTask} by the caller of this task. This will normally indicate some sequence of tasks to
     * perform. This method can call {@link #cancel} to interrupt its execution.
     * <p/>
     * The result of the computation must be returned by this method and will be passed back to {@link #onPostExecute},
     * if the invocation of AsyncTask was not cancelled.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #cancel
     */
    protected abstract Result doInBackground2(Params... params);

    /**
     * Runs on the UI thread after {@link #doInBackground2}. The specified result is the value returned by
     * {@link #doInBackground2}.
     *
     * @param result The result of the operation computed by {@link #doInBackground2}.
     * @see #onPreExecute
     * @see #doInBackground2
     */
    @SuppressWarnings("UnusedDeclaration")
    protected void onPostExecute(Result result) {
    }

    /**
     * Adds a runnable to the Async Pool.
     *
     * @param runnable: the runnable
     */
    public static void executeOnPool(final androidx.compose.material.ripple.PoolRunnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Runs on the UI thread after {@link #cancel} is invoked and {@link #doInBackground2} has finished.
     *
     * @see #onPostExecute
     * @see #cancel
     */
    @SuppressWarnings("UnusedDeclaration")
    protected void onCancelled() {
    }

    /**
     * Returns <tt>true</tt> if this task is cancelled before it completes normally. If you are calling
     * {@link #cancel(boolean)} to cancel this task, this method will return true.
     *
     * @return <tt>true</tt> if task was cancelled before it completed
     * @see #cancel(boolean)
     */
    public final boolean isCancelled() {
        return cancelRequested.get();
    }

    /**
     * @see java.util.concurrent.Future#cancel(boolean)
     */
    @SuppressWarnings("UnusedDeclaration")
    public final void cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so finish() on the main looper sees it
        // and calls onCancelled instead of onPostExecute.
        cancelRequested.set(true);
        future.cancel(mayInterruptIfRunning);
    }

    /**
     * A task runs at most once. A second call throws, whether the task is still running or already
     * finished.
     */
    public final void executeTask(Params... params) {
        switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed "
                        + "(a task can be executed only once)");
            default:
                break;
        }

        // Status changes before onPreExecute, so a re-entrant executeTask from that callback is
        // rejected.
        status = Status.RUNNING;

        // Runs synchronously on the caller's thread before any background work is queued.
        onPreExecute();

        worker.params = params;
        executor.execute(future);
    }

    private void sendResult(Result result) {
        Handler handler;
        // The Handler is created lazily on the main looper. Callbacks therefore always run on the
        // main thread, whichever thread posted the result.
        synchronized (AsyncTask.class) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper(), new MessageCallback());
            }
            handler = this.handler;
        }
        // what = 1 marks a result; MessageCallback reads the value back as data[0].
        handler.obtainMessage(1, new ResultMessage<>(this, result)).sendToTarget();

    }

    private void postResult(Result result) {
        sendResult(result);
    }

    private void postResultIfNotCancelled(Result result) {
        if (!taskInvoked.get()) {
            sendResult(result);
        }
    }

    /**
     * Indicates the current status of the task. Each status will be set only once during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onPostExecute} has finished.
         */
        FINISHED
    }

    private static final class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            ResultMessage result = (ResultMessage) msg.obj;
            switch (msg.what) {
                case 1:
                    // Only the first element is ever used; the result is wrapped in a one-element
                    // array.
                    finish(result.task, result.data[0]);
                    return true;
                // Messages with what = 2 are consumed so they are not treated as unhandled.
                case 2:
                    // progress updates are accepted but not published
                    return true;
                default:
                    break;
            }
            return false;
        }

    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private static final class ResultMessage<Data> {
        final AsyncTask task;
        final Data[] data;

        ResultMessage(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Runs on the main looper. A cancelled task gets onCancelled even if doInBackground2 produced
     * a result. Status becomes FINISHED only after the callback returns.
     */
    private static void finish(AsyncTask task, Object result) {
        if (task.isCancelled()) {
            task.onCancelled();
        } else {
            task.onPostExecute(result);
        }
        task.status = Status.FINISHED;
    }
}
