package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView

open class ThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView(context, attrs, defStyleAttr) {

    /**
     * Both members come from ImgLyUITextureView.a rather than being built in the constructor.
     */
    private val shape by ImgLyUITextureView.a { GlRect(ly.img.android.opengl.canvas.h.E, true) }
    private val shapeDrawProgram by ImgLyUITextureView.a { GlProgramShapeDraw() }

    final override fun e(): Boolean {
        return true
    }

    /**
     * Clears to opaque black each frame, so a frame with no loaded texture shows black.
     */
    final override fun g() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        RoxLoadOperation.E.a()?.let { texture ->
            shapeDrawProgram.m(false)
            shape.e(shapeDrawProgram)
            shapeDrawProgram.p(texture)
            shape.i()
            shape.d()
        }

        // While f() is true, posts t0 to run again on the next pass through the view's message
        // queue.
        if (f()) {
            post(t0(this))
        }
    }
}
