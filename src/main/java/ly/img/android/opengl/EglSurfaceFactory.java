package ly.img.android.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates the window surface a view draws into (for a texture view: its SurfaceTexture) and
 * destroys it again.
 */
public class EglSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

  @Override
  public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
    try {
      return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    } catch (IllegalArgumentException e) {
      // The window went away while the surface was made; the caller sees no surface.
      Log.e("EglSurfaceFactory", "eglCreateWindowSurface", e);
      return null;
    }
  }

  @Override
  public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
    egl.eglDestroySurface(display, surface);
  }
}
