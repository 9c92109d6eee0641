package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Always builds the LUT variant; type 0 selects the LUT vertex and fragment shaders.
 */
public final class LutProgram extends EffectProgram {
    public LutProgram() {
        super(0);
    }
}
