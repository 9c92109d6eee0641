package androidx.work.impl.constraints.trackers

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * The input surface of a video encoder: an EGL window surface on the codec's input Surface, drawn
 * with the GL context of the calling thread. makeCurrent() binds it, restorePrevious() binds the
 * previous surfaces again, setPresentationTime() sets the presentation time of the frame being
 * drawn, swapBuffers() submits the frame and release() releases the surface.
 */
class InputSurface(private var surface: Surface?) {
  private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
  private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
  private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
  private var previousDrawSurface: EGLSurface = EGL14.EGL_NO_SURFACE
  private var previousReadSurface: EGLSurface = EGL14.EGL_NO_SURFACE

  /**
   * Makes the encoder surface current with the current context, creating it on first use.
   */
  fun makeCurrent() {
    val display = EGL14.eglGetCurrentDisplay()
    val context = EGL14.eglGetCurrentContext()
    previousDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
    previousReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
    if (eglSurface == EGL14.EGL_NO_SURFACE || display != eglDisplay || context != eglContext) {
      releaseEglSurface()
      eglDisplay = display
      eglContext = context
      eglSurface = EGL14.eglCreateWindowSurface(display, chooseConfig(display, context), surface, intArrayOf(EGL14.EGL_NONE), 0)
      checkEglError("eglCreateWindowSurface")
    }
    if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
      checkEglError("eglMakeCurrent")
    }
  }

  /**
   * Makes the surfaces that were current before makeCurrent() current again.
   */
  fun restorePrevious() {
    if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
      EGL14.eglMakeCurrent(eglDisplay, previousDrawSurface, previousReadSurface, eglContext)
    }
  }

  /**
   * Sets the presentation time of the current frame, in nanoseconds.
   */
  fun setPresentationTime(nsecs: Long) {
    EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs)
    checkEglError("eglPresentationTimeANDROID")
  }

  /**
   * Submits the drawn frame to the encoder.
   */
  fun swapBuffers(): Boolean = EGL14.eglSwapBuffers(eglDisplay, eglSurface)

  /**
   * Releases the EGL surface and the codec's Surface.
   */
  fun release() {
    releaseEglSurface()
    surface?.release()
    surface = null
  }

  private fun releaseEglSurface() {
    if (eglSurface != EGL14.EGL_NO_SURFACE) {
      EGL14.eglDestroySurface(eglDisplay, eglSurface)
      eglSurface = EGL14.EGL_NO_SURFACE
    }
  }

  private fun chooseConfig(display: EGLDisplay, context: EGLContext): EGLConfig? {
    val configId = IntArray(1)
    EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0)
    val configs = arrayOfNulls<EGLConfig>(1)
    val count = IntArray(1)
    EGL14.eglChooseConfig(display, intArrayOf(EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE), 0, configs, 0, 1, count, 0)
    return configs[0]
  }

  private fun checkEglError(msg: String) {
    val error = EGL14.eglGetError()
    if (error != EGL14.EGL_SUCCESS) {
      throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
    }
  }
}
