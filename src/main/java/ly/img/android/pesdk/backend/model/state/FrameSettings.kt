package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.FrameGlLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The [FrameSettings] define the properties for the [ly.img.android.pesdk.backend.layer.FrameGlLayer] directly linked to this [FrameSettings].
 */
open class FrameSettings : AbsLayerSettings {

  /**
   * The stored frame asset; starts as FrameAsset.NONE and is replaced by setFrameConfig or by
   * onAspectInvalidate.
   */
  private val frameConfigSetting = addSettingsProperty<FrameAsset>(FrameAsset.NONE)
  private var frameConfigValue by frameConfigSetting
  /**
   * Group of the chosen frame, copied from the asset's cacheKey in setFrameConfig; -1 until a
   * frame is set. It is also the hash code, so it changes whenever the frame changes.
   */
  private var groupId by addSettingsProperty(-1)
  private val frameScaleSetting = addSettingsProperty<Float>(0f, keys = arrayOf("FrameSettings.FRAME_SCALE"))
  // Own JVM name, so the private setter does not clash with the public setFrameScale
  @set:JvmName("setFrameScaleValue")
  private var frameScale by frameScaleSetting
  private val frameOpacitySetting = addSettingsProperty<Float>(1f, keys = arrayOf("FrameSettings.FRAME_OPACITY"))
  // Own JVM name, so the private setter does not clash with the public setFrameOpacity
  @set:JvmName("setFrameOpacityValue")
  private var frameOpacity by frameOpacitySetting

  /**
   * Default constructor used to create the instance to Android.
   */
  constructor() : super()

  /**
   * Default Android Parcelable Constructor.
   *
   * @param parcel Parcel to read from
   */
  constructor(parcel: Parcel) : super(parcel)

  /**
   * [resetToDefaults]
   *
   * Sets all values to the default value
   */
  override fun resetToDefaults() {
    // Values are reset only when the frame feature is present; otherwise the current values stay
    // as they are.
    if (hasFeature(Feature.FRAME)) {
      frameOpacity = 1f
      frameScale = 0f
      frameConfigValue = FrameAsset.NONE
    }
  }

  /** @inheritDoc */
  override fun isFeatureEnabled(): Boolean = hasFeature(Feature.FRAME)

  /**
   * [createLayer]
   *
   * Creates and returns the render implementation for this [FrameSettings] when requested.
   *
   * @return [FrameGlLayer] - Instance of a [FrameGlLayer] that matches this setting
   */
  override fun createLayer(): TransformableLayer = FrameGlLayer(settingsHandler, this)

  /** @inheritDoc */
  override fun getTitle(): String? = "imgly_tool_frame"

  /** @inheritDoc */
  override fun getScale(): Float = defaultScale

  /** @inheritDoc */
  override fun isEditable(): Boolean = true

  /** @inheritDoc */
  override fun getEditorShowMode(): Int? = 0

  /** @inheritDoc */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Instances are equal when their frame, group, scale and opacity match,
    // while hashCode depends on groupId.
    if (javaClass != other?.javaClass) return false
    other as FrameSettings
    return frameConfigValue == other.frameConfigValue && groupId == other.groupId &&
        frameScale == other.frameScale && frameOpacity == other.frameOpacity
  }

  /** @inheritDoc */
  override fun hashCode(): Int = groupId

  /**
   * [onAspectInvalidate]
   *
   * Used to change the current frame to a frame which fits the new crop aspect.
   *
   * @param transformSettings [TransformSettings] - Settings which aspect changed that this [onAspectInvalidate] get called
   * @param config [AssetConfig] - Needed to find the proper frame to replace the current one with
   */
  @OnEvent("TransformSettings.ASPECT")
  fun onAspectInvalidate(transformSettings: TransformSettings, config: AssetConfig) {
    // The branch runs only when both hasFrame() and matchesRatio() are false for the current
    // asset.
    val currentCropAspect = transformSettings.currentAspect
    // If selected Frame do not have support for the new aspect
    if (!frameConfigValue.hasFrame() && !frameConfigValue.matchesRatio(currentCropAspect)) {
      // Find the frame of the same group which supports the new aspect ratio, else take the first frame
      val frameAssets = config.getOrCreateLink(FrameAsset::class.java)
      // A frame from the same group that fits the new aspect is preferred; otherwise the first
      // frame in the list is used. first() throws if the asset list is empty.
      val firstMatchingRatio = frameAssets
          .find { it.cacheKey == groupId && it.matchesRatio(currentCropAspect) }
          ?: frameAssets.first()

      // This assigns the asset directly, and frameScale and groupId follow the new asset.
      frameConfigValue = firstMatchingRatio
      frameScale = firstMatchingRatio.scale
      groupId = firstMatchingRatio.cacheKey
      notifyChanged("FrameSettings.FRAME_CONFIG")
    }
  }

  /** @inheritDoc
   *
   * Initializes the defaults when [FrameSettings] is attached to a [StateHandler].
   * */
  override fun onAttached() {
    super.onAttached()
    // Defaults are set only after the parent has attached the state handler, in that order.
    initDefaults()
  }

  /** Puts the frame layer into the layer list once the settings are attached, so it is drawn. */
  private fun initDefaults() {
    layerList.addLayer(this)
  }

  /** @exclude */
  companion object {
    /**
     * Shared by every instance through getScale; changing it affects all frame settings.
     */
    var defaultScale = 1.1f

    @JvmField
    val CREATOR: Parcelable.Creator<FrameSettings> =
        object : Parcelable.Creator<FrameSettings> {
          override fun createFromParcel(source: Parcel): FrameSettings {
            return FrameSettings(source)
          }

          override fun newArray(size: Int): Array<FrameSettings?> {
            return arrayOfNulls(size)
          }
        }
  }

  /**
   * [frameConfig]
   *
   * The [FrameAsset] which is used to render layer
   */
  fun getFrameConfig(): FrameAsset = frameConfigValue

  /**
   * frameOpacity
   *
   * The opacity for the frame layer bound to this setting.
   * Opacity in the range between 0f and 1f
   *
   */
  fun getFrameOpacity2(): Float = frameOpacity

  /**
   * frameScale
   *
   * The scale that is applied to the frame layer bound to this setting.
   *
   */
  fun getFrameScale2(): Float = frameScale

  /**
   * setFrameConfig.
   *
   * @param value sets the [FrameAsset] which is used to render layer, together with its scale and group
   */
  fun setFrameConfig(value: FrameAsset) {
    // Scale and group follow the asset, so any earlier setFrameScale call is overwritten by the
    // asset's scale.
    frameConfigValue = value
    frameScale = value.scale
    groupId = value.cacheKey
    // Only this key is notified here; scale and group changes produce no event of their own in
    // this method.
    notifyChanged("FrameSettings.FRAME_CONFIG")
  }

  /**
   * setFrameOpacity
   *
   * @param newOpacity Opacity for the frame layer bound to this setting.
   *        Opacity in the range between 0f and 1f
   */
  fun setFrameOpacity(newOpacity: Float) { this.frameOpacity = newOpacity }

  /**
   * setFrameScale
   *
   * @param newScale Scale that will be applied to the frame layer.
   */
  fun setFrameScale(newScale: Float) { this.frameScale = newScale }
}
