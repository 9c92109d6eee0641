/*
 * Creates OpenGL ES contexts of a fixed client version that share with no other context, and
 * destroys them, throwing when EGL reports a failure.
 */
package ly.img.android.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates OpenGL ES contexts of the given client version and destroys them again.
 */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory {
  private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

  private final int eglContextClientVersion;

  public EglContextFactory(int eglContextClientVersion) {
    this.eglContextClientVersion = eglContextClientVersion;
  }

  @Override
  public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
    int[] attributes = new int[]{EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE};
    // A version of 0 passes no attribute list at all, so EGL picks its default client version.
    return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT,
        eglContextClientVersion != 0 ? attributes : null);
  }

  @Override
  public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
    // A failed destroy is logged with the display and context, then thrown with the EGL error
    // code.
    if (!egl.eglDestroyContext(display, context)) {
      Log.e("EglContextFactory", "display:" + display + " context: " + context);
      throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
    }
  }
}
