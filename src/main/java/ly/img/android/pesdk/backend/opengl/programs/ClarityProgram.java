/*
 * Runs a clarity pass in one shader pair. Each fragment is compared with the average of its 3x3
 * neighborhood, and the positive part of the difference, scaled by u_clarity and a mid-tone
 * weight, is added back. Mid tones also get a small exposure change, and the result goes through a
 * color matrix and offset before alpha is premultiplied again. Each uniform has its own location
 * slot, looked up on first set and cleared by resetLocations.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Program that applies the clarity filter followed by a color matrix.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class ClarityProgram extends GlProgram {
  /**
   * Location caches, one per uniform; -1 until the first lookup.
   */
  private int imageLocation = -1;
  private int clarityLocation = -1;
  private int colorMatrixLocation = -1;
  private int pixelDimensionLocation = -1;
  private int colorOffsetLocation = -1;

  public ClarityProgram() {
    // Neighbor offsets come from u_pixelDimension, so it must equal one texel in texture
    // coordinates for the 9-sample average to cover adjacent pixels. The high-pass term is clamped
    // to [0, 10], so only the positive part of (color - mergedColor) * u_clarity brightens a
    // pixel. With negative clarity, that positive part occurs where the pixel is darker than its
    // neighbors.
    super(
        new GlObjectType(
            "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "\n" +
                "varying highp vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}", GLES20.GL_VERTEX_SHADER),
        new FragmentShaderSource(
            "precision mediump float;\n" +
                "\n" +
                "// Input Image with config WRAP_S and WRAP_T: CLAMP_TO_EDGE\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "\n" +
                "// Size of one pixel == vec2(1.0 / u_image.width, 1.0 / u_image.height)\n" +
                "uniform vec2 u_pixelDimension;\n" +
                "\n" +
                "// Range (-1.0 - 1.0)\n" +
                "uniform float u_clarity;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "uniform mat4 u_colorMatrix;\n" +
                "uniform vec4 u_colorOffset;\n" +
                "\n" +
                "const float EPSILON = 0.000001;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                "\n" +
                "    vec4 mergedColor = color;\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,                 0.0));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,                 0.0));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor /= 9.0;\n" +
                "\n" +
                "    color.rgb /= max(color.a, EPSILON);       // Revert premultiplied alpha\n" +
                "    mergedColor.rgb /= max(mergedColor.a, EPSILON); // Revert premultiplied alpha\n" +
                "\n" +
                "    float grayValue = clamp(color.r * 0.3 + color.g * 0.59 + color.b * 0.1, 0.111111, 0.999999);\n" +
                "    // 1.0 and 0.0 result in white not black, therefore we clamp\n" +
                "\n" +
                "    // Here we create a function that will map values below 0.1 to 0. Values above 0.2 will be mapped to 1,\n" +
                "    // and for values between 0.1 and 0.2 it will produce a gradient.\n" +
                "    // The funtion is mirror at 0.5, meaning values between 0.8 and 0.9 will result in a decending gradient.\n" +
                "    // And values above 0.9 will be mapped to 0.\n" +
                "    float frequenceFactor = min(smoothstep(1.0 - grayValue, 0.0, 0.11), smoothstep(grayValue, 0.0, 0.11));\n" +
                "\n" +
                "    // here we apply the high pass filter. Its strength is determined by the uniform ,\n" +
                "    // and the frequence factor. That means the only the mid tones are affected by this filter.\n" +
                "    // Clarity input is ranging from -1 to 1. But we want to strengthen the effect.\n" +
                "    // Therefore we see this little magic number '3.7'.\n" +
                "    color = clamp(color + clamp((color - mergedColor) * u_clarity * 3.7 * frequenceFactor, 0.0, 10.0), 0.0, 1.0);\n" +
                "\n" +
                "    // apply exposure but only to the mid tones.\n" +
                "    color.rgb = color.rgb * pow(2.0, u_clarity * 0.27 * frequenceFactor);\n" +
                "\n" +
                "    // apply contrast and desaturation matrix\n" +
                "\n" +
                "\n" +
                "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                "\n" +
                "    color.rgb *= color.a; // Do premultiplie alpha\n" +
                "\n" +
                "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                "}", false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1)
    );
  }

  /**
   * Makes every setter look its uniform up again on its next call.
   */
  @Override
  public final void resetLocations() {
    imageLocation = -1;
    clarityLocation = -1;
    colorMatrixLocation = -1;
    pixelDimensionLocation = -1;
    colorOffsetLocation = -1;
  }

  /**
   * Expected range is -1 to 1, per the shader. Exposure multiplies RGB by 2^(clarity * 0.27 *
   * frequenceFactor): at clarity 1 and full mid-tone weight that is about 1.21, at clarity -1
   * about 0.83, and with weight 0 nothing changes.
   */
  public final void setClarity(float clarity) {
    if (clarityLocation == -1) {
      clarityLocation = getUniformLocation("u_clarity");
    }
    GLES20.glUniform1f(clarityLocation, clarity);
  }

  /**
   * Applied as color * u_colorMatrix after the clarity steps, so output channel i is the dot
   * product of the RGBA color with array entries 4i to 4i+3.
   */
  public final void setColorMatrix(float[] colorMatrix) {
    if (colorMatrixLocation == -1) {
      colorMatrixLocation = getUniformLocation("u_colorMatrix");
    }
    GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
  }

  /**
   * Added after the matrix, then the color is clamped to [0, 1].
   */
  public final void setColorOffset(float a, float b, float c, float alpha) {
    if (colorOffsetLocation == -1) {
      colorOffsetLocation = getUniformLocation("u_colorOffset");
    }
    GLES20.glUniform4f(colorOffsetLocation, a, b, c, alpha);
  }

  /**
   * Binds the texture to unit 0 under the cached u_image location.
   */
  public final void setImage(GlTexture texture) {
    if (imageLocation == -1) {
      imageLocation = getUniformLocation("u_image");
    }
    texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
  }

  /**
   * Size of one texel, 1 / width and 1 / height; a 2000 x 1000 image gives (0.0005, 0.001).
   */
  public final void setPixelDimension(float x, float y) {
    if (pixelDimensionLocation == -1) {
      pixelDimensionLocation = getUniformLocation("u_pixelDimension");
    }
    GLES20.glUniform2f(pixelDimensionLocation, x, y);
  }
}
