/*
 * Draws a supplied framebuffer texture as a full-screen quad and then hands control to the
 * subclass's onRender. Two flags make the setup lazy: needsInit rebuilds the ShaderBindingObject
 * and the SetupInit values and also forces setup; needsSetup then calls initialize, which creates
 * the quad and the program. Because render issues GLES20 calls, it needs a current GL context.
 */
package ly.img.android.pesdk.backend.layer.base

import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlCanvasUtils
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel

abstract class GlTextureLayer(handler: StateHandler) : GlLayerBase(handler) {

    private var glCanvas: GlRect? = null
    private var glProgram: DefaultProgram? = null

    private var needsInit = true
    private var needsSetup = true
    private lateinit var renderState: ShaderBindingObject

    fun requestInit() {
        needsInit = true
    }

    fun requestSetup() {
        needsSetup = true
    }

    fun render(
            operationModel: OperationModel,
            texture: GlFrameBufferTexture?
    ) {
        if (needsInit) {
            needsInit = false
            // A fresh init always goes through setup again.
            needsSetup = true

            renderState = ShaderBindingObject(this)
            setupInits.forEach { it.initialize() }
        }

        if (needsSetup) {
            initialize()
            // The flag is cleared once initialize has run, and the Boolean it returns is not
            // checked here.
            needsSetup = false
        }
        if (!needsSetup) {
            // The quad is drawn only when the show state reports this feature and a texture is
            // supplied.
            if (editorShowState.hasFeature(16) && texture != null) {
                glCanvas!!.enable(glProgram!!)
                glProgram!!.setImage(texture)
                // Four vertices in a triangle strip form two triangles that cover the quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                glCanvas!!.disable()
            }

            // onRender still runs when the texture is null or the quad was skipped.
            onRender(operationModel, texture)
        }
    }

    /**
     * render dereferences glCanvas and glProgram with !!, so any override must still create them,
     * for example by calling super.
     */
    override open fun initialize(): Boolean {
        glCanvas = GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true)
        glProgram = DefaultProgram()
        return true
    }

    protected abstract fun onRender(operationModel: OperationModel, texture: GlFrameBufferTexture?)
    abstract fun shouldRender(): Boolean


}
