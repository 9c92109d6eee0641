package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.core.graphics.ColorUtils
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.utils.LayerRect
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Abstract class for a layer that represents an ui element.
 *
 * Every UI Element has the following main properties based on the relation inside a parent:
 * <li> In most cases its position in its parent
 * <li> Its rotation angle
 * <li> Its size or color
 * <li> You can enable an disable it by setVisible.
 */
abstract class UIElement {
  @JvmField
  protected val density: Float = AppContext.getAppResources().displayMetrics.density

  private val paint: Paint = Paint()

  /**
   * The colour of a fresh Paint, taken before any subclass changes it.
   */
  private val defaultColor: Int = paint.getColor()

  private var visible = true
  private val anchor = floatArrayOf(0f, 0f)

  private val scaledSize = floatArrayOf(0f, 0f)
  private val offset = floatArrayOf(0f, 0f)

  private var size: Float = 0.toFloat()
  private var minHeight: Float = 0.toFloat()
  private var minWidth: Float = 0.toFloat()
  private var padding: Float = 0.toFloat()
  private var radius: Float = 0.toFloat()

  private var rotation: Float = 0.toFloat()

  private val drawTransform: PooledTransformation = PooledTransformation.obtainPermanent()
  private val spareTransform: PooledTransformation = PooledTransformation.obtainPermanent()
  private var transform: PooledTransformation? = null
  private var transformSnapshot: PooledTransformation? = null
  private val localTransform: PooledTransformation = PooledTransformation.obtainPermanent()
  private val inverseTransform: PooledTransformation = PooledTransformation.obtainPermanent()
  private val position = floatArrayOf(0f, 0f)
  private var positionDirty = true
  private val cachedPosition = floatArrayOf(0f, 0f)
  private var filterActive = false
  private var filterColor = 0

  init {
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
  }

  /**
   * Marks the cached position stale and lets subclasses relayout; rotation, size and padding
   * setters do not call it.
   */
  private fun invalidate() {
    positionDirty = true
    onTransformChanged()
  }

  /**
   * Set the render size for the ui element
   *
   * @param size the size of the ui element
   */
  fun setSize(size: Float) {
    this.size = size
  }

  /**
   * This height is a minimum for the bounding height of the ui element,
   * also when a transformation is applied.
   * It's not effecting [.getScaledSize] at all.
   *
   * @param minHeight the minimum height of this ui element
   */
  fun setMinHeight(minHeight: Float) {
    this.minHeight = minHeight
  }

  /**
   * This width is a minimum for the bounding width of the ui element,
   * also when a transformation is applied.
   * It's not effecting [.getScaledSize] at all.
   *
   * @param minWidth the minimum width of this ui element
   */
  fun setMinWidth(minWidth: Float) {
    this.minWidth = minWidth
  }

  /**
   * Changes the rotation angle.
   *
   * @param rotation the angle of the element that will be rotated
   */
  fun setRotation(rotation: Float) {
    this.rotation = rotation
  }

  /**
   * Enable or disable the ui element. Will not remove any changes has been made to the element.
   *
   * @param visible of the element. If you pass `false` the element is not drawn.
   */
  fun setVisible(visible: Boolean) {
    this.visible = visible
  }

  /**
   * Called when the padding for the ui element was changed. Changing the padding affect the [.getScaledSize] and
   * therefore also [.getBoundingWidth]. Setting the padding to a negative value has zero effect.
   * You can override this if have to recalculate other requirements updates.
   *
   * @param padding the padding to be added to each edge of the ui element.
   */
  open fun setPadding(padding: Float) {
    this.padding = padding
  }

  /**
   * Sets the local radius of the ui element.
   *
   * @param radius the new radius
   */
  protected open fun setRadius(radius: Float) {
    this.radius = radius
  }

  /**
   * The previous inverse snapshot is recycled before being replaced so pooled objects are not
   * leaked.
   */
  fun setTransform(transform: PooledTransformation?) {
    this.transform = transform
    transformSnapshot?.recycle()
    transformSnapshot = transform?.inverse()
    invalidate()
  }

  /**
   * Sets the position of UIElement inside it's parent.
   *
   * @param x the new x-position of this element
   */
  fun setPositionX(x: Float) {
    position[0] = x
    invalidate()
  }

  /**
   * Sets the position of UIElement inside it's parent.
   *
   * @param y the new y-position of this element
   */
  fun setPositionY(y: Float) {
    position[1] = y
    invalidate()
  }

