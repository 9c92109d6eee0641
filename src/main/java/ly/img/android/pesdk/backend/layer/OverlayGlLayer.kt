/*
 * Draws an overlay image over the edited photo in OpenGL, mixed in by a blend mode and an
 * intensity read from OverlaySettings. Each render sizes the overlay to cover the image rect,
 * loads the overlay bitmap into a texture, and draws it as a quad with the layer shader over the
 * incoming background texture. The bitmapLoaded flag is shared by the loader and the render path.
 * In preview it makes a bitmap load once and then be reused. Initialization and cache events clear
 * the flag so the next preview render reloads.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import com.att.personalcloud.R
import ly.img.android.AppContext
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.programs.GlProgramLayerDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.base.GlLayerBase
import ly.img.android.pesdk.backend.layer.base.GlTextureLayer
import ly.img.android.pesdk.backend.model.chunk.ChunkPool
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.TouchGesture

/**
 * The overlay layer, this layer draws the overlay image blended over the image.
 */
@SuppressLint("ViewConstructor")
class OverlayGlLayer(handler: StateHandler, private val settings: OverlaySettings) : GlTextureLayer(handler) {

    companion object {
        @JvmStatic
        fun loadOverlayBitmap(renderTransformSettings: OverlayGlLayer,
                              operationModel: OperationModel, overlayRect: MultiRect) {
            // The parameter is the layer itself, so the texture and the loaded flag it writes are
            // that layer's own state.
            val overlayAsset = renderTransformSettings.overlayAsset
            if (overlayAsset != OverlayAsset.NONE) {
                val overlaySource = overlayAsset.overlaySource

                // Preview asks for a whole bitmap sized to the output. Export asks only for the
                // part of overlayRect inside the region being rendered, so the bitmap matches that
                // region.
                val bitmap: Bitmap? = if (operationModel.isPreviewMode()) {
                    overlaySource.getBitmap(operationModel.width, operationModel.height, false)
                } else {
                    overlaySource.getBitmap(overlayRect, operationModel.region)
                }

                when {
                    bitmap != null -> renderTransformSettings.overlayTexture.setBitmap(bitmap)
                    else ->
                        if (operationModel.isPreviewMode()) {
                            val placeholderBitmap =
                                    BitmapUtils.placeholderBitmap
                            renderTransformSettings.overlayTexture.setBitmap(
                                    BitmapFactory.decodeResource(AppContext.getResources(),
                                            R.drawable.imgly_broken_or_missing_file)
                                            ?: placeholderBitmap.copy(Bitmap.Config.ARGB_8888, false))
                        } else {
                            val placeholderBitmap =
                                    BitmapUtils.placeholderBitmap
                            renderTransformSettings.overlayTexture.setBitmap(placeholderBitmap)
                        }

                }
                // The flag is set even when a placeholder was used, so preview keeps showing it
                // until an event clears the flag.
                renderTransformSettings.bitmapLoaded = true
                renderTransformSettings.scheduleRedraw()
            }
        }
    }

    /* Observables */
    private val transformSettingsObservable by lazy {
        stateHandler.getStateModel(TransformSettings::class.java)
    }

    /**
     * Read from settings on every access, so each check sees the current asset.
     */
    private val overlayAsset: OverlayAsset
        get() = settings.getOverlayAsset2()

    // Whether the overlay bitmap is loaded into the texture
    private var bitmapLoaded: Boolean = false

    /*
     * Variables
     ===============================================================================================
     */
    private val scissor by SetupInit(::GlClearScissor)

    private val layerRect by SetupInit(::GlLayerRect)

    /**
     * Receives the overlay bitmap from loadOverlayBitmap and is bound as the image uniform in
     * onRender.
     */
    private val overlayTexture by SetupInit(GlImageTexture.Companion::LINEAR)

    private val programLayerDraw by SetupInit(::GlProgramLayerDraw)

    init {
        setSelected(false)
    }

    /*
     * Layer go here
     ===============================================================================================
     */

    override fun fillBounds(rect: Rect) {}

    override fun onTouch(touchGesture: TouchGesture) {}

    /**
     * Returning false leaves every gesture unconsumed by this layer.
     */
    override fun handleTouch(touchGesture: TouchGesture): Boolean {
        return false
    }


    override fun initialize(): Boolean {
        super.initialize()
        // GL setup runs again here, so the flag is cleared to make the next preview render reload
        // the texture.
        bitmapLoaded = false
        return true
    }

