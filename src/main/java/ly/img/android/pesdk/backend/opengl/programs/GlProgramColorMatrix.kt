package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix

/**
 * The ColorMatrix OpenGL Program. It will use a ColorMatrix to adjust the colors of a texture.
 *
 */
class GlProgramColorMatrix : ColorMatrixMaskProgram() {
  /**
   * Reused on every call so no array is allocated per frame.
   */
  private val matrixValues = FloatArray(16)

  fun setColorMatrix(matrix: ColorMatrix) {
    val m = matrix.array
    // Split the 4x5 color matrix into a 4x4 matrix and an offset vector scaled to 0..1
    System.arraycopy(m, 0, this.matrixValues, 0, 4)
    // Rows of the 4x5 matrix start at indices 0, 5, 10 and 15; the fifth value of each row is left
    // out of the 4x4 part.
    System.arraycopy(m, 5, this.matrixValues, 4, 4)
    System.arraycopy(m, 10, this.matrixValues, 8, 4)
    System.arraycopy(m, 15, this.matrixValues, 12, 4)
    this.setUniformColorMatrix(this.matrixValues)
    // Divides the 0..255 offsets down to 0..1, e.g. 255 becomes 1.0.
    this.setUniformColorOffset(m[4] / 255.0f, m[9] / 255.0f, m[14] / 255.0f, m[19] / 255.0f)
  }
}
