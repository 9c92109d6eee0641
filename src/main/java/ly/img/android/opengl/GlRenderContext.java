/*
 * A render context contract: it exposes its EGL context and render state, reports readiness, and
 * attaches, enables or disables GlObjects for listeners.
 */
package ly.img.android.opengl;

import javax.microedition.khronos.egl.EGLContext;

import ly.img.android.opengl.canvas.GlObject;

public interface GlRenderContext
{
    EGLContext getEglContext();

    void attachObject( GlObject object );

    boolean isReady();

    void setObjectEnabled( GlObject object, boolean enable );

    GlObject.RenderState getRenderState();

    void addListener( GlObject.ObjectListener listener );
}
