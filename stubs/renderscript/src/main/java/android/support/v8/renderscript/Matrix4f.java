/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * only with the Android build tools and no registry here serves. A plain version of the members
 * the app calls: an allocation shares its bitmap, as a USAGE_SHARED allocation does.
 */
package android.support.v8.renderscript;

public class Matrix4f {

    final float[] mMat;

    public Matrix4f() {
        mMat = new float[16];
        loadIdentity();
    }

    /** The 16 values in column-major order. */
    public Matrix4f(float[] dataArray) {
        mMat = new float[16];
        System.arraycopy(dataArray, 0, mMat, 0, mMat.length);
    }

    public float[] getArray() {
        return mMat;
    }

    public float get(int x, int y) {
        return mMat[x * 4 + y];
    }

    public void set(int x, int y, float v) {
        mMat[x * 4 + y] = v;
    }

    public void loadIdentity() {
        for (int i = 0; i < 16; i++) {
            mMat[i] = (i % 5 == 0) ? 1f : 0f;
        }
    }
}
