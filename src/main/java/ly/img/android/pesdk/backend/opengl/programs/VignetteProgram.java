/*
 * Fills the target with u_color faded by distance from the centre of texture space. Noise of up to
 * 1/255 is added before quantising to 255 levels, which dithers the gradient. Setters cache
 * uniform locations on first use, and resetLocations clears them.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.FragmentShaderSource;
import ly.img.android.opengl.canvas.GlObjectType;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

public abstract class VignetteProgram extends GlProgram {
  private int hardnessLocation;
  private int colorLocation;

  /**
   * dist is twice the distance from (0.5, 0.5), passed through smoothstep(u_hardness, 1). With
   * hardness 0.5, a point 0.375 from the centre gives 0.75 and a factor of 0.5, halving the
   * colour; at 0.5 away, the middle of an edge, the colour is gone. nrand yields a pseudo-random
   * value in 0..1 per coordinate.
   */
  public VignetteProgram() {
    super(new GlObjectType(
            "" +
                    "attribute vec4 a_position;\n" +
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
            new FragmentShaderSource(
                    "" +
                            "precision highp float;\n" +
                            "\n" +
                            "uniform vec4 u_color;\n" +
                            "uniform float u_hardness;\n" +
                            "varying highp vec2 v_texCoord;\n" +
                            "\n" +
                            "\n" +
                            "const float gray_steps = 255.0;\n" +
                            "float nrand(vec2 n) {\n" +
                            "    return fract(sin(dot(n.xy, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                            "}\n" +
                            "\n" +
                            "void main() {\n" +
                            "    float dist = smoothstep(u_hardness, 1.0, distance(v_texCoord, vec2(0.5, 0.5)) * 2.0);\n" +
                            "    vec4 color = u_color + vec4(nrand(v_texCoord) / gray_steps);\n" +
                            "    gl_FragColor = clamp(floor(color * (1.0 - dist) * gray_steps) / gray_steps, 0.0, 1.0);\n" +
                            "}",
                    false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1));
    this.hardnessLocation = -1;
    this.colorLocation = -1;
  }

  @Override
  public final void resetLocations() {
    this.hardnessLocation = -1;
    this.colorLocation = -1;
  }

  public final void setUniformColor(float r, float g, float b, float a) {
    if (colorLocation == -1) {
      colorLocation = getUniformLocation("u_color");
    }
    GLES20.glUniform4f(colorLocation, r, g, b, a);
  }

  /**
   * Where the fade starts on the doubled distance: 0 fades from the very centre, and values near 1
   * keep full colour almost to the edge midpoints. It must stay below 1 for smoothstep.
   */
  public final void setUniformHardness(float hardness) {
    if (hardnessLocation == -1) {
      hardnessLocation = getUniformLocation("u_hardness");
    }
    GLES20.glUniform1f(hardnessLocation, hardness);
  }
}