    override fun draw(canvas: Canvas) {
    }

    override fun shouldRender(): Boolean {
        return OverlayAsset.NONE != overlayAsset
    }


    override fun onRender(operationModel: OperationModel, texture: GlFrameBufferTexture?) {
        // The pooled chunk holds the temporary rects queued in recycleQueue, and recycle() frees
        // them after drawing.
        ChunkPool.pool.obtain().apply {
            if (OverlayAsset.NONE != overlayAsset) {
                // The image rect in the coordinates of this render's transformation.
                val highRes = transformSettingsObservable.obtainImageRect(operationModel.transformation)
                recycleQueue.add(highRes)
                register(highRes)

                val fillSize = overlayAsset.overlaySource.size
                var overlayRect = MultiRect.obtainWithBounds(0f, 0f, 0f, 0f)

                // Picks the scale that makes the overlay cover the image. An overlay narrower in
                // aspect than the image is matched on width, otherwise on height. For example, a
                // 1000x1000 overlay on a 2000x1000 image rect has ratio 1 < 2, so scale =
                // 1000/2000 = 0.5. That gives a 2000x2000 overlay rect, which spills past the
                // bottom.
                val scaleFactor = if (fillSize.width / fillSize.height.toFloat() < highRes.aspectRatioValue) {
                    fillSize.width / highRes.width()
                } else {
                    fillSize.height / highRes.height()
                }


                // The overlay is anchored at the image's top-left corner and extends right and
                // down by its scaled size.
                overlayRect.setTopClamped(highRes.top)
                overlayRect.setLeftClamped(highRes.left)
                overlayRect.setRightClamped(highRes.left + (fillSize.width / scaleFactor))
                overlayRect.setBottomClamped(highRes.top + (fillSize.height / scaleFactor))

                /// Free childes
                recycleQueue.add(overlayRect)
                register(overlayRect)

                val displayRect = operationModel.region

                // Export reloads on every render because the bitmap depends on the region, which
                // can differ from call to call.
                if (!operationModel.isPreviewMode()) {
                    loadOverlayBitmap(this@OverlayGlLayer, operationModel, overlayRect)
                    // The loaded bitmap only covers the requested region
                    overlayRect = displayRect
                } else {
                    // Preview loads only once until bitmapLoaded is cleared.
                    if (!bitmapLoaded) {
                        loadOverlayBitmap(this@OverlayGlLayer, operationModel, overlayRect)
                    }
                }


                // Clips drawing to the image inside the region, so any overlay overflow from the
                // cover scaling is cut off.
                scissor.setClipRect(highRes, displayRect)
                scissor.enable()
                // Vertex and texture shapes both come from overlayRect relative to displayRect, so
                // the texture maps one-to-one onto the drawn quad.
                layerRect.setShape(overlayRect, null, displayRect)
                layerRect.setTextureShape(overlayRect, null, displayRect)

                val programColorXY = programLayerDraw
                layerRect.enable(programColorXY)
                programColorXY.setUniformImage(overlayTexture)
                programColorXY.setUniformIntensity(settings.getOverlayIntensity2())
                // The shader gets the enum's ordinal, so reordering the blend mode enum changes
                // which mode is drawn.
                val blendId = settings.getBlendMode2().ordinal
                programColorXY.setUniformBlendMode(blendId)
                programColorXY.setUniformBackground(texture!!)
                // Four strip vertices draw the single quad for the overlay.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                layerRect.disable()

                scissor.disable()
                scissor.disable()
            }
        }.recycle()
    }

    /*
     * States go here
     ===============================================================================================
     */

    override fun isDirty(): Boolean {
        // Always reports clean; redraws come from scheduleRedraw instead.
        return false
    }

    /*
     * Events go here
     ===============================================================================================
     */

    @OnEvent("OverlaySettings.STATE_REVERTED",
            "OverlaySettings.BACKDROP",
            "EditorSaveState.EXPORT_DONE")
    /**
     * These events can change the overlay bitmap, so the flag is cleared to force a reload on the
     * next render.
     */
    protected fun onCacheInvalidEvent() {
        bitmapLoaded = false
        scheduleRedraw()
    }

    @OnEvent("OverlaySettings.INTENSITY",
            "OverlaySettings.BLEND_MODE")
    /**
     * Intensity and blend mode are only uniforms set on every render, so a redraw is enough and
     * the texture is kept.
     */
    protected fun onRenderNeededEvent() {
        scheduleRedraw()
    }
}
