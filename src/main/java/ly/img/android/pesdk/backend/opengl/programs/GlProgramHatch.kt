package ly.img.android.pesdk.backend.opengl.programs

import ly.img.android.opengl.textures.GlTexture

/**
 * The sketch variant of [SketchProgram]: edges and hatch strokes drawn from the image, in pixel
 * units of a [setWidth] x [setHeight] image.
 */
class GlProgramHatch : SketchProgram(1) {

    /** The spacing of the hatch strokes in pixels. */
    fun setDelta(delta: Float) {
        setUniformDelta(delta)
    }

    fun setWidth(width: Number) {
        setUniformWidth(width.toFloat())
    }

    fun setHeight(height: Number) {
        setUniformHeight(height.toFloat())
    }

    fun bindImage(texture: GlTexture) {
        setUniformImage(texture)
    }
}
