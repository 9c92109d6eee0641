/*
 * Copies a texture onto whatever geometry is drawn with it, unchanged: the vertex shader passes
 * positions through and the fragment shader writes the sampled color, alpha included, with no
 * blending of its own.
 */
package ly.img.android.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture

/**
 * Draws a texture onto a shape as it is.
 */
open class GlProgramShapeDraw : GlProgram(
    GlObjectType(
        "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying highp vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_Position = a_position;\n" +
            "    v_texCoord = a_texCoord.xy;\n" +
            "}",
        GLES20.GL_VERTEX_SHADER
    ),
    FragmentShaderSource(
        "precision mediump float;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(u_image, v_texCoord);\n" +
            "}"
    )
) {
    private var imageLocation = -1

    override fun resetLocations() {
        imageLocation = -1
    }

    /** Binds the texture as the image to draw, on texture unit 0. */
    fun setImage(texture: GlTexture) {
        // The location is looked up on first use and kept until resetLocations sets it back to -1;
        // the program must be in use for the bind to reach it.
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0)
    }
}
