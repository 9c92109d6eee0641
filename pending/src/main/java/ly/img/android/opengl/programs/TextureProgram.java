/*
 * A final TextureProgramBase subclass that adds nothing to its base.
 */
package ly.img.android.opengl.programs;

public final class TextureProgram extends TextureProgramBase
{


}
