package ly.img.android.opengl.canvas

/**
 * The rect the encoders and the save operation draw a whole frame with.
 */
open class GlRect2 : GlRect()
