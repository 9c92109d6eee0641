package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import ly.img.android.pesdk.utils.LayerRect

/**
 * Abstract class for an group of layers that represents an ui element.
 *
 * Implement general touch, draw and parent functionalities for the layers that define it child.
 * Implements also functionalities to place the layers inside the parent.
 */
abstract class LayerGroup : TouchableLayer() {

  /**
   * Get the list of children of this layer.
   *
   * @return the children of this layer
   */
  val children: ArrayList<TouchableLayer> = ArrayList()

  init {
    // Groups are anchored at their centre by default.
    getAnchor()[0] = 0.5f
    getAnchor()[1] = 0.5f
  }

  final override fun calculateDistance(coordinates: LayerRect): Float {
    // The group's own distance is computed but unused; the loop returns the smallest child distance,
    // and an empty group gives Float.MAX_VALUE.
    getDistance(coordinates)
    var distance = Float.MAX_VALUE
    for (layer in children) {
      distance = Math.min(distance, layer.getDistance(coordinates))
    }
    return distance
  }

  /**
   * A group counts as touched only through its children, never through its own area.
   */
  final override fun isWithinRange(coordinates: LayerRect): Boolean {
    for (layer in children) {
      if (layer.isTouched(coordinates)) {
        return true
      }
    }
    return false
  }

  /**
   * Search in all children for the lowest distance to the given point.
   *
   * @param coordinates coordinate relative to the layers parent
   * @return null if no preferred child was found, a `TouchableLayer` otherwise.
   */
  fun findNearestChild(coordinates: FloatArray): TouchableLayer? {
    val x = coordinates[0]
    val y = coordinates[1]

    val rect = obtainDrawState()
    rect.set(x, y)
    val nearestLayer = children.minByOrNull { it.getDistance(rect) }
    // The nearest child is returned only if the point is also within its range, otherwise null.
    val result = if (nearestLayer?.isWithinRange(rect) == true) nearestLayer else null
    rect.recycle()
    return result
  }

  /**
   * Lays out the children for the given bounding width and height of the group.
   *
   * @param width the bounding width of the group
   * @param height the bounding height of the group
   */
  protected abstract fun onLayout(width: Float, height: Float)

  /**
   * Sets the padding and radius of the group and lays out its children.
   *
   * @param padding the new padding of the group
   * @param radius the new radius of the group
   */
  open fun setBounds(padding: Float, radius: Float) {
    // Padding and radius are set before layout because the bounding sizes read them.
    setPadding(padding)
    setRadius(radius)
    onLayout(getBoundingWidth(), getBoundingRadius())
  }

  /**
   * See [.enableColorFilter]
   * This also apply the change to the children.
   *
   * @param color the color of the replacement filter
   */
  final override fun enableColorFilter(color: Int) {
    super.enableColorFilter(color)
    children.forEach { it.enableColorFilter(color) }
  }

  /**
   * Recalculate the group children and calculate the new bounds.
   */
  final override fun onTransformChanged() {
    // Any position or transform change relays out all children.
    onLayout(getBoundingWidth(), getBoundingRadius())
  }

  /**
   * This method is used to draw the element on a canvas.
   *
   * @param canvas the canvas to draw the element on
   */
  final override fun onDraw(canvas: Canvas) {
    for (layer in children) {
      layer.draw(canvas)
    }
  }

  /**
   * Negate the filter of the layer.
   */
  final override fun disableColorFilter() {
    super.disableColorFilter()
    for (layer in children) {
      layer.disableColorFilter()
    }
  }

  companion object {
    /**
     * Counter to hand out layer ids.
     */
    @JvmStatic
    var counter = 0
  }
}
