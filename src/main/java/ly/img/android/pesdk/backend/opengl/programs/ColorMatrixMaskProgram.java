/*
 * Defines a GL program whose fragment stage recolours an image through a 4x4 colour matrix plus
 * offset, optionally multiplies it by a mask's alpha, and paints diagonal stripes where the
 * background coordinate falls outside 0..1. Each setter looks its uniform location up on first use
 * and caches it in a field, with -1 meaning not yet looked up, then uploads its value. glUniform
 * calls write to whichever program is current, so this program must be in use before the setters
 * run. resetLocations returns every cache to -1 so the next setter calls look the locations up
 * again.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

public abstract class ColorMatrixMaskProgram extends GlProgram {
  /**
   * Cached uniform locations. A uniform the shader lacks keeps returning -1, so its lookup repeats
   * on every call, and GL ignores uploads to location -1.
   */
  private int outsideLineAspectLocation;
  private int applyMaskLocation;
  private int colorMatrixLocation;
  private int imageLocation;
  private int maskTextureLocation;
  private int colorOffsetLocation;
  private int outsideLineColorLocation;
  private int outsideRangeRectLocation;
  private int rotationLocation = -1;

  public ColorMatrixMaskProgram() {
    // The vertex stage passes two coordinate sets through unchanged: v_texCoord samples both the
    // image and the mask, while v_backgroundTexCoord decides what is outside and where stripes
    // fall. The matrix works on straight colour: alpha is divided out first (skipped at alpha 0)
    // and multiplied back in after the clamp. For example, (0.4, 0.2, 0, 0.5) becomes (0.8, 0.4,
    // 0, 0.5) before the matrix.
    super(new GlObjectType(
            "" +
                    "attribute vec4 a_position;\n" +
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
                    "}",
            GLES20.GL_VERTEX_SHADER),
            // Fragment shader
            new FragmentShaderSource(
                    "" +
                            "precision mediump float;\n" +
                            "\n" +
                            "uniform mediump #INPUT_TYPE u_image;\n" +
                            "uniform sampler2D u_maskTexture;\n" + // MASK texture
                            "uniform int u_applyMask;\n" + // flag if mask should be applied

                            "\n" +
                            "uniform mat4 u_colorMatrix;\n" +
                            "uniform vec4 u_colorOffset;\n" +   // Color Offset

                            "\n" +
                            "uniform vec4 u_outsideLineColor;\n" + // Color of the outside stripes
                            "uniform vec4 u_outsideRangeRect; //(left, top, width, height)\n" +
                            "uniform float u_outsideLineAspect;\n" +

                            "\n" +
                            "varying vec2 v_texCoord;\n" +
                            "varying vec2 v_backgroundTexCoord;\n" +

                            "\n" +
                            "const float lineCount   = 50.0;\n" +
                            "const float lineWeight  = 1.5;\n" +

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
                            "    // Apply mask\n" +
                            "    if (u_applyMask == 1) {\n" +
                            "        vec4 maskColor = clamp(texture2D(u_maskTexture, v_texCoord), 0.0, 1.0);\n" +
                            "        color = color.rgba * maskColor.a;\n" +
                            "    }\n" +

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
                            "}",
                    false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1));
    // The int fields would otherwise start at 0, a valid location, and the setters would skip the
    // lookup.
    this.outsideLineAspectLocation = -1;
    this.applyMaskLocation = -1;
    this.colorMatrixLocation = -1;
    this.imageLocation = -1;
    this.maskTextureLocation = -1;
    this.colorOffsetLocation = -1;
    this.outsideLineColorLocation = -1;
    this.outsideRangeRectLocation = -1;
    this.rotationLocation = -1;
  }

  @Override
  public final void resetLocations() {
    this.outsideLineAspectLocation = -1;
    this.applyMaskLocation = -1;
    this.colorMatrixLocation = -1;
    this.imageLocation = -1;
    this.maskTextureLocation = -1;
    this.colorOffsetLocation = -1;
    this.outsideLineColorLocation = -1;
    this.outsideRangeRectLocation = -1;
    this.rotationLocation = -1;
  }

  /**
   * The shader compares this with 1. A value of 1 multiplies the whole premultiplied colour by the
   * mask texture's alpha at the same coordinate; any other value leaves the colour unmasked.
   */
  public final void setUniformApplyMask(int i) {
    if (applyMaskLocation == -1) {
      applyMaskLocation = getUniformLocation("u_applyMask");
    }
    GLES20.glUniform1i(applyMaskLocation, i);
  }

  /**
   * The shader computes color * u_colorMatrix with transpose false, so each group of four floats
   * in the array is one output channel. matrix[0..3] weigh r, g, b and a for output red,
   * matrix[4..7] do the same for green, and so on. The identity array leaves the colour unchanged,
   * and at least 16 floats are read.
   */
  public final void setUniformColorMatrix(float[] matrix) {
    if (colorMatrixLocation == -1) {
      colorMatrixLocation = getUniformLocation("u_colorMatrix");
    }
    GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, matrix, 0);
  }

  /**
   * The offset is added after the matrix and before the clamp to 0..1, in straight colour. For
   * example, a red offset of 0.1 lifts a red of 0.5 to 0.6.
   */
  public final void setUniformColorOffset(float r, float g, float b, float a) {
    if (colorOffsetLocation == -1) {
      colorOffsetLocation = getUniformLocation("u_colorOffset");
    }
    GLES20.glUniform4f(colorOffsetLocation, r, g, b, a);
  }

  /**
   * The image uses texture unit 0 and the mask uses unit 1, so both can be bound for the same
   * draw.
   */
  public final void setUniformImage(GlTexture texture) {
    if (imageLocation == -1) {
      imageLocation = getUniformLocation("u_image");
    }
    texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
  }

  public final void setUniformMaskTexture(GlTexture texture) {
    if (maskTextureLocation == -1) {
      maskTextureLocation = getUniformLocation("u_maskTexture");
    }
    texture.bindTexture(maskTextureLocation, GLES20.GL_TEXTURE1);
  }

  /**
   * The sprite's rotation in degrees, for a shader that declares u_rotation; GL ignores it
   * otherwise (location -1).
   */
  public final void setUniformRotation(float rotation) {
    if (rotationLocation == -1) {
      rotationLocation = getUniformLocation("u_rotation");
    }
    GLES20.glUniform1f(rotationLocation, rotation);
  }

  /**
   * Multiplies the stage x coordinate in the stripe test, which tilts the stripes; with 1 they run
   * at 45 degrees in stage units.
   */
  public final void setUniformOutsideLineAspect(float aspect) {
    if (outsideLineAspectLocation == -1) {
      outsideLineAspectLocation = getUniformLocation("u_outsideLineAspect");
    }
    GLES20.glUniform1f(outsideLineAspectLocation, aspect);
  }

  /**
   * Reads r, g, b and a from the first four floats. The shader scales this colour by the pixel's
   * alpha after masking, so stripes fade where the image is transparent.
   */
  public final void setUniformOutsideLineColor(float[] color) {
    if (outsideLineColorLocation == -1) {
      outsideLineColorLocation = getUniformLocation("u_outsideLineColor");
    }
    GLES20.glUniform4fv(outsideLineColorLocation, 1, color, 0);
  }

  /**
   * Maps v_backgroundTexCoord to stage coordinates as coord * (width, height) + (left, top). A
   * pixel with any background component below 0 or above 1 shows only stripe colour or
   * transparency; inside pixels keep the matrix result. Stripes show where 50 * (x * aspect + y)
   * modulo 2 is below 1.5, which is three quarters of each period. For example, a sum of 0.01
   * gives 0.5 (stripe) and 0.035 gives 1.75 (transparent).
   */
  public final void setUniformOutsideRangeRect(float left, float top, float width, float height) {
    if (outsideRangeRectLocation == -1) {
      outsideRangeRectLocation = getUniformLocation("u_outsideRangeRect");
    }
    GLES20.glUniform4f(outsideRangeRectLocation, left, top, width, height);
  }
}
