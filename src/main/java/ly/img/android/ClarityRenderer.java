/*
 * Runs the clarity pass on the CPU over the input allocation's bitmap. The setters store the
 * input, size, colour matrix, offset and strength. forEach reads the pixels and builds a
 * summed-area table of their luminance. For each pixel it then adds clarity times the pixel's
 * difference from its local mean to all three colour channels, applies the matrix and offset, and
 * writes into the output allocation's bitmap. destroy drops the input, so forEach needs a new
 * setInput afterwards.
 */
package ly.img.android;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

/**
 * The clarity kernel: raises (or, for a negative clarity, softens) local contrast by adding the
 * difference between each pixel and the mean of its neighbourhood, then applies the colour matrix
 * the clarity export derives from the same value.
 */
public class ClarityRenderer implements ClarityScript {

    /** Half the side of the neighbourhood the local mean is taken over, in pixels. */
    private static final int RADIUS = 8;

    private final RenderScript renderScript;
    private Allocation input;
    private int width;
    private int height;
    private Matrix4f colorMatrix;
    private Float4 colorOffset;
    private float clarity;

    public ClarityRenderer(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    @Override
    public void setInput(Allocation input) {
        this.input = input;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setColorMatrix(Matrix4f matrix) {
        this.colorMatrix = matrix;
    }

    @Override
    public void setColorOffset(Float4 offset) {
        this.colorOffset = offset;
    }

    @Override
    public void setClarity(float clarity) {
        this.clarity = clarity;
    }

    @Override
    public void forEach(Allocation output) {
        Bitmap source = input.getBitmap();
        // The region is width + 1 by height + 1 pixels, capped by the bitmap; for example, width
        // 99 on a 100-pixel-wide bitmap gives w 100.
        int w = Math.min(width + 1, source.getWidth());
        int h = Math.min(height + 1, source.getHeight());
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);

        // Summed-area table of the luminance, so every local mean costs four reads.
        double[] sums = new double[(w + 1) * (h + 1)];
        float[] rgba = new float[4];
        for (int y = 0; y < h; y++) {
            double row = 0;
            for (int x = 0; x < w; x++) {
                RenderPixels.unpack(pixels[y * w + x], rgba);
                row += RenderPixels.luminance(rgba);
                // Each entry is the luminance total of everything above and to the left: this
                // row's running total plus the entry one row up. Row 0 and column 0 stay zero.
                sums[(y + 1) * (w + 1) + x + 1] = sums[y * (w + 1) + x + 1] + row;
            }
        }

        int[] result = new int[w * h];
        for (int y = 0; y < h; y++) {
            // The window is clamped to the image, so it shrinks near the edges; bottom and right
            // are exclusive. For example, at x 3 with w above 11, left is 0 and right is 12,
            // giving 12 columns.
            int top = Math.max(0, y - RADIUS);
            int bottom = Math.min(h - 1, y + RADIUS) + 1;
            for (int x = 0; x < w; x++) {
                int left = Math.max(0, x - RADIUS);
                int right = Math.min(w - 1, x + RADIUS) + 1;
                double area = (double) (right - left) * (bottom - top);
                // Bottom-right minus top-right minus bottom-left plus top-left leaves exactly the
                // window's rectangle.
                double sum = sums[bottom * (w + 1) + right] - sums[top * (w + 1) + right]
                        - sums[bottom * (w + 1) + left] + sums[top * (w + 1) + left];
                float mean = (float) (sum / area);

                RenderPixels.unpack(pixels[y * w + x], rgba);
                // Positive clarity pushes a pixel away from its surroundings, while negative
                // clarity pulls it toward the mean. For example, luminance 0.6, mean 0.5 and
                // clarity 0.4 add 0.04 to each channel.
                float detail = (RenderPixels.luminance(rgba) - mean) * clarity;
                rgba[0] += detail;
                rgba[1] += detail;
                rgba[2] += detail;
                // The matrix and offset act on the colour after the detail has been added.
                RenderPixels.applyMatrix(colorMatrix, colorOffset, rgba);
                result[y * w + x] = RenderPixels.pack(rgba);
            }
        }
        output.getBitmap().setPixels(result, 0, w, 0, 0, w, h);
    }

    @Override
    public void destroy() {
        input = null;
    }
}
