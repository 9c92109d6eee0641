/*
 * Blurs an image along one direction with a strength that grows from a start point towards an end
 * point, reading a virtual mip-map texture at a level of detail chosen from the local radius. The
 * vertex stage remaps texture coordinates through the offset insets. The fragment stage projects
 * each pixel onto the start-to-end vector, turns that projection into a radius, and averages
 * eleven weighted samples along u_delta. Setters cache their uniform locations on first use, with
 * -1 meaning not looked up, and resetLocations clears them all.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * The linear blur program, that will apply linear blur effect on result texture.
 */
@SuppressWarnings("WeakerAccess")
public abstract class LinearBlurProgram extends GlProgram {
  private int blurRadiusLocation;
  private int endPositionLocation;
  private int startPositionLocation;
  private int offsetLocation;
  private int deltaLocation;
  private int texSizeLocation;
  private int lodRectLocation;
  private int textureLocation;

  /**
   * The projection onto start-to-end is clamped to 0..1 and smoothed, so pixels before the start
   * stay sharp, the midpoint gets half the radius, and pixels past the end get all of it. y is
   * divided by the width/height ratio so both axes share one scale. The samples at t = -5..5 weigh
   * 1 - |t| / 5, which sum to 5, and lod is log2(radius / 5) floored at 0, so a radius of 40 reads
   * level 3.
   */
  public LinearBlurProgram() {
    super(new GlObjectType(
            "" +
                    "attribute highp vec4 a_position;\n" +
                    "attribute highp vec4 a_texCoord;\n" +
                    "uniform highp vec4 offset;\n" +
                    "varying mediump vec2 v_texCoord;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    gl_Position = a_position;\n" +
                    "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                    "    v_texCoord = offsetCords.xy;\n" +
                    "}",
            GLES20.GL_VERTEX_SHADER),
            // Fragment shader
            new FragmentShaderSource(
                    "" +
                            "precision highp float;\n" +
                            "\n" +
                            "virtualMipMap2D#u_image#" +
                            "// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details." +
                            "\n" +
                            "uniform #ABSOLUTE float u_blurRadius;\n" +
                            "\n" +
                            "uniform #RELATIVE vec2 u_startPosition;\n" +
                            "uniform #RELATIVE vec2 u_endPosition;\n" +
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
                            "    float aspect = u_texSize.x / u_texSize.y;\n" +
                            "\n" +
                            "    vec2 vector = u_endPosition - u_startPosition;\n" +
                            "    vector.y /= aspect;\n" +
                            "\n" +
                            "    vec2 vector2 = v_texCoord - u_startPosition;\n" +
                            "    vector2.y /= aspect;\n" +
                            "\n" +
                            "    float radius = smoothstep(0.0, 1.0, abs(clamp(dot(vector2, vector) / dot(vector, vector), 0.0, 1.0))) * u_blurRadius;\n" +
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
                            "}",
                    false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1));
    // Fields start at 0, a valid location, so each needs -1 for the first setter call to do its
    // lookup. setImage and setUniformImage share textureLocation.
    blurRadiusLocation = -1;
    endPositionLocation = -1;
    startPositionLocation = -1;
    offsetLocation = -1;
    deltaLocation = -1;
    texSizeLocation = -1;
    lodRectLocation = -1;
    textureLocation = -1;
  }

  @Override
  public final void resetLocations() {
    this.blurRadiusLocation = -1;
    this.endPositionLocation = -1;
    this.startPositionLocation = -1;
    this.offsetLocation = -1;
    this.deltaLocation = -1;
    this.texSizeLocation = -1;
    this.lodRectLocation = -1;
    this.textureLocation = -1;
  }

  /**
   * xy are the left and top insets and zw the right and bottom ones; the vertex stage maps the
   * region between them to 0..1. With all four at 0.1, coordinate 0.1 maps to 0 and 0.9 maps to
   * 0.8 / 0.8 = 1.
   */
  public final void setUniformOffset(float x, float y, float z, float w) {
    if (offsetLocation == -1) {
      offsetLocation = getUniformLocation("offset");
    }
    GLES20.glUniform4f(offsetLocation, x, y, z, w);
  }

  /**
   * The value passes through the inherited toAbsolute, matching the shader's #ABSOLUTE marker.
   * Each sample offset is divided by u_texSize, so the radius counts texels.
   */
  public final void setUniformBlurRadius(float blurRadius) {
    float absoluteRadius = toAbsolute(blurRadius);
    if (blurRadiusLocation == -1) {
      blurRadiusLocation = getUniformLocation("u_blurRadius");
    }
    GLES20.glUniform1f(blurRadiusLocation, absoluteRadius);
  }

  /**
   * Only x comes from the caller; y is always 0.5. The sample direction is therefore (delta, 0.5),
   * scaled per sample by percent * radius.
   */
  public final void setUniformDelta(float delta) {
    if (deltaLocation == -1) {
      deltaLocation = getUniformLocation("u_delta");
    }
    GLES20.glUniform2f(deltaLocation, delta, 0.5f);
  }

  /**
   * Converted by toRelativePoint for the shader's #RELATIVE position; glUniform2fv reads the first
   * two floats of the result.
   */
  public final void setUniformEndPosition(float x, float y) {
    float[] position = toRelativePoint(x, y);
    if (endPositionLocation == -1) {
      endPositionLocation = getUniformLocation("u_endPosition");
    }
    GLES20.glUniform2fv(endPositionLocation, 1, position, 0);
  }

  /**
   * Binds a plain texture (a frame buffer of an earlier pass) to the image sampler texu_image.
   */
  public final void setImage(ly.img.android.opengl.textures.GlTexture texture) {
    // Shares textureLocation and unit 0 with setUniformImage but never uploads lodRectu_image, so
    // that uniform keeps whatever was last set on this program.
    if (textureLocation == -1) {
      textureLocation = getUniformLocation("texu_image");
    }
    texture.bindTexture(textureLocation, GLES20.GL_TEXTURE0);
  }

  /**
   * Binds the mip-map texture to unit 0 and uploads one ivec4 per slice. glUniform4iv reads
   * getSliceCount() * 4 ints from getSliceData(), so that array must be at least that long. Both
   * names carry the u_image of the source's virtualMipMap2D#u_image# line.
   */
  public final void setUniformImage(GlVirtualMipMapTexture texture) {
    if (lodRectLocation == -1) {
      lodRectLocation = getUniformLocation("lodRectu_image");
    }
    if (textureLocation == -1) {
      textureLocation = getUniformLocation("texu_image");
    }
    texture.bindMipMapTexture(textureLocation, GLES20.GL_TEXTURE0);
    int[] lodRects = texture.getSliceData();
    GLES20.glUniform4iv(lodRectLocation, texture.getSliceCount(), lodRects, 0);
  }

  /**
   * Same conversion as the end position; the radius is 0 at this point and grows towards the end
   * point.
   */
  public final void setUniformStartPosition(float x, float y) {
    float[] position = toRelativePoint(x, y);
    if (startPositionLocation == -1) {
      startPositionLocation = getUniformLocation("u_startPosition");
    }
    GLES20.glUniform2fv(startPositionLocation, 1, position, 0);
  }

  /**
   * Turns texel offsets into texture coordinates and supplies the x/y ratio used in the
   * projection. A height of 0 leaves that ratio undefined.
   */
  public final void setUniformTexSize(float width, float height) {
    if (texSizeLocation == -1) {
      texSizeLocation = getUniformLocation("u_texSize");
    }
    GLES20.glUniform2f(texSizeLocation, width, height);
  }
}
