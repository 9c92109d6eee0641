package ly.img.android.pesdk.backend.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram

/**
 * Fills a shape with one color: the layer's color around the text of an inverted text design.
 *
 * @param premultiply 1 writes the color premultiplied by its alpha, as the layer's textures are;
 * 0 writes it as given.
 */
class GlProgramInvertCut(private val premultiply: Int) : GlProgram(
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
            "uniform vec4 u_color;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = u_color;\n" +
            "}"
    )
) {
    private var colorLocation = -1

    override fun resetLocations() {
        colorLocation = -1
    }

    /** The fill color, as red, green, blue and alpha from 0 to 1. */
    fun setColor(red: Float, green: Float, blue: Float, alpha: Float) {
        if (colorLocation == -1) {
            colorLocation = getUniformLocation("u_color")
        }
        if (premultiply == 1) {
            GLES20.glUniform4f(colorLocation, red * alpha, green * alpha, blue * alpha, alpha)
        } else {
            GLES20.glUniform4f(colorLocation, red, green, blue, alpha)
        }
    }
}
