package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Passes its int straight through to ColorMatrixProgram.
 */
public final class GlProgramColorMatrixOrBrush extends ColorMatrixProgram {
    public GlProgramColorMatrixOrBrush(int i) {
        super(i);
    }
}
