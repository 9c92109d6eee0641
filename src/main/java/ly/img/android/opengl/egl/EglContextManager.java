/*
 * Sets up and tears down an offscreen OpenGL ES 2 context whose window surface is backed by a
 * SurfaceTexture. initialize gets the default display and asks the injected config chooser for a
 * config. It then creates the context and surface and makes them current, and getConfig and
 * getContext return what it stored. release frees the surface, context, display and SurfaceTexture
 * in that order and nulls each one. initialize builds a new SurfaceTexture if release cleared it,
 * so the two calls can alternate.
 */
package ly.img.android.opengl.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.util.Log;

import androidx.annotation.NonNull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;

import ly.img.android.opengl.EglConfigChooser;
import ly.img.android.opengl.EglErrors;
import ly.img.android.opengl.canvas.GlViewport;

final class EglContextManager
{
    private EGL10 eglApi;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private SurfaceTexture surfaceTexture = new SurfaceTexture( 0 );
    private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
    private EglConfigChooser glContext;
    /**
     * Sized only in initialize, to 100 by 100.
     */
    private GlViewport viewport = new GlViewport();
    private SncNetworkUtils networkClient;

    /**
     * Only stores the collaborators; no EGL calls happen until initialize.
     */
    public EglContextManager( EglConfigChooser configChooser, SncNetworkUtils networkClient )
    {
        this.glContext = configChooser;
        this.networkClient = networkClient;
    }

    /**
     * Each step runs only if its field is non-null and sets it to null afterwards, so a second
     * call after a completed release does nothing.
     */
    public final void release()
    {
        if ( eglSurface != null )
        {
            eglApi.eglDestroySurface( eglDisplay, eglSurface );
            eglSurface = null;
        }

        if ( eglContext != null )
        {
            // If the destroy fails, it logs and throws with the EGL error code, which leaves the
            // context field set and the display not terminated.
            if ( !eglApi.eglDestroyContext( eglDisplay, eglContext ) )
            {
                Log.e( "DefaultContextFactory", "display:" + eglDisplay + " context: " + eglContext );
                throw new RuntimeException( "eglDestroyContext" + eglApi.eglGetError() );
            }
            Log.i( "DefaultContextFactory", "display:" + eglDisplay + " context: " + eglContext + " was destroyed as intended." );
            eglContext = null;
        }

        if ( eglDisplay != null )
        {
            eglApi.eglTerminate( eglDisplay );
            eglDisplay = null;
        }

        if ( surfaceTexture != null )
        {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @NonNull
    public final EGLConfig getConfig()
    {
        return eglConfig;
    }

    /**
     * Null until initialize succeeds, after release, and after initialize fails on context
     * creation.
     */
    public final EGLContext getContext()
    {
        return eglContext;
    }

    public final void initialize()
    {
        // Recreates the texture when an earlier release cleared it.
        if ( this.surfaceTexture == null )
        {
            this.surfaceTexture = new SurfaceTexture( 0 );
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        eglApi = (EGL10) EGLContext.getEGL();
        // Init with default Display
        eglDisplay = eglApi.eglGetDisplay( EGL10.EGL_DEFAULT_DISPLAY );
        if ( eglDisplay == EGL10.EGL_NO_DISPLAY )
        {
            throw new RuntimeException( "eglGetDisplay failed" );
        }
        // Init the display
        int[] version = new int[2];
        // A false result aborts before any config is chosen. After this, the chooser picks a
        // config, and a context is created with client version 2 that shares with no other
        // context. That context is checked only after eglMakeCurrent.
        if ( !eglApi.eglInitialize( eglDisplay, version ) )
        {
            throw new RuntimeException( "eglInitialize failed" );
        }
        // Search for a fitting config
        eglConfig = glContext.chooseConfig( eglApi, eglDisplay );
        // Create a context
        eglContext = eglApi.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL10.EGL_NO_CONTEXT,
                new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL10.EGL_NONE
                }
        );
        // Create a surface and the connect context
        // With this call the OpenGl render are init on android.
        try
        {
            // If this throws, the exception is swallowed and setDefaultBufferSize is skipped, so
            // the buffer keeps its default size.
            surfaceTexture.detachFromGLContext();
            surfaceTexture.setDefaultBufferSize( 100, 100 );
        }
        catch ( Exception ignore )
        {
        }
        // Passing the SurfaceTexture as the native window gives the context a drawable without any
        // on-screen view.
        eglSurface = eglApi.eglCreateWindowSurface( eglDisplay, eglConfig, surfaceTexture, null );
        if ( eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE )
        {
            String message = "eglCreateWindowSurface failed: " + EglErrors.getErrorString( eglApi.eglGetError() );
            throw new RuntimeException( message );
        }
        // Make-current runs before the context is checked, so a failed context creation is
        // reported as "createContext failed" with the error read after both calls.
        boolean madeCurrent = eglApi.eglMakeCurrent( eglDisplay, eglSurface, eglSurface, eglContext );
        // An EGL_NO_CONTEXT result is set to null so that release skips destroying it, while the
        // surface stays set for release.
        if ( eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT )
        {
            eglContext = null;
            String message = "createContext failed: " + EglErrors.getErrorString( eglApi.eglGetError() );
            throw new RuntimeException( message );
        }
        if ( !madeCurrent )
        {
            String message = "eglMakeCurrent failed: " + EglErrors.getErrorString( eglApi.eglGetError() );
            throw new RuntimeException( message );
        }
        viewport.setSize( 100, 100 );
    }

}
