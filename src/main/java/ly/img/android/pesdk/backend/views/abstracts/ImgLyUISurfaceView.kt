package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A GL surface of the editor's UI. It finds the editor's [StateHandler] in its context when it is
 * attached to a window and registers for its events. Frames are drawn on request: once the
 * subclass could build its operation stack, every requested frame runs [drawFrame] on the GL
 * thread.
 */
abstract class ImgLyUISurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GLSurfaceView(context, attrs) {

    protected lateinit var stateHandler: StateHandler
        private set

    protected val editorShowState: EditorShowState by lazy {
        stateHandler.obtainState(EditorShowState::class.java)
    }

    @Volatile
    private var surfaceReady = false
    @Volatile
    private var operationStackReady = false
    private var attached = false

    /** True while a new rendering of the whole stack is requested. */
    abstract val isRenderRequested: Boolean

    /** True once the state handler is attached and the surface exists. */
    val isReadyToRender: Boolean
        get() = attached && surfaceReady

    init {
        setEGLContextClientVersion(2)
        setRenderer(object : Renderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                surfaceReady = true
                operationStackReady = false
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                android.opengl.GLES20.glViewport(0, 0, width, height)
            }

            override fun onDrawFrame(gl: GL10?) {
                if (!attached) return
                if (!operationStackReady) {
                    operationStackReady = createOperationStack()
                }
                if (operationStackReady) {
                    drawFrame()
                }
            }
        })
        renderMode = RENDERMODE_WHEN_DIRTY
        setWillNotDraw(false)
    }

    /** Builds the operation stack; returns false while that is not possible yet. */
    protected abstract fun createOperationStack(): Boolean

    /** Draws one frame; runs on the GL thread. */
    protected abstract fun drawFrame()

    /** Asks for a frame to be drawn. */
    open fun requestRender(forceNewRendering: Boolean) {
        requestRender()
    }

    open fun attachStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
        attached = true
        stateHandler.attachHandler(this)
    }

    open fun detachStateHandler(stateHandler: StateHandler) {
        stateHandler.detachHandler(this)
        attached = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            attachStateHandler(StateHandler.findInViewContext(context))
        }
    }

    override fun onDetachedFromWindow() {
        if (attached) {
            detachStateHandler(stateHandler)
        }
        super.onDetachedFromWindow()
    }

    /** The editor was paused: the GL thread pauses and the surface is given up. */
    protected fun onPauseEvent() {
        surfaceReady = false
        onPause()
    }

    /** The editor was resumed: the GL thread runs again. */
    protected fun onResumeEvent() {
        onResume()
    }
}
