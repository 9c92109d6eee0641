package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import kotlin.reflect.KClass

/**
 * SettingsContainer is the interface to get the [Settings] of an Editor.
 */
interface SettingsContainer : Parcelable {
  /**
   * Returns the Settings implementation for the given [StateObservable] class.
   *
   * @return The [Settings] instance.
   */
  fun <StateClass: Settings<*>> getSettings(clazz: Class<StateClass>): StateClass

  /**
   * Delegates to the loaded product's feature set.
   */
  fun hasFeature(feature: Feature): Boolean

  /**
   * The current loaded product
   */
  val product: IMGLYProduct

  /**
   * Reverts the settings identified by the passed [Settings] class.
   *
   * @param [clazz] The class of the settings whose state should be reverted.
   */
  fun resetSettings(clazz: Class<out Settings<*>>)

  /**
   * Returns the state for the given [KClass].
   *
   * @param kClass The [KClass] to return the state for.
   *
   * @return The instance of a class extending [StateObservable].
   */
  fun getStateObservable(kClass: KClass<*>): StateObservable<*>
}
