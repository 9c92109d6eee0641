/*
 * Holds two unrelated shader pairs behind one GlProgram. With type 1 it undoes premultiplied alpha
 * on each texel, applies a 4x4 color matrix plus offset, clamps and premultiplies again. Otherwise
 * it stamps the bound texture as a point sprite at each vertex, scaled by u_stepAlpha. Setters
 * look up a uniform location on first call, cache it in one of three shared int slots, and upload
 * the value with GLES20. resetLocations clears the slots.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Program that renders with a color matrix, or otherwise draws textured brush points.
 * The uniform location slots are shared between both shader variants.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class ColorMatrixProgram extends GlProgram {

    /**
     * Shader variant passed to the constructor; setImage and resetLocations branch on it.
     */
    public final int test;

    /**
     * The slots are shared between the variants. setColorMatrix caches into brushSizeLocation, and
     * setImage uses stepAlphaLocation in variant 1 but colorOffsetLocation otherwise. Use only one
     * variant's setters, and reset between programs.
     */
    private int brushSizeLocation = -1;
    /**
     * Holds u_stepAlpha in the brush variant and u_image in the matrix variant.
     */
    private int stepAlphaLocation = -1;
    /**
     * Holds u_colorOffset in the matrix variant and u_image in the brush variant.
     */
    private int colorOffsetLocation = -1;


    /**
     * Creates the program
     *
     * @param Type shader variant, 1 selects the color matrix shaders
     */
    public ColorMatrixProgram(int Type) {
        // The brush variant draws each vertex as a point sprite of u_brushSize pixels, and samples
        // u_image with gl_PointCoord. The matrix variant skips the alpha division for fully
        // transparent texels.
        super(
                Type == 1 ?
                        new GlObjectType("attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +
                                "attribute vec4 a_backgroundTexCoord;\n" +
                                "\n" +
                                "varying vec2 v_texCoord;\n" +
                                "varying vec2 v_backgroundTexCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = a_position;\n" +
                                "    v_texCoord = a_texCoord.xy;\n" +
                                "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                                "}", GLES20.GL_VERTEX_SHADER) :

                        new GlObjectType("uniform float u_brushSize;\n" +
                                "attribute vec4 a_position;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = vec4(a_position.xy, 0.0, 1.0);\n" +
                                "    gl_PointSize = u_brushSize;\n" +
                                "}", GLES20.GL_VERTEX_SHADER),

                Type == 1 ? new FragmentShaderSource("precision mediump float;\n" +
                        "\n" +
                        "uniform mediump #INPUT_TYPE u_image;\n" +
                        "uniform mat4 u_colorMatrix;\n" +
                        "uniform vec4 u_colorOffset;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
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
                        "    gl_FragColor = color;\n" +
                        "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1) : new FragmentShaderSource(
                        "precision mediump float;\n" +
                                "\n" +
                                "uniform mediump #INPUT_TYPE u_image;\n" +
                                "uniform float u_stepAlpha;\n" +
                                "\n" +
                                "const float EPSILON = 0.0000001;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    vec4 faceColor = texture2D(u_image, gl_PointCoord);\n" +
                                "    gl_FragColor = faceColor * u_stepAlpha;\n" +
                                "}",
                        false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1)
        );

        // Assigned after super(...), which Java requires to run first.
        test = Type;

        brushSizeLocation = -1;
        stepAlphaLocation = -1;
        colorOffsetLocation = -1;

    }


    /**
     * Both branches clear all three slots, so every setter looks its uniform up again whatever the
     * variant.
     */
    @Override
    public final void resetLocations() {
        switch (this.test) {

            case 0:
                brushSizeLocation = -1;
                stepAlphaLocation = -1;
                colorOffsetLocation = -1;
                break;

            default:

                brushSizeLocation = -1;
                stepAlphaLocation = -1;
                colorOffsetLocation = -1;
        }
    }


    /**
     * Written to gl_PointSize in the brush variant; 32 draws a 32 x 32 pixel stamp that samples
     * u_image across gl_PointCoord.
     */
    public void setBrushSize(float brushSize) {
        if (brushSizeLocation == -1) {
            brushSizeLocation = getUniformLocation("u_brushSize");
        }
        GLES20.glUniform1f(brushSizeLocation, brushSize);
    }


    /**
     * The matrix is uploaded column-major and the shader computes color * u_colorMatrix, so output
     * channel i is the dot product of the input RGBA with array entries 4i to 4i+3.
     */
    public void setColorMatrix(float[] colorMatrix) {
        if (brushSizeLocation == -1) {
            brushSizeLocation = getUniformLocation("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(brushSizeLocation, 1, false, colorMatrix, 0);
    }


    /**
     * Added after the matrix and before the clamp; the shader then multiplies rgb by the resulting
     * alpha.
     */
    public void setColorOffset(float a, float b, float c, float alpha) {

        if (colorOffsetLocation == -1) {
            colorOffsetLocation = getUniformLocation("u_colorOffset");
        }
        GLES20.glUniform4f(colorOffsetLocation, a, b, c, alpha);
    }


    /**
     * Binds the texture to unit 0. The slot depends on the variant, so it does not overlap with
     * any other setter of that same variant.
     */
    public final void setImage(GlTexture texture) {

        // Any type other than 1 takes the brush branch.
        switch (this.test == 1 ? 1 : 0) {

            case 1:
                if (stepAlphaLocation == -1) {
                    stepAlphaLocation = getUniformLocation("u_image");
                }
                texture.bindTexture(stepAlphaLocation, GLES20.GL_TEXTURE0);
                break;

            default:

                if (colorOffsetLocation == -1) {
                    colorOffsetLocation = getUniformLocation("u_image");
                }
                texture.bindTexture(colorOffsetLocation, GLES20.GL_TEXTURE0);
        }
    }

    /**
     * The sampled premultiplied color is multiplied by this value, so 0.25 keeps a quarter of each
     * channel and of alpha.
     */
    public void setStepAlpha(float stepAlpha) {
        if (stepAlphaLocation == -1) {
            stepAlphaLocation = getUniformLocation("u_stepAlpha");
        }
        GLES20.glUniform1f(stepAlphaLocation, stepAlpha);
    }

}
