package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.TextureView
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * A texture view of the editor's UI whose frames are drawn with GL on the editor's GL thread, in
 * its context, so the textures of the editor's operations can be drawn into it. A frame is drawn
 * when [render] is called while the surface exists and [shouldRedraw] agrees; [onDraw] draws it.
 */
abstract class ImgLyUITextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    @Volatile
    private var surfaceTexture: SurfaceTexture? = null
    @Volatile
    private var surfaceWidth = 0
    @Volatile
    private var surfaceHeight = 0
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var eglSurfaceTexture: SurfaceTexture? = null

    /** Set while a frame is queued on the GL thread, so requests coming meanwhile draw once. */
    private val renderQueued = AtomicBoolean(false)
    /** Set by a request that comes while a frame is drawn: one more frame is needed. */
    private val renderRequestedWhileDrawing = AtomicBoolean(false)
    @Volatile
    private var drawing = false

    init {
        isOpaque = false
        surfaceTextureListener = this
    }

    /** Whether a requested frame is drawn; subclasses say no while nothing has changed. */
    protected open fun shouldRedraw(): Boolean = true

    /** Draws one frame into the view; runs on the GL thread with the view's surface current. */
    protected abstract fun onDraw()

    /** Whether another frame was requested while the last one was drawn. */
    protected fun needsNextFrame(): Boolean = renderRequestedWhileDrawing.getAndSet(false)

    /** Asks for a frame to be drawn on the GL thread. */
    fun render() {
        if (drawing) {
            renderRequestedWhileDrawing.set(true)
        }
        if (surfaceTexture == null || !shouldRedraw()) return
        if (renderQueued.compareAndSet(false, true)) {
            ThreadUtils.getGlThread().queueEvent {
                renderQueued.set(false)
                drawFrame()
            }
        }
    }

    private fun drawFrame() {
        val texture = surfaceTexture ?: return
        val display = EGL14.eglGetCurrentDisplay()
        val context = EGL14.eglGetCurrentContext()
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT) return
        val previousDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
        val previousRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)

        if (eglSurfaceTexture !== texture) {
            destroyEglSurface()
            val config = currentConfig(display, context) ?: return
            eglSurface = EGL14.eglCreateWindowSurface(display, config, texture, intArrayOf(EGL14.EGL_NONE), 0)
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
                eglSurface = EGL14.EGL_NO_SURFACE
                return
            }
            eglSurfaceTexture = texture
        }
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) return
        drawing = true
        try {
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
            onDraw()
            EGL14.eglSwapBuffers(display, eglSurface)
        } finally {
            drawing = false
            EGL14.eglMakeCurrent(display, previousDraw, previousRead, context)
        }
    }

    private fun currentConfig(display: android.opengl.EGLDisplay, context: android.opengl.EGLContext): EGLConfig? {
        val configId = IntArray(1)
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0)
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        val attributes = intArrayOf(EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE)
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) return null
        return configs[0]
    }

    /** Runs on the GL thread. */
    private fun destroyEglSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), eglSurface)
        }
        eglSurface = EGL14.EGL_NO_SURFACE
        eglSurfaceTexture = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        surfaceWidth = width
        surfaceHeight = height
        render()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        render()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceTexture = null
        // The EGL surface is given up on the GL thread before the texture is released.
        ThreadUtils.getGlThread().runAndWait { destroyEglSurface() }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
