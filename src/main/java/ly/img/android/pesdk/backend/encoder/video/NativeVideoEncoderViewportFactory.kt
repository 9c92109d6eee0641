/*
 * Function object that returns a new GlViewport(0) on every call.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.opengl.canvas.GlViewport

internal object NativeVideoEncoderViewportFactory :
  () -> GlViewport {
  override fun invoke() = GlViewport(0)
}
