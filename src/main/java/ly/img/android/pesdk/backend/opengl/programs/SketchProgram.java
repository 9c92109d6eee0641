/*
 * Builds one of two fragment shaders depending on the constructor's mode. Mode 1 gives a
 * black-and-white pencil sketch of Sobel edges and diagonal hatching; every other value gives a
 * duotone that maps luminance between a dark and a light colour. Both share a pass-through vertex
 * stage and take the image on texture unit 0. Because the shaders declare different uniforms, the
 * pairs delta/u_intensity, height/u_dark and width/u_light each cache into one field. An instance
 * must therefore call only the setters of its own mode.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Applies a sketch effect (mode 1) or a duotone effect (any other mode) on your Texture.
 */
@SuppressWarnings("WeakerAccess")
public abstract class SketchProgram extends GlProgram {
  /**
   * Fixed at construction. It chooses the shader and decides which uniform name
   * setUniformIntensity uses.
   */
  public final int mode;
  private int imageLocation;
  // The following locations are shared by the uniforms of both modes.
  private int deltaLocation;
  private int heightLocation;
  private int lightLocation;

  public SketchProgram(int mode) {
    super(new GlObjectType("attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "\n" +
            "varying highp vec2 v_texCoord;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_Position = a_position;\n" +
            "    v_texCoord = a_texCoord.xy;\n" +
            "}",
            GLES20.GL_VERTEX_SHADER),
            // Fragment shader
            (mode == 1) ? new FragmentShaderSource(
                    "precision mediump float;\n" +
                            "\n" +
                            "varying vec2 v_texCoord;\n" +
                            "uniform #INPUT_TYPE u_image;\n" +
                            "\n" +
                            "uniform float width;\n" +
                            "uniform float height;\n" +
                            "uniform float delta;\n" +
                            "\n" +
                            "uniform float intensity;\n" +
                            "\n" +
                            "const float EPSILON = 0.0000001;\n" +
                            "const vec3 weights = vec3(0.3, 0.59, 0.1);\n" +
                            "\n" +
                            "vec4 getColorAt(float x, float y) {\n" +
                            "    return clamp(texture2D(u_image, vec2(x, y) / vec2(width, height)), 0.0, 1.0);\n" +
                            "}\n" +
                            "\n" +
                            "void main() {\n" +
                            "\n" +
                            "  float x = v_texCoord.x * float(width);\n" +
                            "  float y = v_texCoord.y * float(height);\n" +
                            "\n" +
                            "  vec4 color = getColorAt(x, y);\n" +
                            "\n" +
                            "  float lum = clamp(dot(color.rgb, weights), 0.0, 1.0);\n" +
                            "\n" +
                            "  // sample neightbors\n" +
                            "  vec3 topLeft  = getColorAt(x - 1.0, y - 1.0).rgb;\n" +
                            "  vec3 top      = getColorAt(x      , y - 1.0).rgb;\n" +
                            "  vec3 topRight = getColorAt(x + 1.0, y - 1.0).rgb;\n" +
                            "\n" +
                            "  vec3 bottomLeft  = getColorAt(x - 1.0, y + 1.0).rgb;\n" +
                            "  vec3 bottom      = getColorAt(x      , y + 1.0).rgb;\n" +
                            "  vec3 bottomRight = getColorAt(x + 1.0, y + 1.0).rgb;\n" +
                            "\n" +
                            "  vec3 left  = getColorAt(x - 1.0, y).rgb;\n" +
                            "  vec3 right = getColorAt(x + 1.0, y).rgb;\n" +
                            "\n" +
                            "  float horizontalSobel = dot( topLeft + 2.0 * top  + topRight   - bottomLeft - 2.0 * bottom - bottomRight, weights);\n" +
                            "  float verticalSobel   = dot(-topLeft - 2.0 * left - bottomLeft + topRight   + 2.0 * right  + bottomRight, weights);\n" +
                            "  float edge = sqrt(horizontalSobel * horizontalSobel + verticalSobel * verticalSobel);\n" +
                            "\n" +
                            "  float flippedX = height - x - 1.0;\n" +
                            "\n" +
                            "  bool isPixelBlack =\n" +
                            "      // filter noise\n" +
                            "      (edge > 0.4 * (2.0 - intensity))\n" +
                            "      // if dark enough use first hatch stage, that is strokes with distance of 'delta'.\n" +
                            "      || (lum < 0.38 * (2.0 - intensity) && mod(abs(flippedX - y), delta) <= 1.5)\n" +
                            "      // if even darker use second hatch stage, that is strokes with distance of a third 'delta'.\n" +
                            "      || (lum < 0.25 * (2.0 - intensity) && mod(abs(flippedX - y), delta * 0.3) <= 1.5)\n" +
                            "      // if too dark, just output black\n" +
                            "      || (lum < 0.18 * (2.0 - intensity));\n" +
                            "\n" +
                            "  vec4 outputColor = vec4(\n" +
                            "      !isPixelBlack,\n" +
                            "      !isPixelBlack,\n" +
                            "      !isPixelBlack,\n" +
                            "      1.0\n" +
                            "  );\n" +
                            "\n" +
                            "  gl_FragColor = outputColor;\n" +
                            "}",
                    false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1) : new FragmentShaderSource(
                    "precision mediump float; // highp recommended because otherwise the values can beyond the range.\n" +
                            "\n" +
                            "// Input Image #INPUT_TYPE is replaced with the input image type. ex. sampler2D or samplerExternalOES\n" +
                            "uniform #INPUT_TYPE u_image;\n" +

                            "\n" +
                            "uniform float u_intensity;\n" +

                            "\n" +
                            "uniform vec4 u_light;\n" +
                            "uniform vec4 u_dark;\n" +
                            "\n" +
                            "varying vec2 v_texCoord;\n" +

                            "\n" +
                            "const float EPSILON = 0.000001;\n" +
                            "const vec3 GRAYSCALE_WEIGHTS = vec3(0.2126, 0.7152, 0.0722);\n" +

                            "\n" +
                            "vec4 mapColor(vec4 color) {\n" +
                            "    if (u_intensity > 0.0) {\n" +
                            "        color.rgb = 1.0 - pow(1.0 - color.rgb, vec3(max(u_intensity + 1.0, EPSILON)));\n" +
                            "    } else {\n" +
                            "        color.rgb = pow(color.rgb, vec3(max(-u_intensity + 1.0, EPSILON)));\n" +
                            "    }\n" +
                            "\n" +
                            "    // Colorimetric (perceptual luminance-preserving) RGB to grayscale conversion\n" +
                            "    // https://en.wikipedia.org/wiki/Grayscale#Colorimetric_(perceptual_luminance-preserving)_conversion_to_grayscale\n" +
                            "    float luminance = dot(GRAYSCALE_WEIGHTS, color.rgb);\n" +
                            "\n" +
                            "    // Apply DuoTone\n" +
                            "    vec4 duotone = mix(u_dark, u_light, clamp(luminance, 0.0, 1.0));\n" +
                            "    duotone.a *= color.a;\n" +

                            "\n" +
                            "    return duotone;\n" +
                            "}\n" +

                            "\n" +
                            "void main() {\n" +
                            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                            "    color.rgb /= max(color.a, EPSILON);       // Revert premultiplied alpha\n" +
                            "    color = mapColor(color);\n" +
                            "    color.rgb *= color.a;\n" +
                            "    gl_FragColor = color;\n" +
                            "}",
                    false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1));
    // Fields start at 0, a valid location, so -1 is needed for the first setter call to look each
    // uniform up.
    this.mode = mode;
    this.imageLocation = -1;
    this.deltaLocation = -1;
    this.heightLocation = -1;
    this.lightLocation = -1;
  }

