/*
 * Function object that returns a new DefaultProgram on every call.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.opengl.programs.DefaultProgram

internal object NativeVideoEncoderGlProgramShapeDrawFactory :
  () -> DefaultProgram {
  override fun invoke() = DefaultProgram()
}
