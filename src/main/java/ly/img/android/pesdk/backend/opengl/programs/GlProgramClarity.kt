package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix

/**
 * The Clarity OpenGL Program.
 *
 */
class GlProgramClarity : ClarityProgram() {
  /**
   * Reused on every call so no array is allocated per frame.
   */
  private val matrixValues = FloatArray(16)

  fun setColorMatrix(matrix: ColorMatrix) {
    val m = matrix.array
    // Split the 4x5 color matrix into a 4x4 matrix and an offset vector scaled to 0..1
    System.arraycopy(m, 0, this.matrixValues, 0, 4)
    // Rows of the 4x5 matrix start at indices 0, 5, 10 and 15; index 4 of each row is the offset
    // and goes to setColorOffset instead.
    System.arraycopy(m, 5, this.matrixValues, 4, 4)
    System.arraycopy(m, 10, this.matrixValues, 8, 4)
    System.arraycopy(m, 15, this.matrixValues, 12, 4)
    this.setColorMatrix(this.matrixValues)
    this.setColorOffset(m[4] / 255.0f, m[9] / 255.0f, m[14] / 255.0f, m[19] / 255.0f)
  }
}
