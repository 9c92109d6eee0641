package ly.img.android.opengl.programs;

/**
 * Concrete GlProgramShapeDraw: draws a texture onto a shape as it is.
 */
public final class DefaultProgram extends GlProgramShapeDraw
{
  public DefaultProgram()
  {
    super();
  }
}
