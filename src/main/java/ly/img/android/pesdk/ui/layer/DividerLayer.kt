/*
 * Adds two divider lines, rotated by 90 degrees, to the crop frame at its left and right edges and
 * centers them vertically on the layout height; both share one id.
 */
package ly.img.android.pesdk.ui.layer

/**
 * A crop layer with two divider lines.
 */
class DividerLayer : CropLayer() {
  private val elements: List<LineUIElement>

  init {
    // Creates two divider lines.
    elements = MutableList(2) {
      val lineUIElement = LineUIElement(EdgeUIElement.LINE_ID, 4f)
      lineUIElement.setPadding(28f * density)
      lineUIElement.isEnabled = true
      lineUIElement.setVisible(true)
      // This is the group's own anchor, not the line's.
      val anchor = getAnchor()
      anchor[0] = 0.5f
      anchor[1] = 0.5f
      lineUIElement.setRotation(90f)
      children.add(lineUIElement)
      lineUIElement
    }

    setSize(28f * density + getSize())
    elements[0].setIndex(thicknessId)
    elements[1].setIndex(thicknessId)
  }

  override fun onLayout(width: Float, height: Float) {
    super.onLayout(width, height)
    elements[0].setPositionX(1f)
    // y is half the height minus half the line padding, e.g. height 200 and padding 56 give 72.
    elements[0].setPositionY(height / 2f - elements[0].getPadding() / 2f)
    elements[1].setPositionX(1f + width)
    elements[1].setPositionY(height / 2f - elements[1].getPadding() / 2f)
  }

  companion object {
    @JvmField
    val thicknessId = LayerGroup.counter++
  }
}
