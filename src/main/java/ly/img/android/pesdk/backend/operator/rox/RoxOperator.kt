/*
 * Builds and owns the preview and export operation chains. Each operation class is instantiated
 * once and bound to the shared state handler. This operator becomes its dirty callback, and the
 * instance is linked into the chosen chain in the order given. A dirty notification from any
 * operation asks the attached GlGround for a new frame. Rendering delegates to the head of the
 * chosen chain, and release frees each operation's GL context on the GL thread and unregisters the
 * operations.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.egl.GlThread
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.GlGround
import ly.img.android.pesdk.utils.ThreadUtils

class RoxOperator(
    private val stateHandler: StateHandler,
    private val headlessRendered: Boolean
) : GlObject(), RoxOperation.OperationCallback {
    /**
     * Head of each chain; one instance can sit in both chains because instances are shared through
     * operationsByClass.
     */
    private var operationChain: RoxOperation? = null
    private var exportOperationChain: RoxOperation? = null

    private var ground: GlGround? = null

    override fun onOperationDirty(operation: RoxOperation) {
        ground?.requestRender(false)
    }

    fun setGround(ground: GlGround?) {
        this.ground = ground
    }

    fun addExportOperations(vararg operations: Class<out RoxOperation>) {
        appendOperations(operations, true)
    }

    fun addOperations(vararg operations: Class<out RoxOperation>) {
        appendOperations(operations, false)
    }

    /**
     * Created operations, keyed by class. Adding a class again, even to the other chain, reuses
     * the same instance and its state.
     */
    private val operationsByClass = mutableMapOf<Class<out RoxOperation>, RoxOperation>()

    /**
     * An exception from one operation is printed and skipped, so the remaining operations are
     * still released.
     */
    private fun releaseOperations() = operationsByClass.forEach {
        @Suppress("detekt.TooGenericExceptionCaught")
        try {
            it.value.releaseGlContext()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun appendOperations(operations: Array<out Class<out RoxOperation>>, exportOnly: Boolean) {
        // Each call rebuilds the chosen chain from scratch rather than extending it; operations
        // already created stay in the map.
        if (exportOnly) exportOperationChain = null else operationChain = null

        operations.forEach { operationClass ->
            var operation = operationsByClass[operationClass]
            if (operation == null) {
                // Class.newInstance requires each operation class to have a no-argument
                // constructor reachable by reflection.
                operation = operationClass.newInstance()
                operation.bindStateHandler(stateHandler)
                operation.setCallback(this)
                operation.isHeadlessRendered = headlessRendered
                stateHandler.register(operation)
                operationsByClass[operationClass] = operation
            }

            if (exportOnly) {
                // An empty chain starts with this operation; otherwise the operation is appended
                // after the current last export step. For example, adding A then B gives head A
                // followed by B.
                exportOperationChain = exportOperationChain?.let { chain ->
                    chain.lastAtExport().nextExportOperation = operation
                    chain
                }
                ?: run { operation }
            } else {
                operationChain = operationChain?.let { chain ->
                    chain.last().nextOperation = operation
                    chain
                }
                ?: run { operation }
            }
        }
    }

    /**
     * Registers every cached operation with the state handler again after this object is rebound.
     */
    override fun onRebound() {
        super.onRebound()
        operationsByClass.forEach {
            stateHandler.register(it.value)
        }
    }

    override fun onRelease() {
        // GL resources are released on the GL thread; from any other thread the release is queued
        // there, and it is skipped when no GL thread exists.
        if (Thread.currentThread() is GlThread) {
            releaseOperations()
        } else {
            ThreadUtils.glThread?.queueEvent(::releaseOperations)
        }

        // These steps run at once on the calling thread, so they may finish before a queued GL
        // release does.
        operationsByClass.values.forEach { operation ->
            @Suppress("detekt.TooGenericExceptionCaught")
            try {
                operation.onOperatorReleased()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            stateHandler.unregister(operation)
        }
    }

    fun render(preview: Boolean) {
        (if (preview) operationChain?.render(true)
        else exportOperationChain?.render(false))
            ?: throw RuntimeException("Operator can't render, because it has no Operations")
    }
}
