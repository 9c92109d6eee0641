package ly.img.android.pesdk.backend.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture

/**
 * Draws a texture onto a shape in one color: the texture gives only the coverage (its alpha), the
 * color (premultiplied) gives the rest.
 *
 * @param textureUnit the texture unit (0 for GL_TEXTURE0) the texture is bound to.
 */
open class IndexedLibraryProgram(private val textureUnit: Int) : GlProgram(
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
            "uniform vec4 u_color;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = u_color * texture2D(u_image, v_texCoord).a;\n" +
            "}"
    )
) {
    private var imageLocation = -1
    private var colorLocation = -1

    override fun resetLocations() {
        imageLocation = -1
        colorLocation = -1
    }

    /** Binds the texture whose alpha is drawn. */
    fun setTexture(texture: GlTexture) {
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0 + textureUnit)
    }

    /** The color to draw, premultiplied by its alpha. */
    fun setColor(r: Float, g: Float, b: Float, a: Float) {
        if (colorLocation == -1) {
            colorLocation = getUniformLocation("u_color")
        }
        GLES20.glUniform4f(colorLocation, r, g, b, a)
    }
}
