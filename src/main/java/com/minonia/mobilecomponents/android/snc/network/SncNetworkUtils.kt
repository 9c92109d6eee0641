/*
 * Static helpers that share no state: stack-trace formatting, a quoted-printable decoder with its
 * hex-digit helper, stream copying into a byte array, case-insensitive char comparison, map
 * sizing, logging of mixed values and arrays, unsigned long to double conversion, and typed
 * reading and writing of Intent extras chosen by a KClass. Two helpers compare against the
 * internal CLOSED marker of kotlinx.coroutines, which the file-level suppression of
 * invisible-reference errors lets this code reach. Everything sits in the companion object with
 * @JvmStatic, so Java callers see static methods, and the class instances hold no state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.minonia.mobilecomponents.android.snc.network

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import com.minonia.android.util.Logger2
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.net.SocketException
import kotlin.reflect.KClass
import kotlinx.coroutines.internal.CLOSED
import kotlinx.coroutines.internal.Segment

class SncNetworkUtils() {

    /**
     * Secondary constructor that drops its argument and delegates to the empty primary one.
     */
    constructor(ignored: Int) : this()

    companion object {

        private const val TAG = "NabCoreServices"
        private const val STREAM_BUFFER_SIZE = 1500
        private const val INT_MAX_POWER_OF_TWO = 1073741824
        private const val DEFAULT_LOAD_FACTOR = 0.75F

        // Only builds the message text; the half-open bracket shows that until itself is excluded.
        @JvmStatic
        fun emptyRangeMessage(from: Number, until: Number): String = "Random range is empty: [$from, $until)."

        // Walks frames from offset 1 and appends one line per frame until getStackTraceElementInfo
        // reports [Unknown], which happens at the first index past the end of the trace; the
        // result ends with a line break.
        @JvmStatic
        val callStack: String
            get() {
                val result = StringBuilder()
                var counter = 1
                do {
                    val stackTraceElementInfo = getStackTraceElementInfo(counter++)
                    if (stackTraceElementInfo == "[Unknown]") break
                    result.appendLine(stackTraceElementInfo)
                } while (true)
                return result.toString()
            }

        @JvmStatic
        fun getStackTraceElementInfo(offset: Int): String {
            val stackTrace = Thread.currentThread().stackTrace
            val stackTraceElement = if (stackTrace.size > offset + 4) {
                stackTrace[offset + 4]
            } else {
                null
            }
            return if (stackTraceElement == null) {
                "[Unknown]"
            } else "${stackTraceElement.className}.${stackTraceElement.methodName} Line:${stackTraceElement.lineNumber}"
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, the range Character.MIN_RADIX to MAX_RADIX; 1 or 37
            // throws IllegalArgumentException.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        // Zero-fills the array by repeatedly doubling the already filled prefix.
        @JvmStatic
        fun fillByDoubling(array: ShortArray) {
            val size = array.size
            if (size > 0) array[0] = 0
            var copied = 1
            while (copied < size) {
                // For size 5: index 0 is set, then 1 element is copied to index 1, 2 to index 2,
                // and min(1, 4) = 1 to index 4, so each pass doubles the filled prefix and the
                // last pass is clipped to the array end.
                System.arraycopy(array, 0, array, copied, minOf(size - copied, copied))
                copied += copied
            }
        }

        /**
         * Обработать QP строку: заменить 16-ные последовательности "=XY" байтами,
         * пропустить перенос строки после "=\r".
         *
         * @param bytes буфер с исходной строкой в QP кодировке, с QP разделителем '='
         * @param index номер первого элемента, с которого начинается парсинг
         * @param limit граница парсинга (не включается)
         * @return массив байтов или null, если буфер пуст
         */
        @JvmStatic
        fun decodeQuotedPrintable(parent: Logger2, bytes: ByteArray?, index: Int, limit: Int): ByteArray? {
            // A null buffer or an empty index..limit range gives null rather than an empty array.
            if (bytes == null || limit <= index) {
                return null
            }
            val os = ByteArrayOutputStream()
            var i = index
            while (i < limit) {
                val b = bytes[i]
                if (b != '='.toByte()) {
                    os.write(b.toInt())
                } else {
                    // An escape is decoded only when two more bytes lie before limit: for =41 the
                    // pair gives (4 shl 4) + 1 = 65, the byte A, and i stops on the second digit
                    // so the i++ below moves past it. For =\r the two bytes after = are dropped,
                    // which removes a soft line break =\r\n.
                    if (i + 2 < limit) {
                        i++
                        if (bytes[i] != '\r'.toByte()) {
                            os.write(
                                (hexDigitValue(bytes[i]).toInt() shl 4)
                                        + hexDigitValue(bytes[i + 1]).toInt()
                            )
                        }
                        i++
                    } else {
                        // With fewer than two bytes after the =, it is logged and skipped together
                        // with what follows, so i passes limit and the loop ends.
                        parent.b(TAG, "SYNC - Error in QP format!!! => Throws exception TODO")
                        i += 2
                    }
                }
                i++
            }
            return os.toByteArray()
        }

        @JvmStatic
        private fun hexDigitValue(byte: Byte): Byte = when {
            byte in 48..57 -> byte - 48
            byte in 97..102 -> byte - 87
            byte in 65..70 -> byte - 55
            else -> 0
        }.toByte()

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Without ignoreCase only identical chars match. With it, both are uppercased and,
            // failing that, the uppercase forms are lowercased again, since some characters differ
            // in uppercase yet share a lowercase form.
            if (first == second) return true
            if (!ignoreCase) return false
            val thisUpper = first.uppercaseChar()
            val otherUpper = second.uppercaseChar()
            return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
        }

        @JvmStatic
        internal fun requireSegment(segment: Any?): Segment<*> =
            if (segment === CLOSED) {
                throw IllegalStateException("Does not contain segment")
            } else {
                segment as Segment<*>
            }

        /**
         * Reads all bytes from the given input stream.
         *
         * @return the bytes read.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(logger: Logger2, inputStream: FileInputStream): ByteArray {

            // Reads in 1500-byte chunks until read returns -1, flushing and logging the running
            // total after each chunk. An IOException is logged, a SocketException at another level
            // and with its message only, and then rethrown, so the bytes read so far are
            // discarded.
            val outputStream = ByteArrayOutputStream(STREAM_BUFFER_SIZE)
            val buffer = ByteArray(STREAM_BUFFER_SIZE)
            var bytesWritten: Long = 0

            var cont = true

            while (cont) {
                try {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        outputStream.flush()
                        bytesWritten += bytesRead.toLong()
                        logger.k(TAG, "IoUtils - copy - copied $bytesWritten bytes")
                    } else {
                        cont = false
                    }
                } catch (ex: IOException) {
                    if (ex is SocketException) {
                        logger.d(TAG, "IoUtils - copy - SocketException:" + ex.message)
                    } else {
                        logger.a(TAG, "IoUtils - copy - exception:", ex)
                    }
                    throw ex
                }
            }
            return outputStream.toByteArray()
        }

        @JvmStatic
        fun Any?.isPlaceholder() = this === CLOSED

        @JvmStatic
        fun Char.isBlankChar(): Boolean =
            Character.isWhitespace(this) || Character.isSpaceChar(this)

        @JvmStatic
        fun <K, V> newLinkedHashMapWithCapacity(capacity: Int): LinkedHashMap<K, V> =
            LinkedHashMap(
                when {
                    capacity < 3 -> capacity + 1
                    capacity < INT_MAX_POWER_OF_TWO -> ((capacity / DEFAULT_LOAD_FACTOR) + 1.0F).toInt()
                    else -> Int.MAX_VALUE
                }
            )

        @JvmStatic
        fun logAll(tag: String, vararg message: Any?) {
            var text = ""
            var firstElement = true
            for (current in message) {
                text += (if (firstElement) "" else " ") + (
                    when (current) {
                        is FloatArray -> {
                            var s = "["
                            for (element in current) {
                                s += "$element; "
                            }
                            s + "]"
                        }
                        is ByteArray -> {
                            var s = "["
                            val hexDigits = charArrayOf(
                                '0',
                                '1',
                                '2',
                                '3',
                                '4',
                                '5',
                                '6',
                                '7',
                                '8',
                                '9',
                                'A',
                                'B',
                                'C',
                                'D',
                                'E',
                                'F'
                            )
                            for (element in current) {
                                var octet = element.toInt()
                                // Negative bytes are shifted by 256 to get an index in 128..255, so
                                // -1 prints as 0xFF.
                                if (octet < 0) {
                                    octet += 256
                                }
                                // octet / 16 gives the high digit and octet % 16 the low one, so
                                // 10 prints as 0x0A.
                                s += "0x${hexDigits[octet / 16 % 16]}${hexDigits[octet % 16]}; "
                            }
                            s + "]"
                        }
                        is ShortArray -> {
                            var s = "["
                            for (element in current) {
                                s += "$element; "
                            }
                            s + "]"
                        }
                        is IntArray -> {
                            var s = "["
                            for (element in current) {
                                s += "$element; "
                            }
                            s + "]"
                        }
                        is DoubleArray -> {
                            var s = "["
                            for (element in current) {
                                s += "$element; "
                            }
                            s + "]"
                        }
                        is Array<*> -> {
                            var s = "["
                            for (element in current) {
                                s += "$element; "
                            }
                            s + "]"
                        }
                        else -> current?.toString() ?: "NULL"
                    })
                if (firstElement) {
                    firstElement = false
                }
            }
            Log.i(tag, text)
        }

        @JvmStatic
        fun getIntentExtra(intent: Intent, id: String, extraClass: KClass<*>): Any? {
            if (!intent.hasExtra(id)) return null
            val value = when (extraClass.java.simpleName.lowercase()) {
                "boolean" -> intent.getBooleanExtra(id, false)
                "byte" -> intent.getByteExtra(id, (-1).toByte())
                "short" -> intent.getShortExtra(id, (-1).toShort())
                "long" -> intent.getLongExtra(id, (-1).toLong())
                "char" -> intent.getCharExtra(id, ' ')
                "int", "integer" -> intent.getIntExtra(id, -1)
                "double" -> intent.getDoubleExtra(id, Double.NaN)
                "float" -> intent.getFloatExtra(id, Float.NaN)
                else ->
                    if (Parcelable::class.java.isAssignableFrom(extraClass.java)) {
                        intent.getParcelableExtra<Parcelable>(id)
                    } else if (Serializable::class.java.isAssignableFrom(extraClass.java)) {
                        intent.getSerializableExtra(id)
                    } else {
                        throw IllegalArgumentException()
                    }
            }

            return value
        }

        // Converts the value of [l], read as unsigned, to a double.
        @JvmStatic
        fun longToDouble(l: Long): Double {
            // The upper 53 bits and the low 11 bits are each exact as doubles, and scaling the
            // first by 2048 = 2^11 restores its weight; -1L becomes (2^53 - 1) * 2048 + 2047 =
            // 2^64 - 1, about 1.8446744073709552E19.
            return l.ushr(11).toDouble() * 2048 + l.and(0x7ffL).toDouble()
        }

        @JvmStatic
        fun putIntentExtra(intent: Intent, id: String, extraClass: KClass<*>, value: Any?) {
            when (extraClass.java.simpleName.lowercase()) {
                "boolean" -> intent.putExtra(id, value as Boolean)
                "byte" -> intent.putExtra(id, value as Byte)
                "short" -> intent.putExtra(id, value as Short)
                "long" -> intent.putExtra(id, value as Long)
                "char" -> intent.putExtra(id, value as Char)
                "int", "integer" -> intent.putExtra(id, value as Int)
                "double" -> intent.putExtra(id, value as Double)
                "float" -> intent.putExtra(id, value as Float)
                else ->
                    if (Parcelable::class.java.isAssignableFrom(extraClass.java)) {
                        intent.putExtra(id, value as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(extraClass.java)) {
                        intent.putExtra(id, value as Serializable?)
                    } else {
                        throw IllegalArgumentException()
                    }
            }
        }
    }
}
