/*
 * Renders a filter preview on a GL texture view by drawing the shared preview texture through a
 * program chosen by the current filter's type. setFilter stores the filter and raises
 * renderPending, which onDraw consumes to decide when to upload a LUT bitmap. GL objects are
 * created lazily through GlLazy. After each frame a refresh task is posted while needsNextFrame
 * reports more work.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import delegates.GlLazy
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlCanvasUtils
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.filter.FilterBase
import ly.img.android.pesdk.backend.filter.LutFilter
import ly.img.android.pesdk.backend.filter.ValueFilter
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView

open class FilterPreviewView : ImgLyUITextureView {

    /**
     * A single full-screen quad is reused by all three programs; each draw enables it for one
     * program, draws, then disables it.
     */
    private val shape: GlRect by GlLazy { GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true) }

    private val lutProgram: GlProgram3DLut by GlLazy { GlProgram3DLut() }
    private val duoToneProgram: GlProgramDuoTone by GlLazy { GlProgramDuoTone() }
    private val shapeDrawProgram: GlProgramShapeDraw by GlLazy { GlProgramShapeDraw() }


    private val lutTexture: GlImageTexture by GlLazy {
        GlImageTexture().apply {
            // Nearest filtering and edge clamping stop the GPU from interpolating between
            // neighbouring LUT texels or wrapping at the edges.
            setTextureParams(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var filter: FilterBase? = null

    /**
     * Set by shouldRedraw and setFilter and cleared by onDraw with compareAndSet, so each raised
     * request triggers at most one LUT upload.
     */
    private val renderPending = AtomicBoolean(false)

    /**
     * Every redraw request also marks the LUT for re-upload, and the redraw is always accepted.
     */
    final override fun shouldRedraw(): Boolean {
        renderPending.set(true)
        return true
    }


    final override fun onDraw() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Read once into a local so that the type checks in the when below can smart-cast a stable
        // value.
        val filter = this.filter

        // When no preview texture exists, nothing is drawn and the frame stays cleared to opaque
        // black.
        RoxLoadOperation.previewTexture?.let { texture ->

            when (filter) {
                is LutFilter -> {
                    // The LUT is uploaded again only after a filter change or a redraw request.
                    if (renderPending.compareAndSet(true, false)) {
                        lutTexture.setBitmap(filter.lutBitmap)
                    }

                    lutProgram.setUseExternalTexture(false)
                    shape.enable(lutProgram)
                    lutProgram.also { programI ->
                        programI.setLutTexture(lutTexture)
                        programI.setLutHeight(filter.height)
                        programI.setLutWidth(filter.width)
                        programI.setIntensity(1f)
                        programI.setTextureSize(filter.textureSize)
                        programI.setImageTexture(texture)
                    }
                    shape.draw()
                    shape.disable()
                }
                is ValueFilter -> {
                    duoToneProgram.setUseExternalTexture(false)
                    shape.enable(duoToneProgram)
                    duoToneProgram.also { programI ->
                        programI.setBalance(0f)
                        programI.setImageTexture(texture)

                        programI.setPrimary(filter.primary)
                        programI.setSecondary(filter.secondary)
                    }
                    shape.draw()
                    shape.disable()
                }
                else -> {
                    // Any other filter, including null, draws the preview unchanged with the plain
                    // shape program.
                    shapeDrawProgram.setUseExternalTexture(false)
                    shape.enable(shapeDrawProgram)
                    shapeDrawProgram.also { programI ->
                        programI.setImage(texture)
                    }
                    shape.draw()
                    shape.disable()
                }
            }
        }

        // Posting a refresh task keeps frames coming while the view still needs them.
        if (needsNextFrame()) {
            post(FilterPreviewRefreshTask(this))
        }
    }

    /**
     * Raising renderPending makes the next LutFilter draw upload the new filter's bitmap.
     */
    fun setFilter(filter: FilterBase?) {
        this.filter = filter
        renderPending.set(true)
    }
}
