package ly.img.android.opengl.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

/**
 * The thread the editor's GL work runs on: events queued here run one after another on it.
 */
class GlThread() : Thread("GlThread") {
  private val events = LinkedBlockingQueue<Runnable>()
  private var contextFactory = ContextFactory()
  private var headless = false

  /**
   * A thread that renders without a screen: it makes its own GL context with [contextFactory],
   * current on a small offscreen surface, before it runs its first event.
   */
  constructor(contextFactory: ContextFactory, headless: Boolean) : this() {
    this.contextFactory = contextFactory
    this.headless = headless
  }

  init {
    isDaemon = true
  }

  override fun run() {
    if (headless) contextFactory.makeCurrent()
    try {
      while (!isInterrupted) {
        val event = try {
          events.take()
        } catch (e: InterruptedException) {
          return
        }
        event.run()
      }
    } finally {
      if (headless) contextFactory.release()
    }
  }

  fun queueEvent(event: Runnable) {
    events.add(event)
  }

  fun queueEvent(event: () -> Unit) {
    events.add(Runnable(event))
  }

  /** Whether the thread has ended; a terminated thread runs no more events. */
  fun isTerminated(): Boolean = state == State.TERMINATED

  /** The factory of this thread's GL context, to be handed on to a thread that replaces it. */
  fun getContextFactory(): ContextFactory = contextFactory

  /**
   * Makes the GL context (GLES 2) of a headless thread, current on a 1x1 offscreen surface of the
   * default display, and releases it again when the thread ends.
   */
  class ContextFactory {
    private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext = EGL14.EGL_NO_CONTEXT
    private var surface: EGLSurface = EGL14.EGL_NO_SURFACE

    fun makeCurrent() {
      val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
      if (display == EGL14.EGL_NO_DISPLAY) throw RuntimeException("eglGetDisplay failed")
      val version = IntArray(2)
      if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
        throw RuntimeException("eglInitialize failed")
      }
      val configs = arrayOfNulls<EGLConfig>(1)
      val configCount = IntArray(1)
      val attributes = intArrayOf(
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT or EGL14.EGL_WINDOW_BIT,
        EGL14.EGL_NONE
      )
      if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
        throw RuntimeException("eglChooseConfig failed")
      }
      val config = configs[0]
      val context = EGL14.eglCreateContext(
        display, config, EGL14.EGL_NO_CONTEXT,
        intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
      )
      if (context == null || context == EGL14.EGL_NO_CONTEXT) throw RuntimeException("eglCreateContext failed")
      val surface = EGL14.eglCreatePbufferSurface(
        display, config, intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0
      )
      if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
        throw RuntimeException("eglMakeCurrent failed")
      }
      this.display = display
      this.context = context
      this.surface = surface
    }

    fun release() {
      if (display == EGL14.EGL_NO_DISPLAY) return
      EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
      if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
      if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context)
      EGL14.eglTerminate(display)
      display = EGL14.EGL_NO_DISPLAY
      context = EGL14.EGL_NO_CONTEXT
      surface = EGL14.EGL_NO_SURFACE
    }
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
