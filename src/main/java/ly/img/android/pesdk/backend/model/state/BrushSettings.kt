/*
 * Holds the brush tool's state: size, hardness, an optional color and the Painting that stores
 * drawn chunks. Size, hardness and color are stored with RevertStrategy.NONE, while the painting
 * uses REVERTIBLE_INTERFACE. Once attached, the settings add themselves to the layer list, and
 * createLayer builds a PaintGlLayer over the state handler and these settings. hasChanges is true
 * as soon as any chunk has been drawn.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.layer.PaintGlLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * State class for user created Brushes
 */
open class BrushSettings : AbsLayerSettings {

  /**
   * The property initializers have already run here, so this replaces the default Painting with
   * another new one.
   */
  constructor() : super() {
    painting = Painting()
  }
  protected constructor(parcel: Parcel) : super(parcel)

  final override fun hasChanges(): Boolean {
    val paintChunks = painting.chunkList
    // Reads the chunk count only while holding the list's lock, and the finally block releases the
    // lock even if the read throws.
    paintChunks.lock()
    try {
      return paintChunks.size > 0
    } finally {
      paintChunks.unlock()
    }
  }

  /**
   * Delete all drawings and reset all properties.
   *
   */
  final override fun reset() {
    // Without the brush feature, reset leaves every value and the painting untouched.
    if (hasFeature(Feature.BRUSH)) {
      brushSize = DEFAULT_SIZE
      brushHardness = DEFAULT_HARDNESS
      // Clearing the stored color to null makes brushColor fall back to DEFAULT_COLOR and
      // hasBrushColor return false.
      brushColorValue = null
      painting.clear()
    }
  }

  companion object {

    /**
     * Parcelable creator
     */
    @JvmField
    val CREATOR = object : Parcelable.Creator<BrushSettings> {
      override fun createFromParcel(source: Parcel) = BrushSettings(source)

      override fun newArray(size: Int): Array<BrushSettings?> = arrayOfNulls(size)
    }

    const val DEFAULT_SIZE: Float = 0.05f
    const val DEFAULT_HARDNESS: Float = 0.5f
    /**
     * Unlike the two constants above, this is a mutable field, and brushColor reads it on each get
     * while no color is stored.
     */
    @JvmField
    var DEFAULT_COLOR = Color.WHITE
  }

  /**
   * The brush size
   */
  private val brushSizeProperty = Property(
    defaultValue = DEFAULT_SIZE,
    associatedType = Float::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.NONE,
    false,
    containerTags = arrayOf("BrushSettings.SIZE")
  )
  var brushSize by brushSizeProperty

  /**
   * The brush Hardness
   */
  private val brushHardnessProperty = Property(
    defaultValue = DEFAULT_HARDNESS,
    associatedType = Float::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.NONE,
    false,
    containerTags = arrayOf("BrushSettings.HARDNESS")
  )
  var brushHardness by brushHardnessProperty

  /**
   * The brush color, or null if none was set
   */
  private val brushColorProperty = Property<Int?>(
    defaultValue = null,
    associatedType = Int::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.NONE,
    false,
    containerTags = arrayOf("BrushSettings.COLOR")
  )
  private var brushColorValue: Int? by brushColorProperty
  /**
   * Never null to callers: with nothing stored and DEFAULT_COLOR left at Color.WHITE, it returns
   * Color.WHITE. Setting a value stores it and makes hasBrushColor true.
   */
  var brushColor: Int
    get() = brushColorValue ?: DEFAULT_COLOR
    set(value) {
      brushColorValue = value
    }
  val hasBrushColor
    get() = brushColorValue != null

  /**
   * The painting holding all drawn chunks.
   */
  var painting by Property(
    defaultValue = Painting(),
    REVERT_STRATEGY = RevertStrategy.REVERTIBLE_INTERFACE,
    associatedType = Painting::class.java
  )
    /**
     * The painting can only be replaced from inside this class.
     */
    private set

  final override fun onAttached() {
    super.onAttached()
    notifyAttached()
  }

  /** Puts the brush layer into the layer list once the settings are attached, so it is drawn. */
  private fun notifyAttached() {
    layerList.addLayer(this)
  }

  final override fun isFeatureEnabled() = hasFeature(Feature.BRUSH)

  final override fun getTitle() = "imgly_tool_brush"

  final override fun getEditorShowMode(): Int? = 2

  final override fun isEditable() = true

  final override fun createLayer(): TransformableLayer {
    // The non-null assertion on stateHandler throws if no state handler is set when the layer is
    // created.
    return PaintGlLayer(stateHandler!!, this)
  }

  /**
   * The scale stays at 1 whatever the state.
   */
  final override fun getScale(): Float {
    return 1F
  }
}
