package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel

/**
 * Writes the export of the editor in chunks: the [RoxSaveOperation] calls [doAChunkOfWork] once a
 * frame while exporting, so that the preview stays responsive. The first chunk starts the export;
 * each chunk then processes for a short time budget until [processChunk] reports
 * [ProcessResult.DONE], after which the export is finished.
 */
abstract class AbstractRoxSaver(private val saveOperation: RoxSaveOperation) {

    enum class ProcessResult {
        /** Not ready to process yet, e.g. the tile is still being rendered: try again. */
        INIT_PHASE,
        /** A part was processed and more is to come. */
        PROCESSING,
        /** All is processed. */
        DONE
    }

    protected val stateHandler: StateHandler
        get() = saveOperation.stateHandler

    /** A low priority export works in smaller chunks, leaving more time to the preview. */
    @Volatile
    var isLowPriority = false

    @Volatile
    var isFinished = false
        private set

    private var isStarted = false
    private var previewTexture: GlTexture? = null

    /**
     * Runs one chunk of the export and returns the texture to show in the preview, if one was
     * made in this chunk.
     */
    fun doAChunkOfWork(): GlTexture? {
        if (isFinished) return null
        if (!isStarted) {
            isStarted = true
            startExport()
        }
        val budgetInNanoseconds = if (isLowPriority) LOW_PRIORITY_CHUNK_NANOSECONDS else CHUNK_NANOSECONDS
        val chunkStart = System.nanoTime()
        startChunkBench()
        var result: ProcessResult
        do {
            result = processChunk(0)
        } while (result == ProcessResult.PROCESSING && System.nanoTime() - chunkStart < budgetInNanoseconds)
        interruptChunkBench()
        if (result == ProcessResult.DONE) {
            finishingExport()
            isFinished = true
        }
        val preview = previewTexture
        previewTexture = null
        return preview
    }

    /** The texture shown in the preview after this chunk. */
    protected fun updatePreviewTexture(texture: GlTexture) {
        previewTexture = texture
    }

    /**
     * Renders the region of the edited image at full resolution; null while the rendering is not
     * done yet.
     */
    protected fun requestTile(region: MultiRect): GlTexture? {
        val request = OperationModel.obtain()
        request.setPreview(false)
        request.setPreventInGPUOptimisation(true)
        request.setRegion(region)
        val texture = saveOperation.requestSourceAsTextureIfDone(request)
        request.recycle()
        return texture
    }

    /** A new GL context was made, GL objects are to be set up again. */
    open fun onGlContextCreated() {}

    /** The GL context was lost. */
    open fun onGlContextDestroyed() {}

    /** Called once, with the first chunk. */
    protected abstract fun startExport()

    /** Called at the start of each chunk. */
    protected abstract fun startChunkBench()

    /** Processes one part of the export. */
    protected abstract fun processChunk(fromThread: Int): ProcessResult

    /** Called at the end of each chunk. */
    protected abstract fun interruptChunkBench()

    /** Called once, after the last part was processed. */
    protected abstract fun finishingExport()

    private companion object {
        const val CHUNK_NANOSECONDS = 40_000_000L
        const val LOW_PRIORITY_CHUNK_NANOSECONDS = 10_000_000L
    }
}
