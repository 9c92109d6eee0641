/*
 * Builds GLSL programs for three effects chosen by an integer type. The first is a lookup-table
 * color grade, which any unknown type also gets. The second is an 11-tap weighted blur read from a
 * virtual mip-mapped texture. The third is a color-matrix pass that stripes areas outside a
 * background rect. The constructor picks matching vertex and fragment sources through two static
 * switches, then the setters upload uniforms, caching each location in one of six shared int slots
 * whose meaning depends on the type, so a setter must only be called on a program whose shader
 * declares its uniform.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Shader program whose vertex and fragment shader are selected by a type id.
 * Uniform locations are looked up lazily and cached.
 */
public abstract class EffectProgram extends GlProgram {
    /**
     * Type ids passed to the constructor; any other value falls to the switch defaults and gets
     * the LUT shaders.
     */
    private static final int LUT_PROGRAM = 0;
    private static final int BLUR_PROGRAM = 1;
    private static final int COMPLEX_IMAGE_STICKER_FRAME_PROGRAM = 2;
    /**
     * Fixed at construction; resetLocations and bindImage switch on it.
     */
    public final int type;
    /**
     * Cached uniform locations, -1 meaning not looked up yet. LUT uses primary u_image, secondary
     * u_hTileCount, tertiary u_intensity, quaternary u_texRes, range u_vTileCount and lut
     * u_lutTexture. Blur uses u_blurRadius, offset, u_delta, u_texSize, lodRectu_image and
     * texu_image in that slot order. The frame type uses u_outsideLineAspect, u_colorMatrix,
     * u_image, u_colorOffset, u_outsideLineColor and u_outsideRangeRect.
     */
    private int primaryLocation;
    private int secondaryLocation;
    private int tertiaryLocation;
    private int quaternaryLocation;
    private int rangeLocation;
    private int lutLocation;

    /**
     * Creates the program for the given type.
     *
     * @param type The type of program you want to create
     */
    public EffectProgram(int type) {
        // The shader builders are static, so they can run before this.type is assigned and take
        // the type as an argument instead.
        super(createVertexShader(type), createFragmentShader(type));
        this.type = type;
        // Every slot starts unresolved; the first setter that touches a slot fills it, and later
        // setters for the same slot reuse that value.
        primaryLocation = -1;
        secondaryLocation = -1;
        tertiaryLocation = -1;
        quaternaryLocation = -1;
        rangeLocation = -1;
        lutLocation = -1;
    }

    /**
     * Returns the correct vertex shader for the given subclass type
     */
    private static GlObjectType createVertexShader(int type) {
        switch (type) {
            case BLUR_PROGRAM: {
                // Remaps texture coordinates so the inset given by setOffset (left and top in xy,
                // right and bottom in zw) stretches to 0..1. With left and right both 0.1, x = 0.1
                // maps to 0 and x = 0.9 maps to (0.9 - 0.1) / 0.8 = 1.
                return new GlObjectType("attribute highp vec4 a_position;\n" +
                        "attribute highp vec4 a_texCoord;\n" +
                        "uniform highp vec4 offset;\n" +
                        "varying mediump vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                        "    v_texCoord = offsetCords.xy;\n" +
                        "}", GLES20.GL_VERTEX_SHADER);
            }

            case COMPLEX_IMAGE_STICKER_FRAME_PROGRAM: {
                // Passes the image and background coordinates through separately; the fragment
                // shader tests only the background one against 0..1.
                return new GlObjectType("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "attribute vec4 a_backgroundTexCoord;\n" +
                        "    \n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_backgroundTexCoord;\n" +
                        "    \n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                        "}", GLES20.GL_VERTEX_SHADER);
            }

            case LUT_PROGRAM:
            default:
                // Plain pass-through of position and texture coordinate, shared by the LUT type
                // and any unknown type.
                return new GlObjectType("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "\n" +
                        "varying highp vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}", GLES20.GL_VERTEX_SHADER);
        }
    }

