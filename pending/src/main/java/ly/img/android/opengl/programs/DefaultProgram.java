package ly.img.android.opengl.programs;

/**
 * Concrete GlProgram2, constructed with 0.
 */
public final class DefaultProgram extends GlProgram2
{
  public DefaultProgram()
  {
    super( 0 );
  }
}
