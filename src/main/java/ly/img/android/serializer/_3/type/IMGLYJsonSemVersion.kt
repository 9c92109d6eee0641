/*
 * Three-part format version that writeRaw prints as "major.minor.patch" and parseRaw reads back;
 * equals and hashCode cover all three numbers.
 */
package ly.img.android.serializer._3.type

/**
 * A version of the file format, written as "major.minor.patch".
 */
class IMGLYJsonSemVersion(val major: Int, val minor: Int, val patch: Int) {

    fun writeRaw(): String = "$major.$minor.$patch"

    override fun equals(other: Any?): Boolean =
        other is IMGLYJsonSemVersion && other.major == major && other.minor == minor && other.patch == patch

    override fun hashCode(): Int = (major * 31 + minor) * 31 + patch

    override fun toString(): String = writeRaw()

    companion object {
        /** Reads "major.minor.patch"; missing parts are 0. */
        @JvmStatic
        fun parseRaw(value: Any?): IMGLYJsonSemVersion {
            val parts = value.toString().split(".").map { it.trim().toIntOrNull() ?: 0 }
            return IMGLYJsonSemVersion(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
        }
    }
}
