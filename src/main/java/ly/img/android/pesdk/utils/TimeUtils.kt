package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats durations for the editor's labels.
 */
object TimeUtils {

    /**
     * The duration as minutes and seconds, e.g. "1:05" for 65 seconds; durations of an hour or
     * more also show the hours, e.g. "1:01:05".
     */
    @JvmStatic
    fun formatDuration(time: Long, unit: TimeUnit): String {
        val totalSeconds = unit.toSeconds(time)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
        }
    }
}
