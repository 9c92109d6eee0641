package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The [LoadSettings] held the source URI, from which the photo to edit will be loaded from.
 * The object is not auto saved.
 */
open class LoadSettings : ImglySettings {

  /**
   * Defaults to null, meaning no source has been chosen yet. This property is not marked with a
   * persistent password.
   */
  private val sourceSetting = addSettingsProperty<Uri?>(null, keys = arrayOf("LoadSettings.SOURCE"), persistentPassword = false)
  // Own JVM name, so the private setter does not clash with the public setSource
  @set:JvmName("setSourceValue")
  private var source by sourceSetting

  /** @exclude */
  constructor() : super()

  /** @exclude */
  protected constructor(parcel: Parcel) : super(parcel)

  /** @exclude */
  companion object {
    /** Raised when the source to edit changes. */
    const val SOURCE = "LoadSettings.SOURCE"

    @JvmField
    val CREATOR: Parcelable.Creator<LoadSettings> =
        object : Parcelable.Creator<LoadSettings> {
          override fun createFromParcel(source: Parcel): LoadSettings {
            return LoadSettings(source)
          }

          override fun newArray(size: Int): Array<LoadSettings?> {
            return arrayOfNulls(size)
          }
        }
  }

  /** @inheritDoc */
  override fun isAutoSaved(): Boolean = false

  /**
   * The source which will be read as an image to edit.
   */
  fun getSourceUri(): Uri? {
    // May be null if setSource has never been called or was given null.
    return source
  }

  /**
   * [setSource]
   *
   * @param source Set the source which will be read as an image to edit in the photo editor.
   */
  fun setSource(source: Uri?) {
    // A null value is accepted and stored, clearing the source.
    this.source = source
  }
}