  @Override
  public final void resetLocations() {
    // Both branches clear the same four caches, so in either mode the next setter calls perform
    // fresh lookups.
    switch (mode) {
      case 0:
        imageLocation = -1;
        deltaLocation = -1;
        heightLocation = -1;
        lightLocation = -1;
        break;
      default:
        imageLocation = -1;
        deltaLocation = -1;
        heightLocation = -1;
        lightLocation = -1;
    }
  }

  /**
   * Sketch mode only: the stroke spacing in pixels of the first hatch stage; the second stage uses
   * 0.3 times it. A pixel is on a stroke when |flippedX - y| modulo the spacing is at most 1.5.
   * For example, with delta 10 a difference of 21 gives 1 and lands on a stroke.
   */
  public void setUniformDelta(float delta) {
    if (deltaLocation == -1) {
      deltaLocation = getUniformLocation("delta");
    }
    GLES20.glUniform1f(deltaLocation, delta);
  }

  /**
   * Sketch mode only: together with width, this must be the image's pixel size for neighbour
   * samples to sit one pixel apart. It caches into the field that setUniformDark also uses.
   */
  public void setUniformHeight(float height) {
    if (heightLocation == -1) {
      heightLocation = getUniformLocation("height");
    }
    GLES20.glUniform1f(heightLocation, height);
  }

  /**
   * Duotone only: the colour used at luminance 0. It reuses heightLocation, which holds the height
   * location instead if a sketch-mode instance has already called setUniformHeight.
   */
  public void setUniformDark(float r, float g, float b, float a) {
    if (heightLocation == -1) {
      heightLocation = getUniformLocation("u_dark");
    }
    GLES20.glUniform4f(heightLocation, r, g, b, a);
  }

  /**
   * Both branches bind u_image to texture unit 0; each shader's sampler type comes from its
   * #INPUT_TYPE placeholder.
   */
  public final void setUniformImage(GlTexture texture) {
    switch (mode) {
      case 0:
        if (imageLocation == -1) {
          imageLocation = getUniformLocation("u_image");
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
        break;
      default:
        if (imageLocation == -1) {
          imageLocation = getUniformLocation("u_image");
        }
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }
  }

  /**
   * Sketch mode looks intensity up on every call, since deltaLocation already holds the location
   * of delta there. In duotone mode the value shapes a curve before the luminance step: a positive
   * value brightens as 1 - (1 - c)^(i + 1), and a zero or negative value applies c^(1 - i). For
   * example, c = 0.5 gives 0.75 at i = 1 and 0.25 at i = -1, while 0 leaves the colour unchanged.
   */
  public void setUniformIntensity(float intensity) {
    if (mode == 1) {
      GLES20.glUniform1f(getUniformLocation("intensity"), intensity);
      return;
    }
    if (deltaLocation == -1) {
      deltaLocation = getUniformLocation("u_intensity");
    }
    GLES20.glUniform1f(deltaLocation, intensity);
  }

  /**
   * Duotone only: the colour at luminance 1, so a luminance of 0.5 gets the halfway mix of dark
   * and light. The result's alpha is scaled by the input alpha before premultiplying again.
   */
  public void setUniformLight(float r, float g, float b, float a) {
    if (lightLocation == -1) {
      lightLocation = getUniformLocation("u_light");
    }
    GLES20.glUniform4f(lightLocation, r, g, b, a);
  }

  /**
   * Sketch mode only: the image width in pixels for the coordinate scaling. It caches into
   * lightLocation, which setUniformLight shares.
   */
  public void setUniformWidth(float width) {
    if (lightLocation == -1) {
      lightLocation = getUniformLocation("width");
    }
    GLES20.glUniform1f(lightLocation, width);
  }
}
