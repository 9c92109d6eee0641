package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import ly.img.android.opengl.egl.GlThread
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread helpers of the editor: main-thread posting, background work that runs one at a time per
 * task, the GL thread and the supervisor that keeps GL work alive while an export runs.
 */
class ThreadUtils {

  /** A task for the main thread; the optional block is what it runs unless run is overridden. */
  open class ThreadRunnable @JvmOverloads constructor(private val block: (() -> Unit)? = null) : java.lang.Runnable {
    override fun run() {
      block?.invoke()
    }

    /** Runs the task at once when called on the main thread, else posts it there. */
    fun runOnMainThread() {
      ThreadUtils.runOnMainThread(this)
    }
  }

  /** A task that posts itself to the main thread. */
  abstract class Runnable : java.lang.Runnable {
    fun post() {
      mainHandler.post(this)
    }
  }

  /** A named task that posts itself to the background pool. */
  abstract class NamedRunnable(val name: String, val priority: Int) : java.lang.Runnable {
    fun post() {
      getThreadPool().execute(this)
    }
  }

  /**
   * A background task that runs at most once at a time: a request while it is waiting is merged with
   * the waiting one, a request while it runs makes it run once more afterwards.
   */
  abstract class SequencedRunnable(val name: String) : java.lang.Runnable {
    private val lock = Any()
    private var queued = false
    private var running = false

    fun runAsync() {
      synchronized(lock) {
        if (queued) return
        queued = true
        if (running) return
        running = true
      }
      getThreadPool().execute(::drain)
    }

    fun start() = runAsync()

    private fun drain() {
      while (true) {
        synchronized(lock) {
          if (!queued) {
            running = false
            return
          }
          queued = false
        }
        val thread = java.lang.Thread.currentThread()
        val oldName = thread.name
        thread.name = name
        try {
          run()
        } catch (e: Throwable) {
          synchronized(lock) {
            if (queued) getThreadPool().execute(::drain) else running = false
          }
          throw e
        } finally {
          thread.name = oldName
        }
      }
    }
  }

  /** Takes the result that a task hands back on the main thread. */
  fun interface ResultCallback<T> {
    fun onResult(result: T)
  }

  abstract class AsyncRunnable(name: String) : SequencedRunnable(name) {
    fun startAsync() = runAsync()
  }

  abstract class WorkerThreadRunnable(name: String) : SequencedRunnable(name)

  abstract class Thread(name: String) : SequencedRunnable(name)

  abstract class SequentialThread(name: String) : SequencedRunnable(name)

  /** A task on its own thread of the given name. */
  abstract class NamedThread(name: String) : java.lang.Thread(name)

  /** A result handed from one thread to another that waits for it. */
  class MainJob<T> {
    @Volatile
    private var latch = CountDownLatch(1)

    @Volatile
    private var result: T? = null

    fun prepare() {
      result = null
      latch = CountDownLatch(1)
    }

    fun setResult(value: T) {
      result = value
      latch.countDown()
    }

    fun awaitResult(): T? {
      latch.await()
      return result
    }
  }

  /** Counts the tasks that need the GL side alive. */
  class GlSupervisor {
    private val count = AtomicInteger(0)

    fun acquire() {
      count.incrementAndGet()
    }

    fun release() {
      count.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    val isAcquired: Boolean
      get() = count.get() > 0
  }

  companion object {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val glSupervisorInstance = GlSupervisor()

    private val threadCount = AtomicInteger(0)

    private val workerPool: ExecutorService by lazy {
      Executors.newCachedThreadPool(ThreadFactory { r ->
        java.lang.Thread(r, "ImglyWorker-" + threadCount.incrementAndGet())
      })
    }

    @JvmStatic
    @Volatile
    var glThread: GlThread? = null
      private set

    @JvmStatic
    fun getThreadPool(): ExecutorService = workerPool

    @JvmStatic
    @JvmName("requireGlThread")
    @Synchronized
    fun getGlThread(): GlThread {
      val current = glThread
      if (current != null && current.isAlive) return current
      return GlThread().also {
        it.start()
        glThread = it
      }
    }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun isUiThread(): Boolean = isMainThread()

    /** Runs the task at once on the main thread, or posts it there from any other thread. */
    @JvmStatic
    fun runOnMainThread(runnable: java.lang.Runnable) {
      if (isMainThread()) {
        runnable.run()
      } else {
        mainHandler.post(runnable)
      }
    }

    @JvmStatic
    fun postToMainThread(runnable: java.lang.Runnable) {
      mainHandler.post(runnable)
    }

    @JvmStatic
    fun post(runnable: java.lang.Runnable) {
      mainHandler.post(runnable)
    }

    @JvmStatic
    fun runInBackground(runnable: java.lang.Runnable) {
      workerPool.execute(runnable)
    }

    /** Runs the block on the main thread and returns its result to the calling thread. */
    @JvmStatic
    fun <T> f(block: () -> T): T {
      if (isMainThread()) return block()
      val job = MainJob<T>()
      var error: Throwable? = null
      mainHandler.post {
        try {
          job.setResult(block())
        } catch (e: Throwable) {
          error = e
          @Suppress("UNCHECKED_CAST")
          job.setResult(null as T)
        }
      }
      @Suppress("UNCHECKED_CAST")
      val result = job.awaitResult() as T
      error?.let { throw it }
      return result
    }

    @JvmStatic
    fun releaseGlSupervisor() {
      glSupervisorInstance.release()
    }

    /** Ends a background export task: the supervisor it acquired is released. */
    @JvmStatic
    fun finishTask() {
      releaseGlSupervisor()
    }
  }
}
