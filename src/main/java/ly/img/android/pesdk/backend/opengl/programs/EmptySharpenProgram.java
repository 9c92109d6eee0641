package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Concrete, instantiable form of SharpenProgram.
 */
public final class EmptySharpenProgram extends SharpenProgram {
}
