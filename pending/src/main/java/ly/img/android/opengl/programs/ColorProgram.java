/*
 * A final ColorProgramBase subclass that adds nothing to its base.
 */
package ly.img.android.opengl.programs;

public final class ColorProgram extends ColorProgramBase
{


}
