package ly.img.android.opengl.textures

import android.graphics.RectF
import delegates.GlLazy
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** Shape and program the frame buffer copies draw with, made on the GL thread on first use. */
private val copyShape by GlLazy { GlRect() }
private val copyProgram by GlLazy { DefaultProgram().apply { setDynamicShader(true) } }

/**
 * Draws the [region] of the [source] into the whole texture; the region is given in the
 * source's own pixels.
 */
fun GlFrameBufferTexture.copyFrom(source: GlTexture, region: MultiRect) {
    copyFrom(source, region, source.textureWidth, source.textureHeight, 0, true, 0)
}

/**
 * Draws the [region] of the [source] into the whole texture. The region is given in a
 * [sourceWidth] x [sourceHeight] space that covers the whole source; the texture is first cleared
 * to [clearColor] when [clear] is set, and the source is turned by [rotation] degrees.
 */
fun GlFrameBufferTexture.copyFrom(
    source: GlTexture,
    region: MultiRect,
    sourceWidth: Int,
    sourceHeight: Int,
    clearColor: Int,
    clear: Boolean,
    rotation: Int
) {
    val target = RectF(0f, 0f, width.toFloat(), height.toFloat())
    val sourceRect = RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())
    val matrix = android.graphics.Matrix().apply {
        setRotate(rotation.toFloat(), region.centerX(), region.centerY())
    }
    startRecord(clearColor, clear)
    copyShape.setShape(target, null, target)
    copyShape.setTextureShape(region, matrix, sourceRect)
    copyProgram.useProgram(source.isExternalTexture)
    copyShape.enable(copyProgram)
    copyProgram.setImage(source)
    copyShape.draw()
    copyShape.disable()
    stopRecord()
}

/**
 * Draws the whole [source] into the [bounds] of this texture, given in this texture's pixels; the
 * rest of the texture is cleared first.
 */
fun GlFrameBufferTexture.draw(source: GlTexture, bounds: RectF) {
    val target = RectF(0f, 0f, width.toFloat(), height.toFloat())
    val whole = RectF(0f, 0f, 1f, 1f)
    startRecord(true)
    copyShape.setShape(bounds, null, target)
    copyShape.setTextureShape(whole, null, whole)
    copyProgram.useProgram(source.isExternalTexture)
    copyShape.enable(copyProgram)
    copyProgram.setImage(source)
    copyShape.draw()
    copyShape.disable()
    stopRecord()
}
