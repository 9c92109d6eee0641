package ly.img.android.pesdk.utils

import android.net.Uri
import java.io.File

/**
 * Temporary files the editor writes, e.g. while its settings are parcelled.
 */
object UriHelper {

    /** While set, collects the temporary files written. */
    @Volatile
    private var tempFileCollector: MutableSet<String>? = null

    @JvmStatic
    fun setTempFileCollector(collector: MutableSet<String>?) {
        tempFileCollector = collector
    }

    /** Deletes the temporary files, given as paths or file uris. */
    @JvmStatic
    fun deleteTempFiles(paths: Collection<String>) {
        for (path in paths) {
            try {
                val filePath = if (path.startsWith("file:")) Uri.parse(path).path else path
                if (filePath != null) {
                    File(filePath).delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
