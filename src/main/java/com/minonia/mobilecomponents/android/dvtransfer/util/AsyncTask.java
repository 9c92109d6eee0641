package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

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
 * <p>AsyncTask enables proper and easy use of the UI thread. This class allows to
 * perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.</p>
 */

@Deprecated
public abstract class AsyncTask<Params, Progress, Result> {

  /**
   * Pool of 5 core threads, up to 128, with idle extra threads dropped after 60 seconds; the queue
   * also holds at most 128 tasks, after which the executor rejects work.
   */
  private static final int CORE_POOL_SIZE = 5;
  private static final int MAXIMUM_POOL_SIZE = 128;
  private static final int KEEP_ALIVE = 60;

  private static final AtomicInteger sCount = new AtomicInteger(1);
  private static final ThreadFactory sThreadFactory = new ThreadFactory() {

    @Override
    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, "AsyncTask #" + sCount.getAndIncrement());
    }
  };

  private static final LinkedBlockingQueue<Runnable> sPoolWorkQueue =
      new LinkedBlockingQueue<Runnable>(MAXIMUM_POOL_SIZE);

  /**
   * An Executor that can be used to execute tasks in parallel.
   */
  @SuppressWarnings("WeakerAccess")
  public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
      CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

  private static final int MESSAGE_post_execute = 0x1;

  private static final int MESSAGE_PROGRESS = 0x2;

  /**
   * Shared by every task; execute reads it once per call.
   */
  private static volatile ThreadPoolExecutor sDefaultExecutor = THREAD_POOL_EXECUTOR;
  private final WorkerCallable<Params, Result> mWorker;
  private final FutureTask<Result> mFuture;

  /**
   * Moves PENDING to RUNNING in execute and to FINISHED on the main thread after the result is
   * delivered.
   */
  private volatile Status mStatus = Status.PENDING;

  private final AtomicBoolean mCancelled = new AtomicBoolean();
  /**
   * Set when the worker starts, so finishTask does not post a result a second time.
   */
  private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
  private Handler handler;
  /**
   * Indicates the current status of the task. Each status will be set only once
   * during the lifetime of a task.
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
    FINISHED,
  }

  protected final Logger logger;

  /**
   * Creates a new asynchronous task.
   */
  public AsyncTask(Logger logger, LooperUtils mainThreadHelper) {
    this.logger = logger;
    this.mainThreadHelper = mainThreadHelper;
    mWorker = new WorkerCallable<Params, Result>() {
      // Runs on a pool thread with the params stored by execute.
      public Result call() throws Exception {
        mTaskInvoked.set(true);

        // Process.THREAD_PRIORITY_BACKGROUND
        mainThreadHelper.setThreadPriority(10);
        Result result = doInBackground(params);
        postResult(result);
        return result;
      }
    };

    mFuture = new FutureTask<Result>(mWorker) {
      @Override
      protected void done() {
        try {
          // Posts a result here only when the worker never ran (see finishTask); otherwise call()
          // already posted it.
          finishTask(AsyncTask.this, get());
        } catch (InterruptedException e) {
          logger.w(AsyncTask.class.getSimpleName(), e);
        } catch (ExecutionException e) {
          // Exceptions from doInBackground are rethrown unchecked on the thread that ran the
          // future.
          throw new RuntimeException("An error occured while executing doInBackground()",
            e.getCause());
        } catch (CancellationException e) {
          // A cancelled future has no value, so null is posted when the worker never started.
          finishTask(AsyncTask.this, null);
        }
      }
    };
  }

  /**
   * Override this method to perform a computation on a background thread. The
   * specified parameters are the parameters passed to {@link #execute}.
   *
   * @param params The parameters of the task.
   * @return A result, defined by the subclass of this task.
   */
  protected abstract Result doInBackground(Params... params);

  /**
   * <p>Runs on the UI thread after {@link #doInBackground}. The
   * specified result is the value returned by {@link #doInBackground}.</p>
   *
   * <p>This method won't be invoked if the task was cancelled.</p>
   *
   * @param result The result of the operation computed by {@link #doInBackground}.
   */
  protected void onPostExecute(Result result) {
  }

  protected final LooperUtils mainThreadHelper;

  @SuppressWarnings({"unchecked", "ConstantConditions"})
  private Result postResult(Result result) {
    Handler resultHandler;
    // Created lazily under a class-wide lock; the handler is per instance, bound to the main
    // looper, and reached through the shared InternalHandler callback.
    synchronized (AsyncTask.class) {
      if (handler == null) {
        Handler.Callback callback = new InternalHandler();
        Looper looper = mainThreadHelper.getMainLooper();
        handler = new Handler(looper, callback);
      }
      resultHandler = handler;
    }
    Message message = resultHandler.obtainMessage(MESSAGE_post_execute,
        new AsyncTaskResult<Result>(this, result));
    message.sendToTarget();
    return result;
  }

  /**
   * Executes the task with the specified parameters. The task returns
   * itself (this) so that the caller can keep a reference to it.
   *
   * @param params The parameters of the task.
   *
   * @return This instance of AsyncTask.
   *
   * @throws IllegalStateException If the task is already running or has already finished.
   */
  public final AsyncTask<Params, Progress, Result> execute(Params... params) {
    final ThreadPoolExecutor executor = sDefaultExecutor;
    // A task runs at most once: a second execute throws whether it is still running or finished.
    switch (mStatus) {
      case RUNNING:
        throw new IllegalStateException("Cannot execute task:"
          + " the task is already running.");
      case FINISHED:
        throw new IllegalStateException("Cannot execute task:"
          + " the task has already been executed "
          + "(a task can be executed only once)");
    }


    mStatus = Status.RUNNING;


    // Params must be stored before the future is submitted, since call() reads them on the pool
    // thread.
    mWorker.params = params;
    // Throws RejectedExecutionException once the pool and queue are both full.
    executor.execute(mFuture);

    return this;
  }

  private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {

    Params[] params;
  }

  private static class InternalHandler implements Handler.Callback {
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
      boolean isAsyncTaskResultHandled = false;
      AsyncTaskResult<?> result = (AsyncTaskResult<?>) msg.obj;
      switch (msg.what) {
        case MESSAGE_post_execute:
          // Runs on the main thread, so onPostExecute and the FINISHED status happen there.
          finishExecution(result.task, result.data[0]);
          isAsyncTaskResultHandled = true;
          break;
        // Accepted but does nothing.
        case MESSAGE_PROGRESS:
          isAsyncTaskResultHandled = true;
          break;
        default:
          // We don't expect to handle result of different type
          isAsyncTaskResultHandled = false;
      }

      return isAsyncTaskResultHandled;
    }
  }

  @SuppressWarnings("unchecked")
  static void finishTask(AsyncTask task, Object result) {
    // Skips posting once the worker has started, which leaves delivery to call().
    if (!task.mTaskInvoked.get()) {
      task.postResult(result);
    }
  }

  @SuppressWarnings("unchecked")
  static void finishExecution(AsyncTask task, Object result) {
    // onPostExecute is skipped for cancelled tasks, but the status becomes FINISHED either way.
    if (!task.mCancelled.get()) {
      task.onPostExecute(result);
    }
    task.mStatus = Status.FINISHED;
  }

  private static class AsyncTaskResult<Data> {
    final AsyncTask task;
    final Data[] data;

    AsyncTaskResult(AsyncTask task, Data... data) {
      this.task = task;
      this.data = data;
    }
  }
}
