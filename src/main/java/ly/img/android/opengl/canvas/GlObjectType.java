/*
 * A final GlTypeEnum that passes its key and int value straight to the base constructor.
 */
package ly.img.android.opengl.canvas;

public final class GlObjectType extends GlTypeEnum
{
    public GlObjectType( String key, int value )
    {
        super( key, value );
    }
}
