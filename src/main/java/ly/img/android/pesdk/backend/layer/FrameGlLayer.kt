package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.frame.FrameRenderer
import ly.img.android.pesdk.backend.layer.base.RenderLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.utils.TouchGesture

/**
 * Renders the frame of the [FrameSettings] around the crop. The frame is drawn with a canvas into
 * a bitmap of the requested region (a frame of parts through the [FrameRenderer] of its asset, an
 * image frame stretched over the crop), which is then drawn over the image with the frame opacity.
 */
class FrameGlLayer(stateHandler: StateHandler, private val settings: FrameSettings) : RenderLayer(stateHandler) {

    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    private val shape by SetupInit { GlRect() }
    private val frameTexture by SetupInit(GlImageTexture.Companion::LINEAR)
    private val program by SetupInit(::GlProgramStickerDraw)

    private val paint = Paint().also {
        it.isAntiAlias = true
        it.isFilterBitmap = true
    }

    private var frameBitmap: Bitmap? = null
    private var renderer: FrameRenderer? = null
    private var rendererAsset: FrameAsset? = null

    @Volatile
    private var frameDirty = true

    init {
        setWillDrawUi(false)
    }

    override fun initialize(): Boolean {
        frameDirty = true
        return true
    }

    override fun fillBounds(rect: Rect) {}

    override fun handleTouch(touchGesture: TouchGesture): Boolean = false

    override fun shouldRender(): Boolean = !settings.getFrameConfig().hasNoSource()

    /** The crop, the image or the frame's opacity changed: the frame is drawn again. */
    fun onLayerDirty() {
        frameDirty = true
        scheduleRedraw()
    }

    /** Another frame or frame scale was set: the frame is drawn again with it. */
    fun onSettingsChangeEvent() {
        frameDirty = true
        scheduleRedraw()
    }

    override fun onRender(operationModel: OperationModel) {
        val region = operationModel.region
        val width = operationModel.width.coerceAtLeast(1)
        val height = operationModel.height.coerceAtLeast(1)

        // The preview keeps its frame bitmap until something changes; an export draws it for its own region.
        if (frameDirty || !operationModel.isPreviewMode || frameBitmap?.width != width || frameBitmap?.height != height) {
            val bitmap = frameBitmap?.takeIf { it.width == width && it.height == height }
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { frameBitmap = it }
            bitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(bitmap)
            // Region coordinates to bitmap pixels.
            canvas.scale(width / region.width(), height / region.height())
            canvas.translate(-region.left, -region.top)
            drawFrame(canvas, operationModel)
            frameTexture.setBitmap(bitmap)
            frameDirty = false
        }

        shape.setShape(region, null, region)
        shape.setTextureShape(region, null, region)
        shape.enable(program)
        program.setUniformImage(frameTexture)
        program.setUniformOpacity(settings.getFrameOpacity2())
        program.setUniformBackgroundColor(Color.TRANSPARENT)
        program.setUniformCropRect(0.5f, 0.5f, 1f, 1f)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        shape.disable()
    }

    private fun drawFrame(canvas: Canvas, operationModel: OperationModel) {
        val asset = settings.getFrameConfig()
        val cropRect = transformSettings.obtainTransformedCropRect(operationModel.transformation)
        val imageRect = transformSettings.obtainImageRect(operationModel.transformation)
        val frame = asset.frame
        val frameSource = asset.frameSource
        if (frame != null) {
            val frameRenderer = renderer.takeIf { rendererAsset == asset } ?: FrameRenderer(frame).also {
                renderer = it
                rendererAsset = asset
            }
            val imageBounds = Rect()
            imageRect.roundOut(imageBounds)
            // The frame's scale is relative to the shorter side of the crop.
            val frameSize = settings.getFrameScale2() * Math.min(cropRect.width(), cropRect.height())
            frameRenderer.draw(canvas, imageBounds, cropRect, frameSize, paint)
        } else if (frameSource != null) {
            val bitmap = frameSource.getBitmap(
                Math.round(cropRect.width()).coerceAtLeast(1),
                Math.round(cropRect.height()).coerceAtLeast(1),
                false
            )
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, cropRect, paint)
            }
        }
        cropRect.recycle()
        imageRect.recycle()
    }
}
