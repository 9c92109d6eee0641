package ly.img.android.opengl.egl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GL surface view that follows the editor: its event calls ({@link c}) pause its GL thread when
 * the editor pauses and resume it when the editor resumes.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public GLSurfaceView(Context context) {
        super(context);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The editor was paused: the GL thread pauses. */
    protected void onPauseEvent() {
        onPause();
    }

    /** The editor was resumed: the GL thread runs again. */
    protected void onResumeEvent() {
        onResume();
    }
}
