/*
 * Holds a text layer's sticker config, its text size and a stored width value, each relative to
 * the image and kept in ImglySettings.Value delegates. The transform setters write these values
 * and then call notifyChanged with the matching keys so that listeners refresh. createLayer builds
 * a TextGlLayer from these settings. The text size is clamped to the shared companion limits when
 * written and again when read.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TextGlLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class TextLayerSettings : SpriteLayerSettings {

  @Keep
  constructor(stickerConfig: TextStickerConfig) : this(null as Parcel?) {
    this.stickerConfig = stickerConfig
  }

  @Keep
  constructor(parcel: Parcel?) : super(parcel)

  @Keep
  constructor() : this(null as Parcel?)

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<TextLayerSettings> = object : Parcelable.Creator<TextLayerSettings> {
      // Restores settings from a parcel through the parcel constructor.
      override fun createFromParcel(source: Parcel): TextLayerSettings {
        return TextLayerSettings(source)
      }

      override fun newArray(size: Int): Array<TextLayerSettings?> {
        return arrayOfNulls(size)
      }
    }

    @JvmField
    var minTextSizeScale = 0.01

    @JvmField
    var maxTextSizeScale = 1.5
  }

  /**
   * The raw text size as a fraction of the image; it defaults to 0.05.
   */
  private var stickerTextSizeValue: Double by ImglySettings.Value(
    0.05,
    Double::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf<String>(),
    null, null, null, null, null
  )

  var stickerWidthValue: Double by ImglySettings.Value(
    -1.0,
    Double::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf<String>(),
    null, null, null, null, null
  )
    private set

  /**
   * Reverted by cloning and registered under the TextLayerSettings.CONFIG key, the same key that
   * resetStickerConfig notifies.
   */
  var stickerConfig: TextStickerConfig by ImglySettings.Value(
    TextStickerConfig.EMPTY,
    TextStickerConfig::class.java,
    RevertStrategy.CLONE_REVERT,
    true,
    arrayOf("TextLayerSettings.CONFIG"),
    null, null, null, null, null
  )
    private set


  val defaultFontSize = 12

  override fun prefixKey(key: String): String {
    return "TextLayerSettings.$key"
  }

  override fun isFeatureEnabled(): Boolean =
    hasFeature(Feature.TEXT)

  override fun getToolId(): String {
    return "imgly_tool_text_options"
  }

  override fun createLayer(): TransformableLayer {
    // Requires stateHandler to be attached; otherwise the !! throws.
    return TextGlLayer(stateHandler!!, this)
  }

  override fun getAspectRatio(): Float {
    return 1f
  }

  override fun isRepeatable(): Boolean = false

  override fun isAutoFitEnabled(): Boolean = true

  fun updateStickerTransform(
    positionX: Double,
    positionY: Double,
    textSize: Double,
    width: Double,
    rotation: Float
  ) {
    // Clears the previous transform first, which setPosition does not do.
    resetTransform()
    setPositionX(positionX)
    setPositionY(positionY)
    setRotation(rotation)
    // Compares against the unclamped request but stores the clamped value.
    if (stickerTextSizeValue != textSize) {
      stickerTextSizeValue = textSize.coerceIn(minTextSizeScale, maxTextSizeScale)
      notifyChanged("TextLayerSettings.TEXT_SIZE")
    }

    // The width is scaled by how far the size was clamped: a request of size 2.0 stored as 1.5
    // with width 0.4 keeps 1.5 / 2.0 × 0.4 = 0.3. With no clamping the width is stored as given.
    stickerWidthValue = stickerTextSizeValue / textSize * width
    notifyChanged("TextLayerSettings.SpriteLayer.POSITION")
    notifyChanged("TextLayerSettings.BOUNDING_BOX")
    notifyChanged("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID")
  }

  val stickerTextSize: Double
    get() = stickerTextSizeValue.coerceIn(minTextSizeScale, maxTextSizeScale)

  fun setStickerWidth(value: Double) {
    stickerWidthValue = value
    notifyChanged("TextLayerSettings.BOUNDING_BOX")
    notifyChanged("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID")
  }

  /** The text size relative to the image, as [stickerTextSize]. */
  fun getTextSize(): Double = stickerTextSize

  /** The height of the text box relative to the image, the stored sticker width value. */
  fun getHeight(): Double = stickerWidthValue

  /** Sets the text size relative to the image, within the allowed scale. */
  fun setTextSize(textSize: Float) {
    // Clamping before the comparison means no change is reported when the clamped size equals the
    // stored one.
    val size = textSize.toDouble().coerceIn(minTextSizeScale, maxTextSizeScale)
    if (stickerTextSizeValue != size) {
      stickerTextSizeValue = size
      notifyChanged("TextLayerSettings.TEXT_SIZE")
    }
  }

  /**
   * Places the text from relative values like [updateStickerTransform], but keeps the rest of
   * the transform (the mirroring) as it is.
   */
  fun setPosition(x: Float, y: Float, textSize: Float, height: Float, rotation: Float) {
    setPositionX(x.toDouble())
    setPositionY(y.toDouble())
    setRotation(rotation)
    val size = textSize.toDouble()
    if (stickerTextSizeValue != size) {
      stickerTextSizeValue = size.coerceIn(minTextSizeScale, maxTextSizeScale)
      notifyChanged("TextLayerSettings.TEXT_SIZE")
    }
    // Scaled the same way as in updateStickerTransform, using the ratio of the stored size to the
    // requested size.
    stickerWidthValue = stickerTextSizeValue / size * height
    notifyChanged("TextLayerSettings.SpriteLayer.POSITION")
    notifyChanged("TextLayerSettings.BOUNDING_BOX")
    notifyChanged("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID")
  }

  fun resetStickerConfig() {
    // Changes no value; it only notifies listeners of the CONFIG key so that they reload the
    // config.
    notifyChanged("TextLayerSettings.CONFIG")
  }

}
