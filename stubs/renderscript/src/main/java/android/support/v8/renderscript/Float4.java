/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * only with the Android build tools and no registry here serves. A plain version of the members
 * the app calls: an allocation shares its bitmap, as a USAGE_SHARED allocation does.
 */
package android.support.v8.renderscript;

public class Float4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public Float4() {
    }

    public Float4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
