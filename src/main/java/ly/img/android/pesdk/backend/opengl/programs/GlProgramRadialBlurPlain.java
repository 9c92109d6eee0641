package ly.img.android.pesdk.backend.opengl.programs;

public final class GlProgramRadialBlurPlain extends AdjustmentProgram {
    /**
     * Always constructs AdjustmentProgram with 1, its radial blur program.
     */
    public GlProgramRadialBlurPlain() {
        super(1);
    }
}
