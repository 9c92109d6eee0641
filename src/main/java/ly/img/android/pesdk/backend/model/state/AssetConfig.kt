package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.ModelState
import ly.img.android.pesdk.backend.model.config.Asset
import ly.img.android.pesdk.backend.model.config.CropConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.linker.AssetLink
import kotlin.reflect.KClass

/**
 * A collection of mutable [Asset] definitions which can be applied to the editor.
 */
open class AssetConfig(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  /**
   * Maps are organized as [HashMap]`<` [Class] `<`[Asset]`>`,` [ly.img.android.pesdk.linker.AssetLink]`>`
   */
  private val assetMapsProperty = Property(
      HashMap<Any, Any>().apply {
        // Seeds the map with one crop link holding the free crop followed by six fixed aspect
        // ratios, so cropping has choices before any configs are added.
        AssetLink<CropConfig>(
            CropConfig::class.java
        )
            .apply {
              addAsset(
                  CropConfig.FREE
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_1_1",
                      1, 1
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_16_9",
                      16, 9
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_9_16",
                      9, 16
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_4_3",
                      4, 3
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_3_4",
                      3, 4
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_3_2",
                      3, 2
                  )
              )
              addAsset(
                  CropConfig(
                      "imgly_crop_2_3",
                      2, 3
                  )
              )
            }
            .let { this[CropConfig::class.java] = it }

      },
      associatedType = HashMap::class.java,
      REVERT_STRATEGY = RevertStrategy.NONE
  )

  /**
   * A map to resolve assets by ID for [AssetConfig.getAssetModel].
   */
  private val resolverProperty = Property(
      HashMap<String, ModelState<*>>(),
      associatedType = HashMap::class.java,
      REVERT_STRATEGY = RevertStrategy.NONE
  )

  private val assetMaps by assetMapsProperty

  private val resolver by resolverProperty


  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<AssetConfig> {
      override fun createFromParcel(source: Parcel) = AssetConfig(source)

      override fun newArray(size: Int): Array<AssetConfig?> = arrayOfNulls(size)
    }
  }

  /**
   * Always reports no changes, so the asset definitions held here never count as edits.
   */
  final override fun hasChanges() = false

  /**
   * Returns the linker for the specified [klass], or creates a new empty one if there isn't one.
   */
  fun <T : Asset> getOrCreateLink(klass: Class<T>): AssetLink<T> {
    // The cast is unchecked; it holds only because each entry is stored under the class its link
    // was created for.
    return this.assetMaps
        .getOrPut(klass) { AssetLink(klass) }
        .let { @Suppress("UNCHECKED_CAST") it as AssetLink<T> }
  }

  /**
   * Returns the [AssetLink] of given [klass], creating it if there isn't one.
   */
  @Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
  inline fun <T : Asset> getAssetLinkerFor(klass: KClass<out T>): AssetLink<T> {
    return getOrCreateLink(klass.java as Class<T>)
  }

  /**
   * Adds the given [Asset] configs to the editor.
   *
   * @param configs the [Asset] configs to add
   */
  fun addConfigs(vararg configs: Asset) {
    // Caches the last link so a run of consecutive configs of the same type costs one lookup; a
    // change of type fetches or creates that type's link.
    var lastLink: AssetLink<Asset>? = null
    configs.forEach { config: Asset ->
      @Suppress("UNCHECKED_CAST")
      val type = config.configType as Class<Asset>

      // Comparison is by exact configType, so a subclass that reports a different configType gets
      // its own link.
      if (lastLink == null || type != lastLink!!.type) {
        lastLink = getOrCreateLink(type)
      }

      lastLink!!.addAsset(config)
    }
  }

  /**
   * Searches the list of options of an [Asset] and returns it if found (according to its ID), or null.
   */
  fun <T : Asset> findAsset(klass: Class<T>, assetId: String) =
      assetMaps[klass]
          ?.let { it as AssetLink<*> }
          ?.findById(assetId)
          ?.let { @Suppress("UNCHECKED_CAST") it as T }

  /**
   * Returns the stored or default instance of [klass] with [id].
   * Throws an [RuntimeException] if the asset with given [id] doesn't exist.
   *
   * @param klass the class of searches [Asset]
   * @param id the id of searched [Asset]
   */
  fun <T : Asset> requireAsset(klass: Class<T>, id: String): T {
    // Same lookup as findAsset, but a missing class link or ID throws instead of returning null.
    return findAsset(klass, id)
        ?: throw RuntimeException("No asset found with ID \"$id\" and type \"$klass\"")
  }

  /**
   * Returns a fresh copy of the asset model registered under the passed [id], or null.
   */
  fun getAssetModel(id: String, data: Map<String, String>): ModelState<*>? {
    // Returns a copy so callers can change the model without touching the registered one; the data
    // argument is not read.
    return resolver[id]?.copy()
  }

  final override fun describeContents() = 0

}
