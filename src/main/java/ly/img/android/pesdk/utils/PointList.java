package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A growable list of 2D points, stored as x, y pairs in one float array.
 */
public class PointList {

    private float[] data;
    private int floatCount;

    public PointList() {
        this(new float[0]);
    }

    /** A list holding the points of the array, as x, y pairs. */
    public PointList(@NonNull float[] points) {
        this.data = points.length >= 16 ? points.clone() : Arrays.copyOf(points, 16);
        this.floatCount = points.length - points.length % 2;
    }

    /** The number of points. */
    public int size() {
        return floatCount / 2;
    }

    public void clear() {
        floatCount = 0;
    }

    private void ensureCapacity(int floats) {
        if (data.length < floats) {
            data = Arrays.copyOf(data, Math.max(floats, data.length * 2));
        }
    }

    public void addPoint(float x, float y) {
        ensureCapacity(floatCount + 2);
        data[floatCount++] = x;
        data[floatCount++] = y;
    }

    /** Adds the point held in the first two values of the array. */
    public void add(@NonNull float[] point) {
        addPoint(point[0], point[1]);
    }

    /** Writes the point at the index into the first two values of the array. */
    public void getPoint(@NonNull float[] out, int index) {
        out[0] = data[index * 2];
        out[1] = data[index * 2 + 1];
    }

    /** Maps all points by the matrix, in place. */
    public void mapPoints(@NonNull Matrix matrix) {
        if (floatCount > 0) {
            matrix.mapPoints(data, 0, data, 0, floatCount / 2);
        }
    }

    /** The points as x, y pairs in a new array. */
    @NonNull
    public float[] toFloatArray() {
        return Arrays.copyOf(data, floatCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointList)) return false;
        PointList other = (PointList) o;
        if (floatCount != other.floatCount) return false;
        for (int i = 0; i < floatCount; i++) {
            if (Float.compare(data[i], other.data[i]) != 0) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < floatCount; i++) {
            result = 31 * result + Float.floatToIntBits(data[i]);
        }
        return result;
    }
}
