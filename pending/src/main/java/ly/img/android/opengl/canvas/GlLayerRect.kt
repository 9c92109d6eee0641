package ly.img.android.opengl.canvas

/**
 * The rect a layer draws its content with: placed on the stage, textured from the layer's rect.
 */
open class GlLayerRect : GlRect()
