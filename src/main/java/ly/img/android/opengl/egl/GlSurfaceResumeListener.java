/*
 * A call handler that casts the call's object to a GLSurfaceView and sends it a resume event only
 * when not on the UI thread. On the UI thread it does nothing, and it never reads the event
 * binder.
 */
package ly.img.android.opengl.egl;


import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class GlSurfaceResumeListener implements CallRegistry.CallHandler
{
    @Override
    public final void handle( StateEventBinder eventBinder, Object object, boolean isUiThread )
    {
        GLSurfaceView glSurfaceView = (GLSurfaceView) object;
        if ( ! isUiThread )
        {
            glSurfaceView.onResumeEvent();
        }
    }
}
