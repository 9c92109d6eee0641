/*
 * A final ShaderProgramBase whose constructor passes 0 to the base constructor.
 */
package ly.img.android.opengl.programs;

public final class ShaderProgram extends ShaderProgramBase
{
  public ShaderProgram()
  {
    super( 0 );
  }
}
