package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * @property exportFormat which format should use by the encoder
 * @property outputUri a User defined output URI
 * @property outputFolder the folder where the final file is supposed to be saved
 * @property outputName the filename of the output
 * @property outputMode the output mode of the editor.
 * @constructor Creates the save settings, restored from the parcel if one is given
 */
abstract class SaveSettings(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  val outputFolder by ImglySettings.Value<String?>(null, String::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
  val outputName by ImglySettings.Value<String?>(null, String::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
  private var outputUri by ImglySettings.Value<Uri?>(null, Uri::class.java, RevertStrategy.NONE, true, arrayOf("AbstractSaveSettings.OUTPUT_URI"), null, null, null, null, null)
  var outputMode by ImglySettings.Value<OutputMode>(OutputMode.EXPORT_ALWAYS, OutputMode::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
  val exportFormat by ImglySettings.Value<ExportFormat>(ExportFormat.AUTO, ExportFormat::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  private var outputTypeValue by ImglySettings.Value<OutputType>(OutputType.TEMP, OutputType::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * Read-only view; the backing value changes only through directOutputUri, so callers cannot set
   * a type without a URI.
   */
  val outputType: OutputType
    get() = outputTypeValue

  internal var directOutputUri: Uri?
    get() = outputUri
    set(uri) {
      // The setter records the output type before storing the URI, so any URI set here always
      // switches the output type to USER_URI.
      outputTypeValue = OutputType.USER_URI
      outputUri = uri
    }

  /**
   * Final and always false, so no subclass can mark save settings as available for export.
   */
  final override fun isAvailableForExport(): Boolean {
    return false
  }

  /**
   * @property convertFileName a filename format method for generating output filenames
   * (This method replaces every "&lt;yourDateFormat&gt;" part with the current date formatted in that pattern).
   * @property defaultLocale Default Locale for the date format ("US" by default)
   */
  companion object {
    /**
     * Used by convertFileName for every pattern, so changing it changes month and day names in all
     * later file names.
     */
    var defaultLocale: Locale = Locale.US

    /**
     * Each "<pattern>" is replaced with the current date in that SimpleDateFormat pattern, e.g.
     * "img_<yyyy>.jpg" becomes "img_2024.jpg" in that year. Nested '<' is not matched, and an
     * invalid pattern makes SimpleDateFormat throw.
     */
    var convertFileName: (input: String) -> String = {
      Regex("[<]([^<]*)[>]").replace(it) { matchResult ->
        if (matchResult.groupValues.size > 1) {
          // The date is read at call time, so each call can give a different name.
          SimpleDateFormat(matchResult.groupValues[1], defaultLocale).format(Date())
        } else {
          ""
        }
      }
    }
  }
}
