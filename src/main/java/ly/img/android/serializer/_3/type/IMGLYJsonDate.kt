package ly.img.android.serializer._3.type

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A point in time, written as an ISO 8601 string in UTC.
 */
class IMGLYJsonDate(val date: Date = Date()) {

    fun writeRaw(): String = format().format(date)

    override fun equals(other: Any?): Boolean = other is IMGLYJsonDate && other.date == date

    override fun hashCode(): Int = date.hashCode()

    override fun toString(): String = writeRaw()

    companion object {
        private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /** Reads an ISO 8601 string in UTC. */
        @JvmStatic
        fun parseRaw(value: Any?): IMGLYJsonDate = IMGLYJsonDate(format().parse(value.toString()) ?: Date())
    }
}
