package ly.img.android.pesdk.backend.opengl.programs;

/**
 * Adds nothing to j.
 */
public final class v extends j {
}
