/*
 * Declares final class t, which adds no fields or methods to h.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public final class t extends h {
}
