/*
 * Function object that returns a new GlRect2 on every call.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.opengl.canvas.GlRect2

internal object NativeVideoEncoderGlShapeFactory :
  () -> GlRect2 {
  override fun invoke() = GlRect2()
}