    /**
     * Returns the correct fragment shader for the given subclass type
     */
    private static FragmentShaderSource createFragmentShader(int type) {
        switch (type) {
            case BLUR_PROGRAM: {
                // Averages 11 taps at t = -5..5 along u_delta with tent weights 1 - |t| / 5. From
                // the center out these are 1, 0.8, 0.6, 0.4, 0.2 and 0, totalling 5, so dividing
                // by total normalises and the outermost taps carry no weight. The mip level is
                // log2(radius / 5) clamped at 0, so a radius of 40 reads level 3 and radii up to 5
                // read level 0. Each tap offset is divided by u_texSize to turn pixels into
                // texture units.
                return new FragmentShaderSource("precision highp float;\n" +
                        "\n" +
                        "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
                        "\n" +
                        "uniform #ABSOLUTE float u_blurRadius;\n" +
                        "\n" +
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
                        "\n" +
                        "    float radius = u_blurRadius;\n" +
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
                        "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1);
            }

            // In GLSL, color * u_colorMatrix multiplies a row vector, so each output channel is
            // the dot product of the color with one column of the matrix as uploaded. The
            // background coordinate is scaled by the rect size and shifted by its origin before
            // the stripe test. The stripe color is scaled by the adjusted alpha so it stays
            // premultiplied. Inside 0..1 the adjusted color passes unchanged; outside, a fragment
            // is either the stripe color or fully transparent.
            case COMPLEX_IMAGE_STICKER_FRAME_PROGRAM: {
                // Premultiplied alpha is undone before the color matrix and reapplied after it.
                // Fragments whose background coordinate falls outside 0..1 are replaced by
                // diagonal stripes. With 50 lines and a weight of 1.5 out of a period of 2.0,
                // about 75% of the outside area is striped. The stripe color is read with its
                // channels in order.
                return new FragmentShaderSource("precision mediump float;\n" +
                        "\n" +
                        "uniform mediump #INPUT_TYPE u_image;\n" +
                        "uniform mat4 u_colorMatrix;\n" +
                        "uniform vec4 u_colorOffset;\n" +
                        "\n" +
                        "uniform vec4 u_outsideLineColor;\n" +
                        "uniform vec4 u_outsideRangeRect; //(left, top, width, height)\n" +
                        "uniform float u_outsideLineAspect;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_backgroundTexCoord;\n" +
                        "\n" +
                        "const float lineCount   = 50.0;\n" +
                        "const float lineWeight  = 1.5;\n" +
                        "const vec3  grayWeights = vec3(0.0125, 0.025, 0.00625);\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                        "\n" +
                        "    if (color.a > 0.0) color.rgb /= color.a; // Undo premultiply alpha\n" +
                        "\n" +
                        "    // Apply Color Matrix\n" +
                        "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                        "\n" +
                        "    color.rgb *= color.a; // Do premultiply alpha\n" +
                        "\n" +
                        "    // Calculate outside stripes\n" +
                        "    vec2 fullStageCoords = (v_backgroundTexCoord.xy * u_outsideRangeRect.zw) + u_outsideRangeRect.xy;\n" +
                        "    bool vis = lineWeight > mod(lineCount * (fullStageCoords.x * u_outsideLineAspect + fullStageCoords.y), 2.0);\n" +
                        "\n" +
                        "    // Check if outside\n" +
                        "    gl_FragColor = mix(\n" +
                        "        color,\n" +
                        "        mix(\n" +
                        "          vec4(0.,0.,0., 0.),\n" +
                        "          clamp(u_outsideLineColor * color.a, 0.0, 1.0),\n" +
                        "          float(vis)\n" +
                        "        ),\n" +
                        "        float(\n" +
                        "            v_backgroundTexCoord.x < 0.0 || // Left\n" +
                        "            v_backgroundTexCoord.y < 0.0 || // Top\n" +
                        "            v_backgroundTexCoord.x > 1.0 || // Right\n" +
                        "            v_backgroundTexCoord.y > 1.0    // Bottom\n" +
                        "        )\n" +
                        "    );\n" +
                        "\n" +
                        "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1);
            }

            case LUT_PROGRAM:
            default: {
                // Treats the LUT as a grid of blue tiles, each a red-by-green square. With
                // u_texRes 512 and 8 by 8 tiles every range is 63, so a channel of 0.5 gives 31.5:
                // floor 31, ceil 32, fraction 0.5. Blue 31 lies in tile (7, 3) with pixel origin
                // (448, 192), and blue 32 in tile (0, 4) with origin (0, 256). Red and green 31
                // then read pixel (479, 223), sampled at its center. Two bilinear reads, one per
                // blue tile, are mixed by the blue fraction.
                return new FragmentShaderSource("precision mediump float; // highp recommended because otherwise the values can beyond the range.\n" +
                        "\n" +
                        "// Input Image #INPUT_TYPE is replaced with the input image type. ex. sampler2D or samplerExternalOES\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "\n" +
                        "// Lut-Texture with config MIN_FILTER and MAG_FILTER: GL_NEAREST, WRAP_S and WRAP_T: CLAMP_TO_EDGE, MIPMAP: NO!!!\n" +
                        "uniform sampler2D u_lutTexture;\n" +
                        "\n" +
                        "uniform float u_texRes;     // Texture-Resolution, must be power of 2: 64, 128, 256, 512, 1024, 2048, 4096\n" +
                        "uniform float u_hTileCount; // Horizontal Blue Tiles\n" +
                        "uniform float u_vTileCount; // Vertical Blue Tiles\n" +
                        "uniform float u_intensity;  // Internsity of the mapped color range(0.0 - 1.0). (Values over 1.0 are possible and do intense the color differenz it's a nice effect.)\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "const float EPSILON = 0.000001;\n" +
                        "\n" +
                        "// Try to get the exact pixel of the lut map image\n" +
                        "vec3 lutColor(int texPosX, int texPosY) {\n" +
                        "    return texture2D(u_lutTexture, (0.5 / u_texRes) + vec2(float(texPosX), float(texPosY)) / u_texRes).rgb;\n" +
                        "}\n" +
                        "\n" +
                        "vec3 bilinearInterpolate(vec3 cRfGf, vec3 cRfGc, vec3 cRcGf, vec3 cRcGc, float redFract, float greenFract) {\n" +
                        "    return mix(mix(cRfGf, cRcGf, redFract), mix(cRfGc, cRcGc, redFract), greenFract);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 inputColor = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                        "\n" +
                        "    // Revert premultiplied alpha\n" +
                        "    vec3 sourceColor = vec3(inputColor.rgb / max(inputColor.a, EPSILON));\n" +
                        "\n" +
                        "    //float rRange = floor(u_texRes / u_hTileCount - 1.0);\n" +
                        "    //float gRange = floor(u_texRes / u_vTileCount - 1.0);\n" +
                        "    //float bRange = floor(u_hTileCount * u_hTileCount - 1.0);\n" +
                        "\n" +
                        "    vec3 ranges;\n" +
                        "    ranges.r = floor(u_texRes / u_hTileCount - 1.0);\n" +
                        "    ranges.g = floor(u_texRes / u_vTileCount - 1.0);\n" +
                        "    ranges.b = floor(u_hTileCount * u_vTileCount - 1.0);\n" +
                        "\n" +
                        "    ivec3 floorColor = ivec3(sourceColor * ranges);\n" +
                        "    ivec3 ceilColor  = ivec3(ceil(sourceColor * ranges));\n" +
                        "\n" +
                        "    ivec2 tileCount = ivec2(u_hTileCount, u_vTileCount);\n" +
                        "\n" +
                        "    ivec2 tileFloor; // Blue tile index\n" +
                        "    tileFloor.y = floorColor.b / tileCount.x;\n" +
                        "    tileFloor.x = floorColor.b - (tileFloor.y * tileCount.x);\n" +
                        "\n" +
                        "    ivec2 tileCeil; // Blue tile index\n" +
                        "    tileCeil.y = ceilColor.b / tileCount.x;\n" +
                        "    tileCeil.x = ceilColor.b - (tileCeil.y * tileCount.x);\n" +
                        "\n" +
                        "    // Map tile index to tile pixel pos.\n" +
                        "    tileFloor *= ivec2(u_texRes) / tileCount;\n" +
                        "    tileCeil  *= ivec2(u_texRes) / tileCount;\n" +
                        "\n" +
                        "    vec3 lutPrecisionFracts = fract(sourceColor * ranges);\n" +
                        "\n" +
                        "    // Interpolate between red and green\n" +
                        "    vec3 lutColorFB = bilinearInterpolate(\n" +
                        "        lutColor(tileFloor.x + floorColor.r, tileFloor.y + floorColor.g),\n" +
                        "        lutColor(tileFloor.x + floorColor.r, tileFloor.y + ceilColor.g),\n" +
                        "        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + floorColor.g),\n" +
                        "        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + ceilColor.g),\n" +
                        "        lutPrecisionFracts.r,\n" +
                        "        lutPrecisionFracts.g\n" +
                        "    );\n" +
                        "    vec3 lutColorCB = bilinearInterpolate(\n" +
                        "        lutColor(tileCeil.x + floorColor.r, tileCeil.y + floorColor.g),\n" +
                        "        lutColor(tileCeil.x + floorColor.r, tileCeil.y + ceilColor.g),\n" +
                        "        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + floorColor.g),\n" +
                        "        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + ceilColor.g),\n" +
                        "        lutPrecisionFracts.r,\n" +
                        "        lutPrecisionFracts.g\n" +
                        "    );\n" +
                        "\n" +
                        "    // Interpolate between the blue values\n" +
                        "    vec3 interpolation = mix(lutColorFB, lutColorCB, lutPrecisionFracts.b);\n" +
                        "\n" +
                        "    // Mix the intensity and do premultiplie alpha\n" +
                        "    gl_FragColor = clamp(mix(inputColor, vec4(interpolation.rgb * inputColor.a, inputColor.a), u_intensity), 0.0, 1.0);\n" +
                        "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1);
            }
        }
    }

    /**
     * Sets the rect of the whole stage used to compute the outside stripes.
     *
     * @param left   left position of the rect
     * @param top    top position of the rect
     * @param width  width of complete rect
     * @param height height of complete rect
     */
    public void setOutsideRangeRect(
            float left, float top,
            float width, float height) {
        // The frame type keeps this uniform in the lut slot. The rect turns background coordinates
        // into stage coordinates; for example, 0.5 with left 10 and width 100 becomes 60 before
        // the stripe test.
        int location = lutLocation == -1 ?
                lutLocation = getUniformLocation("u_outsideRangeRect") : lutLocation;
        GLES20.glUniform4f(location, left, top, width, height);
    }

    public void setTexRes(float texRes) {
        // LUT type only; this shares the quaternary slot with u_texSize and u_colorOffset of the
        // other types. The shader derives tile ranges and pixel centers from this value, so it
        // must match the table image's size.
        int location = quaternaryLocation == -1 ?
                quaternaryLocation = getUniformLocation("u_texRes") : quaternaryLocation;
        GLES20.glUniform1f(location, texRes);
    }

    public void setTexSize(float width, float height) {
        // Blur type only; the shader divides each pixel tap offset by this size to convert it into
        // texture units.
        int location = quaternaryLocation == -1 ?
                quaternaryLocation = getUniformLocation("u_texSize") : quaternaryLocation;
        GLES20.glUniform2f(location, width, height);
    }

    public void setVTileCount(float count) {
        // LUT type only; together with the horizontal count it gives the blue range, hTileCount *
        // vTileCount - 1.
        int location = rangeLocation == -1 ?
                rangeLocation = getUniformLocation("u_vTileCount") : rangeLocation;
        GLES20.glUniform1f(location, count);
    }

    @Override
    public final void resetLocations() {
        // Every branch resets all six slots, so the next setter for each uniform queries its
        // location again.
        switch (type) {
            case LUT_PROGRAM:
            case BLUR_PROGRAM:
            default:
                primaryLocation = -1;
                secondaryLocation = -1;
                tertiaryLocation = -1;
                quaternaryLocation = -1;
                rangeLocation = -1;
                lutLocation = -1;
        }
    }

    /**
     * This methods sets the texture coordinate offset (left, top, right, bottom)
     */
    public void setOffset(
            float leftOffset, float topOffset,
            float rightOffset, float bottomOffset) {
        // Blur type; this feeds the vertex shader's offset uniform, which crops and stretches the
        // sampled coordinates.
        int location = secondaryLocation == -1 ?
                secondaryLocation = getUniformLocation("offset") : secondaryLocation;
        GLES20.glUniform4f(location, leftOffset, topOffset, rightOffset, bottomOffset);
    }

    public void setBlurRadius(float blurRadius) {
        // The radius goes through toAbsolute before upload (u_blurRadius is #ABSOLUTE), so
        // callers pass an unscaled size.
        float scaled = toAbsolute(blurRadius);
        int location = primaryLocation == -1 ?
                primaryLocation = getUniformLocation("u_blurRadius") : primaryLocation;
        GLES20.glUniform1f(location, scaled);
    }

    /**
     * This methods sets the color matrix
     */
    public void setColorMatrix(float[] matrix) {
        // Frame type; the matrix is uploaded untransposed in column-major order, and the shader
        // applies it as a row vector times matrix.
        int location = secondaryLocation == -1 ?
                secondaryLocation = getUniformLocation("u_colorMatrix") : secondaryLocation;
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }


    /**
     * This methods sets the color offset for the color matrix
     */
    public void setColorOffset(float x, float y, float z, float w) {
        // Frame type; this offset is added after the matrix product and before clamping to 0..1.
        int location = quaternaryLocation == -1 ?
                quaternaryLocation = getUniformLocation("u_colorOffset") : quaternaryLocation;
        GLES20.glUniform4f(location, x, y, z, w);
    }

    public void setDelta(float delta) {
        // The second component is fixed at 0.5. Each blur tap therefore moves delta * percent *
        // radius / width horizontally and 0.5 * percent * radius / height vertically.
        int location = tertiaryLocation == -1 ?
                tertiaryLocation = getUniformLocation("u_delta") : tertiaryLocation;
        GLES20.glUniform2f(location, delta, 0.5f);
    }

    /**
     * This methods sets the horizontal blue tile count of the lut
     */
    public void setHTileCount(float count) {
        // LUT type; this count sets both the red range (texRes / count - 1) and how blue indices
        // wrap into tile rows.
        int location = secondaryLocation == -1 ?
                secondaryLocation = getUniformLocation("u_hTileCount") : secondaryLocation;
        GLES20.glUniform1f(location, count);
    }

    /**
     * This methods binds the input image texture to texture unit 0
     */
    public void bindImage(GlTexture texture) {
        int location;
        // The LUT type caches u_image in the primary slot, and every other type uses the tertiary
        // slot. The blur type gives the tertiary slot to u_delta, and its shader reads the image
        // through the uniforms bound by bindVirtualMipMapTexture.
        switch (type) {
            case LUT_PROGRAM:
                location = primaryLocation == -1 ?
                        primaryLocation = getUniformLocation("u_image") : primaryLocation;
                break;
            default:
                location = tertiaryLocation == -1 ?
                        tertiaryLocation = getUniformLocation("u_image") : tertiaryLocation;
        }
        // The image always goes to texture unit 0, and the LUT table uses unit 1, so both can be
        // bound at the same time.
        texture.bindTexture(location, GLES20.GL_TEXTURE0);
    }

    public void bindVirtualMipMapTexture(
            GlVirtualMipMapTexture texture) {
        // Blur type; looks up the two uniforms behind the virtualMipMap2D#u_image# declaration and
        // caches them in the range and lut slots.
        int lodLocation = rangeLocation == -1 ?
                rangeLocation = getUniformLocation("lodRectu_image") : rangeLocation;
        int texLocation = lutLocation == -1 ?
                lutLocation = getUniformLocation("texu_image") : lutLocation;

        texture.bindTexture(texLocation, GLES20.GL_TEXTURE0);
        // Upload the level-of-detail rects as ivec4 array
        int[] lodRect = texture.getSliceData();
        // GL reads four ints per slice, so getSliceData must supply at least 4 * getSliceCount
        // values starting at index 0.
        GLES20.glUniform4iv(lodLocation, texture.getSliceCount(), lodRect, 0);
    }

    /**
     * This methods sets the intensity of the effect
     */
    public void setIntensity(float intensity) {
        // LUT type; 0 leaves the input unchanged and 1 replaces it with the mapped color. Values
        // above 1 push further before the final clamp.
        int location = tertiaryLocation == -1 ?
                tertiaryLocation = getUniformLocation("u_intensity") : tertiaryLocation;
        GLES20.glUniform1f(location, intensity);
    }

    /**
     * This methods binds the lut-texture to the GPU
     */
    public void bindLutTexture(GlImageTexture texture) {
        // Unit 1 keeps the table apart from the image on unit 0.
        int location = lutLocation == -1 ?
                lutLocation = getUniformLocation("u_lutTexture") : lutLocation;
        texture.bindTexture(location, GLES20.GL_TEXTURE1);
    }

    /**
     * This methods sets the aspect ratio of the outside stripes
     */
    public void setOutsideLineAspect(float lineAspect) {
        // Frame type; this factor weights x against y in the stripe phase, so it sets the slope of
        // the stripes.
        int location = primaryLocation == -1 ?
                primaryLocation = getUniformLocation("u_outsideLineAspect") : primaryLocation;
        GLES20.glUniform1f(location, lineAspect);
    }

    /**
     * This methods sets the color of the outside stripes
     */
    public void setOutsideLineColor(float[] color) {
        // Frame type; reads four floats from index 0, which the shader scales by the adjusted
        // alpha.
        int location = rangeLocation == -1 ?
                rangeLocation = getUniformLocation("u_outsideLineColor") : rangeLocation;
        GLES20.glUniform4fv(location, 1, color, 0);
    }
}
