package ly.img.android.opengl

import android.opengl.EGL14
import android.opengl.GLES20
import android.util.Log

/**
 * Names of EGL error codes and a check of the pending GL errors.
 */
object EglErrors {
    private const val TAG = "EglErrors"

    /** The name of an EGL error code, e.g. "EGL_BAD_DISPLAY" for 0x3008. */
    @JvmStatic
    fun getErrorString(error: Int): String = when (error) {
        EGL14.EGL_SUCCESS -> "EGL_SUCCESS"
        EGL14.EGL_NOT_INITIALIZED -> "EGL_NOT_INITIALIZED"
        EGL14.EGL_BAD_ACCESS -> "EGL_BAD_ACCESS"
        EGL14.EGL_BAD_ALLOC -> "EGL_BAD_ALLOC"
        EGL14.EGL_BAD_ATTRIBUTE -> "EGL_BAD_ATTRIBUTE"
        EGL14.EGL_BAD_CONFIG -> "EGL_BAD_CONFIG"
        EGL14.EGL_BAD_CONTEXT -> "EGL_BAD_CONTEXT"
        EGL14.EGL_BAD_CURRENT_SURFACE -> "EGL_BAD_CURRENT_SURFACE"
        EGL14.EGL_BAD_DISPLAY -> "EGL_BAD_DISPLAY"
        EGL14.EGL_BAD_MATCH -> "EGL_BAD_MATCH"
        EGL14.EGL_BAD_NATIVE_PIXMAP -> "EGL_BAD_NATIVE_PIXMAP"
        EGL14.EGL_BAD_NATIVE_WINDOW -> "EGL_BAD_NATIVE_WINDOW"
        EGL14.EGL_BAD_PARAMETER -> "EGL_BAD_PARAMETER"
        EGL14.EGL_BAD_SURFACE -> "EGL_BAD_SURFACE"
        EGL14.EGL_CONTEXT_LOST -> "EGL_CONTEXT_LOST"
        else -> "0x" + Integer.toHexString(error)
    }

    /** Logs every pending GL error; returns true when there was none. */
    @JvmStatic
    fun check(): Boolean {
        var clean = true
        var error = GLES20.glGetError()
        while (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "GL error: 0x" + Integer.toHexString(error))
            clean = false
            error = GLES20.glGetError()
        }
        return clean
    }
}