  /**
   * Draws the ui element on the canvas.
   *
   * @param canvas the canvas to draw the element on
   */
  fun draw(canvas: Canvas) {
    if (visible) {
      canvas.save()
      canvas.concat(getDrawTransform())
      // The inverting filter is applied only when the element colour and the filter colour differ
      // in luminance by under 0.3, e.g. 0.5 against 0.6, so the element stays visible against it.
      paint.colorFilter = if (filterActive && getColor() != 0
        && abs(
          ColorUtils.calculateLuminance(getColor()) -
              ColorUtils.calculateLuminance(filterColor)
        ) < 0.3
      ) invertFilter else null
      onDraw(canvas)
      canvas.restore()
    }
  }

  /**
   * This method is used to draw the element on a canvas.
   *
   * @param canvas the canvas to draw the element on
   */
  abstract fun onDraw(canvas: Canvas)

  /**
   * Function to get the local bounding radius of the ui element
   *
   * @return the radius of the original bounding
   */
  protected open fun getRadius(): Float {
    return Math.max(radius, size)
  }

  /**
   * Function to get the local inverse transformation of the ui element
   *
   * @return the local inverse transformation of the ui element.
   */
  protected fun getInverseTransform(): PooledTransformation {
    getLocalTransform().invert(inverseTransform)
    return inverseTransform
  }

  /**
   * Function to get the local transformation of the ui element
   *
   * @return the local transformation of the ui element.
   */
  protected fun getLocalTransform(): PooledTransformation {
    // The shared localTransform is reset and returned, so callers must use the result before the
    // next call.
    val localTransform = this.localTransform
    localTransform.reset()

    val position = this.position
    // Shifts by the scaled size so the anchor lands on the position, then rotates about the
    // position itself.
    localTransform.postTranslate(
      position[0] - getScaledSize()[0],
      position[1] - getScaledSize()[1]
    )
    localTransform.postRotate(getRotation(), position[0], position[1])

    return localTransform
  }

  /**
   * The color of the ui element, compared with the filter color to decide whether the
   * color filter is applied. Defaults to the initial color of the paint.
   *
   * @return the color to be used.
   */
  protected open fun getColor(): Int {
    return defaultColor
  }

  fun getSize(): Float {
    return size
  }

  /**
   * Get the paint used in the ui element to draw.
   *
   * @return the current paint
   */
  protected fun getPaint(): Paint {
    return paint
  }

  /**
   * Scales the padding and the radius with the [.getAnchor] offset.
   * So if the [.getAnchor] x is 0.5 the first value will be [.getPadding] * 0.5,
   * the second value is [.getRadius] scaled by the anchor y.
   * The anchor show the ui element how to rotate.
   *
   * @return the offset of the ui element
   */
  protected fun getScaledSize(): FloatArray {
    val padding = getPadding()

    // With anchor (0.5, 0.5), padding 20 and radius 40, this gives (10, 20).
    scaledSize[0] = getAnchor()[0] * padding
    scaledSize[1] = getAnchor()[1] * getRadius()
    return scaledSize
  }

  /**
   * The anchor is a value between `0` and `1`. When the ui element is placed
   * with a position value it is used to offset the be used as its anchor point.
   * The anchor points go form top-left to bottom-right.
   * So the value `(0.0, 0.0)` would take the top left point of the ui element and place the
   * position on that point. For `(1.0, 0.5)` it would place the position to point in the
   * middle at the right bound of the ui element.
   *
   * The initial anchor is `(0,0)`.
   *
   * The direct alteration of the this array will be take into account for update the positioning
   * of the ui element inside it's parent.
   * Anchor x and y values should be in the range from 0 to 1 inclusive.
   *
   * @return the (x,y) anchor array of the ui element.
   */
  protected fun getAnchor(): FloatArray {
    return anchor
  }

  /**
   * Get the rotation angle in degree
   *
   * @return the angle of the ui elements
   */
  open fun getRotation(): Float {
    return rotation
  }

