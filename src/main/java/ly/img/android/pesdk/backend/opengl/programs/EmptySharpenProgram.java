package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Concrete, instantiable form of the sharpness program l.
 */
public final class EmptySharpenProgram extends SharpenProgram {
}
