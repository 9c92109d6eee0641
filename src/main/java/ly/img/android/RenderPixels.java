package ly.img.android;

import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;

/**
 * Pixel helpers the export renderers share: a colour matrix in the column-major form Matrix4f
 * holds (out = M * in + offset, channels 0..1) and packing of ARGB ints.
 */
final class RenderPixels {

    private RenderPixels() {
    }

    static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /** Applies {@code matrix} and {@code offset} to the RGBA values in {@code rgba}, in place. */
    static void applyMatrix(Matrix4f matrix, Float4 offset, float[] rgba) {
        if (matrix == null) {
            return;
        }
        float[] m = matrix.getArray();
        float r = rgba[0], g = rgba[1], b = rgba[2], a = rgba[3];
        for (int row = 0; row < 4; row++) {
            rgba[row] = m[row] * r + m[4 + row] * g + m[8 + row] * b + m[12 + row] * a;
        }
        if (offset != null) {
            rgba[0] += offset.x;
            rgba[1] += offset.y;
            rgba[2] += offset.z;
            rgba[3] += offset.w;
        }
    }

    static void unpack(int color, float[] rgba) {
        rgba[0] = ((color >> 16) & 0xFF) / 255f;
        rgba[1] = ((color >> 8) & 0xFF) / 255f;
        rgba[2] = (color & 0xFF) / 255f;
        rgba[3] = ((color >>> 24) & 0xFF) / 255f;
    }

    static int pack(float[] rgba) {
        int r = Math.round(clamp(rgba[0]) * 255f);
        int g = Math.round(clamp(rgba[1]) * 255f);
        int b = Math.round(clamp(rgba[2]) * 255f);
        int a = Math.round(clamp(rgba[3]) * 255f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    static float luminance(float[] rgba) {
        return 0.299f * rgba[0] + 0.587f * rgba[1] + 0.114f * rgba[2];
    }
}
