package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix

/**
 * The Adjustment OpenGL Program. It will adjust the brightness, contrast and saturation of a texture.
 *
 */
class GlProgramAdjust : AdjustmentProgram(0) {
  /**
   * Reused on every call so no array is allocated per frame; the program only sees its contents
   * once setColorMatrix passes them on.
   */
  private val matrixValues = FloatArray(16)

  fun setColorMatrix(matrix: ColorMatrix) {
    val m = matrix.array
    // Split the 4x5 color matrix into a 4x4 matrix and an offset vector scaled to 0..1
    System.arraycopy(m, 0, this.matrixValues, 0, 4)
    // Android's ColorMatrix is row-major 4x5, so each row starts at a multiple of 5; column 4 of
    // each row is the offset and is skipped here.
    System.arraycopy(m, 5, this.matrixValues, 4, 4)
    System.arraycopy(m, 10, this.matrixValues, 8, 4)
    System.arraycopy(m, 15, this.matrixValues, 12, 4)
    this.setColorMatrix(this.matrixValues)
    // Offsets are in the 0..255 range of Android colors, while the shader works on 0..1 values,
    // e.g. an offset of 51 becomes 0.2.
    this.setColorOffset(m[4] / 255.0f, m[9] / 255.0f, m[14] / 255.0f, m[19] / 255.0f)
  }
}
