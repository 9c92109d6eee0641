/*
 * Holds two sprite interaction flags for the canvas, both reverted with the PRIMITIVE strategy.
 * The first lets sprites be moved without selecting them and is off by default. The second makes
 * sprites auto-select and is on by default.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CanvasSettings(parcel: Parcel?) : ImglySettings(parcel) {

  /**
   * Passes a null Parcel to the superclass rather than one to restore from.
   */
  constructor() : this(null)

  private val moveSpritesProperty = Property(
    defaultValue = false,
    associatedType = Boolean::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.PRIMITIVE
  )
  private val autoSelectProperty = Property(
    defaultValue = true,
    associatedType = Boolean::class.javaObjectType,
    REVERT_STRATEGY = RevertStrategy.PRIMITIVE
  )

  /**
   * Whether sprites can be moved without selecting them first.
   */
  var moveSpritesWithoutSelection by moveSpritesProperty

  /**
   * Whether sprites should be auto selected.
   */
  var autoSelectSprites by autoSelectProperty

  /**
   * CREATOR rebuilds instances through the Parcel constructor.
   */
  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasSettings> {
      override fun createFromParcel(source: Parcel) = CanvasSettings(source)

      override fun newArray(size: Int): Array<CanvasSettings?> = arrayOfNulls(size)
    }
  }

}
