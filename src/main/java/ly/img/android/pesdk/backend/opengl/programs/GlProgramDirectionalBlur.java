package ly.img.android.pesdk.backend.opengl.programs;

public final class GlProgramDirectionalBlur extends EffectProgram {
    /**
     * Always constructs EffectProgram with 1, its blur program.
     */
    public GlProgramDirectionalBlur() {
        super(1);
    }
}