  protected fun getDrawTransform(): PooledTransformation {
    val drawTransform = this.drawTransform
    drawTransform.reset()

    // Unlike getScaledSize, this uses the bounding sizes that include the transform and the
    // minimums.
    offset[0] = getBoundingWidth() * getAnchor()[0]
    offset[1] = getBoundingRadius() * getAnchor()[1]

    drawTransform.postTranslate(
      getX() - offset[0],
      getY() - offset[1]
    )
    // With a transform set, the rotation is adjusted by it so the element keeps its angle on
    // screen.
    drawTransform.postRotate(if (transform == null) getRotation() else transform!!.adjustAngle(getRotation()), getX(), getY())
    return drawTransform
  }

  protected fun getDensity(): Float {
    return density
  }

  open fun getPadding(): Float {
    // Negative padding is clamped to zero here.
    return Math.max(padding, 0f)
  }

  /**
   * The bound radius of the object in relation to the placing anchor and a rotation of [.getRotation]
   *
   * @return the radius of the bound
   */
  open fun getBoundingRadius(): Float {
    val radius = getRadius()
    // The minimum height wins when the mapped radius is smaller.
    return Math.max(if (transform == null) radius else transform!!.mapRadius(radius), minHeight)
  }

  /**
   * The internal state to cache [.getX] and [.getY] and avoid
   * unnecessary translations from the transform.
   *
   * @return the cached position
   */
  protected fun getCachedPosition(): FloatArray {
    // Recomputed only after setPositionX, setPositionY or setTransform mark it dirty.
    if (positionDirty) {
      positionDirty = false
      cachedPosition[0] = position[0]
      cachedPosition[1] = position[1]
      if (transform != null) {
        transform!!.mapPoints(cachedPosition)
      }
    }

    return cachedPosition
  }

  /**
   * The bound width of the object in relation to the placing anchor and a rotation of [.getRotation]
   *
   * @return the width of the bound
   */
  open fun getBoundingWidth(): Float {
    val padding = getPadding()
    return Math.max(if (transform == null) padding else transform!!.mapRadius(padding), minWidth)
  }

  fun getX(): Float {
    return getCachedPosition()[0]
  }

  fun getY(): Float {
    return getCachedPosition()[1]
  }

  /**
   * Set a color filter that will replace the set color.
   *
   * @param color the color of the replacement filter
   */
  open fun enableColorFilter(color: Int) {
    filterActive = true
    this.filterColor = color
  }

  /**
   * Get the current bounds of the ui element.
   */
  fun getBounds(): MultiRect {
    val rect = MultiRect.obtainWithBounds(0f, 0f, getBoundingWidth(), getBoundingRadius())
    // The rect is pooled; callers recycle it.
    getLocalTransform().mapRect(rect)
    return rect
  }

  fun obtainDrawState(): LayerRect {
    val rect = LayerRect.POOL.obtain()
    rect.setFromTransform(getDrawTransform(), 1, 1)
    return rect
  }

  /**
   * Negate the filter of the ui element.
   */
  open fun disableColorFilter() {
    filterActive = false
  }

  open fun onTransformChanged() {}

  /**
   * The width of the element is its padding, the horizontal extent that [getScaledSize] and
   * [getBoundingWidth] use.
   */
  protected open fun setWidth(width: Float) {
    setPadding(width)
  }

  /**
   * The height of the element is its radius, the vertical extent that [getScaledSize] and
   * [getBoundingRadius] use.
   */
  protected open fun setHeight(height: Float) {
    setRadius(height)
  }

  /**
   * The length of the element along its rotation: its width.
   */
  protected open fun getLength(): Float {
    return getPadding()
  }

  /**
   * The thickness of the element across its rotation: its height.
   */
  protected open fun getThickness(): Float {
    return getRadius()
  }

  /**
   * The pivot is the anchor: the point, relative to the size, that is placed on the position and
   * that the element rotates about.
   */
  protected fun getPivot(): FloatArray {
    return getAnchor()
  }

  protected fun getUiDensity(): Float {
    return density
  }

  /**
   * The transformation that maps the element's own space onto its parent's space.
   */
  protected fun getUIMatrix(): PooledTransformation {
    return getLocalTransform()
  }

  companion object {
    /**
     * Inverts RGB as 255 minus each channel and keeps alpha.
     */
    protected val invertFilter = ColorMatrixColorFilter(
      ColorMatrix(
        floatArrayOf(
          -1f,
          0f,
          0f,
          0f,
          255f,
          0f,
          -1f,
          0f,
          0f,
          255f,
          0f,
          0f,
          -1f,
          0f,
          255f,
          0f,
          0f,
          0f,
          1f,
          0f
        )
      )
    )
  }
}
