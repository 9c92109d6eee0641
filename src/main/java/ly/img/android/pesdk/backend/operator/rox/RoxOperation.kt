/*
 * Defines a base for image-processing steps linked into two doubly linked chains, one for preview
 * and one for export. A render call on any step is forwarded to its chain's last step, which pulls
 * its input by rendering its predecessor, recursively back to the start of the chain. Each step
 * runs its setup blocks and setup() on its first render, then renders into a pooled RenderResult.
 * Preview results are cached and reused until this step or an earlier one is flagged dirty or the
 * request changes. Marking a step dirty notifies an optional callback, and release resets the
 * setup and dirty flags.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log
import ly.img.android.AppContext
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.operator.rox.models.OperatorSettings
import ly.img.android.pesdk.backend.operator.rox.models.RenderResult
import ly.img.android.pesdk.backend.operator.rox.models.RenderResultI
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI
import kotlin.math.max
import kotlin.reflect.KProperty

@Suppress("unused")
abstract class RoxOperation protected constructor() : GlObject(), StateHandlerAware {

    interface OperationCallback {
        fun onOperationDirty(operation: RoxOperation)
    }

    private var callback: OperationCallback? = null

    fun setCallback(callback: OperationCallback) {
        this.callback = callback
    }

    override lateinit var stateHandler: StateHandler

    private var prevOperation: RoxOperation? = null
    /**
     * Setting a successor also points the successor's back link here, so the chain can be walked
     * in both directions.
     */
    var nextOperation: RoxOperation? = null
        set(value) {
            value?.prevOperation = this
            field = value
        }
    /**
     * Walks forward along nextOperation until a step has no successor; returns this when there is
     * none.
     */
    fun last(): RoxOperation {
        var op: RoxOperation = this
        while (true) op = op.nextOperation ?: break
        return op
    }

    private var prevExportOperation: RoxOperation? = null
    var nextExportOperation: RoxOperation? = null
        set(value) {
            value?.prevExportOperation = this
            field = value
        }
    /**
     * Same walk as last(), but along the export links.
     */
    fun lastAtExport(): RoxOperation {
        var op: RoxOperation = this
        while (true) op = op.nextExportOperation ?: break
        return op
    }


    var isHeadlessRendered = false

    protected val uiDensity = AppContext.getResources().displayMetrics.density

    private var canCacheEnabled = true
    /**
     * True only when enabled here and on every earlier operation, recursively; the first operation
     * of a chain has no predecessor and depends only on its own setting.
     */
    protected var canCache: Boolean
        get() = if (canCacheEnabled) prevOperation?.canCache ?: true else false
        set(value) {
            canCacheEnabled = value
        }
    /**
     * Largest memory factor of this step and all its preview predecessors; for example, factors
     * 1.5, 3 and 2 give 3.
     */
    protected val necessaryMemory: Float
        get() {
            var op: RoxOperation? = this
            var maxMem = 0f
            while (op != null) {
                maxMem = max(maxMem, op.estimatedMemoryConsumptionFactor)
                op = op.prevOperation
            }
            return maxMem
        }
    protected abstract val estimatedMemoryConsumptionFactor: Float

    protected var isDirty = true
    protected var needSetup = true
        private set

    /**
     * Holds the last preview result and the request it answered, so an equal later preview request
     * is served by copying instead of calling doOperation again.
     */
    protected var cache: RenderResult = RenderResult.obtain()
    protected var cachedRequest: OperationModel = OperationModel.obtain()

    /**
     * Setup blocks are initialized before setup() runs, so setup can already read their delegated
     * values. isDirty is cleared before doOperation, so a flagAsDirty during the operation keeps
     * the step dirty for the next pass. The result comes from a pool, and the caller must recycle
     * it.
     */
    protected open fun render(requested: CompositionModel): RenderResultI {
        if (needSetup) {
            setupBlocks.forEach { it.initialize() }
            needSetup = false
            setup()
        }
        val result = RenderResult.obtain()
        if (isDirtyFor(requested)) {
            isDirty = false
            doOperation(requested, result)

            // Only preview results are cached; isDirtyFor rejects every non-preview request, so an
            // export always runs doOperation.
            if (canCache && requested.isPreview) {
                cache.copyFrom(result)
                cachedRequest.setRequested(requested)
            }

        } else {
            result.copyFrom(cache)
        }

        return result
    }

    /**
     * The answer wrapper is recycled after its texture is taken; only the texture reaches the
     * caller.
     */
    open fun requestSourceAsTexture(requestI: OperatorSettings) : GlTexture {
        val answer = requestSourceAnswer(requestI)
        val texture = answer.getTexture()
        answer.recycle()
        return texture
    }

    /**
     * Seeds a pooled request from dependOn and lets block adjust it. The request is recycled once
     * the texture is fetched.
     */
    fun requestSourceAsTexture(dependOn: CompositionModel, block: OperatorSettings.() -> Unit) : GlTexture {
        val model = OperationModel.obtain(dependOn)
        block(model)
        val texture = requestSourceAsTexture(model)
        model.recycle()
        return texture
    }

    /**
     * When this step has a successor in the chosen chain, the pass restarts from that chain's last
     * step. Otherwise a fresh request carrying only the preview flag is rendered here, and its
     * result is recycled without being used.
     */
    fun render(preview: Boolean) {
        if ((if (preview) nextOperation else nextExportOperation) != null) {
            if (preview) last().render(true)
            else lastAtExport().render(false)
        } else {
            val options = OperationModel.obtain()
            options.setPreview(preview)
            render(options).recycle()
            options.recycle()
        }
    }


    protected abstract fun setup()

    override fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    /**
     * Filled by SetupInit constructors in declaration order. Re-run by render whenever needSetup
     * is true.
     */
    private val setupBlocks = mutableListOf<SetupInit<*>>()

    // Value computed by the initializer each time this operation is set up.
    protected inner class SetupInit<T : Any>(private val initializer: () -> T) {
        // Registers itself with the owning operation, so declaring a property delegated to a
        // SetupInit is enough for it to be initialized at every setup.
        init {
            setupBlocks.add(this)
        }
        // Holds the Unset marker until initialize runs, so the delegate may only be read after
        // render has performed setup.
        private var value: Any? = Unset
        operator fun getValue(thisRef: Any?, property: KProperty<*>) : T {
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        fun initialize() {
            value = initializer()
        }

        @Suppress("UNCHECKED_CAST")
        override fun toString(): String = (value as T).toString()
    }

    // Marker for a value that was not set up yet.
    private object Unset

    protected abstract fun doOperation(requested: CompositionModel, result: RenderResultI)

    /**
     * Flags only this step; successors see the change through isDirtyFor, which asks each
     * predecessor recursively.
     */
    open fun flagAsDirty() {
        isDirty = true
        callback?.onOperationDirty(this)
    }

    /**
     * The cache is reused only when caching is allowed along the whole chain, this step is clean,
     * and the request is a preview equal to the cached one. The cache must also hold data, and no
     * earlier step may be dirty for this request. If any condition fails, the step renders again.
     */
    protected open fun isDirtyFor(requested: CompositionModel): Boolean =
        !(canCache && !isDirty && requested.isPreview && !cache.isEmpty && cachedRequest == requested && prevOperation?.isDirtyFor(requested) != true)

    /**
     * The export flag selects the link: the preview predecessor when false, the export predecessor
     * when true.
     */
    protected fun hasPrevOperation(export: Boolean) : Boolean {
        return if (!export && prevOperation != null) {
            true
        } else if (export && prevExportOperation != null) {
            true
        } else {
            false
        }
    }

    open fun onOperatorReleased() {

    }

    /**
     * Only resets flags. The next render reruns every setup block and setup(), then renders afresh
     * instead of using the cache.
     */
    override fun onRelease() {
        needSetup = true
        isDirty = true
    }

    // source answer
    // ---------------------------------------------------------------------------------------------------


    protected open fun requestSourceAnswer(requestI: OperatorSettings): SourceResultI {
        val request = requestI.getSettings()

        // Picks the predecessor from the chain matching the request: the preview link for
        // previews, the export link otherwise.
        val prevOp = if (request.isPreview) prevOperation else prevExportOperation

        if (prevOp != null) {
            val res = prevOp.render(request)
            return res.outputTexture
        } else {
            // Logs the missing start step, then tries the preview predecessor; the !! throws when
            // that is absent too.
            Log.e("Error", "Missing previous operation for \"${this.javaClass.simpleName}\", please " +
                    "specify a start operation e.g. a loader or a content generator")
            val res = prevOperation!!.render(request)
            return res.outputTexture
        }
    }

    open fun requestSourceAsBitmap(requestI: OperatorSettings): Bitmap {
        val answer = requestSourceAnswer(requestI)
        val resultBitmap = answer.getBitmap()
        answer.recycle()
        return resultBitmap
    }

    open fun requestSourceAsTextureIfDone(requestI: OperatorSettings): GlTexture? {
        val answer = requestSourceAnswer(requestI)
        // Returns null instead of a texture while the source is not yet done.
        val resultTexture = if (answer.isDone()) answer.getTexture() else null
        answer.recycle()
        return resultTexture
    }

    open fun requestSourceAsTextureOrNull(requestI: OperatorSettings): GlTexture? {
        val answer = requestSourceAnswer(requestI)
        // Null when the source reports no result type.
        val resultTexture = if (answer.type != SourceResultI.Type.None) answer.getTexture() else null
        answer.recycle()
        return resultTexture
    }

    // source texture
    // ---------------------------------------------------------------------------------------------------

    fun sourceTextureAsRequested(dependOn: CompositionModel): GlTexture {
        val model = OperationModel.obtain(dependOn)
        val texture = requestSourceAsTexture(model)
        model.recycle()
        return texture
    }

    protected fun sourceTextureAsRequestedOrNull(dependOn: CompositionModel): GlTexture? {

        // Export is the inverse of the preview flag. Nothing is requested when that chain has no
        // predecessor.
        return if (hasPrevOperation(!dependOn.isPreview)) {
            val model = OperationModel.obtain(dependOn)
            val texture = requestSourceAsTextureOrNull(model)
            model.recycle()
            texture
        } else null
    }


    override fun toString(): String {
        return "RoxOperation{id=${javaClass.name}}"
    }

}
