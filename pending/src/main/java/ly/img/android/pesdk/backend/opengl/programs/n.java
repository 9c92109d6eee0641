/*
 * Declares final class n, which adds no fields or methods to k.
 */
package ly.img.android.pesdk.backend.opengl.programs;

public final class n extends k {
}
