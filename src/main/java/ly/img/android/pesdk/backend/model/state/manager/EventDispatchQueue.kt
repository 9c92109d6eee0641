/*
 * Fans one named event out to three lists of binders: the synchronous list runs on the calling
 * thread, and the worker and main-thread lists are scheduled afterwards. There are four
 * AtomicBoolean flags, one for each thread kind and for initial versus non-initial calls. Each
 * flag is flipped from false to true before its runnable is queued, so only one run per flag is
 * pending at a time. The dispatch methods clear their flag before iterating, so an event raised
 * during a run queues a fresh one.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.annotation.SuppressLint
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.CallbackList
import ly.img.android.pesdk.utils.ThreadUtils

@PublishedApi
internal class EventDispatchQueue(private val eventName: String) {
  /**
   * Binders called on the caller's thread inside dispatchSynchrony, before any worker or
   * main-thread pass is scheduled.
   */
  private val synchronyCallbacks = CallbackList<StateEventBinder>()
  private val mainThreadCallbacks = CallbackList<StateEventBinder>()
  private val workerThreadCallbacks = CallbackList<StateEventBinder>()
  /**
   * True while a non-initial main-thread run is queued; cleared by dispatchMainThread(false).
   */
  private val mainThreadScheduled = AtomicBoolean(false)
  /**
   * Separate flag for initial calls, so an initial and a non-initial main-thread run can both be
   * pending at once.
   */
  private val mainThreadScheduledFlagged = AtomicBoolean(false)
  /**
   * Worker-side counterparts of the two main-thread flags, cleared by dispatchWorkerThread.
   */
  private val workerThreadScheduled = AtomicBoolean(false)
  private val workerThreadScheduledFlagged = AtomicBoolean(false)

  /**
   * Prebuilt runnables, one per flag, each passing its fixed isInitialCall value to the matching
   * dispatch method.
   */
  private val mainRunnable: ThreadUtils.ThreadRunnable = object : ThreadUtils.ThreadRunnable() {
    override fun run() {
      dispatchMainThread(false)
    }
  }

  private val mainFlaggedRunnable: ThreadUtils.ThreadRunnable = object : ThreadUtils.ThreadRunnable() {
    override fun run() {
      dispatchMainThread(true)
    }
  }

  private val workerRunnable: ThreadUtils.NamedRunnable =
    object : ThreadUtils.NamedRunnable("callWorkerEventsFromMainThread", 0) {
      override fun run() {
        dispatchWorkerThread(false)
      }
    }

  private val workerFlaggedRunnable: ThreadUtils.NamedRunnable =
    object : ThreadUtils.NamedRunnable("callWorkerEventsFromMainThread", 0) {
      override fun run() {
        dispatchWorkerThread(true)
      }
    }


  fun addMainThreadCallback(stateEventBinder: StateEventBinder) {
    mainThreadCallbacks.add(stateEventBinder)
  }

  fun addSynchronyCallback(stateEventBinder: StateEventBinder) {
    synchronyCallbacks.add(stateEventBinder)
  }

  fun addWorkerThreadCallback(stateEventBinder: StateEventBinder) {
    workerThreadCallbacks.add(stateEventBinder)
  }

  /**
   * Runs the synchronous binders, then schedules the worker and main-thread passes; isInitialCall
   * picks the flag pair and runnables, e.g. false uses workerThreadScheduled with workerRunnable
   * and mainThreadScheduled with mainRunnable.
   */
  @SuppressLint("WrongThread")
  fun dispatchSynchrony(isInitialCall: Boolean) {
    synchronyCallbacks.run {
      // The loop stops at the first null from iterationGet, and endIteration sits in finally so it
      // is paired with a successful beginIteration even if a binder throws.
      if (beginIteration()) {
        var i = 0
        try {
          while (true) {
            (iterationGet(i++) ?: break).dispatchSynchronyEvent(eventName, isInitialCall)
          }
        } finally {
          endIteration()
        }
      }
    }

    // Only the caller that flips the flag schedules; on the main thread the worker pass is posted,
    // but on any other thread it runs inline here, before the main-thread pass is even queued.
    if (isInitialCall) {
      if (workerThreadScheduledFlagged.compareAndSet(false, true)) {
        if (ThreadUtils.isMainThread()) {
          workerFlaggedRunnable.post()
        } else {
          workerFlaggedRunnable.run()
        }
      }
    } else {
      if (workerThreadScheduled.compareAndSet(false, true)) {
        if (ThreadUtils.isMainThread()) {
          workerRunnable.post()
        } else {
          workerRunnable.run()
        }
      }
    }

    // The main-thread pass always goes through ThreadUtils.runOnMainThread, whichever thread
    // calls.
    if (isInitialCall) {
      if (mainThreadScheduledFlagged.compareAndSet(false, true)) {
        ThreadUtils.runOnMainThread(mainFlaggedRunnable)
      }
    } else {
      if (mainThreadScheduled.compareAndSet(false, true)) {
        ThreadUtils.runOnMainThread(mainRunnable)
      }
    }
  }

  /**
   * Normally reached through mainRunnable or mainFlaggedRunnable; isInitialCall is forwarded to
   * each binder as its isAsync argument.
   */
  fun dispatchMainThread(isInitialCall: Boolean) {
    // Clear the scheduled flag first, so events raised while dispatching schedule a new run
    if (isInitialCall) {
      mainThreadScheduledFlagged.set(false)
    } else {
      mainThreadScheduled.set(false)
    }
    mainThreadCallbacks.run {
      if (beginIteration()) {
        var i = 0
        try {
          while (true) {
            (iterationGet(i++) ?: break).dispatchMainThreadEvent(eventName, isInitialCall)
          }
        } finally {
          endIteration()
        }
      }
    }
  }

  /**
   * Worker counterpart of dispatchMainThread; when dispatchSynchrony is called off the main
   * thread, this runs synchronously on that caller's thread.
   */
  fun dispatchWorkerThread(isInitialCall: Boolean) {
    // Clear the scheduled flag first, so events raised while dispatching schedule a new run
    if (isInitialCall) {
      workerThreadScheduledFlagged.set(false)
    } else {
      workerThreadScheduled.set(false)
    }
    workerThreadCallbacks.run {
      if (beginIteration()) {
        var i = 0
        try {
          while (true) {
            (iterationGet(i++) ?: break).dispatchWorkerThreadEvent(eventName, isInitialCall)
          }
        } finally {
          endIteration()
        }
      }
    }
  }
}
