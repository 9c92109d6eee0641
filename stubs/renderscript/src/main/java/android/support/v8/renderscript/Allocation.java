/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * only with the Android build tools and no registry here serves. A plain version of the members
 * the app calls: an allocation shares its bitmap, as a USAGE_SHARED allocation does.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Allocation {

    public static final int USAGE_SCRIPT = 1;
    public static final int USAGE_SHARED = 128;

    private final RenderScript renderScript;
    private final Bitmap bitmap;

    protected Allocation(RenderScript renderScript, Bitmap bitmap) {
        this.renderScript = renderScript;
        this.bitmap = bitmap;
    }

    /** An allocation that shares the bitmap's pixels. */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(rs, bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The pixels are shared with the bitmap, so there is nothing to synchronise. */
    public void syncAll(int srcLocation) {
    }

    /** Copies the allocation's pixels into {@code target}. */
    public void copyTo(Bitmap target) {
        if (target != bitmap) {
            new Canvas(target).drawBitmap(bitmap, 0f, 0f, null);
        }
    }

    public void destroy() {
    }
}
