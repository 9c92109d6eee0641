/*
 * A final ShaderProgramBase whose constructor passes 1 to the base constructor.
 */
package ly.img.android.opengl.programs;

public final class AlternateShaderProgram extends ShaderProgramBase
{
  public AlternateShaderProgram()
  {
    super( 1 );
  }
}
