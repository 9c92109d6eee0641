package ly.img.android.pesdk.backend.opengl.programs;

public final class s extends EffectProgram {
    /**
     * Always constructs EffectProgram with 1, its blur program.
     */
    public s() {
        super(1);
    }
}
