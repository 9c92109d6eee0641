package ly.img.android.pesdk.backend.opengl.programs

import ly.img.android.opengl.textures.GlVirtualMipMapTexture

/**
 * The radial focus blur: sharp inside the inner radius around the center, blurred outside it
 * after a gradient.
 */
open class GlProgramRadialBlur : AdjustmentProgram(1) {

    /** Size of the source texture in pixels. */
    fun setUniformSize(width: Int, height: Int) = setTexSize(width.toFloat(), height.toFloat())

    /** Blur radius in image pixels. */
    open fun setUniformRadius(radius: Float) = setBlurRadius(radius)

    /** Center of the sharp area in image pixels. */
    fun setUniformCenter(x: Float, y: Float) = setStartPosition(x, y)

    /** Radius of the sharp area in image pixels. */
    fun setUniformInnerRadius(radius: Float) = setSize(radius)

    /** Width of the gradient from sharp to blurred in image pixels. */
    fun setUniformGradientRadius(radius: Float) = setGradientSize(radius)

    fun setUniformDelta(delta: Float) = setDelta(delta)

    /** Border of the target slice as fractions of its size: left, top, right, bottom. */
    fun setUniformPadding(left: Float, top: Float, right: Float, bottom: Float) = setOffset(left, top, right, bottom)

    fun setUniformImage(texture: GlVirtualMipMapTexture) = setVirtualMipMapTexture(texture)
}
