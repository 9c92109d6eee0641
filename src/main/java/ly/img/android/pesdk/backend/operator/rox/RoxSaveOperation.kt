/*
 * Runs an export from inside the GL operation chain. While the editor save state is exporting,
 * each doOperation call starts the export once, runs one chunk of the saver's work, shows any
 * preview texture, and then either finishes the export or flags itself dirty so it is called
 * again. Starting the export holds the GL supervisor unless rendering is headless, and creates a
 * saver that depends on the source type and export format. Outside an export, the operation passes
 * the source texture through at the show-state size. The onRelease and doOperation methods
 * together tell the saver when the GL context is lost and when it is recreated.
 */
package ly.img.android.pesdk.backend.operator.rox

import androidx.annotation.Keep
import delegates.GlLazy
import ly.img.android.opengl.canvas.GlRect2
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.ChunkPool
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverPNG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo
import ly.img.android.pesdk.utils.ThreadUtils
import java.lang.reflect.Constructor
import java.util.concurrent.atomic.AtomicInteger

@Keep
open class RoxSaveOperation : RoxGlOperation() {
    /**
     * Process-wide counters shared by every instance; acquire and release calls must be paired
     * because nothing keeps the counts from going below zero.
     */
    companion object {
        private val backgroundTaskCount = AtomicInteger(0)
        @JvmField
        val instancedForceLowPriority = AtomicInteger(0)

        @JvmStatic
        fun backgroundEncodingIsRunning(): Boolean = backgroundTaskCount.get() > 0

        @JvmStatic
        fun acquireBackgroundEncoding() {
            backgroundTaskCount.incrementAndGet()
        }

        @JvmStatic
        fun acquireLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.incrementAndGet()
        }

        @JvmStatic
        fun releaseBackgroundEncoding() {
            backgroundTaskCount.decrementAndGet()
        }

        @JvmStatic
        fun releaseLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.decrementAndGet()
        }
    }

    private val screenShape by GlLazy(::GlRect2)

    private val drawToScreenProgram by GlLazy(::DefaultProgram)

    /**
     * Set by onRelease and cleared on the next doOperation, which then tells the saver the GL
     * context was created again.
     */
    private var contextLost: Boolean = false
    override val estimatedMemoryConsumptionFactor: Float = 0f

    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) as LoadState }
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) as EditorShowState }
    private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) as EditorSaveState }
    private val saveSettings: SaveSettings by lazy { stateHandler.getStateModel(SaveSettings::class.java) as SaveSettings }
    private val editorSaveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) as EditorSaveState }

    /**
     * True while this instance has started an export, so the supervisor is acquired once and
     * released once per export.
     */
    private var isStarted = false


    override fun onRebound() {
        super.onRebound()
    }

    private fun initSaver() {
        // A saver already held in the save state is reused, so an export in progress keeps the
        // same saver across calls.
        if (saveState.getSaver() == null) {
            var saver: AbstractRoxSaver
            if (loadState.sourceType === LoadState.SourceType.VIDEO) {
                // The video saver is loaded by reflection; fall back to PNG when it is not available.
                try {
                    val constructor: Constructor<*> = RoxSaverVideo::class.java.getConstructor(RoxSaveOperation::class.java)
                    saver = constructor.newInstance(this) as AbstractRoxSaver
                } catch (e: Exception) {
                    saver = RoxSaverPNG(this)
                }
            } else {
                // Any format other than JPEG or PNG throws; doOperation catches this, undoes its
                // start and rethrows.
                saver = when (editorSaveState.getExportFormat()) {
                    ExportFormat.IMAGE_JPEG -> RoxSaverJPEG(this)
                    ExportFormat.IMAGE_PNG -> RoxSaverPNG(this)
                    else -> throw RuntimeException("Can not save unknown format")
                }
            }
            saveState.setSaver(saver)
        }
    }

    override fun doOperation(requested: CompositionModel): GlTexture? {
        if (contextLost) {
            contextLost = false
            saveState.getSaver()?.onGlContextCreated()
        }

        if (editorSaveState.isExporting) {
            if (!isStarted) {
                isStarted = true
                // Headless rendering neither acquires nor releases the GL supervisor.
                if (!isHeadlessRendered) {
                    ThreadUtils.glSupervisorInstance.acquire()
                }
                try {
                    initSaver()
                } catch (e: Throwable) {
                    // Rolling back the start lets a later call try the whole setup again.
                    isStarted = false
                    if (!isHeadlessRendered) {
                        ThreadUtils.releaseGlSupervisor()
                    }
                    throw e
                }
            }

            val saver = saveState.getSaver()
                ?: throw RuntimeException("Export Saver lost")

            // True only when the show state is not low priority and both counters are above zero;
            // for example, one low-priority request with no background task gives false.
            saver.isLowPriority = !(showState.isLowPriority()
                || instancedForceLowPriority.get() <= 0
                || backgroundTaskCount.get() <= 0)

            val previewTexture = saver.doAChunkOfWork()

            if (previewTexture != null) {
                showTextureInPreview(previewTexture)
            }

            // Order on finish: save the edit, finish the export, release the supervisor, then
            // clear the saver so the next export builds a new one.
            if (saver.isFinished) {
                saveSettings.product?.saveEdit()
                editorSaveState.finishExport()
                if (isStarted) {
                    isStarted = false
                    if (!isHeadlessRendered) {
                        ThreadUtils.releaseGlSupervisor()
                    }
                }
                saveState.setSaver(null)
            } else {
                // Marking dirty asks for another render pass, which calls doOperation again for
                // the next chunk.
                flagAsDirty()
            }
            // Nothing is returned to the chain while exporting.
            return null
        }

        val sourceRequest = OperationModel.obtain(requested)
        sourceRequest.setPreventInGPUOptimisation(false)
        // For a show state of 1080 by 1920, the region requested is 0, 0, 1080, 1920.
        sourceRequest.setRegion(MultiRect.obtainInt(0, 0, showState.width, showState.height))
        val sourceTexture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()
        return sourceTexture
    }

    override fun glSetup(): Boolean {
        return true
    }

    override fun onRelease() {
        super.onRelease()
        contextLost = true
        saveState.getSaver()?.onGlContextDestroyed()
    }

    protected fun showTextureInPreview(texture: GlTexture, targetRect: MultiRect? = null) {
        // Nothing is drawn when there is no preview rect.
        if (showState.previewRect != null) {

            // When targetRect is given, the shape keeps its last fit and the rect itself goes
            // unused.
            if (targetRect == null) {
                val pool = ChunkPool.obtain()
                val cropRect: MultiRect = pool.add(showState.cropRect)
                val shape = screenShape
                val fittedRect: MultiRect = pool.add(
                    MultiRect.createFitted(
                        cropRect.width().toDouble(),
                        cropRect.height().toDouble(),
                        showState.width.toDouble(),
                        showState.height.toDouble()
                    )
                )
                // Swap top and bottom to flip the rect vertically.
                fittedRect.set(fittedRect.left, fittedRect.bottom, fittedRect.right, fittedRect.top)
                shape.drawFitted(fittedRect, null, GlViewport.viewportWidth(), GlViewport.viewportHeight())
                // The rects belong to the pool, so the pool is recycled only after drawFitted has
                // used them.
                pool.recycle()
            }

            screenShape.enable(drawToScreenProgram)
            drawToScreenProgram.setImage(texture)
            screenShape.draw()
            screenShape.disable()
        }
    }
}
