/*
 * Reports this view's on-screen position and size to the editor show state whenever its size
 * changes, and passes resume, pause and release of rendering on to that state.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.util.AttributeSet

class EditorPreview : GlGround {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val surfaceViewLocation = intArrayOf(0, 0)
    getLocationOnScreen(surfaceViewLocation)
    // The screen offset from getLocationOnScreen is passed with the new size, and refreshBounds
    // runs only after the bounds are set so it sees the new values.
    editorShowState.setViewBounds(
        surfaceViewLocation[0], surfaceViewLocation[1], w, h)
    editorShowState.refreshBounds()
  }

  /**
   * Resumes the renderer.
   */
  public fun resumeRendering() {
    editorShowState.resumeRenderer()
  }

  /**
   * Pauses the renderer.
   */
  public fun pauseRendering() {
    editorShowState.pauseRenderer()
  }

  /**
   * Releases the renderer.
   */
  public fun releaseRendering() {
    editorShowState.releaseRenderer()
  }
}
