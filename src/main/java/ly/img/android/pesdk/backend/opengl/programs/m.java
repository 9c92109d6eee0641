package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Passes its int straight through to ColorMatrixProgram.
 */
public final class m extends ColorMatrixProgram {
    public m(int i) {
        super(i);
    }
}
