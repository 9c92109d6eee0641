package ly.img.android.opengl;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The EGL side of a {@link GlTextureView}: a context and a window surface on the view's surface
 * texture, made with the view's config chooser, context factory and surface factory. It holds the
 * view weakly; once the view is gone the calls do nothing.
 */
class GlRenderer {

    private final WeakReference<GlTextureView> viewReference;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface surface;

    GlRenderer(WeakReference<GlTextureView> viewReference) {
        this.viewReference = viewReference;
    }

    /** Creates the context (first time only) and the window surface on the view's texture. */
    void createSurface() {
        GlTextureView view = viewReference.get();
        if (view == null || view.getSurfaceTexture() == null) {
            return;
        }
        if (egl == null) {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            config = view.configChooser.chooseConfig(egl, display);
            context = view.contextFactory.createContext(egl, display, config);
        }
        destroySurface();
        surface = view.windowSurfaceFactory.createWindowSurface(egl, display, config, view.getSurfaceTexture());
    }

    /** Makes the context current on the surface, so the GL calls that follow draw into the view. */
    void startRendering() {
        if (egl != null && surface != null) {
            egl.eglMakeCurrent(display, surface, surface, context);
        }
    }

    /** Releases the window surface; the context stays for the next surface. */
    void destroySurface() {
        GlTextureView view = viewReference.get();
        if (egl != null && surface != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (view != null) {
                view.windowSurfaceFactory.destroySurface(egl, display, surface);
            } else {
                egl.eglDestroySurface(display, surface);
            }
            surface = null;
        }
    }
}
