/*
 * Renders a thumbnail in a GL texture view that redraws on every frame. It clears to opaque black,
 * then draws the shared RoxLoadOperation.previewTexture over a full-screen quad whenever that
 * texture exists.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import delegates.GlLazy
import ly.img.android.opengl.canvas.GlCanvasUtils
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView

open class ThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView(context, attrs, defStyleAttr) {

    /**
     * The rect and the shader program are created lazily, on first use inside onDraw.
     */
    private val shape by GlLazy { GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true) }
    private val shapeDrawProgram by GlLazy { GlProgramShapeDraw() }

    final override fun shouldRedraw(): Boolean {
        return true
    }

    final override fun onDraw() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // While no preview texture exists, the view shows only the black clear.
        RoxLoadOperation.previewTexture?.let { texture ->
            shapeDrawProgram.setUseExternalTexture(false)
            shape.enable(shapeDrawProgram)
            shapeDrawProgram.setImage(texture)
            shape.draw()
            shape.disable()
        }

        // While needsNextFrame() is true, posts ThumbnailRenderRunnable to run again on the next
        // pass through the view's message queue.
        if (needsNextFrame()) {
            post(ThumbnailRenderRunnable(this))
        }
    }
}
