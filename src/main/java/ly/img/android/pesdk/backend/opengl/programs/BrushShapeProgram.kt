package ly.img.android.pesdk.backend.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram

/**
 * Draws the brush shape into the whole target: a round spot in the color, opaque up to the
 * hardness fraction of the radius and then fading to transparent at the edge. The color is
 * premultiplied by that coverage.
 */
class BrushShapeProgram : GlProgram(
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
            "uniform float u_hardness;\n" +
            "uniform vec4 u_color;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    float radius = distance(v_texCoord, vec2(0.5)) * 2.0;\n" +
            "    float coverage = 1.0 - smoothstep(u_hardness, 1.0, radius);\n" +
            "    gl_FragColor = u_color * coverage;\n" +
            "}"
    )
) {
    private var hardnessLocation = -1
    private var colorLocation = -1

    override fun resetLocations() {
        hardnessLocation = -1
        colorLocation = -1
    }

    /** The fraction of the radius (0..1) that is drawn fully opaque. */
    fun setHardness(hardness: Float) {
        if (hardnessLocation == -1) {
            hardnessLocation = getUniformLocation("u_hardness")
        }
        GLES20.glUniform1f(hardnessLocation, hardness)
    }

    fun setColor(r: Float, g: Float, b: Float, a: Float) {
        if (colorLocation == -1) {
            colorLocation = getUniformLocation("u_color")
        }
        GLES20.glUniform4f(colorLocation, r, g, b, a)
    }
}
