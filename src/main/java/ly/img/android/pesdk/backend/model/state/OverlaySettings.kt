package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.OverlayGlLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode

/**
 * The [OverlaySettings] define the properties for the [ly.img.android.pesdk.backend.layer.OverlayGlLayer] directly linked to this [OverlaySettings].
 */
open class OverlaySettings : AbsLayerSettings {

  /**
   * Default Android Parcelable Constructor.
   *
   * @param parcel Parcel to read from
   */
  @JvmOverloads
  constructor(parcel: Parcel? = null) : super(parcel)

  /**
   * Defaults to OverlayAsset.NONE. All three overlay properties are marked with a persistent
   * password.
   */
  private val overlayAssetSetting = addSettingsProperty<OverlayAsset>(OverlayAsset.NONE, keys = arrayOf("OverlaySettings.BACKDROP"), persistentPassword = true)
  // Own JVM name, so the private setter does not clash with the public setOverlayAsset
  @set:JvmName("setOverlayAssetValue")
  private var overlayAsset by overlayAssetSetting
  private val blendModeSetting = addSettingsProperty<BlendMode>(BlendMode.NORMAL, keys = arrayOf("OverlaySettings.BLEND_MODE"), persistentPassword = true)
  // Own JVM name, so the private setter does not clash with the public setBlendMode
  @set:JvmName("setBlendModeValue")
  private var blendMode by blendModeSetting
  /**
   * The initial intensity is 0.5, and resetToDefaults restores it to 0.5, so a freshly created
   * object and a reset one match.
   */
  private val overlayIntensitySetting = addSettingsProperty<Float>(0.5f, keys = arrayOf("OverlaySettings.INTENSITY"), persistentPassword = true)
  // Own JVM name, so the private setter does not clash with the public setOverlayIntensity
  @set:JvmName("setOverlayIntensityValue")
  private var overlayIntensity by overlayIntensitySetting

  /**
   * [resetToDefaults]
   *
   * Sets all values to the default value
   */
  override fun resetToDefaults() {
    // Values are reset only when the overlay feature is present; otherwise they are left
    // unchanged.
    if (hasFeature(Feature.OVERLAY)) {
      overlayIntensity = 0.5f
      blendMode = BlendMode.NORMAL
      overlayAsset = OverlayAsset.NONE
    }
  }

  /** @inheritDoc */
  override fun isFeatureEnabled(): Boolean = hasFeature(Feature.OVERLAY)

  /**
   * [createLayer]
   *
   * Creates and returns the render implementation for this [OverlaySettings] when requested.
   *
   * @return [OverlayGlLayer] - Instance of a [OverlayGlLayer] that matches this setting
   */
  override fun createLayer(): TransformableLayer = OverlayGlLayer(settingsHandler, this)

  /** @inheritDoc */
  override fun getTitle(): String? = null

  /** @inheritDoc */
  override fun getScale(): Float = 1f

  /** @inheritDoc */
  override fun isEditable(): Boolean = true

  /** @inheritDoc */
  override fun getEditorShowMode(): Int? = 15

  /** @exclude */
  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<OverlaySettings> =
        object : Parcelable.Creator<OverlaySettings> {
          override fun createFromParcel(source: Parcel): OverlaySettings {
            return OverlaySettings(source)
          }

          override fun newArray(size: Int): Array<OverlaySettings?> {
            return arrayOfNulls(size)
          }
        }
  }

  /**
   * The current blend mode.
   */
  fun getBlendMode2(): BlendMode = blendMode

  /**
   * The intensity of the current overlay effect, between 0 and 1.
   */
  fun getOverlayIntensity2(): Float = overlayIntensity

  /**
   * The current overlay effect.
   */
  fun getOverlayAsset2(): OverlayAsset = overlayAsset

  /**
   * Set the current blend mode
   *
   * @param mode Blend mode to use
   */
  fun setBlendMode(mode: BlendMode) {
    blendMode = mode
  }

  /**
   * Set the intensity for the current overlay effect. Values outside 0 to 1 are clamped.
   *
   * @param intensity Intensity to change to
   */
  fun setOverlayIntensity(intensity: Float) {
    // The value is clamped to the range 0 to 1; for example, -0.2 is stored as 0 and 1.5 as 1. A
    // NaN fails both comparisons and is stored as given.
    when {
      intensity < 0 -> overlayIntensity = 0f
      intensity > 1 -> overlayIntensity = 1f
      else -> overlayIntensity = intensity
    }
  }

  /**
   * Sets the desired overlay effect.
   *
   * @param overlay New overlay effect
   */
  fun setOverlayAsset(overlay: OverlayAsset) {
    // The asset is stored without further checks, and blend mode and intensity are left unchanged.
    overlayAsset = overlay
  }
}
