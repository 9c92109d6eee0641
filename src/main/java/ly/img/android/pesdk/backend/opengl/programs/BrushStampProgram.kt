package ly.img.android.pesdk.backend.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture

/**
 * Stamps the brush texture as point sprites: every point given to the shape is drawn as a square
 * of the point size, showing the texture with the opacity applied.
 *
 * @param textureUnit the texture unit (0 for GL_TEXTURE0) the brush texture is bound to.
 */
class BrushStampProgram(private val textureUnit: Int) : GlProgram(
    GlObjectType(
        "attribute vec4 a_position;\n" +
            "uniform float u_pointSize;\n" +
            "void main() {\n" +
            "    gl_Position = a_position;\n" +
            "    gl_PointSize = u_pointSize;\n" +
            "}",
        GLES20.GL_VERTEX_SHADER
    ),
    FragmentShaderSource(
        "precision mediump float;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform float u_opacity;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(u_image, gl_PointCoord) * u_opacity;\n" +
            "}"
    )
) {
    private var imageLocation = -1
    private var opacityLocation = -1
    private var pointSizeLocation = -1

    override fun resetLocations() {
        imageLocation = -1
        opacityLocation = -1
        pointSizeLocation = -1
    }

    /** Binds the brush texture that is stamped. */
    fun setTexture(texture: GlTexture) {
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0 + textureUnit)
    }

    /** Opacity of each stamp, 0..1. */
    fun setOpacity(opacity: Float) {
        if (opacityLocation == -1) {
            opacityLocation = getUniformLocation("u_opacity")
        }
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    /** Side length of each stamp in pixels. */
    fun setPointSize(size: Float) {
        if (pointSizeLocation == -1) {
            pointSizeLocation = getUniformLocation("u_pointSize")
        }
        GLES20.glUniform1f(pointSizeLocation, size)
    }
}
