package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Passes its int straight through to e.
 */
public final class m extends e {
    public m(int i) {
        super(i);
    }
}
