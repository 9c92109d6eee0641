package ly.img.android.pesdk.backend.opengl.programs;

public final class w extends AdjustmentProgram {
    /**
     * Always constructs AdjustmentProgram with 1, its radial blur program.
     */
    public w() {
        super(1);
    }
}
