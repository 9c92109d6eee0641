/*
 * An interface with a single method that is handed an EGLContext.
 */
package ly.img.android.opengl;

import javax.microedition.khronos.egl.EGLContext;

public interface ContextCallback
{
    void onContextCreated( EGLContext context );
}
