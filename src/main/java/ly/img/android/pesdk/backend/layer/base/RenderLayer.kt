/*
 * Runs a GL layer through lazy init, retried setup and conditional rendering. render first
 * rebuilds the TransformGlObject and the SetupInit values when an init is pending. It then keeps
 * calling initialize until it returns true, and calls onSetup once after that succeeds. Activating
 * or deactivating the layer schedules a redraw.
 */
package ly.img.android.pesdk.backend.layer.base

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel

abstract class RenderLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {

    private var needsInit = true
    private var needsSetup = true
    private lateinit var renderTarget: TransformGlObject

    fun requestInit() {
        needsInit = true
    }

    override fun activate() {
        super.activate()
        scheduleRedraw()
        onStart()
    }

    override fun deactivate() {
        super.deactivate()
        scheduleRedraw()
        finalize()
    }

    fun render(operationModel: OperationModel) {
        if (needsInit) {
            needsInit = false
            needsSetup = true

            renderTarget = TransformGlObject(this)
            setupInits.forEach { it.initialize() }
        }
        if (needsSetup) {
            val setupSuccessful = initialize()
            // For example, if initialize returns false, needsSetup stays true: isReady stays false
            // and the next render tries again.
            needsSetup = !setupSuccessful
            if (setupSuccessful) {
                onSetup()
            }
        }
        // Nothing is drawn until setup has succeeded and shouldRender returns true, which is the
        // default.
        if (!needsSetup && shouldRender()) {
            onRender(operationModel)
        }
    }

    fun isReady() = !needsSetup

    protected abstract fun onRender(operationModel: OperationModel)
    protected open fun onSetup() {}
    fun onStart() {}
    open fun onRelease() {}

    /** The layer's GL objects are bound to a new GL context: they are made again there. */
    open fun onRebound() {
        requestInit()
    }
    protected open fun shouldRender() = true

    /**
     * Runs initialize and onSetup again on the next render without rebuilding renderTarget or the
     * SetupInit values.
     */
    protected fun invalidateSetup() {
        needsSetup = true
    }

    protected fun finalize() {

    }
}
