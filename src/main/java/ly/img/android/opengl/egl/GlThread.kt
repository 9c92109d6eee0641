package ly.img.android.opengl.egl

import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

/**
 * The thread the editor's GL work runs on: events queued here run one after another on it.
 */
class GlThread : Thread("GlThread") {
  private val events = LinkedBlockingQueue<Runnable>()

  init {
    isDaemon = true
  }

  override fun run() {
    while (!isInterrupted) {
      val event = try {
        events.take()
      } catch (e: InterruptedException) {
        return
      }
      event.run()
    }
  }

  fun queueEvent(event: Runnable) {
    events.add(event)
  }

  /** Runs the block on this thread and waits for its result; on this thread it runs at once. */
  fun <T> runAndWait(block: () -> T): T? {
    if (currentThread() === this) return block()
    val done = CountDownLatch(1)
    var result: T? = null
    var error: Throwable? = null
    queueEvent {
      try {
        result = block()
      } catch (e: Throwable) {
        error = e
      } finally {
        done.countDown()
      }
    }
    done.await()
    error?.let { throw it }
    return result
  }
}
