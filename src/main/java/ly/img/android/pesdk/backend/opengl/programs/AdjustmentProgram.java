/*
 * Wraps one of two GLSL shader pairs in a GlProgram and provides setters that upload uniforms to
 * the program currently in use. With type 1 it is a radial blur whose radius grows with distance
 * from a start point. Otherwise it is a chain of color adjustments: temperature, gamma, shadows
 * and highlights, color matrix, then blacks and whites. Each setter looks up its uniform location
 * through getUniformLocation on first use, caches it in one of nine int slots, then makes the
 * matching GLES20 upload call. resetLocations puts every slot back to -1. Slots are shared across
 * variants, so a slot keeps whichever uniform's location was looked up first after a reset.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Program that renders the color adjustments, or with type 1 the radial blur.
 * The uniform location slots are shared between both shader variants.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class AdjustmentProgram extends GlProgram {

    /**
     * Shader variant passed to the constructor; resetLocations switches on it.
     */
    public final int test;

    /**
     * Location caches, where -1 means not yet looked up. Each slot serves two names: blurRadius
     * holds u_blurRadius or u_image, blacks holds u_gradientSize or u_blacks, size holds u_size or
     * u_gamma, startPosition holds u_startPosition or u_highlights, offset holds offset or
     * u_shadows, and temperature holds u_delta or u_temperature. texSize holds u_texSize or
     * u_whites, and colorMatrix and colorOffset hold u_colorMatrix and u_colorOffset or
     * lodRectu_image and texu_image.
     */
    private int blurRadiusLocation = -1;
    private int blacksLocation = -1;
    private int sizeLocation = -1;
    private int startPositionLocation = -1;
    private int offsetLocation = -1;
    private int temperatureLocation = -1;
    private int texSizeLocation = -1;
    private int colorMatrixLocation = -1;
    private int colorOffsetLocation = -1;


    /**
     * Creates the program
     *
     * @param Type shader variant, 1 selects the radial blur shaders
     */
    public AdjustmentProgram(int Type) {
        // Type 1 selects the blur pair; any other value, not only 0, selects the adjustment pair.
        // The adjustment fragment shader first undoes premultiplied alpha. It applies temperature,
        // gamma and shadows/highlights only when their uniforms differ from 0, 1 and 0. It always
        // applies the color matrix and offset with a clamp, applies blacks/whites only when either
        // is nonzero, and premultiplies alpha again before output.
        super(
                Type == 1 ?
                        new GlObjectType("attribute highp vec4 a_position;\n" +
                                "attribute highp vec4 a_texCoord;\n" +
                                "uniform highp vec4 offset;\n" +
                                "varying mediump vec2 v_texCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = a_position;\n" +
                                "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                                "    v_texCoord = offsetCords.xy;\n" +
                                "}", GLES20.GL_VERTEX_SHADER) :

                        new GlObjectType("attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +
                                "\n" +
                                "varying highp vec2 v_texCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = a_position;\n" +
                                "    v_texCoord = a_texCoord.xy;\n" +
                                "}", GLES20.GL_VERTEX_SHADER),

                Type == 1 ? new FragmentShaderSource("" +
                        "precision highp float;\n" +
                        "\n" +
                        "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
                        "uniform #ABSOLUTE float u_blurRadius;\n" +
                        "uniform #RELATIVE float u_gradientSize;\n" +
                        "uniform #RELATIVE float u_size;\n" +
                        "\n" +
                        "uniform #RELATIVE vec2 u_startPosition;\n" +
                        "uniform vec2 u_delta;\n" +
                        "uniform vec2 u_texSize;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "const float blurSteps = 5.0;\n" +
                        "const float EPSILON = 0.000001;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = vec4(0.0);\n" +
                        "    float total = 0.0;\n" +
                        "    float aspect = u_texSize.x / u_texSize.y;\n" +
                        "\n" +
                        "    vec2 diff = v_texCoord - u_startPosition;\n" +
                        "    diff.y /= aspect;\n" +
                        "\n" +
                        "    // Acually the same as distance(), but distance() is broken on some divices, with no highp prescison.\n" +
                        "    float pointDistance = sqrt(diff.x * diff.x + diff.y * diff.y);\n" +
                        "\n" +
                        "    float gradientSize = u_gradientSize / aspect;\n" +
                        "    float size = u_size / aspect;\n" +
                        "    float radius = u_blurRadius * smoothstep(\n" +
                        "        0.0,\n" +
                        "        1.0,\n" +
                        "        (abs(pointDistance) - size) / gradientSize\n" +
                        "    );\n" +
                        "\n" +
                        "    float percent;\n" +
                        "    float weight;\n" +
                        "    vec4 samplePix;\n" +
                        "\n" +
                        "    float lod = max(log2(radius / blurSteps), 0.0);\n" +
                        "    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
                        "        percent = t / blurSteps;\n" +
                        "\n" +
                        "        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n" +
                        "\n" +
                        "        weight = (1.0 - abs(percent));\n" +
                        "        color += samplePix * weight;\n" +
                        "        total += weight;\n" +
                        "    }\n" +
                        "\n" +
                        "    color /= max(total, EPSILON);\n" +
                        "\n" +
                        "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                        "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1) :

                        new FragmentShaderSource(
                                "precision mediump float;\n" +
                                        "\n" +
                                        "varying vec2 v_texCoord;\n" +
                                        "uniform #INPUT_TYPE u_image;\n" +
                                        "\n" +
                                        "uniform float u_blacks;\n" +
                                        "uniform float u_whites;\n" +
                                        "uniform float u_temperature;\n" +
                                        "\n" +
                                        "uniform float u_gamma;\n" +
                                        "uniform float u_shadows;\n" +
                                        "uniform float u_highlights;\n" +
                                        "\n" +
                                        "uniform mat4 u_colorMatrix;\n" +
                                        "uniform vec4 u_colorOffset;\n" +
                                        "\n" +
                                        "const float EPSILON = 0.0000001;\n" +
                                        "\n" +
                                        "const mediump vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
                                        "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
                                        "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
                                        "\n" +
                                        "vec3 map(vec3 x, float in_min, float in_max, float out_min, float out_max) {\n" +
                                        "  return (x - in_min) * (out_max - out_min) / (in_max - in_min) + out_min;\n" +
                                        "}\n" +
                                        "\n" +
                                        "const float tint = 0.0;\n" +
                                        "vec4 temprature(vec4 color) {\n" +
                                        "\n" +
                                        "  vec3 yiq = RGBtoYIQ * color.rgb;\n" +
                                        "  yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n" +
                                        "\n" +
                                        "  vec3 rgb = YIQtoRGB * yiq;\n" +
                                        "  vec3 processed = mix(\n" +
                                        "    (1.0 - 2.0 * (1.0 - rgb) * (1.0 - warmFilter)),\n" +
                                        "    (2.0 * rgb * warmFilter),\n" +
                                        "    vec3(rgb.r < 0.5, rgb.g < 0.5, rgb.b < 0.5)\n" +
                                        "  );\n" +
                                        "\n" +
                                        "  return vec4(mix(rgb, processed, u_temperature), color.a);\n" +
                                        "}\n" +
                                        "\n" +
                                        "\n" +
                                        "float calculateLuminance(vec3 rgb) {\n" +
                                        "    // This is the luminance calculation part of the RGB to HSL formular.\n" +
                                        "    vec4 p = mix(\n" +
                                        "        vec4(rgb.gb, 0.0, -1.0 / 3.0),\n" +
                                        "        vec4(rgb.bg, -1.0, 2.0 / 3.0),\n" +
                                        "        vec4(rgb.g < rgb.b)\n" +
                                        "    );\n" +
                                        "\n" +
                                        "    vec4 q = mix(\n" +
                                        "        vec4(rgb.r, p.yzx),\n" +
                                        "        vec4(p.xyw, rgb.r),\n" +
                                        "        vec4(rgb.r < p.x)\n" +
                                        "    );\n" +
                                        "\n" +
                                        "    float croma = q.x - min(q.w, q.y);\n" +
                                        "    float luminance = q.x - croma * 0.5;\n" +
                                        "    return luminance;\n" +
                                        "}\n" +
                                        "\n" +
                                        "vec4 shadowAndHighlight(vec4 color) {\n" +
                                        "  // Apply shadows and highlights\n" +
                                        "  float luminance = calculateLuminance(color.rgb);\n" +
                                        "  float shadow = u_shadows >= 0.0\n" +
                                        "    ? clamp(\n" +
                                        "            pow(luminance, 1.0 / (u_shadows + 1.0))\n" +
                                        "          + pow(luminance, 2.0 / (u_shadows + 1.0))  * -0.76\n" +
                                        "          - luminance\n" +
                                        "    , 0.0, max(u_shadows, 1.0))\n" +
                                        "    : -clamp(\n" +
                                        "            pow(luminance, 1.0 / (-u_shadows + 1.0))\n" +
                                        "          + pow(luminance, 2.0 / (-u_shadows + 1.0)) * -0.76\n" +
                                        "          - luminance\n" +
                                        "    , 0.0, max(-u_shadows, 1.0));\n" +
                                        "\n" +
                                        "  float highlight = u_highlights < 0.0\n" +
                                        "    ? clamp(\n" +
                                        "          1.0\n" +
                                        "          - pow(1.0 - luminance, 1.0 / (1.0 - u_highlights))\n" +
                                        "          - pow(1.0 - luminance, 2.0 / (1.0 - u_highlights)) * -0.8\n" +
                                        "          - luminance\n" +
                                        "     , -1.0, 0.0)\n" +
                                        "    : -clamp(\n" +
                                        "          1.0\n" +
                                        "          - pow(1.0 - luminance, 1.0 / (1.0 + u_highlights))\n" +
                                        "          - pow(1.0 - luminance, 2.0 / (1.0 + u_highlights)) * -0.8\n" +
                                        "          - luminance\n" +
                                        "     , -1.0, 0.0);\n" +
                                        "\n" +
                                        "  // Bright color need more contrast and dark color need more brightness.\n" +
                                        "  // This is to keep saturatation because the color information of a dark colors is lost.\n" +
                                        "  float shadowContrast   = shadow * luminance * luminance;\n" +
                                        "  float shadowBrightness = shadow - shadowContrast;\n" +
                                        "  color.rgb = clamp((luminance + highlight + shadowContrast) * ((color.rgb + shadowBrightness) / max(luminance, EPSILON)), 0.0, 1.0);\n" +
                                        "  return color;\n" +
                                        "}\n" +
                                        "\n" +
                                        "void main() {\n" +
                                        "\n" +
                                        "  vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                                        "  color.rgb /= max(color.a, EPSILON); // Revert premultiplied alpha\n" +
                                        "\n" +
                                        "  // Apply Temperature\n" +
                                        "  if (u_temperature != 0.0) {\n" +
                                        "    color = temprature(color);\n" +
                                        "  }\n" +
                                        "\n" +
                                        "  // Apply gamma\n" +
                                        "  if (u_gamma != 1.0) {\n" +
                                        "    color.rgb = pow(color.rgb, vec3(1.0 / max(u_gamma, EPSILON)));\n" +
                                        "  }\n" +
                                        "\n" +
                                        "  // Apply shadows and highlights\n" +
                                        "  if (u_shadows != 0.0 || u_highlights != 0.0) {\n" +
                                        "    color = shadowAndHighlight(color);\n" +
                                        "  }\n" +
                                        "\n" +
                                        "  // Apply Color Matrix\n" +
                                        "  color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                                        "\n" +
                                        "  // Apply whites and blacks\n" +
                                        "  if (u_whites != 0.0 || u_blacks != 0.0) {\n" +
                                        "    color.rgb = clamp(map(color.rgb, 0.0, 1.0, u_blacks / 2.0, 1.0 + u_whites / 2.0), 0.0, 1.0);\n" +
                                        "  }\n" +
                                        "\n" +
                                        "  color.rgb *= color.a; // Do premultiplie alpha\n" +
                                        "\n" +
                                        "  gl_FragColor = color;\n" +
                                        "}",
                                false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1)
        );

        // Assigned after super(...), which Java requires to run first.
        test = Type;

        // Repeats the field initializers, which already set every slot to -1.
        blurRadiusLocation = -1;
        blacksLocation = -1;
        sizeLocation = -1;
        startPositionLocation = -1;
        offsetLocation = -1;
        temperatureLocation = -1;
        texSizeLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;

    }


    /**
     * Both switch branches clear the same nine slots, so the variant does not change the outcome.
     * Every setter looks its uniform up again on its next call.
     */
    @Override
    public final void resetLocations() {
        switch (this.test) {

            case 0:
                blurRadiusLocation = -1;
                blacksLocation = -1;
                sizeLocation = -1;
                startPositionLocation = -1;
                offsetLocation = -1;
                temperatureLocation = -1;
                texSizeLocation = -1;
                colorMatrixLocation = -1;
                colorOffsetLocation = -1;
                break;

            default:

                blurRadiusLocation = -1;
                blacksLocation = -1;
                sizeLocation = -1;
                startPositionLocation = -1;
                offsetLocation = -1;
                temperatureLocation = -1;
                texSizeLocation = -1;
                colorMatrixLocation = -1;
                colorOffsetLocation = -1;
        }
    }


    /**
     * Fills the variant-1 vertex shader's offset vec4, which remaps texture coordinates as (tc -
     * xy) / (1 - xy - zw). With all four components at 0.1, tc 0.1 maps to 0 and tc 0.9 to 0.8 /
     * 0.8 = 1, so xy trims the start of each axis and zw the end. Cached in offsetLocation, which
     * setShadows also uses.
     */
    public void setOffset(float p1, float p2, float p3, float p4) {
        if (offsetLocation == -1) {
            offsetLocation = getUniformLocation("offset");
        }
        GLES20.glUniform4f(offsetLocation, p1, p2, p3, p4);
    }

    /**
     * Converted with toRelative, matching the #RELATIVE marker on u_size. The shader divides the
     * size by u_texSize.x / u_texSize.y, and fragments within that distance of the start point get
     * a blur radius of 0. Cached in sizeLocation, which setGamma also uses.
     */
    public void setSize(float size) {
        float newSize = toRelative(size);
        if (sizeLocation == -1) {
            sizeLocation = getUniformLocation("u_size");
        }
        GLES20.glUniform1f(sizeLocation, newSize);
    }

    /**
     * The converted point is uploaded as one vec2 read from index 0 of the returned array. The
     * shader measures each fragment's distance to it after dividing the y difference by the
     * width/height ratio. Cached in startPositionLocation, which setHighlights also uses.
     */
    public void setStartPosition(float x, float y) {
        float[] startPosition = toRelativePoint(x, y);

        if (startPositionLocation == -1) {
            startPositionLocation = getUniformLocation("u_startPosition");
        }
        GLES20.glUniform2fv(startPositionLocation, 1, startPosition, 0);
    }

    /**
     * Converted with toAbsolute, matching #ABSOLUTE in the shader. Per fragment the radius is
     * u_blurRadius * smoothstep(0, 1, (distance - size) / gradientSize): 0 up to size, and the
     * full radius from size + gradientSize outward. The mip level is max(log2(radius / 5), 0), so
     * radius 40 reads level 3 and any radius up to 5 reads level 0. setImage caches u_image in
     * this same slot, so whichever call runs first after a reset fixes the location both use.
     */
    public void setBlurRadius(float blurRadius) {
        float newValue = toAbsolute(blurRadius);
        if (blurRadiusLocation == -1) {
            blurRadiusLocation = getUniformLocation("u_blurRadius");
        }
        GLES20.glUniform1f(blurRadiusLocation, newValue);
    }

    /**
     * Converted with toRelative; it sets the width of the band over which the blur ramps up, and
     * the shader divides it by the aspect as it does the size. Cached in blacksLocation, which
     * setBlacks also uses.
     */
    public void setGradientSize(float gradientSize) {
        float newValue = toRelative(gradientSize);
        if (blacksLocation == -1) {
            blacksLocation = getUniformLocation("u_gradientSize");
        }
        GLES20.glUniform1f(blacksLocation, newValue);
    }

    /**
     * Sets u_delta, the sampling direction. The shader takes 11 samples for t = -5..5, each offset
     * by u_delta * (t / 5) * radius / u_texSize and weighted 1 - |t / 5|. The weights sum to 5 and
     * the two end samples weigh 0. The argument becomes x, and y is fixed at 0.5; with x 1, radius
     * 40 and a 1000 x 800 texture, the outer offsets are ±0.04 in x and ±0.025 in y. Cached in
     * temperatureLocation, shared with setTemperature.
     */
    public void setDelta(float aspect) {


        if (temperatureLocation == -1) {
            temperatureLocation = getUniformLocation("u_delta");
        }


        GLES20.glUniform2f(temperatureLocation, aspect, 0.5f);
    }


    /**
     * Sample offsets are divided by these values, and width / height is the aspect that corrects
     * distances and sizes. Cached in texSizeLocation, which setWhites also uses.
     */
    public void setTexSize(float width, float height) {

        if (texSizeLocation == -1) {
            texSizeLocation = getUniformLocation("u_texSize");
        }


        GLES20.glUniform2f(texSizeLocation, width, height);
    }


    /**
     * Blacks and whites map each channel from [0, 1] to [blacks / 2, 1 + whites / 2], then clamp.
     * Blacks 0.2 with whites 0 sends 0 to 0.1, 0.5 to 0.55 and 1 to 1. The step is skipped while
     * both are exactly 0. Cached in blacksLocation, shared with setGradientSize.
     */
    public void setBlacks(float blacks) {
        if (blacksLocation == -1) {
            blacksLocation = getUniformLocation("u_blacks");
        }
        GLES20.glUniform1f(blacksLocation, blacks);
    }


    /**
     * Whites -0.4 lowers the top of the output range to 0.8, so with blacks 0 an input of 1
     * becomes 0.8. Cached in texSizeLocation, shared with setTexSize.
     */
    public void setWhites(float whites) {
        if (texSizeLocation == -1) {
            texSizeLocation = getUniformLocation("u_whites");
        }
        GLES20.glUniform1f(texSizeLocation, whites);
    }


    /**
     * The shader mixes the original color with a warm-filtered version by this factor, so 0 skips
     * the step and 1 gives the full filtered color. Cached in temperatureLocation, shared with
     * setDelta.
     */
    public void setTemperature(float temperature) {

        if (temperatureLocation == -1) {
            temperatureLocation = getUniformLocation("u_temperature");
        }
        GLES20.glUniform1f(temperatureLocation, temperature);
    }


    /**
     * Positive and negative values take mirrored branches in the shader, each clamped and then
     * given the matching sign. The shadows and highlights step runs only while either value is
     * nonzero. Cached in offsetLocation, shared with setOffset.
     */
    public void setShadows(float shadows) {
        if (offsetLocation == -1) {
            offsetLocation = getUniformLocation("u_shadows");
        }
        GLES20.glUniform1f(offsetLocation, shadows);
    }


    /**
     * Channels become pow(c, 1 / max(gamma, EPSILON)), and the step is skipped at exactly 1; gamma
     * 2 lifts 0.25 to 0.5. Cached in sizeLocation, shared with setSize.
     */
    public void setGamma(float gamma) {

        if (sizeLocation == -1) {
            sizeLocation = getUniformLocation("u_gamma");
        }
        GLES20.glUniform1f(sizeLocation, gamma);
    }


    /**
     * Any nonzero value turns on the shadows and highlights step even when shadows is 0. Cached in
     * startPositionLocation, shared with setStartPosition.
     */
    public void setHighlights(float highlights) {
        if (startPositionLocation == -1) {
            startPositionLocation = getUniformLocation("u_highlights");
        }
        GLES20.glUniform1f(startPositionLocation, highlights);
    }


    /**
     * Uploaded column-major without transpose and applied as color * u_colorMatrix. Output channel
     * i is therefore the dot product of the input RGBA with array entries 4i to 4i+3, and an
     * identity array leaves the color unchanged before u_colorOffset is added. Reads 16 floats
     * from index 0. setVirtualMipMapTexture caches a different name in this slot.
     */
    public void setColorMatrix(float[] colorMatrix) {
        if (colorMatrixLocation == -1) {
            colorMatrixLocation = getUniformLocation("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
    }


    /**
     * Added after the matrix and before the clamp to [0, 1]; (0.1, 0, 0, 0) lifts red by 0.1.
     */
    public void setColorOffset(float a, float b, float c, float alpha) {

        if (colorOffsetLocation == -1) {
            colorOffsetLocation = getUniformLocation("u_colorOffset");
        }
        GLES20.glUniform4f(colorOffsetLocation, a, b, c, alpha);
    }


    /**
     * Binds the texture to unit 0, with the u_image location cached in blurRadiusLocation.
     */
    public void setImage(GlTexture texture) {
        if (blurRadiusLocation == -1) {
            blurRadiusLocation = getUniformLocation("u_image");
        }
        texture.bindTexture(blurRadiusLocation, GLES20.GL_TEXTURE0);
    }


    /**
     * Caches lodRectu_image in the colorMatrix slot and texu_image in the colorOffset slot, and
     * binds the mip-map texture to unit 0. It then uploads getSliceCount() ivec4 values from
     * getSliceData(), so that array must hold at least four ints per slice. Until resetLocations
     * runs, setColorMatrix and setColorOffset reuse whatever these two slots hold.
     */
    public void setVirtualMipMapTexture(GlVirtualMipMapTexture texture) {
        if (colorMatrixLocation == -1) {
            colorMatrixLocation = getUniformLocation("lodRectu_image");
        }
        if (colorOffsetLocation == -1) {
            colorOffsetLocation = getUniformLocation("texu_image");
        }
        texture.bindMipMapTexture(colorOffsetLocation, GLES20.GL_TEXTURE0);

        int[] lodRect = texture.getSliceData();
        GLES20.glUniform4iv(colorMatrixLocation, texture.getSliceCount(), lodRect, 0);
    }

}
