package ly.img.android.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * Draws the image with the crop mask over it: inside the circle around the center the image
 * shows as it is; outside it, and outside the image rect, the mask color covers it with the mask
 * opacity. The edge of the circle is smoothed over one texture pixel.
 */
class GlProgramCropMask : GlProgram(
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
        "precision highp float;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform vec4 u_color;\n" +
            "uniform vec4 u_region;\n" +
            "uniform vec4 u_imageRect;\n" +
            "uniform vec2 u_viewport;\n" +
            "uniform vec2 u_center;\n" +
            "uniform float u_radius;\n" +
            "uniform float u_opacity;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            // The point in the coordinates of the region; texture rows count from the bottom.
            "    vec2 point = u_region.xy + vec2(v_texCoord.x, 1.0 - v_texCoord.y) * u_region.zw;\n" +
            "    float pixelSize = u_region.z / max(u_viewport.x, 1.0);\n" +
            "    float mask = smoothstep(u_radius - pixelSize * 0.5, u_radius + pixelSize * 0.5, distance(point, u_center));\n" +
            "    if (point.x < u_imageRect.x || point.y < u_imageRect.y ||\n" +
            "        point.x > u_imageRect.x + u_imageRect.z || point.y > u_imageRect.y + u_imageRect.w) {\n" +
            "        mask = 1.0;\n" +
            "    }\n" +
            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
            "    gl_FragColor = mix(color, u_color, mask * u_opacity);\n" +
            "}"
    )
) {
    private var imageLocation = -1
    private var colorLocation = -1
    private var regionLocation = -1
    private var imageRectLocation = -1
    private var viewportLocation = -1
    private var centerLocation = -1
    private var radiusLocation = -1
    private var opacityLocation = -1

    override fun resetLocations() {
        imageLocation = -1
        colorLocation = -1
        regionLocation = -1
        imageRectLocation = -1
        viewportLocation = -1
        centerLocation = -1
        radiusLocation = -1
        opacityLocation = -1
    }

    /** Binds the texture as the image under the mask, on texture unit 0. */
    fun bindImage(texture: GlTexture) {
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0)
    }

    /**
     * The region the texture of textureWidth x textureHeight pixels covers and the rect of the
     * image inside it, both in the coordinates of [setCenter] and [setRadius].
     */
    fun setGeometry(region: MultiRect, imageRect: MultiRect, textureWidth: Int, textureHeight: Int) {
        if (regionLocation == -1) {
            regionLocation = getUniformLocation("u_region")
        }
        if (imageRectLocation == -1) {
            imageRectLocation = getUniformLocation("u_imageRect")
        }
        GLES20.glUniform4f(regionLocation, region.left, region.top, region.width(), region.height())
        GLES20.glUniform4f(imageRectLocation, imageRect.left, imageRect.top, imageRect.width(), imageRect.height())
        setViewport(textureWidth, textureHeight)
    }

    /** The size of the target in pixels. */
    fun setViewport(width: Int, height: Int) {
        if (viewportLocation == -1) {
            viewportLocation = getUniformLocation("u_viewport")
        }
        GLES20.glUniform2f(viewportLocation, width.toFloat(), height.toFloat())
    }

    /** The mask color, as red, green, blue and alpha from 0 to 1. */
    fun setColor(red: Float, green: Float, blue: Float, alpha: Float) {
        if (colorLocation == -1) {
            colorLocation = getUniformLocation("u_color")
        }
        // Premultiplied, as the texture is.
        GLES20.glUniform4f(colorLocation, red * alpha, green * alpha, blue * alpha, alpha)
    }

    /** The radius of the uncovered circle. */
    fun setRadius(radius: Float) {
        if (radiusLocation == -1) {
            radiusLocation = getUniformLocation("u_radius")
        }
        GLES20.glUniform1f(radiusLocation, radius)
    }

    /** 0 leaves the image uncovered, 1 covers it fully with the mask color. */
    fun setOpacity(opacity: Float) {
        if (opacityLocation == -1) {
            opacityLocation = getUniformLocation("u_opacity")
        }
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    /** The center of the uncovered circle. */
    fun setCenter(x: Float, y: Float) {
        if (centerLocation == -1) {
            centerLocation = getUniformLocation("u_center")
        }
        GLES20.glUniform2f(centerLocation, x, y)
    }
}
