/*
 * Turns a paint stroke's points into a smooth Android path and stamps a brush along it at fixed
 * spacing, either onto a Canvas or as a batch of GL points. setChunk must be called first. Each
 * draw method extends the path through buildPath, walks it with PathMeasure and then detaches the
 * measure. setupForGl must precede prepareGlDraw, and stampAlongPath draws only once setupForGl
 * has created the GL canvas. Path building and drawing are synchronized on the renderer because
 * they share the scratch point arrays.
 */
package ly.img.android.pesdk.backend.brush.drawer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import ly.img.android.opengl.canvas.GlCanvas
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.brush.models.PaintStroke
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.opengl.programs.IndexedLibraryProgram
import ly.img.android.pesdk.utils.PointList
import ly.img.android.pesdk.utils.RelativeContext

class BrushChunkRenderer() {
  private var relativeContext: RelativeContext? = null
  private var chunk: PaintStroke? = null
  private var brushDrawer: BrushDrawer? = null
  /**
   * Index of the next point to turn into a segment, so buildPath only appends points added since
   * its last call.
   */
  private var builtSegments = 0
  private var glCanvas: GlCanvas? = null
  private var glProgram: IndexedLibraryProgram? = null
  private var tempPosition = FloatArray(2)
  private val tempTangent = FloatArray(2)
  private var path = Path()
  private var pathMeasure = PathMeasure()
  private val vertexBuffer = PointList()

  /**
   * Creates a new [BrushChunkRenderer]
   *
   * @param relativeContext
   * @param chunk The [PaintStroke] to draw
   */
  constructor(chunk: PaintStroke, relativeContext: RelativeContext) : this() {
    setChunk(chunk, relativeContext)
  }

  /**
   * Initialize the [GlCanvas] and [IndexedLibraryProgram]
   */
  fun setupForGl() {
    glCanvas = GlCanvas()
    glProgram = IndexedLibraryProgram(1)
  }


  /**
   * Set a new [PaintStroke] for this [BrushChunkRenderer] to draw.
   * Calling this can make use of already reserved memory
   *
   * @param relativeContext
   * @param chunk
   */
  fun setChunk(chunk: PaintStroke, relativeContext: RelativeContext) {
    // The stroke is compared by identity and the context by equality, so setting the same pair
    // again keeps the built path, while any change restarts it with a new drawer.
    if (chunk !== this.chunk || this.relativeContext != relativeContext) {
      this.relativeContext = relativeContext
      this.chunk = chunk
      this.path.reset()
      this.brushDrawer = BrushDrawer(chunk.parameters, relativeContext)
      builtSegments = 0
    }
  }

  /**
   * Extends the path with cubic segments for the points added since the last call.
   */
  @Synchronized
  private fun buildPath() {
    val relativeContext = this.relativeContext ?: throw RuntimeException("call setChunk(...) before use")
    val chunk = this.chunk ?: throw RuntimeException("call setChunk(...) before use")
    var start = builtSegments
    val lastPointIndex = chunk.points.size() - 1
    // The first point only starts the path; segments then begin at index 1 because each one needs
    // a previous point.
    if (start == 0 && lastPointIndex >= 0) {
      chunk.points.getPoint(prevPrevPoint, start)
      relativeContext.toAbsolutePoint(prevPrevPoint)
      path.moveTo(prevPrevPoint[0], prevPrevPoint[1])
      start++
      builtSegments = start
    }

    while (start <= lastPointIndex) {
      chunk.points.getPoint(currentPoint, start)
      relativeContext.toAbsolutePoint(currentPoint)
      chunk.points.getPoint(prevPoint, start - 1)
      relativeContext.toAbsolutePoint(prevPoint)

      // The last point has no successor, so its incoming tangent falls back to the direction of
      // its own segment.
      val p2: FloatArray? = if (start < lastPointIndex) {
        chunk.points.getPoint(nextPoint, start + 1)
        relativeContext.toAbsolutePoint(nextPoint)
        nextPoint
      } else null

      val p0: FloatArray = if (start >= 2) {
        chunk.points.getPoint(prevPrevPoint, start - 2)
        relativeContext.toAbsolutePoint(prevPrevPoint)
        prevPrevPoint
      } else prevPoint

      val dx2: Float
      val dy2: Float
      if (p2 == null) {
        dx2 = (currentPoint[0] - prevPoint[0]) / 3f
        dy2 = (currentPoint[1] - prevPoint[1]) / 3f
      } else {
        dx2 = (p2[0] - prevPoint[0]) / 3f
        dy2 = (p2[1] - prevPoint[1]) / 3f
      }
      // Control points follow neighbours: with points (0,0), (3,0), (6,3) and start 1, p0 is
      // prevPoint, giving c1 = (1,0), and dx2 = 2, dy2 = 1 give c2 = (1,-1).
      path.cubicTo(
          prevPoint[0] + (currentPoint[0] - p0[0]) / 3f,
          prevPoint[1] + (currentPoint[1] - p0[1]) / 3f,
          currentPoint[0] - dx2,
          currentPoint[1] - dy2,
          currentPoint[0], currentPoint[1])
      start++
      builtSegments = start
    }

    // The measure is set again after appending, because the path has changed since the last call.
    pathMeasure.setPath(path, false)
  }

  private val prevPrevPoint = floatArrayOf(0f, 0f)
  private val prevPoint = floatArrayOf(0f, 0f)
  private val currentPoint = floatArrayOf(0f, 0f)
  private val nextPoint = floatArrayOf(0f, 0f)

