/*
 * Turns a map into JSON with org.json's JSONObject and delivers it as a string, UTF-8 bytes, a
 * file, a stream or a writer, all built from writerJsonAsString.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.OutputStream
import java.io.Writer
import org.json.JSONObject

/**
 * Writes a mapped file (maps, lists, arrays and plain values) as JSON.
 */
object IMGLYJsonWriter {

    @JvmStatic
    fun writerJsonAsString(map: Map<String, Any?>): String = JSONObject(map).toString()

    @JvmStatic
    fun writerJsonAsByteArray(map: Map<String, Any?>): ByteArray = writerJsonAsString(map).toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun writerJson(map: Map<String, Any?>, file: File) {
        file.writeText(writerJsonAsString(map), Charsets.UTF_8)
    }

    @JvmStatic
    fun writerJson(map: Map<String, Any?>, outputStream: OutputStream) {
        // The stream and the writer are flushed but left open; closing them stays with the caller.
        outputStream.write(writerJsonAsByteArray(map))
        outputStream.flush()
    }

    @JvmStatic
    fun writerJson(map: Map<String, Any?>, writer: Writer) {
        writer.write(writerJsonAsString(map))
        writer.flush()
    }
}
