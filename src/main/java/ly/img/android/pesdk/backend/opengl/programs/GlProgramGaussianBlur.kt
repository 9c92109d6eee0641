package ly.img.android.pesdk.backend.opengl.programs

/**
 * The gaussian focus blur: the whole image blurred evenly. It is the radial blur without a sharp
 * area: no inner radius and no gradient.
 */
class GlProgramGaussianBlur : GlProgramRadialBlur() {

    /** Blur radius in image pixels; the blur covers the whole image. */
    override fun setUniformRadius(radius: Float) {
        setBlurRadius(radius)
        setSize(0f)
        setGradientSize(NO_GRADIENT)
    }

    private companion object {
        // The shader divides by the gradient, so it must not be zero.
        const val NO_GRADIENT = 0.000001f
    }
}
