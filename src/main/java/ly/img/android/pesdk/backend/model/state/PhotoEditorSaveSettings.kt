package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.exif.modes.ExifModeAll
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * The [PhotoEditorSaveSettings] is a specialised class of [SaveSettings] which adds the exif mode and the jpeg quality.
 */
open class PhotoEditorSaveSettings : SaveSettings {
  /**
   * Default Android Parcelable Constructor.
   *
   * @param parcel Parcel to read from
   */
  constructor(parcel: Parcel?) : super(parcel)

  /**
   * The default records every exif field. It uses RevertStrategy.NONE and has no public setter in
   * this class.
   */
  private val exifModeSetting = addSettingsProperty<ExifMode>(ExifModeAll(), RevertStrategy.NONE, persistentPassword = true)
  private var exifMode by exifModeSetting

  /**
   * The default quality is 80. The key is shared under the AbstractSaveSettings name, and the
   * value uses RevertStrategy.NONE.
   */
  private val jpegQualitySetting = addSettingsProperty<Int>(80, RevertStrategy.NONE, keys = arrayOf("AbstractSaveSettings.JPEG_QUALITY"))
  private var jpegQuality by jpegQualitySetting

  /**
   * Default constructor used to create the instance to Android.
   */
  constructor() : this(null)

  /** @exclude */
  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PhotoEditorSaveSettings> =
        object : Parcelable.Creator<PhotoEditorSaveSettings> {
          override fun createFromParcel(source: Parcel): PhotoEditorSaveSettings {
            return PhotoEditorSaveSettings(source)
          }

          override fun newArray(size: Int): Array<PhotoEditorSaveSettings?> {
            return arrayOfNulls(size)
          }
        }
  }

  fun getExifMode2(): ExifMode = exifMode

  fun getJpegQuality2(): Int = jpegQuality
}
