/*
 * Draws a layer texture over a background texture, blending the two per pixel. The vertex shader
 * takes the background coordinate from the clip-space position, so (-1, -1) samples background (0,
 * 0) and (1, 1) samples (1, 1): the background must cover the whole target. The fragment shader
 * divides both colors by their alpha (transparent pixels count as black), applies the formula
 * chosen by u_blendMode, and writes the result premultiplied by the layer alpha times intensity.
 * The background only feeds the formula; it is not mixed into the output itself. Set the uniforms
 * while this program is in use, since glUniform calls act on the current program.
 */
package ly.img.android.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.FragmentShaderSource
import ly.img.android.opengl.canvas.GlObjectType
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlTexture

/**
 * Draws a layer's texture over the image under it, blended with one of the
 * [ly.img.android.pesdk.backend.model.constant.BlendMode]s (by ordinal) and scaled by intensity.
 */
class GlProgramLayerDraw : GlProgram(
    GlObjectType(
        "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying highp vec2 v_texCoord;\n" +
            "varying highp vec2 v_backgroundCoord;\n" +
            "void main() {\n" +
            "    gl_Position = a_position;\n" +
            "    v_texCoord = a_texCoord.xy;\n" +
            // The background covers the whole target.
            "    v_backgroundCoord = a_position.xy * 0.5 + 0.5;\n" +
            "}",
        GLES20.GL_VERTEX_SHADER
    ),
    FragmentShaderSource(
        "precision mediump float;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform sampler2D u_background;\n" +
            "uniform float u_intensity;\n" +
            "uniform int u_blendMode;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_backgroundCoord;\n" +
            "float overlayChannel(float b, float s) {\n" +
            "    return b < 0.5 ? 2.0 * b * s : 1.0 - 2.0 * (1.0 - b) * (1.0 - s);\n" +
            "}\n" +
            "float softLightChannel(float b, float s) {\n" +
            "    return s < 0.5 ? b - (1.0 - 2.0 * s) * b * (1.0 - b) : b + (2.0 * s - 1.0) * (sqrt(b) - b);\n" +
            "}\n" +
            "float colorBurnChannel(float b, float s) {\n" +
            "    return s <= 0.0 ? 0.0 : 1.0 - min(1.0, (1.0 - b) / s);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 overlay = texture2D(u_image, v_texCoord);\n" +
            "    vec4 background = texture2D(u_background, v_backgroundCoord);\n" +
            "    vec3 s = overlay.a > 0.0 ? overlay.rgb / overlay.a : vec3(0.0);\n" +
            "    vec3 b = background.a > 0.0 ? background.rgb / background.a : vec3(0.0);\n" +
            "    vec3 blended = s;\n" +
            "    if (u_blendMode == 1) {\n" +
            "        blended = b * s;\n" +
            "    } else if (u_blendMode == 2) {\n" +
            "        blended = vec3(overlayChannel(b.r, s.r), overlayChannel(b.g, s.g), overlayChannel(b.b, s.b));\n" +
            "    } else if (u_blendMode == 3) {\n" +
            "        blended = 1.0 - (1.0 - b) * (1.0 - s);\n" +
            "    } else if (u_blendMode == 4) {\n" +
            "        blended = max(b, s);\n" +
            "    } else if (u_blendMode == 5) {\n" +
            "        blended = vec3(softLightChannel(b.r, s.r), softLightChannel(b.g, s.g), softLightChannel(b.b, s.b));\n" +
            "    } else if (u_blendMode == 6) {\n" +
            "        blended = vec3(overlayChannel(s.r, b.r), overlayChannel(s.g, b.g), overlayChannel(s.b, b.b));\n" +
            "    } else if (u_blendMode == 7) {\n" +
            "        blended = min(b, s);\n" +
            "    } else if (u_blendMode == 8) {\n" +
            "        blended = vec3(colorBurnChannel(b.r, s.r), colorBurnChannel(b.g, s.g), colorBurnChannel(b.b, s.b));\n" +
            "    }\n" +
            "    float alpha = overlay.a * u_intensity;\n" +
            "    gl_FragColor = vec4(blended * alpha, alpha);\n" +
            "}"
    )
) {
    // Uniform locations, -1 until the first setter that needs one looks it up; each is then
    // fetched once and reused.
    private var imageLocation = -1
    private var backgroundLocation = -1
    private var intensityLocation = -1
    private var blendModeLocation = -1

    // Puts every location back to -1, so each setter fetches it anew from the program on its next
    // call.
    override fun resetLocations() {
        imageLocation = -1
        backgroundLocation = -1
        intensityLocation = -1
        blendModeLocation = -1
    }

    /** Binds the layer's texture, on texture unit 0. */
    fun setUniformImage(texture: GlTexture) {
        if (imageLocation == -1) {
            imageLocation = getUniformLocation("u_image")
        }
        // The image and the background are sampled in the same draw, so they need different units:
        // 0 here, 1 for the background.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0)
    }

    /** Binds the image under the layer, on texture unit 1. */
    fun setUniformBackground(texture: GlTexture) {
        if (backgroundLocation == -1) {
            backgroundLocation = getUniformLocation("u_background")
        }
        texture.bindTexture(backgroundLocation, GLES20.GL_TEXTURE1)
    }

    /** 0 leaves the image as it is, 1 blends the layer in fully. */
    fun setUniformIntensity(intensity: Float) {
        if (intensityLocation == -1) {
            intensityLocation = getUniformLocation("u_intensity")
        }
        // Scales the output alpha: a layer pixel with alpha 0.8 and intensity 0.5 ends with alpha
        // 0.4 and its blended color times 0.4; intensity 0 gives a transparent pixel.
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    /** The ordinal of the blend mode. */
    fun setUniformBlendMode(blendMode: Int) {
        if (blendModeLocation == -1) {
            blendModeLocation = getUniformLocation("u_blendMode")
        }
        // The shader handles 1 to 8 (b*s, overlay, 1-(1-b)(1-s), max, soft light, overlay with
        // layer and background swapped, min, color burn); 0 and any other value keep the layer
        // color unblended. With mode 3 and b = s = 0.5: 1 - 0.5*0.5 = 0.75.
        GLES20.glUniform1i(blendModeLocation, blendMode)
    }
}
