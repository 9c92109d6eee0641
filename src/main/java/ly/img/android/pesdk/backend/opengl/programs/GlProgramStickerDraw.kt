package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.Color
import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture

/**
 * Draws a sprite's texture onto its shape with its opacity; the parts outside the crop rect of the
 * image show as diagonal stripes in the background color.
 */
class GlProgramStickerDraw : GlProgram(
    GlObjectType(
        "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying highp vec2 v_texCoord;\n" +
            "varying highp vec2 v_regionPos;\n" +
            "void main() {\n" +
            "    gl_Position = a_position;\n" +
            "    v_texCoord = a_texCoord.xy;\n" +
            // Position inside the rendered region: 0,0 top left to 1,1 bottom right.
            "    v_regionPos = vec2(a_position.x * 0.5 + 0.5, 0.5 - a_position.y * 0.5);\n" +
            "}",
        GLES20.GL_VERTEX_SHADER
    ),
    FragmentShaderSource(
        "precision mediump float;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform float u_opacity;\n" +
            "uniform vec4 u_backgroundColor;\n" +
            "uniform vec4 u_cropRect;\n" +
            "uniform float u_aspect;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_regionPos;\n" +
            "const float lineCount = 50.0;\n" +
            "const float lineWeight = 1.5;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
            "    vec2 distance = abs(v_regionPos - u_cropRect.xy);\n" +
            // Outside the crop rect the sprite shows as diagonal stripes in the background color,
            // as the colour-matrix sprite programs draw it; the aspect keeps them at 45 degrees.
            "    if (distance.x > u_cropRect.z * 0.5 || distance.y > u_cropRect.w * 0.5) {\n" +
            "        bool vis = lineWeight > mod(lineCount * (v_regionPos.x * u_aspect + v_regionPos.y), 2.0);\n" +
            "        gl_FragColor = u_backgroundColor * color.a * float(vis) * u_opacity;\n" +
            "    } else {\n" +
            "        gl_FragColor = color * u_opacity;\n" +
            "    }\n" +
            "}"
    )
) {
    private var imageLocation = -1
    private var opacityLocation = -1
    private var backgroundColorLocation = -1
    private var cropRectLocation = -1
    private var aspectLocation = -1

    override fun resetLocations() {
        imageLocation = -1
        opacityLocation = -1
        backgroundColorLocation = -1
        cropRectLocation = -1
        aspectLocation = -1
    }

    /** Binds the sprite's texture, on texture unit 0. */
    fun setUniformImage(texture: GlTexture) {
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0)
    }

    /** 0 is invisible, 1 opaque. */
    fun setUniformOpacity(opacity: Float) {
        if (opacityLocation == -1) {
            opacityLocation = getUniformLocation("u_opacity")
        }
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    /** The color of the stripes outside the crop rect, as an ARGB int. */
    fun setUniformBackgroundColor(color: Int) {
        if (backgroundColorLocation == -1) {
            backgroundColorLocation = getUniformLocation("u_backgroundColor")
        }
        // Premultiplied, as the texture is.
        val alpha = Color.alpha(color) / 255f
        GLES20.glUniform4f(
            backgroundColorLocation,
            Color.red(color) / 255f * alpha,
            Color.green(color) / 255f * alpha,
            Color.blue(color) / 255f * alpha,
            alpha
        )
    }

    /** The color of the stripes outside the crop rect, as red, green, blue and alpha from 0 to 1. */
    fun setUniformBackgroundColor(color: FloatArray) {
        if (backgroundColorLocation == -1) {
            backgroundColorLocation = getUniformLocation("u_backgroundColor")
        }
        // Premultiplied, as the texture is.
        val alpha = color[3]
        GLES20.glUniform4f(backgroundColorLocation, color[0] * alpha, color[1] * alpha, color[2] * alpha, alpha)
    }

    /** Width by height of the rendered region, so the outside stripes run at 45 degrees. */
    fun setUniformAspect(aspect: Float) {
        if (aspectLocation == -1) {
            aspectLocation = getUniformLocation("u_aspect")
        }
        GLES20.glUniform1f(aspectLocation, aspect)
    }

    /** The crop rect of the image: its center and size, relative to the rendered region. */
    fun setUniformCropRect(centerX: Float, centerY: Float, width: Float, height: Float) {
        if (cropRectLocation == -1) {
            cropRectLocation = getUniformLocation("u_cropRect")
        }
        GLES20.glUniform4f(cropRectLocation, centerX, centerY, width, height)
    }
}
