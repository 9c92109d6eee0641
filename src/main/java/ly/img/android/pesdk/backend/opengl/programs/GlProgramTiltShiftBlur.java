package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Adds nothing to TiltShiftBlurProgram.
 */
public final class GlProgramTiltShiftBlur extends TiltShiftBlurProgram {
}
