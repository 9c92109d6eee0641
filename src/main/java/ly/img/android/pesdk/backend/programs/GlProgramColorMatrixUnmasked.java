package ly.img.android.pesdk.backend.programs;

import android.graphics.ColorMatrix;

import ly.img.android.pesdk.backend.opengl.programs.ColorMatrixProgram;

/**
 * Color matrix program: the GPU gets a 4x4 multiply plus a separate offset.
 */
public final class GlProgramColorMatrixUnmasked extends ColorMatrixProgram {
    /**
     * this field will be send to the open gl program
     */
    private final float[] matrixValues = new float[16];

    public GlProgramColorMatrixUnmasked() {
        super(1);
    }


    /**
     * Splits the 4x5 color matrix into a 4x4 matrix and an offset vector scaled to 0..1.
     *
     * @param matrix the color matrix to apply
     */
    public final void setColorMatrix(ColorMatrix matrix) {

        // The array has 20 values, four rows of five, with the offset in the fifth column.
        float[] data = matrix.getArray();

        // Copies the first four values of each row and skips every fifth, e.g. source indices 5..8
        // go to 4..7.
        System.arraycopy(data, 0, matrixValues, 0, 4);
        System.arraycopy(data, 5, matrixValues, 4, 4);
        System.arraycopy(data, 10, matrixValues, 8, 4);
        System.arraycopy(data, 15, matrixValues, 12, 4);
        setColorMatrix(matrixValues);

        // Offsets are in 0..255 units, so they are scaled to 0..1; 255 becomes 1.0 and 51 becomes
        // 0.2.
        setColorOffset(data[4] / 255f, data[9] / 255f, data[14] / 255f, data[19] / 255f);
    }
}
