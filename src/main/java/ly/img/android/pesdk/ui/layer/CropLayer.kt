/*
 * Draws a crop-style frame made of four corner elements and four lines that join them, and lays
 * them out whenever the group's bounds or transform change. The corner ids come from the shared
 * LayerGroup counter and are the same for every instance. The corners enter children before the
 * lines, so on a tie LayerGroup's nearest-child search picks a corner.
 */
package ly.img.android.pesdk.ui.layer

/**
 * A layer to draw a crop-like border for a frame element.
 */
open class CropLayer : LayerGroup() {

  private val topLeft: TouchableLayer = EdgeUIElement(EdgeUIElement.Type.TOP_LEFT).apply { setIndex(topLeftId); this@CropLayer.children.add(this) }
  private val topRight: TouchableLayer = EdgeUIElement(EdgeUIElement.Type.TOP_RIGHT).apply { setIndex(topRightId); this@CropLayer.children.add(this) }
  private val bottomLeft: TouchableLayer = EdgeUIElement(EdgeUIElement.Type.BOTTOM_LEFT).apply { setIndex(bottomLeftId); this@CropLayer.children.add(this) }
  private val bottomRight: TouchableLayer = EdgeUIElement(EdgeUIElement.Type.BOTTOM_RIGHT).apply { setIndex(bottomRightId); this@CropLayer.children.add(this) }
  private val lines: List<LineUIElement>

  init {
    // Creates four line layers that connect the edge layer with one another.
    lines = MutableList(4) {
      val lineUIElement = LineUIElement(lineWidth = 2f)
      children.add(lineUIElement)
      lineUIElement
    }

    // 5*2 + 14*2 = 38, so the frame is at least 38dp each way, e.g. 76 px at density 2.
    val minSize = 5f * 2 + 14f * 2
    setMinWidth(density * minSize)
    setMinHeight(minSize * density)
    getAnchor()[0] = 0.5f
    getAnchor()[1] = 0.5f
  }

  override fun onLayout(width: Float, height: Float) {
    // Top-left is not moved here and keeps its own position; the other corners go to the right and
    // bottom edges.
    topRight.setPositionX(width)
    topRight.setPositionY(0f)
    bottomRight.setPositionX(width)
    bottomRight.setPositionY(height)
    bottomLeft.setPositionX(0f)
    bottomLeft.setPositionY(height)

    val topLeftBounds = topLeft.getBounds()
    val topRightBounds = topRight.getBounds()
    // Each line stops 5dp short of both corners it joins; e.g. if topLeft's bounds end at x=20 at
    // density 2, the top line starts at 30.
    lines[0].setLine(
      topLeftBounds.right + density * 5f,
      topLeftBounds.top,
      topRightBounds.left - density * 5f,
      topRightBounds.top,
      LineUIElement.ThicknessDirection.TOP
    )
    // getBounds hands out pooled rects, so each one is recycled only after setLine has read it.
    topLeftBounds.recycle()
    topRightBounds.recycle()

    val bottomLeftBounds = bottomLeft.getBounds()
    val bottomRightBounds = bottomRight.getBounds()
    lines[1].setLine(
      density * 5f + bottomLeftBounds.right,
      bottomLeftBounds.bottom,
      bottomRightBounds.left - density * 5f,
      bottomRightBounds.bottom,
      LineUIElement.ThicknessDirection.TOP
    )
    bottomLeftBounds.recycle()
    bottomRightBounds.recycle()

    val leftTopBounds = topLeft.getBounds()
    val leftBottomBounds = bottomLeft.getBounds()
    lines[2].setLine(
      leftTopBounds.left,
      density * 5f + leftTopBounds.bottom,
      leftBottomBounds.left,
      leftBottomBounds.top - density * 5f,
      LineUIElement.ThicknessDirection.TOP
    )
    leftTopBounds.recycle()
    leftBottomBounds.recycle()

    val rightTopBounds = topRight.getBounds()
    val rightBottomBounds = bottomRight.getBounds()
    // The right line runs from the bottom corner up to the top one.
    lines[3].setLine(
      rightBottomBounds.right,
      rightBottomBounds.top - density * 5f,
      rightTopBounds.right,
      5f * density + rightTopBounds.bottom,
      LineUIElement.ThicknessDirection.TOP
    )
    rightTopBounds.recycle()
    rightBottomBounds.recycle()
  }

  final override fun getBoundingRadius(): Float {
    // 8*density*2 adds 16dp, e.g. 48 px at density 3; LayerGroup passes this value to onLayout, so
    // the width and height there include it.
    return super.getBoundingRadius() + 8f * density * 2f
  }

  final override fun getBoundingWidth(): Float {
    return super.getBoundingWidth() + 8f * density * 2f
  }

  companion object {
    private val topLeftId = LayerGroup.counter++
    private val topRightId = LayerGroup.counter++
    private val bottomLeftId = LayerGroup.counter++
    private val bottomRightId = LayerGroup.counter++
  }
}
