/*
 * Draws the crop frame with two arrow thumbs, one centered above it and one below. Both thumbs
 * start hidden and disabled until setThumbsEnabled(true). setBounds stores the content size before
 * the group lays out, and onLayout then pushes the thumbs outward by a share of that size.
 */
package ly.img.android.pesdk.ui.layer

/**
 * A crop layer with two arrow thumbs above and below it.
 */
class ArrowLayer : CropLayer() {
  private val thumbs: List<ArrowThumbUIElement>
  private var contentWidth: Float = 0f
  private var contentHeight: Float = 0f
  private var enabled = false
  private var thumbScale = 0f

  init {
    // Creates two thumb layers.
    thumbs = MutableList(2) {
      val arrowThumbUIElement = ArrowThumbUIElement(ArrowThumbUIElement.THUMB_ALIGNMENT.CENTER)
      // Without a receiver, this sets the ArrowLayer's own padding, once per thumb.
      setPadding(28f * density)
      arrowThumbUIElement.isEnabled = enabled
      arrowThumbUIElement.setVisible(enabled)
      children.add(arrowThumbUIElement)
      arrowThumbUIElement
    }

    setSize(28f * density + getSize())
    thumbs[0].setIndex(thumbId)
    thumbs[1].setIndex(thumbId)
    thumbScale = 0.1f
  }

  override fun onLayout(width: Float, height: Float) {
    super.onLayout(width, height)
    // The gap is the larger of thumbScale times the longer content side and the layer size; e.g.
    // 400x300 content at scale 0.1 gives 40, so a size of 56 wins.
    val scale = Math.max(Math.max(contentWidth, contentHeight) * thumbScale, getSize())
    thumbs[0].setPositionX(width / 2f)
    thumbs[0].setPositionY(0f - scale)
    thumbs[1].setPositionX(width / 2f)
    thumbs[1].setPositionY(height + scale)
    thumbs[1].setRotation(180f)
  }

  override fun setBounds(width: Float, height: Float) {
    // Stored before super, because the super call runs onLayout, which reads these values.
    contentWidth = width
    contentHeight = height
    super.setBounds(width, height)
  }

  fun setThumbsEnabled(enabled: Boolean) {
    if (this.enabled != enabled) {
      thumbs.forEach {
        it.setVisible(enabled)
        it.isEnabled = enabled
      }
    }
    this.enabled = enabled
  }

  /**
   * Only takes effect on the next onLayout; nothing is laid out here.
   */
  fun setThumbScale(scale: Float) {
    thumbScale = scale
  }

  /** Whether the framed content is drawn inverted (cut out of its color). */
  private var inverted = false

  fun setInverted(inverted: Boolean) {
    this.inverted = inverted
  }

  companion object {
    @JvmStatic
    val thumbId = LayerGroup.counter++
  }
}
