package ly.img.android.pesdk.backend.opengl.programs

/**
 * The mirrored focus blur: a sharp band between the start and end position, blurred on both
 * sides after a gradient.
 */
class GlProgramMirroredBlur : TiltShiftBlurProgram() {

    /** Size of the source texture in pixels. */
    fun setUniformSize(width: Int, height: Int) = setUniformTexSize(width.toFloat(), height.toFloat())

    /** Blur radius in image pixels. */
    fun setUniformRadius(radius: Float) = setUniformBlurRadius(radius)

    /** Half width of the sharp band in image pixels. */
    fun setUniformInnerRadius(radius: Float) = setUniformSize(radius)

    /** Width of the gradient from sharp to blurred in image pixels. */
    fun setUniformGradientRadius(radius: Float) = setUniformGradientSize(radius)

    /** Border of the target slice as fractions of its size: left, top, right, bottom. */
    fun setUniformPadding(left: Float, top: Float, right: Float, bottom: Float) = setUniformOffset(left, top, right, bottom)
}
