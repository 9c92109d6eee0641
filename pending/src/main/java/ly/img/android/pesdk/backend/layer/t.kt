package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.a0

@SuppressLint("ViewConstructor")
class t(stateHandler: StateHandler) : ly.img.android.pesdk.backend.layer.base.i(stateHandler) {
    private lateinit var layerShape: ly.img.android.opengl.canvas.e
    private lateinit var texture: ly.img.android.opengl.textures.c
    private lateinit var scissor: GlClearScissor
    private lateinit var programLayerDraw: ly.img.android.opengl.programs.i
    private var transformSettings: TransformSettings = stateHandler.o(TransformSettings::class.java)
    private val unitQuadCoords = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )
    private val transformedCoords = FloatArray(8)
    private val mappedCoords = FloatArray(8)
    private val boundsRect = Rect()
    private val boundsRectF = RectF()

    override fun z(): Boolean {
        scissor = GlClearScissor()

        layerShape = ly.img.android.opengl.canvas.e(ly.img.android.opengl.canvas.h.D)

        texture = ly.img.android.opengl.textures.c()
        texture.v(
            GLES20.GL_LINEAR,
            GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE,
            GLES20.GL_CLAMP_TO_EDGE
        )
        // Builds a fixed 512×512 texture once; every frame reuses it instead of drawing it again.
        val tmpRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(0, 0, 512, 512)
        val bmp =
            Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        ly.img.android.d.a(bmp, tmpRect)

        tmpRect.recycle()

        texture.A(bmp)
        programLayerDraw = ly.img.android.opengl.programs.i()
        return true
    }

    override fun m(event: a0) {}

    override fun p(rect: Rect) {
        boundsRect.set(rect)
        boundsRectF.set(rect)
    }

    override fun r(event: a0): Boolean {
        return false
    }

    override fun o(): Boolean {
        return false
    }

    init {
        t(false)
    }

    override fun I(request: ly.img.android.pesdk.backend.operator.rox.models.a) {
        val cropRect = transformSettings.P0(request.m())
        val transformedImageRect = request.v()
        // The scissor limits drawing to the crop inside the transformed image, and f() at the end
        // turns it off again.
        scissor.h(cropRect, transformedImageRect)
        scissor.g()
        val coordRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain()
        // Fits a 512×512 area to the crop size, so the texture keeps its aspect ratio inside the
        // crop.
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
        cropRect.c()
        val matrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain()
        matrix.mapPoints(mappedCoords)
        matrix.recycle()
        // Both arrays start from the same mapped corners; h.a and h.b then convert them in
        // different ways for texture and vertex positions.
        System.arraycopy(mappedCoords, 0, transformedCoords, 0, 8)
        ly.img.android.opengl.canvas.h.a(
            request.v(),
            mappedCoords
        )
        ly.img.android.opengl.canvas.h.b(
            request.v(),
            transformedCoords
        )
        layerShape.g(
            transformedCoords,
            unitQuadCoords,
            mappedCoords
        )
        layerShape.e(programLayerDraw)
        programLayerDraw.p(texture)
        // Four vertices in strip order (0,0),(0,1),(1,0),(1,1) make two triangles that cover the
        // quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        layerShape.d()
        scissor.f()
    }
}
