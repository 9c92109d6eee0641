/*
 * A final OverlayProgramBase whose constructor passes 0 to the base constructor.
 */
package ly.img.android.opengl.programs;

public final class OverlayProgram extends OverlayProgramBase
{
  public OverlayProgram()
  {
    super( 0 );
  }
}
