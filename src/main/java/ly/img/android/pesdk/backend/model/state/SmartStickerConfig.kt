/*
 * Stores which weather provider class the smart sticker feature uses, and can be rebuilt from a
 * parcel through CREATOR. When the weather provider update event fires, it scans the layer list
 * and asks every image sticker whose asset uses a weather provider to refresh on the main thread.
 * The provider instance comes from a singleton reference built from the stored class.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Holds the configuration of the smart sticker feature, such as the weather provider.
 */
open class SmartStickerConfig constructor(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SmartStickerConfig> = object : Parcelable.Creator<SmartStickerConfig> {
      override fun createFromParcel(source: Parcel): SmartStickerConfig {
        return SmartStickerConfig(source)
      }

      override fun newArray(size: Int): Array<SmartStickerConfig?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Stores a class rather than an instance, so it needs a public no-argument constructor for
   * newInstance.
   */
  private var weatherProviderClassValue by ImglySettings.Value<Class<*>?>(WeatherProvider::class.java, Class::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)

  @OnEvent("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")
  @Suppress("unused")
  protected fun onWeatherProviderUpdate() {
    val liedListSetting = obtainState(LayerListSettings::class.java)
    // The read lock keeps the layer list from changing during iteration; finally releases it even
    // if a layer throws.
    liedListSetting.lockRead()
    try {
      liedListSetting.layerList.forEach { layerSettings ->
        if (layerSettings is ImageStickerLayerSettings && layerSettings.currentAsset.stickerConfig.hasProvider("WeatherProvider")) {
          // Only the notification is posted to the main thread; the scan runs on the calling
          // thread.
          ThreadUtils.runOnMainThread {
            layerSettings.notifyConfigChanged()
          }
        }
      }
    } finally {
      liedListSetting.unlockRead()
    }
  }

  // Created once from the configured provider class and bound to this config's state handler.
  private val _weatherProviderSingletonReference: SingletonReference<WeatherProvider?> = SingletonReference {
    (weatherProviderClassValue?.newInstance() as WeatherProvider?)?.apply { bindStateHandler(this@SmartStickerConfig.stateHandler) }
  }

  /**
   * Null when no provider class is set.
   */
  val weatherProviderSync: WeatherProvider? get() = _weatherProviderSingletonReference.value

}
