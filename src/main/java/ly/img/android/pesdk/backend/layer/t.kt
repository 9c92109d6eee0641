/*
 * Renders a 512 by 512 bitmap texture as one quad fitted to the crop area of each render request,
 * clipped by a scissor to that crop. initialize builds the GL helpers and fills the bitmap once.
 * onRender then computes the quad corners, converts them for texture and vertex use, and draws
 * them with the layer program. The layer takes no touch input, is not transformable and is set not
 * to draw UI.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.programs.GlProgramLayerDraw
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.utils.TouchGesture

@SuppressLint("ViewConstructor")
class t(stateHandler: StateHandler) : ly.img.android.pesdk.backend.layer.base.RenderLayer(stateHandler) {
    private lateinit var layerShape: GlLayerRect
    private lateinit var texture: GlImageTexture
    private lateinit var scissor: GlClearScissor
    private lateinit var programLayerDraw: GlProgramLayerDraw
    private var transformSettings: TransformSettings = stateHandler.o(TransformSettings::class.java)
    /**
     * Corners of the unit square in triangle-strip order: (0,0),(0,1),(1,0) and (0,1),(1,0),(1,1)
     * form its two triangles.
     */
    private val unitQuadCoords = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )
    /**
     * Reused on every render; eight floats hold four x,y corners.
     */
    private val transformedCoords = FloatArray(8)
    private val mappedCoords = FloatArray(8)
    private val boundsRect = Rect()
    private val boundsRectF = RectF()

    override fun initialize(): Boolean {
        scissor = GlClearScissor()

        layerShape = GlLayerRect()

        texture = GlImageTexture()
        // Clamping to the edge keeps sampling at the quad border from wrapping to the opposite
        // side of the texture.
        texture.setTextureParams(
            GLES20.GL_LINEAR,
            GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE,
            GLES20.GL_CLAMP_TO_EDGE
        )
        // This 512 size matches the 512.0 source size that onRender fits into the crop, so
        // changing one requires changing the other.
        val tmpRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(0, 0, 512, 512)
        val bmp =
            Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        ly.img.android.d.a(bmp, tmpRect)

        tmpRect.recycle()

        texture.setBitmap(bmp)
        programLayerDraw = GlProgramLayerDraw()
        return true
    }

    override fun onTouch(event: TouchGesture) {}

    override fun fillBounds(rect: Rect) {
        boundsRect.set(rect)
        boundsRectF.set(rect)
    }

    override fun handleTouch(event: TouchGesture): Boolean {
        return false
    }

    override fun isTransformable(): Boolean {
        return false
    }

    init {
        setWillDrawUi(false)
    }

    override fun onRender(request: OperationModel) {
        // The crop rect is obtained in the request's transformation and is recycled once its size
        // and center have been read.
        val cropRect = transformSettings.obtainTransformedCropRect(request.transformation)
        val transformedImageRect = request.region
        // The scissor limits drawing to the crop inside the transformed image, and disable() at the end
        // turns it off again.
        scissor.setClipRect(cropRect, transformedImageRect)
        scissor.enable()
        val coordRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain()
        // The size comes from the 512 by 512 source and the crop's width and height; the rect is
        // then centered on the crop and its corners are read out.
        ly.img.android.pesdk.backend.model.chunk.MultiRect.fitInto(
            coordRect,
            512.0,
            512.0,
            cropRect.width().toDouble(),
            cropRect.height().toDouble(),
            false
        )
        coordRect.centerAt(cropRect.centerX(), cropRect.centerY())
        coordRect.getCorners(mappedCoords, false)
        coordRect.recycle()
        cropRect.recycle()
        // Corner points pass through a freshly obtained pooled transformation, which is returned
        // right after use.
        val matrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain()
        matrix.mapPoints(mappedCoords)
        matrix.recycle()
        // Both arrays start from the same mapped corners; toRelative and toVertexCoordinates then convert them in
        // different ways for texture and vertex positions.
        System.arraycopy(mappedCoords, 0, transformedCoords, 0, 8)
        ly.img.android.opengl.canvas.RegionCoordinates.toRelative(
            request.region,
            mappedCoords
        )
        ly.img.android.opengl.canvas.RegionCoordinates.toVertexCoordinates(
            request.region,
            transformedCoords
        )
        layerShape.g(
            transformedCoords,
            unitQuadCoords,
            mappedCoords
        )
        layerShape.enable(programLayerDraw)
        programLayerDraw.setUniformImage(texture)
        // Four vertices drawn as a strip give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        layerShape.disable()
        scissor.disable()
    }
}
