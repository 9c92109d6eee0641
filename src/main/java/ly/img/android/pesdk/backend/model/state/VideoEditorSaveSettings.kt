/*
 * Declares the video export options as read-only settings properties on top of SaveSettings, and
 * lets the class be rebuilt from a Parcel through CREATOR. Every property uses the same revert
 * strategy, flag and empty array. The properties differ only in type and default value.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class VideoEditorSaveSettings : SaveSettings {

  /**
   * Defaults to -1. exportFrameRate uses the same default.
   */
  val bitRate: Int by ImglySettings.Property(
          -1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  /**
   * Nullable, with a null default, unlike the other numeric properties.
   */
  val bitsPerPixel: Float? by ImglySettings.Property(
          null, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  /**
   * The default comes from the companion's DEFAULT_EXPORT_SIZE, which is ImageSize.ZERO.
   */
  val exportSize: ImageSize by ImglySettings.Property(
          DEFAULT_EXPORT_SIZE, ImageSize::class.java, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  /**
   * The default limit is 3840 by 2160.
   */
  val exportSizeLimit: ImageSize by ImglySettings.Property(
          ImageSize(3840, 2160, 0), ImageSize::class.java, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  /**
   * Defaults to 2.
   */
  val iFrameIntervalInSeconds: Int by ImglySettings.Property(
          2, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  val allowFastTrim: Boolean by ImglySettings.Property(
          false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  val allowOrientationMatrixMetadata: Boolean by ImglySettings.Property(
          false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  val exportFrameRate: Int by ImglySettings.Property(
          -1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
          null, null, null, null, null
  )

  /**
   * Delegates with a null Parcel, so SaveSettings receives null when the class is built directly.
   */
  constructor() : this(null)

  /* Parcel */

  constructor(parcel: Parcel?) : super(parcel)

  companion object {
      // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable mechanism
      // looks for it.
      @JvmField
      val CREATOR = object : Parcelable.Creator<VideoEditorSaveSettings> {
          override fun createFromParcel(source: Parcel) = VideoEditorSaveSettings(source)
          override fun newArray(size: Int) = arrayOfNulls<VideoEditorSaveSettings?>(size)
      }

      @JvmField
      val DEFAULT_EXPORT_SIZE = ImageSize.ZERO
  }
}
