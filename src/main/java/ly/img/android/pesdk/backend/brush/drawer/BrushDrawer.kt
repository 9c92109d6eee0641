/*
 * Produces a soft round brush stamp in two forms: a lazily built radial-gradient bitmap drawn on a
 * Canvas, and a GL texture rendered once by a shape program and sampled by a stamp program. The
 * per-stamp opacity is computed once at construction from hardness, size and spacing, and it is
 * used by both paths. setupForGlIfNeeded must run before prepareGlProgram, which otherwise throws.
 */
package ly.img.android.pesdk.backend.brush.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.opengl.GLES20
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.brush.models.BrushParameters
import ly.img.android.pesdk.backend.opengl.programs.BrushShapeProgram
import ly.img.android.pesdk.backend.opengl.programs.BrushStampProgram
import ly.img.android.pesdk.utils.BitmapPool
import ly.img.android.pesdk.utils.RelativeContext
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * This class handles drawing the brush.
 */
class BrushDrawer(private val brush: BrushParameters, private val relativeContext: RelativeContext) {


  /**
   * Subtracted from the stamp position to get the bitmap's top-left corner.
   */
  private val offsetX = relativeContext.toAbsoluteSize(brush.minSize)
  private val offsetY = relativeContext.toAbsoluteSize(brush.minSize)

  private var brushTexture: GlFrameBufferTexture? = null
  private var glProgram: BrushStampProgram? = null

  private val brushBitmap: Bitmap by lazy {
    val maxSize = 2048f
    // The radius is clamped to 2048, so the bitmap is at most 4096 pixels on a side.
    val size = min(relativeContext.toAbsoluteSize(brush.minSize).toFloat(), maxSize)

    val bitmap = BitmapPool.get().createBitmap(
        (size * 2.0).roundToInt(), (size * 2.0).roundToInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = Paint()
    paint.style = Paint.Style.FILL
    paint.isAntiAlias = true
    // The gradient runs from opaque white to transparent and stays solid up to the hardness
    // fraction of the radius, so hardness 0.5 keeps the inner half solid.
    paint.shader = RadialGradient(size, size, size,
        intArrayOf(-0x1, 0x00FFFFFF), floatArrayOf((brush.hardness).toFloat(), 1f), Shader.TileMode.CLAMP)
    canvas.drawCircle(size, size, size, paint)

    bitmap
  }

  private val paint: Paint
  private val alpha: Int


  /**
   * Creates the brush texture and the OpenGl program once, if not done yet.
   */
  fun setupForGlIfNeeded() {
    // The flag is cleared first, so a failed render is not retried.
    if (glSetupPending) {
      glSetupPending = false
      // create brush texture
      val texture = GlFrameBufferTexture(1, 1)
      texture.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)


      val mSize = min(relativeContext.toAbsoluteSize(brush.minSize).toFloat(), 4096f)
      val bitmapDrawer = BrushShapeProgram()
      // The GL texture side is clamped to 4096.
      texture.changeSize(mSize.roundToInt(), mSize.roundToInt())

      try {
        texture.startRecord(0, true)

        bitmapDrawer.useProgram()
        bitmapDrawer.setHardness(brush.hardness.toFloat())
        bitmapDrawer.setColor(1f, 1f, 1f, 1f)
        bitmapDrawer.draw()
      } catch (e: Exception) {
        // Render errors are only printed, and the texture is still kept afterwards.
        e.printStackTrace()
      } finally {
        texture.stopRecord()
      }
      brushTexture = texture
      glProgram = BrushStampProgram(0)
    }
  }

  /**
   * Draw the brush to the [Canvas] at the given position
   *
   * @param canvas The [Canvas] the brush will draw to
   * @param x
   * @param y
   */
  fun draw(canvas: Canvas?, x: Double,y: Double) {
    canvas?.drawBitmap(brushBitmap, ((relativeContext.toAbsoluteX(x) - offsetX)).toFloat(),
        ((relativeContext.toAbsoluteY(y) - offsetY)).toFloat(), paint)
  }

  private var glSetupPending = true
  /**
   * Prepares the OpenGl program that draws the brush stamps.
   *
   * @return The prepared program
   */
  fun prepareGlProgram(): BrushStampProgram {
    val glProgram = this.glProgram
        ?: throw RuntimeException("Call setupForGlIfNeeded()")
    glProgram.useProgram()
    glProgram.setTexture(brushTexture!!)
    glProgram.setOpacity(alpha / 255f)
    // The point size is twice minSize in absolute pixels.
    glProgram.setPointSize((relativeContext.toAbsoluteSize(brush.minSize * 2)).toFloat())
    return glProgram
  }


  init {
    // rr is the brush size over twice the spacing; for example minSize 0.1 and spacing 0.01 give
    // 5, and with hardness 0.5 the alpha is ceil(255 / 3.5) = 73, while hardness 1 always gives
    // 255.
    val rr = (brush.minSize
        / (Math.max(brush.spacing, (relativeContext.toRelativeSize(1.0))) * 2.0))
    alpha = (ceil((255 / ((1.0 - brush.hardness) * rr + 1.0)))).toInt()
    paint = Paint()
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
    paint.alpha = alpha
  }


}
