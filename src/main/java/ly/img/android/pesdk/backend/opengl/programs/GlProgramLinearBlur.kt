package ly.img.android.pesdk.backend.opengl.programs


/**
 * The linear (tilt) focus blur: the blur grows from the start position towards the end position.
 */
class GlProgramLinearBlur : LinearBlurProgram() {

    /** Size of the source texture in pixels. */
    fun setUniformSize(width: Int, height: Int) = setUniformTexSize(width.toFloat(), height.toFloat())

    /** Blur radius in image pixels. */
    fun setUniformRadius(radius: Float) = setUniformBlurRadius(radius)

    /** Border of the target slice as fractions of its size: left, top, right, bottom. */
    fun setUniformPadding(left: Float, top: Float, right: Float, bottom: Float) = setUniformOffset(left, top, right, bottom)
}
