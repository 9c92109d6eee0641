package ly.img.android.pesdk.ui.layer;

import ly.img.android.pesdk.utils.LayerRect;

/**
 * A Helpers to get an determine if a element should get touch.
 */
public abstract class TouchableLayer extends UIElement {
  /**
   * Starts at -1 until setIndex assigns a display position.
   */
  private int index = -1;
  /**
   * Defaults to false, so a layer takes no touch until setEnabled(true) is called.
   */
  private boolean enabled;

  /**
   * Return true if this elements should get the touch.
   * @param touchDistance the touch position
   * @return true if is touched
   */
  public final boolean isTouched(LayerRect touchDistance) {
    return enabled && isWithinRange(touchDistance);
  }

  /**
   * The index on witch position the element get displayed.
   * @return the index
   */
  public final int getIndex() {
    return index;
  }

  /**
   * Calculate the distance to a touch point.
   * @param touchDistance the touch position
   * @return the distance
   */
  public abstract float calculateDistance(LayerRect touchDistance);

  /**
   * Get the distance to a touch point that could be hit to this element.
   * @param touchDistance the touch position
   * @return the distance that count for the touch tolerance.
   */
  public final float getDistance(LayerRect touchDistance) {
    // A disabled layer reports Float.MAX_VALUE, which no tolerance can reach, so it is never the
    // closest hit.
    return enabled ? getInverseTransform().mapRadius(calculateDistance(touchDistance)) : Float.MAX_VALUE;
  }

  /**
   * If this function return true the element will be hit
   * by the touch point.
   *
   * @param touchDistance the touch position
   * @return true if within range
   */
  public boolean isWithinRange(LayerRect touchDistance) {
    // The tolerance scales with density: at density 2 a layer counts as hit within 40 of the
    // mapped distance.
    return 20f * getDensity() >= getDistance(touchDistance);
  }

  /**
   * reset the index value of this element.
   * @param index the new index value
   */
  public final void setIndex(int index) {
    this.index = index;
  }

  /**
   * reset the enabled flag of this element, if the element is not enabled this element can not get touched.
   * @param enabled the touchable value
   */
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * @return true if this element can get touched.
   */
  public final boolean isEnabled() {
    return enabled;
  }
}
