/*
 * Final subclass whose only constructor passes its filterIndex unchanged to the superclass
 * constructor.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public final class z extends ly.img.android.opengl.programs.d {
    public z(int filterIndex) {
        super(filterIndex);
    }
}
