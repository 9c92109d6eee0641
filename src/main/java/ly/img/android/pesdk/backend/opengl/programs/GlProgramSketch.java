/*
 * A final SketchProgram whose constructor always passes 1 to SketchProgram.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public final class GlProgramSketch extends SketchProgram {
    public GlProgramSketch() {
        // GlProgramHatch passes the same 1; GlProgramDuoTone passes 0.
        super(1);
    }
}
