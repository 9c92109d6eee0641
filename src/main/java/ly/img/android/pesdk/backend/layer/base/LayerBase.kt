package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import androidx.annotation.Keep
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware
import ly.img.android.pesdk.backend.views.LayerView

abstract class LayerBase @Keep constructor(
        final override var stateHandler: StateHandler
) : LayerView, TransformableLayer, StateHandlerAware {

    private var selected: Boolean = false
    final override val isSelected: Boolean
        get() = selected


    private var willDrawUi: Boolean = false
    final override val isDrawRequired: Boolean
        get() = willDrawUi

    protected var attached: Boolean = false
    protected var active: Boolean = false
        private set

    /** True while the layer is activated, its tool open. */
    val isActive: Boolean
        get() = active

    /**
     * Lazy, because stateHandler has to be set before the state can be obtained.
     */
    protected val editorShowState by lazy {
        stateHandler.obtainState(EditorShowState::class.java)
    }

    /**
     * Read once at construction; later density changes are not picked up.
     */
    protected var displayDensity: Float = AppContext.getResources().displayMetrics.density

    override fun activate() {
        active = true
    }

    override fun deactivate() {
        active = false
    }

    override fun setSize(width: Int, height: Int) {

    }

    override fun draw(canvas: Canvas) {}

    /**
     * Returns true if the layer had been detached else false will be returned
     */
    final override fun detach(): Boolean {
        // The attached flag makes detach idempotent; a second call returns false and triggers no
        // callbacks.
        if (attached) {
            attached = false
            // Teardown runs in the reverse order of attach: the layer stops receiving state events
            // before onDetachedFromUI runs.
            stateHandler.detachHandler(this)
            onDetachedFromUI(stateHandler)
            return true
        }
        return false
    }

    /**
     * Returns true if the layer had been attached else false will be returned
     */
    final override fun attach(): Boolean {
        if (!attached) {
            // onAttachedToUI runs before the layer is registered for events, so subclasses can
            // prepare state that event handlers rely on.
            attached = true
            onAttachedToUI(stateHandler)
            stateHandler.attachHandler(this)
            return true
        }
        return false
    }

    /**
     * Will be called when the layer [attach]es into the UI.
     */
    @Keep
    protected open fun onAttachedToUI(stateHandler: StateHandler) {

    }

    /**
     * Will be called when the layer [detach]es from the UI.
     */
    @Keep
    protected open fun onDetachedFromUI(stateHandler: StateHandler) {

    }

    /**
     * Resets the shared EditorShowState, not state owned by this layer.
     */
    fun resetState() {
        editorShowState.reset()
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Whether the layer draws UI onto the view's canvas in [draw]; the view skips the others.
     */
    fun setWillDrawUi(willDrawUi: Boolean) {
        this.willDrawUi = willDrawUi
    }

    /**
     * Asks the view to draw the layers' UI again; from any thread.
     */
    fun postInvalidateUi() {
        editorShowState.glGround?.postInvalidate()
    }
}