  /**
   * Paints this [PaintStroke] to the given [Canvas]
   *
   * @param canvas
   */
  @Synchronized
  fun drawToCanvas(canvas: Canvas) {
    buildPath()
    val len = pathMeasure.length
    val relativeContext = this.relativeContext ?: throw RuntimeException("call setChunk(...) before use")
    val brushDrawer = this.brushDrawer ?: throw RuntimeException("call setChunk(...) before use")
    val chunk = this.chunk ?: throw RuntimeException("call setChunk(...) before use")
    // Spacing is floored at an absolute size of 1, so the stamp loop always advances.
    val distance = relativeContext.toAbsoluteSize(Math.max(chunk.parameters.spacing,
        relativeContext.toRelativeSize(1.0)))

    var i = 0f
    while (i < len) {
      pathMeasure.getPosTan(i, tempPosition, tempTangent)
      // Positions go back to relative coordinates because the drawer converts them to absolute
      // itself.
      brushDrawer.draw(canvas, relativeContext.toRelativeX(tempPosition[0].toDouble()), relativeContext.toRelativeY(tempPosition[1].toDouble()))
      i += distance.toFloat()
    }
    // Detaches the path from the measure; the next buildPath sets it again.
    pathMeasure.setPath(null, false)
  }

  /**
   * Stamps the brush along the path into the [GlCanvas], beginning at [start]
   * and drawing at most limit[0] stamps.
   *
   * @return The path distance reached
   */
  @Synchronized
  fun stampAlongPath(matrix: PooledTransformation, start: Float, limit: IntArray): Float {
    buildPath()
    val relativeContext = this.relativeContext ?: throw RuntimeException("call setChunk(...) before use")
    val brushDrawer = this.brushDrawer ?: throw RuntimeException("call setChunk(...) before use")
    val chunk = this.chunk ?: throw RuntimeException("call setChunk(...) before use")
    brushDrawer.setupForGlIfNeeded()

    // Starting from the passed distance lets a caller continue a partly stamped path with the
    // value returned by the previous call.
    var i = start

    val len = pathMeasure.length
    val dis = relativeContext.toAbsoluteSize(Math.max(chunk.parameters.spacing,
        relativeContext.toRelativeSize(1.0)))
    vertexBuffer.clear()
    // A finished stroke shorter than one spacing step still gets a dot while start is within the
    // first step: its first point is added ten times and the distance advances one step.
    if (chunk.isFinished && len < dis && start < dis && chunk.points.size() > 0) {
      tempPosition = FloatArray(2)
      chunk.points.getPoint(tempPosition, 0)
      for (c in 0 until 10)
        vertexBuffer.add(tempPosition)
      i += dis.toFloat()
    } else {
      // Each stamp uses one unit of limit[0]; when the budget runs out the post-decrement leaves
      // it at -1.
      while (i < len && limit[0]-- > 0) {
        pathMeasure.getPosTan(i, tempPosition, tempTangent)
        tempPosition[0] = relativeContext.toRelativeX(tempPosition[0].toDouble()).toFloat()
        tempPosition[1] = relativeContext.toRelativeY(tempPosition[1].toDouble()).toFloat()
        vertexBuffer.add(tempPosition)
        i += dis.toFloat()
      }
    }
    // Marks for the caller that part of the path is still unstamped.
    if (i < len) {
      limit[0] = -1
    }

    // The stamps are transformed by the given matrix before they are uploaded.
    vertexBuffer.mapPoints(matrix)

    // Without setupForGl the canvas is null and nothing is drawn, but the returned distance still
    // advances.
    if (vertexBuffer.size() > 0)
      glCanvas?.apply {
        this.setPoints(vertexBuffer)
        this.setProgram(brushDrawer.prepareGlProgram())
        this.draw()
        this.disable()
      }
    pathMeasure.setPath(null, false)
    return i
  }

  /**
   * Prepares the program that draws the chunk texture in the brush color
   *
   * @param chunkTexture
   */
  fun prepareGlDraw(chunkTexture: GlTexture): IndexedLibraryProgram {
    // set brush texture
    val glProgram = this.glProgram
        ?: throw RuntimeException("call setupForGl()")
    glProgram.useProgram()
    glProgram.setTexture(chunkTexture)

    val color = (chunk ?: throw RuntimeException("call setChunk(...) before use"))
        .parameters
        .steps
    // RGB are multiplied by the alpha fraction while alpha itself stays unscaled; for example
    // alpha 128 gives about 0.502, so a red of 255 becomes about 0.502.
    val af = Color.alpha(color) / 255f
    glProgram.setColor(
        Color.red(color) * af / 255f,
        Color.green(color) * af / 255f,
        Color.blue(color) * af / 255f,
        Color.alpha(color) / 255f)

    return glProgram
  }

  /**
   * Get a [Paint] that can be used for the default drawer to paint this [PaintStroke]
   *
   * @return The [Paint]
   */
  fun createColorPaint(): Paint {
    // Without a stroke the color is -1, with every bit set, so the paint is opaque white.
    val color = chunk?.parameters?.steps ?: -1
    val dPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // The matrix ignores the source RGB and outputs the constant color channels while keeping the
    // source alpha, so only the brush bitmap's shape remains.
    dPaint.colorFilter = ColorMatrixColorFilter(floatArrayOf(
        0f, 0f, 0f, 0f, Color.red(color).toFloat(),
        0f, 0f, 0f, 0f, Color.green(color).toFloat(),
        0f, 0f, 0f, 0f, Color.blue(color).toFloat(),
        0f, 0f, 0f, 1f, 0f
    ))
    // The paint alpha further scales the kept source alpha.
    dPaint.alpha = Color.alpha(color)
    return dPaint
  }
}
