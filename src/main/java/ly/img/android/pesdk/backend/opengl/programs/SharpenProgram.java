/*
 * Compiles a shader pair that sharpens or softens an image and sets its uniforms. The fragment
 * shader samples each pixel and its four axis neighbours. It builds either a sharpened or an
 * averaged colour and blends that with the original by abs(u_sharpness). Each setter looks up its
 * uniform location once and caches it until resetLocations clears it. Unset uniforms keep GL's
 * default of zero. With sharpness zero, premultiplied input with alpha above zero comes back as
 * the clamped input colour.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

public abstract class SharpenProgram extends GlProgram {
    /**
     * -1 means not yet looked up; each setter fills its own field on first use.
     */
    private int locationSampler = -1;
    private int locationSharpness = -1;
    private int locationPixelDimension = -1;

    /**
     * Colour is divided by alpha before blending and multiplied back after, so input and output
     * are both premultiplied. The divisor is floored at 1e-6 so transparent pixels avoid a divide
     * by zero.
     */
    public SharpenProgram() {
        // Above zero the kernel is 5×centre minus the four neighbours; at zero or below each of
        // the five samples weighs 0.2; both sets of weights sum to 1. Example with alpha 1, centre
        // 0.6 and neighbours 0.4: sharpness 0.5 gives 3.0 − 1.6 = 1.4, clamped to 1.0, then
        // mix(0.6, 1.0, 0.5) = 0.8. Sharpness −0.5 gives 0.2·2.2 = 0.44, then mix(0.6, 0.44, 0.5)
        // = 0.52.
        super(
                new ly.img.android.opengl.canvas.GlObjectType(
                        "attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +
                                "\n" +
                                "varying highp vec2 v_texCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = a_position;\n" +
                                "    v_texCoord = a_texCoord.xy;\n" +
                                "}",
                        GLES20.GL_VERTEX_SHADER
                ),
                new ly.img.android.opengl.canvas.FragmentShaderSource(
                        "precision mediump float;\n" +
                                "\n" +
                                "varying vec2 v_texCoord;\n" +
                                "uniform #INPUT_TYPE u_image;\n" +
                                "\n" +
                                "uniform vec2 u_pixelDimension;\n" +
                                "uniform float u_sharpness;\n" +
                                "\n" +
                                "const float EPSILON = 0.000001;\n" +
                                "\n" +
                                "\n" +
                                "void main() {\n" +
                                "\n" +
                                "    vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                                "\n" +
                                "    float factor        = mix(0.2, -1.0, float(u_sharpness > 0.0));\n" +
                                "    vec4 sharpenedColor = mix(0.2,  5.0, float(u_sharpness > 0.0)) * color;\n" +
                                "\n" +
                                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2(-1.0,  0.0)), 0.0, 1.0);\n" +
                                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0, -1.0)), 0.0, 1.0);\n" +
                                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0,  1.0)), 0.0, 1.0);\n" +
                                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 1.0,  0.0)), 0.0, 1.0);\n" +
                                "\n" +
                                "    color.rgb /= max(color.a, EPSILON); // unpremultiply\n" +
                                "    sharpenedColor.rgb /= max(sharpenedColor.a, EPSILON); // unpremultiply\n" +
                                "\n" +
                                "    sharpenedColor = clamp(sharpenedColor, 0.0, 1.0);\n" +
                                "\n" +
                                "    color = clamp(mix(color, sharpenedColor, abs(u_sharpness)), 0.0, 1.0);\n" +
                                "\n" +
                                "    color.rgb *= color.a; // Do premultiplie alpha\n" +
                                "\n" +
                                "    gl_FragColor = color;\n" +
                                "\n" +
                                "}",
                        false,
                        GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1
                )
        );
    }

    // Forget the cached uniform locations so they are looked up again.
    @Override
    public final void resetLocations() {
        // Locations belong to one linked program object, so after a rebuild stale values could
        // address the wrong uniform.
        locationSampler = -1;
        locationSharpness = -1;
        locationPixelDimension = -1;
    }

    // Binds the texture to the u_image sampler on texture unit 0.
    public final void bindImageTexture(ly.img.android.opengl.textures.GlTexture texture) {
        // The cached location is reused until resetLocations() resets it, so the lookup runs once per program
        // build.
        if (locationSampler == -1) {
            // If the lookup itself yields -1, the cache never fills and the lookup repeats on each
            // call.
            locationSampler = getUniformLocation("u_image");
        }
        texture.bindTexture(locationSampler, GLES20.GL_TEXTURE0);
    }

    // Sets u_pixelDimension.
    public final void setPixelDimension(float width, float height) {
        if (locationPixelDimension == -1) {
            locationPixelDimension = getUniformLocation("u_pixelDimension");
        }
        // glUniform writes to the program currently in use. The offsets are added to v_texCoord,
        // so they are in texture units: for a 1000-pixel-wide texture, 0.001 steps one texel.
        GLES20.glUniform2f(locationPixelDimension, width, height);
    }

    // Sets u_sharpness.
    public final void setSharpness(float _sharpness) {
        if (locationSharpness == -1) {
            locationSharpness = getUniformLocation("u_sharpness");
        }
        // Magnitudes above 1 extrapolate past the processed colour before the final clamp to
        // [0,1].
        GLES20.glUniform1f(locationSharpness, _sharpness);
    }
}
