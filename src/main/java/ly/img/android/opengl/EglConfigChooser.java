/*
 * Picks the EGL framebuffer config for a GLSurfaceView. It builds one attribute list asking for
 * 8-bit RGBA, a 16-bit depth buffer or none, no stencil, and an ES2 or ES3 renderable type. It
 * then queries EGL twice: first for the number of matches, then for the configs themselves. The
 * result is the first match that reports exactly 8 bits on all four channels, otherwise the first
 * match.
 */
package ly.img.android.opengl;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGBA 8888 config for the given OpenGL ES client version, with a 16 bit depth buffer
 * when one is asked for.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
  private final boolean withDepthBuffer;
  private final int eglContextClientVersion;

  public EglConfigChooser(boolean withDepthBuffer, int eglContextClientVersion) {
    this.withDepthBuffer = withDepthBuffer;
    this.eglContextClientVersion = eglContextClientVersion;
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    // A client version of 3 or more asks for the ES3 bit; any lower value, including 0, asks for
    // ES2.
    int renderableType = eglContextClientVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
    int[] attributes = new int[]{
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
        EGL10.EGL_STENCIL_SIZE, 0,
        EGL10.EGL_RENDERABLE_TYPE, renderableType,
        EGL10.EGL_NONE
    };
    int[] configCount = new int[1];
    // This first call passes a null array and size 0, so EGL only writes the match count into
    // configCount, which sizes the array below.
    if (!egl.eglChooseConfig(display, attributes, null, 0, configCount)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }
    // Zero matches throws here instead of returning null.
    if (configCount[0] <= 0) {
      throw new IllegalArgumentException("No configs match configSpec");
    }
    EGLConfig[] configs = new EGLConfig[configCount[0]];
    if (!egl.eglChooseConfig(display, attributes, configs, configs.length, configCount)) {
      throw new IllegalArgumentException("eglChooseConfig#2 failed");
    }
    // The first config that has exactly 8 bits per channel; drivers list larger ones too.
    for (EGLConfig config : configs) {
      if (attribute(egl, display, config, EGL10.EGL_RED_SIZE) == 8
          && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == 8
          && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == 8
          && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == 8) {
        return config;
      }
    }
    // This is reached when no match reports 8 bits on every channel, for example when every match
    // has 10-bit colour.
    return configs[0];
  }

  private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
    int[] value = new int[1];
    // A failed attribute query yields 0, so that config fails the 8-bit test instead of throwing.
    return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
  }
}
